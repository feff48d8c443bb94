/*
 * Wraps a single mutable, non-null Boolean flag and nothing else.
 */
package com.wellaza.yuesha.bean

data class CanOpenChatPopupBean (var flag:Boolean)
