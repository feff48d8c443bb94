package com.wellaza.yuesha.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

/** 版本检查应答 {code, data:{edition, content, url, is_force}}：code 200 且有 data 时有新版本 */
public class CustomUpdateParser implements IUpdateParser {

    @Override
    public UpdateEntity parseJson(String json) {
        JsonObject o = new JsonParser().parse(json).getAsJsonObject();
        JsonElement data = o.get("data");
        if (!o.has("code") || o.get("code").getAsInt() != 200 || data == null || !data.isJsonObject()) {
            return new UpdateEntity().setHasUpdate(false);
        }
        JsonObject d = data.getAsJsonObject();
        return new UpdateEntity().setHasUpdate(true)
                .setForce(d.has("is_force") && d.get("is_force").getAsInt() == 1)
                .setVersionName(d.has("edition") ? d.get("edition").getAsString() : "")
                .setUpdateContent(d.has("content") ? d.get("content").getAsString() : "")
                .setDownloadUrl(d.has("url") ? d.get("url").getAsString() : "");
    }
}
