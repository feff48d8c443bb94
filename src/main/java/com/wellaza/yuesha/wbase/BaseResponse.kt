/*
 * Response envelope whose code selects the callback in BaseObserver; on code 200, a set token or
 * status takes precedence over data.
 */
package com.wellaza.yuesha.wbase

data class BaseResponse<T>(var code: Int?, var msg: String?, var status: String?, var data: T?, var long_link: Int?, var token: Int?)
