package com.wellaza.yuesha.utils;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** 组装 multipart 参数：字符串为文本，File 为文件 */
public class UploadHelper {
    private static final UploadHelper INSTANCE = new UploadHelper();
    private static final HashMap<String, RequestBody> params = new HashMap<>();

    public static UploadHelper getInstance() {
        return INSTANCE;
    }

    public void clear() {
        params.clear();
    }

    public UploadHelper addParameter(String key, Object value) {
        if (value instanceof File) {
            params.put(key, RequestBody.create(MediaType.parse("multipart/form-data"), (File) value));
        } else {
            params.put(key, RequestBody.create(MediaType.parse("text/plain"), String.valueOf(value)));
        }
        return this;
    }

    public HashMap<String, RequestBody> builder() {
        return new HashMap<>(params);
    }
}
