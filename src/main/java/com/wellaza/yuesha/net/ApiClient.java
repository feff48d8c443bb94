package com.wellaza.yuesha.net;

import com.wellaza.yuesha.wbase.api.Okhttp;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** 每个地址一个 Retrofit（RxJava2 + Gson），共用 Okhttp 的客户端（含 yuesha.api 改址） */
public class ApiClient {
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    public static synchronized Retrofit get(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                    .client(Okhttp.INSTANCE.provideOkHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
