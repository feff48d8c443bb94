package com.wellaza.yuesha.wbase.api

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** OkHttp 客户端；设置系统属性 yuesha.api（如 http://127.0.0.1:8080/）时把所有请求改发到该主机，路径不变 */
object Okhttp {

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val api = System.getProperty("yuesha.api")?.let { HttpUrl.get(it) }
                val request = chain.request()
                chain.proceed(if (api == null) request else request.newBuilder()
                    .url(request.url().newBuilder().scheme(api.scheme()).host(api.host()).port(api.port()).build())
                    .build())
            }
            .build()
    }

    fun provideOkHttpClient(): OkHttpClient = client
}
