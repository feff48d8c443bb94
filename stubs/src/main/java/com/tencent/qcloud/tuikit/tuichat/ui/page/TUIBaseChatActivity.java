/** Stand-in for TUIKit's TUIBaseChatActivity: a FrameLayout R.id.empty_view for the chat fragment; builds the ChatInfo from the extras chatType/chatId/chatName. */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.wellaza.yuesha.R;

public abstract class TUIBaseChatActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.empty_view);
        setContentView(content);
        Intent intent = getIntent();
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(intent.getIntExtra("chatType", 0));
        chatInfo.setId(intent.getStringExtra("chatId"));
        chatInfo.setChatName(intent.getStringExtra("chatName"));
        initChat(chatInfo);
    }

    public abstract void initChat(ChatInfo chatInfo);
}
