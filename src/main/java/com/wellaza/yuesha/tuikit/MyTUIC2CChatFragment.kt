package com.wellaza.yuesha.tuikit

import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatFragment

/** 单聊页面（参数 chatInfo，setPresenter(MyhatPresenter) 继承自 TUIC2CChatFragment） */
class MyTUIC2CChatFragment : TUIC2CChatFragment()
