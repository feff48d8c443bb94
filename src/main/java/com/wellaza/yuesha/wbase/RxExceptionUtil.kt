package com.wellaza.yuesha.wbase

import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/** 网络请求异常转成给用户看的提示 */
object RxExceptionUtil {

    fun exceptionHandler(e: Throwable): String = when (e) {
        is UnknownHostException -> "网络不可用，请检查网络"
        is SocketTimeoutException -> "请求网络超时"
        is ConnectException -> "网络连接失败，请稍后重试"
        is HttpException -> "服务器异常（" + e.code() + "）"
        is JsonParseException -> "数据解析错误"
        else -> "未知错误，请稍后重试"
    }
}
