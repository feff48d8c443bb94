/*
 * Shows a bottom-sheet dialog for confirming a withdrawal of the given amount with a six-digit
 * payment password typed on an in-dialog keyboard. Keys go from the keyboard view through onKey
 * into the code view. When six characters are present and a listener is registered, the MD5 digest
 * of the password is posted to the withdrawal request along with the amount and type. Success
 * opens the withdrawal details screen and closes the dialog. Refusal codes write a message into
 * the status line under the code and clear the entry so the user can try again.
 */
package com.wellaza.yuesha.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import cc.shinichi.library.tool.text.MD5Util;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.PayAdministrationActivity;
import com.wellaza.yuesha.view.activity.mineactivity.UserPhoneActivity;
import com.wellaza.yuesha.view.activity.mineactivity.WithdrawDetailsActivity;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.widget.keycode.VerificationCodeView;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class InputPayPwdWithDrawDialog implements View.OnClickListener, KeyboardView.OnKeyboardActionListener {
    private Context context;
    private Dialog dialog;
    private View inflate;
    private VerificationCodeView codeView;
    private final EditText mEditText;
    private final TextView textMessage;
    private CustomKeyboardView mKeyborView;
    /**
     * Used as a status line for password errors. It is blanked on every keystroke that leaves the
     * count at anything other than six.
     */
    private final TextView mGetCode;
    private final TextView forgetPass;
    private int mOldEditLenght;
    private PasswordListener listener;
    private String type;
    /**
     * Stored as given and sent unchanged as the withdrawal amount; it also fills the heading.
     */
    private String price;

    public InputPayPwdWithDrawDialog(Context context, String price, String type) {
        this.context = context;
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(context).inflate(R.layout.paypwd_input_withdraw_dialog, null);
        codeView = (VerificationCodeView) inflate.findViewById(R.id.icv);
        textMessage = (TextView) inflate.findViewById(R.id.text_message);
        mKeyborView = (CustomKeyboardView) inflate.findViewById(R.id.view_keyboard);
        forgetPass = inflate.findViewById(R.id.forget_pass);
        mKeyborView.setOnKeyboardActionListener(this);
        mKeyborView.setKeyboard(new Keyboard(context, R.xml.kb_pwd));
        mGetCode = (TextView) inflate.findViewById(R.id.get_code);

        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.paypwd_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The forgotten-password link opens the phone screen tagged withForgetPass and leaves this
        // dialog open behind it.
        forgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserPhoneActivity.class);
                intent.putExtra("type", "withForgetPass");
                context.startActivity(intent);
            }
        });
        this.type = type;
        this.price = price;
        textMessage.setText("提现金额￥"+price);

        // Docks the dialog at the bottom and widens it to the full display width.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕
        dialogWindow.setAttributes(p);

        // The inner field cannot take focus, so digits reach it only through the custom keyboard's
        // onKey callbacks.
        mEditText = codeView.getEditText();
        mEditText.setFocusable(false);
        mEditText.setFocusableInTouchMode(false);
    }

    /**
     * Clears leftover digits so each showing starts empty; the status line is not reset here.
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
        // Delete goes to the code view and key code -10 is ignored. Any other code is cast to a
        // char and appended.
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

    public void onInsertKeyEvent(String text) {
        mOldEditLenght = mEditText.length();
        mEditText.append(text);
        // At exactly six characters the withdrawal is posted to the UI queue, provided a listener
        // is registered. Any other length wipes the status line, so an error message disappears as
        // soon as the user starts retyping.
        if (codeView.getInputContent().length() == 6) {
            if (listener != null) {
                mKeyborView.post(new Runnable() {
                    @Override
                    public void run() {
                        addUserWithdrawal();
                    }
                });
            }
        } else {
            mGetCode.setText("");
        }
    }

    /**
     * Trims one character from the end of the field and does nothing when it is empty.
     */
    public void onDeleteKeyEvent() {
        int length = mEditText.length();
        if (length > 0) {
            mEditText.getText().delete(length - 1, length);
        }
    }

    private void addUserWithdrawal() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        // The password goes into the request as its MD5 digest rather than as the typed digits.
        map.put("payment_password", MD5Util.md5Encode(codeView.getInputContent()));
        map.put("price", price);
        map.put("type", type);
        MineApiFactory.addUserWithdrawal(map)
                .subscribe(
                        new Consumer<SimpleResponse>() {
                            @Override
                            public void accept(SimpleResponse bean) throws Exception {
                                // Code 200 carries the new withdrawal id in data and opens its
                                // details with withdrawType 2 before dismissing. Codes 201, 202
                                // and 203 each show a fixed status message, and any other code
                                // shows a toast. Every non-200 path clears the code so the
                                // six-digit check can trigger again on fresh input.
                                if (bean.code == 200) {
                                    Intent intent = new Intent(context, WithdrawDetailsActivity.class);
                                    intent.putExtra("withdrawId", bean.data);
                                    intent.putExtra("withdrawType", 2);
                                    context.startActivity(intent);
                                    dismiss();
                                } else if (bean.code == 201) {
                                    mGetCode.setText("支付密码不正确");
                                    codeView.clearInputContent();
                                } else if (bean.code == 202) {
                                    mGetCode.setText("输入密码错误3次，超过10次冻结账号");
                                    codeView.clearInputContent();
                                } else if (bean.code == 203) {
                                    mGetCode.setText("账号已冻结，24小时候解冻");
                                    codeView.clearInputContent();
                                } else {
                                    ToastUtils.showShort(bean.msg);
                                    codeView.clearInputContent();
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors are only logged; the dialog keeps the entered code and
                                // shows nothing.
                                RLog.e(throwable);
                            }
                        });
    }

    public void setInputPasswordListener(PasswordListener listener) {
        this.listener = listener;
    }

    /**
     * Its presence alone gates the withdrawal request in onInsertKeyEvent.
     */
    public interface PasswordListener {
        void onSubmitPwd(String password);
    }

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

}
