package com.wellaza.yuesha.tuikit

import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter

/** 单聊 presenter（MyChatActivity 使用；initListener() 继承自 C2CChatPresenter） */
class MyhatPresenter : C2CChatPresenter()
