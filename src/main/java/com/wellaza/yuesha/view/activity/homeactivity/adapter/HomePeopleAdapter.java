/*
 * Fills each row of a people list with one user's avatar, nickname, age, birth-decade label,
 * member styling, certification badges, city and distance. convert picks between two matching
 * paths by row position: one shows a heart layout whose animation plays, the other a heart layout
 * left on its first frame. Every field is written on each bind, with an explicit hide or empty
 * text where data is missing, since rows are recycled. Distance uses the item's coordinates and
 * the device's, read through SPManager under "longitude" and "latitude".
 */
package com.wellaza.yuesha.view.activity.homeactivity.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.utils.Distance;
import com.wellaza.yuesha.view.activity.homeactivity.UserDetailsActivity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.HomeNearByListEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.rayhahah.rbase.utils.useful.GlideUtil;
import com.rayhahah.rbase.utils.useful.SPManager;

import java.util.Calendar;

public class HomePeopleAdapter extends BaseMultiItemQuickAdapter<HomeNearByListEntity.DataBean, BaseViewHolder> {
    /**
     * Types 1 and 0 share one layout, so any item type inflates the same row and only the position
     * test in convert changes the heart; null is passed as the initial data.
     */
    public HomePeopleAdapter() {
        super(null);
        addItemType(1, R.layout.nearby_list_item);
        addItemType(0, R.layout.nearby_list_item);
    }


    /**
     * Rows at layout positions 0, 6, 12 and so on take the first branch, positions such as 1 to 5
     * or 7 the second; the choice follows the row's position, not any field of the item.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeNearByListEntity.DataBean item) {
        if (helper.getLayoutPosition() % 6 == 0) { // every sixth row shows the animated heart
            GlideUtil.load(mContext, item.getAvatar(), helper.getView(R.id.nearby_user_picture));
            TextView nickname = helper.getView(R.id.nearby_user_name);
            nickname.setText(item.getNickname());
            // Replaced on each bind so the row opens the user currently shown; concatenation turns
            // a uid of 7 into the string "7" for the "uid" extra.
            helper.getView(R.id.info_user_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserDetailsActivity.class);
                    intent.putExtra("uid", "" + item.getUid());
                    mContext.startActivity(intent);
                }
            });
            // Shows the animated heart layout and hides the still one; the second branch does the
            // reverse, so one is visible per row.
            helper.getView(R.id.can_dong_layout).setVisibility(View.VISIBLE);
            helper.getView(R.id.no_dong_layout).setVisibility(View.GONE);
            final SVGAImageView mSvaImageView = helper.getView(R.id.can_dong);
            SVGAParser parser = new SVGAParser(mContext);
            // On completion the heart is attached with clears-after-stop off, stepped to frame 0
            // and started; an error is ignored and the view keeps whatever it had.
            parser.parse("heart.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    if (mSvaImageView != null) {
                        mSvaImageView.setClearsAfterStop(false);
                        mSvaImageView.setVideoItem(svgaVideoEntity);
                        mSvaImageView.stepToFrame(0, true);
                        mSvaImageView.startAnimation();
                    }

                }

                @Override
                public void onError() {
                }
            });
            // Separate from the start call in the callback, which runs again once the parsed item
            // is attached.
            mSvaImageView.startAnimation();
            String birthday = item.getBirthday();
            if (birthday != null && !birthday.equals("")) {
                helper.getView(R.id.user_age).setVisibility(View.VISIBLE);
                Calendar date = Calendar.getInstance();
                int i = date.get(Calendar.YEAR);
                // Reads the birth year from the first four characters, which must be digits; age
                // is calendar year minus birth year, ignoring month and day.
                int j = Integer.parseInt(birthday.substring(0, 4));
                int age = i - j;
                helper.setText(R.id.user_age, "" + age + "岁");

                /**
                 * 出生年份   1980~2000~
                 */
                if (j >= 2000) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "00后");
                } else if (j >= 1995 && j <= 1999) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "95后");
                } else if (j >= 1990 && j <= 1994) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "90后");
                } else if (j >= 1985 && j <= 1989) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "85后");
                } else if (j >= 1980 && j <= 1984) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "80后");
                } else if (j > 1970 && j <= 1979) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "70后");
                } else {
                    helper.getView(R.id.user_years).setVisibility(View.GONE);
                }
            } else {
                // A null or empty birthday hides both the age and the decade label.
                helper.getView(R.id.user_years).setVisibility(View.GONE);
                helper.getView(R.id.user_age).setVisibility(View.GONE);
            }

            // Only a member value of exactly 0 gives plain styling; every other value shows the
            // member icon and the second text colour.
            if (item.getIs_member() == 0) {
                nickname.setCompoundDrawables(null, null, null, null);
                nickname.setTextColor(Color.parseColor("#FF222222"));
            } else {
                Drawable staff = mContext.getResources().getDrawable(R.drawable.is_member_icon);
                // Bounds are required for setCompoundDrawables to draw the icon, so they take the
                // drawable's minimum width and height.
                staff.setBounds(0, 0, staff.getMinimumWidth(), staff.getMinimumHeight());
                nickname.setCompoundDrawables(null, null, staff, null);
                nickname.setTextColor(Color.parseColor("#FFFF48AA"));
            }

            // The badge shows only for the exact string "1"; any other text hides it, and a null
            // value would fail at equals.
            if (!item.getAvatar_certification().equals("1")) {
                helper.getView(R.id.nearby_user_pic_attestation).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.nearby_user_pic_attestation).setVisibility(View.VISIBLE);
            }

            // Identity badge follows the same "1"-only rule.
            if (!item.getIdentity_authentication().equals("1")) {
                helper.getView(R.id.nearby_user_autonym).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.nearby_user_autonym).setVisibility(View.VISIBLE);
            }
            helper.setText(R.id.nearby_address, item.getCity());
            // All four coordinate strings must be non-empty for a distance; each must also parse
            // as a double, item's longitude and latitude first, then the device's.
            if (!item.getLongitude().equals("")
                    && !item.getLatitude().equals("")
                    && !SPManager.get()
                    .getStringValue("longitude")
                    .equals("")
                    && !SPManager.get()
                    .getStringValue("latitude")
                    .equals("")) {
                double distance = Distance.getDistance(Double.parseDouble(item.getLongitude())
                        , Double.parseDouble(item.getLatitude())
                        , Double.parseDouble(SPManager.get()
                                .getStringValue("longitude"))
                        , Double.parseDouble(SPManager.get()
                                .getStringValue("latitude")));
                // Below 1000 the value is truncated to whole metres, e.g. 432.9 shows "432m"; from
                // 1000 up it shows kilometres to two decimals, e.g. 3210 shows "3.21km".
                if (distance < 1000) {
                    helper.setText(R.id.nearby_distance, (int) distance + "m");
                } else {
                    helper.setText(R.id.nearby_distance,
                            String.format("%.2f", distance / 1000) + "km");
                }
            } else {
                // Any missing coordinate clears the text, so a reused row doesn't keep another
                // user's distance.
                helper.setText(R.id.nearby_distance, "");
            }
        } else {
            // Second path for positions not divisible by 6; fields are filled as in the first
            // path, only the heart differs.
            GlideUtil.load(mContext, item.getAvatar(), helper.getView(R.id.nearby_user_picture));
            TextView nickname = helper.getView(R.id.nearby_user_name);
            nickname.setText(item.getNickname());
            helper.getView(R.id.info_user_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserDetailsActivity.class);
                    intent.putExtra("uid", "" + item.getUid());
                    mContext.startActivity(intent);
                }
            });
            // Hides the animated layout and shows the still one.
            helper.getView(R.id.can_dong_layout).setVisibility(View.GONE);
            helper.getView(R.id.no_dong_layout).setVisibility(View.VISIBLE);
            final SVGAImageView mSvaImageViewNo = helper.getView(R.id.no_dong);
            SVGAParser parserNo = new SVGAParser(mContext);
            // The callback attaches the heart and steps to frame 0 with false, and no call starts
            // playback, so the heart stays still.
            parserNo.parse("heart.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    if (mSvaImageViewNo != null) {
                        mSvaImageViewNo.setVideoItem(svgaVideoEntity);
                        mSvaImageViewNo.stepToFrame(0, false);
                    }
                }

                @Override
                public void onError() {
                }
            });
            String birthday = item.getBirthday();
            if (birthday != null && !birthday.equals("")) {
                helper.getView(R.id.user_age).setVisibility(View.VISIBLE);
                Calendar date = Calendar.getInstance();
                int i = date.get(Calendar.YEAR);
                // As in the first branch, the birthday must start with a four-digit year.
                int j = Integer.parseInt(birthday.substring(0, 4));
                int age = i - j;
                helper.setText(R.id.user_age, "" + age + "岁");

                /**
                 * 出生年份   1980~2000~
                 */
                if (j >= 2000) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "00后");
                } else if (j >= 1995 && j <= 1999) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "95后");
                } else if (j >= 1990 && j <= 1994) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "90后");
                } else if (j >= 1985 && j <= 1989) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "85后");
                } else if (j >= 1980 && j <= 1984) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "80后");
                } else if (j > 1970 && j <= 1979) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "70后");
                } else {
                    helper.getView(R.id.user_years).setVisibility(View.GONE);
                }
            } else {
                // Missing birthday hides both labels, as in the first branch.
                helper.getView(R.id.user_years).setVisibility(View.GONE);
                helper.getView(R.id.user_age).setVisibility(View.GONE);
            }


            if (!item.getAvatar_certification().equals("1")) {
                helper.getView(R.id.nearby_user_pic_attestation).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.nearby_user_pic_attestation).setVisibility(View.VISIBLE);
            }
            // Member styling as in the first branch: 0 is plain, anything else gets the icon and
            // second colour.
            if (item.getIs_member() == 0) {
                nickname.setCompoundDrawables(null, null, null, null);
                nickname.setTextColor(Color.parseColor("#FF222222"));
            } else {
                Drawable staff = mContext.getResources().getDrawable(R.drawable.is_member_icon);
                staff.setBounds(0, 0, staff.getMinimumWidth(), staff.getMinimumHeight());
                nickname.setCompoundDrawables(null, null, staff, null);
                nickname.setTextColor(Color.parseColor("#FFFF48AA"));
            }
            if (!item.getIdentity_authentication().equals("1")) {
                helper.getView(R.id.nearby_user_autonym).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.nearby_user_autonym).setVisibility(View.VISIBLE);
            }
            helper.setText(R.id.nearby_address, item.getCity());
            // Same four-way coordinate check as the first branch.
            if (!item.getLongitude().equals("")
                    && !item.getLatitude().equals("")
                    && !SPManager.get()
                    .getStringValue("longitude")
                    .equals("")
                    && !SPManager.get()
                    .getStringValue("latitude")
                    .equals("")) {
                double distance = Distance.getDistance(Double.parseDouble(item.getLongitude())
                        , Double.parseDouble(item.getLatitude())
                        , Double.parseDouble(SPManager.get()
                                .getStringValue("longitude"))
                        , Double.parseDouble(SPManager.get()
                                .getStringValue("latitude")));
                // Same split: 999.9 shows "999m", 1000 shows "1.00km".
                if (distance < 1000) {
                    helper.setText(R.id.nearby_distance, (int) distance + "m");
                } else {
                    helper.setText(R.id.nearby_distance,
                            String.format("%.2f", distance / 1000) + "km");
                }
            } else {
                // Cleared when any coordinate is missing, so no stale distance survives row reuse.
                helper.setText(R.id.nearby_distance, "");
            }
        }
    }
}
