/*
 * Shows a bottom-sheet dialog where the user types a six-digit code on an in-dialog keyboard, then
 * sends it to a server request chosen by the type string passed in. Keys flow from the keyboard
 * view through onKey into the code view's edit text. Once six characters are present and a
 * listener is registered, the request is posted to the UI queue. The type decides which request is
 * built (bind new phone, verify a phone change, or the general verification call) and which screen
 * opens on success. Server refusals show a toast, and network errors are only logged.
 */
package com.wellaza.yuesha.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.BindNewPhoneActivity;
import com.wellaza.yuesha.view.activity.mineactivity.PayAdministrationActivity;
import com.wellaza.yuesha.view.activity.mineactivity.PaySettingActivity;
import com.wellaza.yuesha.view.activity.mineactivity.SetPayPassActivity;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.widget.keycode.VerificationCodeView;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付验证码/创建/修改支付密码
 */
public class InputPayPwdDialog implements View.OnClickListener, KeyboardView.OnKeyboardActionListener {
    private Context context;
    private Dialog dialog;
    private View inflate;
    private VerificationCodeView codeView;
    private final EditText mEditText;
    private final TextView textMessage;
    private CustomKeyboardView mKeyborView;
    private final CountTextView mGetCode;
    private int mOldEditLenght;
    private PasswordListener listener;
    /**
     * Selects both the request and the follow-up screen; it is compared by value, so it must be
     * non-null by the time six digits are entered.
     */
    private String type;
    /**
     * Sent only by the bind-new-phone request.
     */
    private String phone;

    /**
     * message must be non-null. A non-empty message also starts the countdown on the get-code view
     * with its two colours, while an empty one leaves the view idle.
     */
    public InputPayPwdDialog(Context context, String message, String type, String phone) {
        this.context = context;
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(context).inflate(R.layout.paypwd_input_password_dialog, null);
        codeView = (VerificationCodeView) inflate.findViewById(R.id.icv);
        textMessage = (TextView) inflate.findViewById(R.id.text_message);
        mKeyborView = (CustomKeyboardView) inflate.findViewById(R.id.view_keyboard);
        mKeyborView.setOnKeyboardActionListener(this);
        mKeyborView.setKeyboard(new Keyboard(context, R.xml.kb_pwd));

        mGetCode = (CountTextView) inflate.findViewById(R.id.get_code);
        mGetCode.setOnClickListener(this);
        if (!message.equals("")) {
            mGetCode.start();
            mGetCode.setCountDownColor(Color.parseColor("#FF48AA"), Color.parseColor("#FFCBCBCB"));
        }

        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.paypwd_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.type = type;
        this.phone = phone;

        // Docks the dialog at the bottom of the screen and stretches it to the full display width,
        // so it sits over the lower part like a sheet.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕
        dialogWindow.setAttributes(p);

        // The code view's inner field holds the typed digits. Because it cannot take focus on
        // touch, input arrives only through the custom keyboard's onKey callbacks.
        mEditText = codeView.getEditText();
        mEditText.setFocusable(false);
        mEditText.setFocusableInTouchMode(false);
        textMessage.setText(message);
    }

    /**
     * Clears any digits left from an earlier showing, so each opening starts with an empty code.
     */
    public void show() {
        mEditText.setText("");
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Only the get-code view is routed here, and tapping it opens the payment management
        // screen.
        switch (view.getId()) {
            case R.id.get_code:
                context.startActivity(new Intent(context, PayAdministrationActivity.class));
                break;
        }
    }

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // The delete key is handed to the code view itself and key code -10 is swallowed. Every
        // other code is cast to a char and appended, so a key whose code is the character '5' adds
        // the digit 5.
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            //删除键
            codeView.onKeyDelete();
        } else if (primaryCode == -10) {
            //该键不处理
        } else {
            //正常按键
            onInsertKeyEvent(Character.toString((char) primaryCode));
        }
    }

    /**
     * Appends one character, then asks the code view for its total. The request is scheduled
     * whenever, right after an append, that total is exactly six. Without a registered listener
     * nothing is sent.
     */
    public void onInsertKeyEvent(String text) {
        mOldEditLenght = mEditText.length();
        mEditText.append(text);
        if (codeView.getInputContent().length() == 6) {
            if (listener != null) {
                // Posting defers the request until the current key event has been fully handled,
                // which keeps the network call out of the keyboard callback itself.
                mKeyborView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (type.equals("bindNewPhone")) {
                            //绑定新手机号
                            updBindingNewPhone();
                        } else if (type.equals("changePhone")) {
                            //验证修改手机号
                            yzUserUpdPhoneYzm();
                        } else {
                            getVerification();
                        }
                    }
                });
            }
        }
    }

    //验证修改手机号
    private void yzUserUpdPhoneYzm() {
        // Verifies the code for a phone change with check type D. On code 200 it opens the binding
        // screen tagged bindNewPhone without dismissing this dialog; any other code shows the
        // server message.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        map.put("check_code", codeView.getInputContent());
        map.put("check_type", "D");
        MineApiFactory.yzUserUpdPhoneYzm(map)
                .subscribe(
                        new Consumer<SimpleResponse>() {
                            @Override
                            public void accept(SimpleResponse bean) throws Exception {
                                if (bean.code != 200) { ToastUtils.showShort(bean.msg); return; }
                                Intent intent = new Intent(context, BindNewPhoneActivity.class);
                                intent.putExtra("type", "bindNewPhone");
                                context.startActivity(intent);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RLog.e(throwable);
                            }
                        });
    }

    //绑定新手机号
    private void updBindingNewPhone() {
        // Submits the code together with the phone given at construction, using check type G.
        // Success opens the payment settings screen and also leaves this dialog open.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        map.put("check_code", codeView.getInputContent());
        map.put("phone", phone);
        map.put("check_type", "G");
        MineApiFactory.updBindingNewPhone(map)
                .subscribe(
                        new Consumer<SimpleResponse>() {
                            @Override
                            public void accept(SimpleResponse bean) throws Exception {
                                if (bean.code != 200) { ToastUtils.showShort(bean.msg); return; }
                                context.startActivity(new Intent(context, PaySettingActivity.class));
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RLog.e(throwable);
                            }
                        });
    }

    /**
     * Removes only the last character of the edit text and does nothing on an empty field; onKey
     * uses the code view's own delete instead.
     */
    public void onDeleteKeyEvent() {
        int length = mEditText.length();
        if (length > 0) {
            mEditText.getText().delete(length - 1, length);
        }
    }

    public void setInputPasswordListener(PasswordListener listener) {
        this.listener = listener;
    }

    /**
     * In the code here only its presence matters: onInsertKeyEvent sends a request only when one
     * is set.
     */
    public interface PasswordListener {
        void onSubmitPwd(String password);
    }

    /**
     * Returns the raw edit text with surrounding whitespace trimmed.
     */
    public String getPassword() {
        return mEditText.getText().toString().trim();
    }

    @Override
    public void onText(CharSequence charSequence) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    private void getVerification() {
        // Builds the request from the type: the four password types map to check type K with type
        // 3, zhifubao to J with 1, and weixin to J with 2. For example, type weixin sends user_id,
        // the six-digit code, check_type J and type 2. Any other type adds neither key, so only
        // the user id and code are sent.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        map.put("check_code", codeView.getInputContent());
        if (type.equals("setPayPass") || type.equals("setPayPassOne") || type.equals("forgetPass") || type.equals("withForgetPass")) {
            map.put("check_type", "K");
            map.put("type", "3");
        } else if (type.equals("zhifubao")) {
            map.put("check_type", "J");
            map.put("type", "1");
        } else if (type.equals("weixin")) {
            map.put("check_type", "J");
            map.put("type", "2");
        }

        MineApiFactory.getVerification(map)
                .subscribe(
                        new Consumer<SimpleResponse>() {
                            // Reused by each branch that opens the password-setting screen.
                            private Intent intent;

                            @Override
                            public void accept(SimpleResponse bean) throws Exception {
                                // On code 200 the unbind types show a toast and post sticky event
                                // 20 for subscribers, while each password type passes its own type
                                // string to the password-setting screen. Every success then closes
                                // the dialog. Other codes show the server message and keep the
                                // dialog open with the digits still entered.
                                if (bean.code == 200) {
                                    if (type.equals("zhifubao") || type.equals("weixin")) {
                                        //验证成功->解绑
                                        ToastUtils.showShort("解绑成功");
                                        EventBusUtil.sendStickyEvent(new MessageEvent<String>(20));
                                    } else if (type.equals("setPayPass")) {
                                        intent = new Intent(context, SetPayPassActivity.class);
                                        intent.putExtra("type", "setPayPass");
                                        context.startActivity(intent);
                                    } else if (type.equals("setPayPassOne")) {
                                        intent = new Intent(context, SetPayPassActivity.class);
                                        intent.putExtra("type", "setPayPassOne");
                                        context.startActivity(intent);
                                    } else if (type.equals("forgetPass")) {
                                        intent = new Intent(context, SetPayPassActivity.class);
                                        intent.putExtra("type", "forgetPass");
                                        context.startActivity(intent);
                                    } else if (type.equals("withForgetPass")) {
                                        intent = new Intent(context, SetPayPassActivity.class);
                                        intent.putExtra("type", "withForgetPass");
                                        context.startActivity(intent);
                                    }

                                    dismiss();
                                } else {
                                    ToastUtils.showShort(bean.msg);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failures are only logged, so the dialog stays up with the code
                                // in place and no message appears.
                                RLog.e(throwable);
                            }
                        });
    }
}
