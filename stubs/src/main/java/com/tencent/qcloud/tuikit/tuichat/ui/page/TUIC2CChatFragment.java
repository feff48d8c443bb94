/** Stand-in for the app's modified TUIKit one-to-one chat page: message list, text input (android:id/edit) and send button (android:id/button1); a send asks MyChatActivity first (EvenMessageBean 1), sends on its answer 2 and reports 5; user info (3) adds one order button per appointment type (posts 4). */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.EvenMessageBean;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class TUIC2CChatFragment extends Fragment {
    private C2CChatPresenter presenter;
    private LinearLayout messages, orders;
    private EditText input;
    private String pending;

    public void setPresenter(C2CChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ChatInfo chatInfo = (ChatInfo) requireArguments().getSerializable("chatInfo");
        presenter.setChatInfo(chatInfo);
        Context c = requireContext();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(c);
        title.setId(android.R.id.title);
        title.setText(chatInfo.getChatName());
        root.addView(title);
        ScrollView scroll = new ScrollView(c);
        messages = new LinearLayout(c);
        messages.setId(android.R.id.list);
        messages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messages);
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
        orders = new LinearLayout(c);
        root.addView(orders);
        LinearLayout bar = new LinearLayout(c);
        input = new EditText(c);
        input.setId(android.R.id.edit);
        bar.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
        Button send = new Button(c);
        send.setId(android.R.id.button1);
        send.setText("发送");
        send.setOnClickListener(v -> {
            pending = input.getText().toString().trim();
            if (!pending.isEmpty()) EventBus.getDefault().post(new EvenMessageBean(1));
        });
        bar.addView(send);
        root.addView(bar);
        EventBus.getDefault().register(this);
        showMessages();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvenMessage(EvenMessageBean event) {
        if (event.getMessageId() == 2 && pending != null && !pending.isEmpty()) {
            String text = pending;
            pending = null;
            presenter.sendMessage(text, new V2TIMValueCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage message) {
                    input.setText("");
                    showMessages();
                    EventBus.getDefault().post(new EvenMessageBean(5, text));
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtil.toastShortMessage(desc);
                }
            });
        } else if (event.getMessageId() == 3) {
            orders.removeAllViews();
            try {
                JSONArray types = new JSONObject(event.getStrData()).getJSONArray("appointment_type");
                for (int i = 0; i < types.length(); i++) {
                    JSONObject type = types.getJSONObject(i);
                    Button order = new Button(orders.getContext());
                    order.setText("下单 " + type.optString("appointment_type"));
                    order.setOnClickListener(v -> EventBus.getDefault().post(new EvenMessageBean(4, type.toString())));
                    orders.addView(order);
                }
            } catch (JSONException ignored) {
            }
        }
    }

    private void showMessages() {
        presenter.loadMessage(new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                messages.removeAllViews();
                for (V2TIMMessage m : list) {
                    TextView text = new TextView(messages.getContext());
                    text.setText(m.getTextElem().getText());
                    text.setGravity(m.isSelf() ? Gravity.END : Gravity.START);
                    messages.addView(text, new LinearLayout.LayoutParams(-1, -2));
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }
}
