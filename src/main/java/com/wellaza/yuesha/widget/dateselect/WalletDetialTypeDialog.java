/*
 * Shows a dialog docked to the bottom of the screen, with a width set from the screen width, that
 * lets the user pick one wallet transaction type from seven rows and reports the pick as a fixed
 * string. The constructor receives the type string that is currently chosen. onCreate inflates the
 * layout. initView then looks up the rows, highlights the row whose string equals that type and
 * attaches click handlers. initParas sets the window's position and width. Each row handler
 * repaints all seven rows so that only the tapped one has the highlighted background and text
 * colour, then passes that row's string to the OnSureLisener. Only the cancel view dismisses the
 * dialog.
 */
package com.wellaza.yuesha.widget.dateselect;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellaza.yuesha.R;

/**
 * The selection is held only in the views' backgrounds and text colours. No field records which
 * row is chosen after a click, and type keeps the value passed to the constructor for the dialog's
 * whole life.
 */
public class WalletDetialTypeDialog extends Dialog {

    private OnChangeLisener onChangeLisener;

    /**
     * Kept for the context.getDrawable calls in initView and in the click handlers.
     * Context.getDrawable(int) requires API level 21 or higher.
     */
    private Context context;

    private TextView titleTv;

    /**
     * Each RelativeLayout is a clickable row, paired with the TextView in the same position of the
     * next declaration. Both halves of a pair are always restyled together, so the background and
     * the text colour never disagree.
     */
    private RelativeLayout mAllLayout, mWithdrawLayout, mIncomeLayout,
            mInviteAward, mFriendDataAward, mFriendOrderAward, mEnterAward;
    private TextView mAllText, mWithdrawText, mIncomeText,
            mInviteAwardText, mFriendDataAwardText, mFriendOrderAwardText,
            mEnterAwardText;

    /**
     * The type string selected when the dialog was built. It must be non-null, because initView
     * calls type.equals on it. It must also equal one of the row strings exactly for any row to
     * start highlighted.
     */
    private String type;

    /**
     * Closes the dialog without reporting a selection.
     */
    private ImageView cancel;

    /**
     * Only stores its arguments. No view is looked up until onCreate runs, when the dialog is
     * first created or shown, so calling view-dependent code before that would find nothing.
     */
    public WalletDetialTypeDialog(Context context, String type) {
        // R.style.dialog_style is applied as the dialog's theme.
        super(context, R.style.dialog_style);
        this.context = context;
        this.type = type;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    /**
     * Receives the string of each tapped row. Every row handler except the all-types one calls it
     * without a null check, so it has to be set before any of those six rows can be tapped.
     */
    private OnSureLisener onSureLisener;

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initView, because findViewById finds views only after the
        // layout is inflated. In the other order every lookup returns null and the first
        // setBackground throws.
        setContentView(R.layout.dialog_wallet_detial_type);
        initView();
        // Adjusts the window after the content is set. It does not use any of the views bound by
        // initView.
        initParas();
    }

    /**
     * Binds the views, applies the starting highlight from type, then attaches one listener per
     * row plus the cancel listener. The starting highlight and every handler repeat the same seven
     * pairs of calls. A row added later therefore has to be reset in every branch and every
     * handler, or two rows could appear selected at once.
     */
    private void initView() {
        cancel = findViewById(R.id.cancel);
        titleTv = findViewById(R.id.title_text);

        mAllLayout = findViewById(R.id.all_layout);
        mAllText = findViewById(R.id.all_text);

        mWithdrawLayout = findViewById(R.id.withdraw_layout);
        mWithdrawText = findViewById(R.id.withdraw_text);

        mIncomeLayout = findViewById(R.id.income_layout);
        mIncomeText = findViewById(R.id.income_text);

        mInviteAward = findViewById(R.id.invite_award);
        mInviteAwardText = findViewById(R.id.invite_award_text);

        mFriendDataAward = findViewById(R.id.friend_data_award);
        mFriendDataAwardText = findViewById(R.id.friend_data_award_text);

        mFriendOrderAward = findViewById(R.id.friend_order_award);
        mFriendOrderAwardText = findViewById(R.id.friend_order_award_text);

        mEnterAward = findViewById(R.id.enter_award);
        mEnterAwardText = findViewById(R.id.enter_award_text);

        // Picks the starting highlight by exact string match. A type that matches no branch skips
        // them all, so every row keeps the background and colour its layout defines and nothing
        // looks selected.
        if (type.equals("全部交易类型")) {
            // wallet_detial_now_style marks the chosen row and wallet_detial_no_style marks the
            // rest. The same two drawables are used in every branch and every handler.
            mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
            // Color.parseColor reads #AARRGGBB, so the leading FF makes the colour fully opaque.
            // Selected text always uses #FFFF48AA and unselected text uses #FF222222.
            mAllText.setTextColor(Color.parseColor("#FFFF48AA"));

            mWithdrawLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mWithdrawText.setTextColor(Color.parseColor("#FF222222"));

            mIncomeLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mIncomeText.setTextColor(Color.parseColor("#FF222222"));

            mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mInviteAwardText.setTextColor(Color.parseColor("#FF222222"));

            mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mFriendDataAwardText.setTextColor(Color.parseColor("#FF222222"));

            mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mFriendOrderAwardText.setTextColor(Color.parseColor("#FF222222"));

            mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mEnterAwardText.setTextColor(Color.parseColor("#FF222222"));

        }else if (type.equals("提现")) {
            // Each later branch differs from the first only in which single row gets the now style
            // and the #FFFF48AA text. The other six rows are reset to the plain style.
            mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mAllText.setTextColor(Color.parseColor("#FF222222"));

            mWithdrawLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
            mWithdrawText.setTextColor(Color.parseColor("#FFFF48AA"));

            mIncomeLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mIncomeText.setTextColor(Color.parseColor("#FF222222"));

            mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mInviteAwardText.setTextColor(Color.parseColor("#FF222222"));

            mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mFriendDataAwardText.setTextColor(Color.parseColor("#FF222222"));

            mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mFriendOrderAwardText.setTextColor(Color.parseColor("#FF222222"));

            mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mEnterAwardText.setTextColor(Color.parseColor("#FF222222"));

        }else if (type.equals("收入")) {
            // This string highlights mIncomeLayout alone, the same string that mIncomeLayout's
            // handler sends.
            mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mAllText.setTextColor(Color.parseColor("#FF222222"));

            mWithdrawLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mWithdrawText.setTextColor(Color.parseColor("#FF222222"));

            mIncomeLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
            mIncomeText.setTextColor(Color.parseColor("#FFFF48AA"));

            mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mInviteAwardText.setTextColor(Color.parseColor("#FF222222"));

            mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mFriendDataAwardText.setTextColor(Color.parseColor("#FF222222"));

            mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mFriendOrderAwardText.setTextColor(Color.parseColor("#FF222222"));

            mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mEnterAwardText.setTextColor(Color.parseColor("#FF222222"));

        }else if (type.equals("邀请奖励")) {
            // This string highlights mInviteAward. It matches the string that row's handler
            // reports, so the value round-trips.
            mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mAllText.setTextColor(Color.parseColor("#FF222222"));

            mWithdrawLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mWithdrawText.setTextColor(Color.parseColor("#FF222222"));

            mIncomeLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mIncomeText.setTextColor(Color.parseColor("#FF222222"));

            mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
            mInviteAwardText.setTextColor(Color.parseColor("#FFFF48AA"));

            mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mFriendDataAwardText.setTextColor(Color.parseColor("#FF222222"));

            mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mFriendOrderAwardText.setTextColor(Color.parseColor("#FF222222"));

            mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mEnterAwardText.setTextColor(Color.parseColor("#FF222222"));

        }else if (type.equals("入驻奖励")) {
            // This string belongs to mEnterAward and is also the string that mEnterAward's handler
            // sends.
            mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mAllText.setTextColor(Color.parseColor("#FF222222"));

            mWithdrawLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mWithdrawText.setTextColor(Color.parseColor("#FF222222"));

            mIncomeLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mIncomeText.setTextColor(Color.parseColor("#FF222222"));

            mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mInviteAwardText.setTextColor(Color.parseColor("#FF222222"));

            mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mFriendDataAwardText.setTextColor(Color.parseColor("#FF222222"));

            mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mFriendOrderAwardText.setTextColor(Color.parseColor("#FF222222"));

            mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
            mEnterAwardText.setTextColor(Color.parseColor("#FFFF48AA"));

        }else if (type.equals("好友下单奖励")) {
            // This string belongs to mFriendDataAward. This branch highlights it, and that row's
            // handler sends the same string. A value from onSure passed back into the constructor
            // therefore reselects the same row.
            mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mAllText.setTextColor(Color.parseColor("#FF222222"));

            mWithdrawLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mWithdrawText.setTextColor(Color.parseColor("#FF222222"));

            mIncomeLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mIncomeText.setTextColor(Color.parseColor("#FF222222"));

            mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mInviteAwardText.setTextColor(Color.parseColor("#FF222222"));

            mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
            mFriendDataAwardText.setTextColor(Color.parseColor("#FFFF48AA"));

            mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mFriendOrderAwardText.setTextColor(Color.parseColor("#FF222222"));

            mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mEnterAwardText.setTextColor(Color.parseColor("#FF222222"));

        }else if (type.equals("好友接单奖励")) {
            // This string belongs to mFriendOrderAward, whose handler sends it. The branches and
            // the listeners below come in different orders, so match rows to strings by value, not
            // by position.
            mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mAllText.setTextColor(Color.parseColor("#FF222222"));

            mWithdrawLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mWithdrawText.setTextColor(Color.parseColor("#FF222222"));

            mIncomeLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mIncomeText.setTextColor(Color.parseColor("#FF222222"));

            mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mInviteAwardText.setTextColor(Color.parseColor("#FF222222"));

            mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mFriendDataAwardText.setTextColor(Color.parseColor("#FF222222"));

            mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
            mFriendOrderAwardText.setTextColor(Color.parseColor("#FFFF48AA"));

            mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mEnterAwardText.setTextColor(Color.parseColor("#FF222222"));


        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses without calling onSureLisener, so no selection is reported on this
                // path.
                dismiss();
            }
        });

        // Repaints all seven rows before reporting. The highlight therefore moves at once, even
        // though the dialog stays open after a tap.
        mAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
                mAllText.setTextColor(Color.parseColor("#FFFF48AA"));

                mWithdrawLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mWithdrawText.setTextColor(Color.parseColor("#FF222222"));

                mIncomeLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mIncomeText.setTextColor(Color.parseColor("#FF222222"));

                mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mInviteAwardText.setTextColor(Color.parseColor("#FF222222"));

                mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mFriendDataAwardText.setTextColor(Color.parseColor("#FF222222"));

                mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mFriendOrderAwardText.setTextColor(Color.parseColor("#FF222222"));

                mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mEnterAwardText.setTextColor(Color.parseColor("#FF222222"));

                // The only handler that checks for a missing listener. With none set, tapping this
                // row only moves the highlight.
                if (onSureLisener != null) {
                    onSureLisener.onSure("全部交易类型");
                }
            }
        });

        // Like every row handler, this one restyles first and reports last. A listener that
        // dismisses the dialog from onSure therefore runs after the highlight has already changed.
        mWithdrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mAllText.setTextColor(Color.parseColor("#FF222222"));

                mWithdrawLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
                mWithdrawText.setTextColor(Color.parseColor("#FFFF48AA"));

                mIncomeLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mIncomeText.setTextColor(Color.parseColor("#FF222222"));

                mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mInviteAwardText.setTextColor(Color.parseColor("#FF222222"));

                mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mFriendDataAwardText.setTextColor(Color.parseColor("#FF222222"));

                mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mFriendOrderAwardText.setTextColor(Color.parseColor("#FF222222"));

                mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mEnterAwardText.setTextColor(Color.parseColor("#FF222222"));

                // Called without a null check. If setOnSureLisener was never called, this throws
                // NullPointerException right after the row has been repainted.
                onSureLisener.onSure("提现");
            }
        });

        // Follows the same reset-then-highlight pattern, with mIncomeLayout as the one row using
        // the now style.
        mIncomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mAllText.setTextColor(Color.parseColor("#FF222222"));

                mWithdrawLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mWithdrawText.setTextColor(Color.parseColor("#FF222222"));

                mIncomeLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
                mIncomeText.setTextColor(Color.parseColor("#FFFF48AA"));

                mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mInviteAwardText.setTextColor(Color.parseColor("#FF222222"));

                mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mFriendDataAwardText.setTextColor(Color.parseColor("#FF222222"));

                mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mFriendOrderAwardText.setTextColor(Color.parseColor("#FF222222"));

                mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mEnterAwardText.setTextColor(Color.parseColor("#FF222222"));

                // Sends exactly the string that initView's matching branch tests, so the pair can
                // be used for the next construction.
                onSureLisener.onSure("收入");
            }
        });

        // Only mInviteAward receives the now style and the #FFFF48AA text here.
        mInviteAward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mAllText.setTextColor(Color.parseColor("#FF222222"));

                mWithdrawLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mWithdrawText.setTextColor(Color.parseColor("#FF222222"));

                mIncomeLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mIncomeText.setTextColor(Color.parseColor("#FF222222"));

                mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
                mInviteAwardText.setTextColor(Color.parseColor("#FFFF48AA"));

                mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mFriendDataAwardText.setTextColor(Color.parseColor("#FF222222"));

                mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mFriendOrderAwardText.setTextColor(Color.parseColor("#FF222222"));

                mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mEnterAwardText.setTextColor(Color.parseColor("#FF222222"));

                // The same string as the initView branch that highlights mInviteAward, and it also
                // needs onSureLisener to be set.
                onSureLisener.onSure("邀请奖励");

            }
        });

        // Registration order does not matter here, because each listener is bound to its own view
        // and rewrites all seven rows regardless.
        mEnterAward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mAllText.setTextColor(Color.parseColor("#FF222222"));

                mWithdrawLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mWithdrawText.setTextColor(Color.parseColor("#FF222222"));

                mIncomeLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mIncomeText.setTextColor(Color.parseColor("#FF222222"));

                mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mInviteAwardText.setTextColor(Color.parseColor("#FF222222"));

                mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mFriendDataAwardText.setTextColor(Color.parseColor("#FF222222"));

                mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mFriendOrderAwardText.setTextColor(Color.parseColor("#FF222222"));

                mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
                mEnterAwardText.setTextColor(Color.parseColor("#FFFF48AA"));

                // Matches the initView branch for mEnterAward, so reopening the dialog with this
                // value restores the same highlight.
                onSureLisener.onSure("入驻奖励");

            }
        });

        // Here mFriendDataAward is the single highlighted row and the other six go back to the
        // plain style.
        mFriendDataAward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mAllText.setTextColor(Color.parseColor("#FF222222"));

                mWithdrawLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mWithdrawText.setTextColor(Color.parseColor("#FF222222"));

                mIncomeLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mIncomeText.setTextColor(Color.parseColor("#FF222222"));

                mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mInviteAwardText.setTextColor(Color.parseColor("#FF222222"));

                mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
                mFriendDataAwardText.setTextColor(Color.parseColor("#FFFF48AA"));

                mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mFriendOrderAwardText.setTextColor(Color.parseColor("#FF222222"));

                mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mEnterAwardText.setTextColor(Color.parseColor("#FF222222"));

                // Sends the string whose initView branch highlights mFriendDataAward. This handler
                // and that branch must change together.
                onSureLisener.onSure("好友下单奖励");

            }
        });

        // The last handler. It highlights mFriendOrderAward and resets the rest, like the others.
        mFriendOrderAward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mAllText.setTextColor(Color.parseColor("#FF222222"));

                mWithdrawLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mWithdrawText.setTextColor(Color.parseColor("#FF222222"));

                mIncomeLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mIncomeText.setTextColor(Color.parseColor("#FF222222"));

                mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mInviteAwardText.setTextColor(Color.parseColor("#FF222222"));

                mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mFriendDataAwardText.setTextColor(Color.parseColor("#FF222222"));

                mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
                mFriendOrderAwardText.setTextColor(Color.parseColor("#FFFF48AA"));

                mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mEnterAwardText.setTextColor(Color.parseColor("#FF222222"));

                // Sends the string whose initView branch highlights mFriendOrderAward. As
                // elsewhere, onSureLisener must be set before this row can be tapped.
                onSureLisener.onSure("好友接单奖励");

            }
        });
    }

    /**
     * Reads the window's layout parameters, changes only gravity and width, and writes them back.
     * Height and the other attributes stay as the theme set them.
     */
    private void initParas() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Anchors the dialog to the bottom edge of the screen.
        params.gravity = Gravity.BOTTOM;
        // WindowManager.LayoutParams.width is in pixels. Here it is set to whatever
        // DateUtils.getScreenWidth returns for this context, in place of the theme's default
        // width.
        params.width = DateUtils.getScreenWidth(getContext());
        // Editing params does not update the window by itself. setAttributes applies the new
        // gravity and width.
        getWindow().setAttributes(params);
    }
}
