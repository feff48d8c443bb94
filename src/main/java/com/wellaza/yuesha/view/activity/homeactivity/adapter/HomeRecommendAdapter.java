/*
 * Binds each recommended-user row of a RecyclerView list. It fills in the avatar, nickname, age
 * and birth-era tag, the two certification badges, member styling and up to three photo
 * thumbnails. Taps open a photo viewer or the user-detail screen. convert picks one of two
 * branches from the row's layout position: rows at multiples of six show the heart animation in
 * the can_dong view and play it, while all other rows show it in no_dong, parked on its first
 * frame. Apart from that, both branches run the same binding steps, and each bind builds a fresh
 * photo list that only that row's click listeners capture.
 */
package com.wellaza.yuesha.view.activity.homeactivity.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.bean.PhotoEntity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.homeactivity.UserDetailsActivity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.HomeRecommendListEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.rayhahah.rbase.utils.useful.GlideUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Adapter over HomeRecommendListEntity.DataBean items. Rows differ only by layout position inside
 * convert, not by the item type the base adapter resolves.
 */
public class HomeRecommendAdapter extends BaseMultiItemQuickAdapter<HomeRecommendListEntity.DataBean, BaseViewHolder> {

    /**
     * Starts with a null data list. Type codes 1 and 0 both map to recommend_list_item, so
     * whichever code an item reports, the same row layout is inflated.
     */
    public HomeRecommendAdapter() {
        super(null);
        addItemType(1, R.layout.recommend_list_item);
        addItemType(0, R.layout.recommend_list_item);
    }

    /**
     * Runs for every row the list binds, including recycled holders, so each toggled view gets an
     * explicit VISIBLE or GONE in every path. Otherwise a row would keep the badges, tags or
     * thumbnails of the user it showed before.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeRecommendListEntity.DataBean item) {
        // Only the first four characters are used later, as the birth year, so the value must
        // start with a four-digit year when present.
        String birthday = item.getBirthday();
        List<HomeRecommendListEntity.DataBean.AvatarImgBean> avatar_img = item.getAvatar_img();
        // Final so the anonymous click listeners below can capture it. It is filled after the
        // listeners' views are found but before any tap can happen, so every listener sees the
        // full list.
        final List<PhotoEntity> list = new ArrayList<>();
        // Every sixth item gets the animated heart
        if (helper.getLayoutPosition() % 6 == 0) {
            // Avatar and nickname are bound the same way in both branches. The name view is kept
            // in a local because the member check below changes its icon and colour.
            GlideUtil.load(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.recommend_user_picture));
            TextView recommend_user_name = (TextView) helper.getView(R.id.recommend_user_name);
            recommend_user_name.setText(item.getNickname());
            // Shows the animated container and hides the static one. The other branch does the
            // reverse, so a holder that moves between positions switches correctly.
            helper.getView(R.id.can_dong_layout).setVisibility(View.VISIBLE);
            helper.getView(R.id.no_dong_layout).setVisibility(View.GONE);
            // A new SVGAParser is made on every bind. parse reports back through the callback,
            // which loads the result into the view captured here.
            final SVGAImageView mSvaImageView = helper.getView(R.id.can_dong);
            SVGAParser parser = new SVGAParser(mContext);
            parser.parse("heart.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                }

                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    // Null-checked because the callback runs after convert has returned.
                    if (mSvaImageView != null) {
                        // With clears-after-stop set to false, the view keeps drawing its last
                        // frame when playback stops instead of going blank.
                        mSvaImageView.setClearsAfterStop(false);
                        mSvaImageView.setVideoItem(svgaVideoEntity);
                        // Rewinds to frame 0 with the play flag set to true, then starts playback,
                        // so the heart always plays from the beginning.
                        mSvaImageView.stepToFrame(0, true);
                        mSvaImageView.startAnimation();
                    }
                }
            });
            // This call runs as soon as parse is requested, before onComplete may have set a video
            // item. The callback starts playback again once the animation is loaded.
            mSvaImageView.startAnimation();
            // A null birthday hides both the age and the era tag. Otherwise both are shown and
            // filled from the birth year.
            if (birthday != null) {
                helper.getView(R.id.recommend_user_age).setVisibility(View.VISIBLE);
                Calendar cal = Calendar.getInstance();
                // Age is the current calendar year minus the birth year, ignoring month and day.
                // For example, with a birth year of 1996 the age shown is the current year minus
                // 1996, followed by 岁.
                int mYear = Calendar.getInstance().get(Calendar.YEAR);
                // substring throws StringIndexOutOfBoundsException if birthday is shorter than
                // four characters, and parseInt throws NumberFormatException if those characters
                // are not digits. Either one aborts this bind.
                int newyear = Integer.parseInt(birthday.substring(0, 4));
                helper.setText(R.id.recommend_user_age, mYear - newyear + "岁");
                // Buckets checked in order: 2000 and later gives 00后, 1995–1999 gives 95后,
                // 1990–1994 gives 90后, 1985–1989 gives 85后, 1980–1984 gives 80后, and 1971–1979
                // gives 70后. Anything else, 1970 included, hides the tag. Example: 1987 fails the
                // first three tests and matches 1985–1989, giving 85后.
                if (newyear >= 2000) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "00后");
                } else if (newyear >= 1995 && newyear <= 1999) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "95后");
                } else if (newyear >= 1990 && newyear <= 1994) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "90后");
                } else if (newyear >= 1985 && newyear <= 1989) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "85后");
                } else if (newyear >= 1980 && newyear <= 1984) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "80后");
                } else if (newyear > 1970 && newyear <= 1979) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "70后");
                } else {
                    helper.getView(R.id.user_years).setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.user_years).setVisibility(View.GONE);
                helper.getView(R.id.recommend_user_age).setVisibility(View.GONE);
            }
            // equals is called on the returned value, so avatar_certification must be non-null.
            // Only the exact string "1" shows the photo-certification badge; any other value hides
            // it.
            if (!item.getAvatar_certification().equals("1")) {
                helper.getView(R.id.recommend_user_pic_attestation).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.recommend_user_pic_attestation).setVisibility(View.VISIBLE);
            }
            // Same rule for identity_authentication. Only "1" shows the real-name badge, and a
            // null value would throw here.
            if (!item.getIdentity_authentication().equals("1")) {
                helper.getView(R.id.recommend_user_autonym).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.recommend_user_autonym).setVisibility(View.VISIBLE);
            }
            //判断用户是否是会员
            if (item.getIs_member() == 0) {
                // Non-members: any member icon left over from a recycled row is removed, and the
                // name is drawn in dark grey.
                recommend_user_name.setCompoundDrawables(null, null, null, null);
                recommend_user_name.setTextColor(Color.parseColor("#FF222222"));
            } else {
                // Members: setCompoundDrawables draws using the drawable's own bounds, so the
                // bounds are set to its minimum size first; without that the icon would not
                // appear. The icon sits to the right of the name, and the text turns pink.
                Drawable nav_up = mContext.getResources().getDrawable(R.drawable.is_member_icon);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                recommend_user_name.setCompoundDrawables(null, null, nav_up, null);
                recommend_user_name.setTextColor(Color.parseColor("#FFFF48AA"));
            }
            // Copies every avatar_img entry, in order, into the viewer list. Index 0 is the first
            // thumbnail, so the listeners below can open the viewer at their slot's position.
            for (int i = 0; i < avatar_img.size(); i++) {
                list.add(new PhotoEntity(avatar_img.get(i).getWhether_i(), avatar_img.get(i).getAvatar_img()));
            }
            // Each thumbnail opens the viewer at its own index: 0, 1 and 2 for the three pictures.
            // The "more" tile opens at 3, the first picture without a thumbnail.
            helper.getView(R.id.user_pic_one).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginUtil.showBigpicList(mContext, list, 0);
                }
            });

            helper.getView(R.id.user_pic_two).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginUtil.showBigpicList(mContext, list, 1);
                }
            });

            helper.getView(R.id.user_pic_three).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginUtil.showBigpicList(mContext, list, 2);
                }
            });

            helper.getView(R.id.user_pic_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginUtil.showBigpicList(mContext, list, 3);
                }
            });

            // uid is turned into a String by concatenation, so the detail screen always receives
            // the extra as a String, whatever type getUid returns.
            helper.getView(R.id.info_user_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserDetailsActivity.class);
                    intent.putExtra("uid", "" + item.getUid());
                    mContext.startActivity(intent);
                }
            });

            // Visibility is chosen from avatar_count, but the images are read from avatar_img.
            // That list needs at least min(count, 3) entries, or get() throws
            // IndexOutOfBoundsException.
            if (item.getAvatar_count() == 0) {
                helper.getView(R.id.photo_layout).setVisibility(View.GONE);
                helper.getView(R.id.user_pic_one).setVisibility(View.GONE);
                helper.getView(R.id.user_pic_two).setVisibility(View.GONE);
                helper.getView(R.id.user_pic_three).setVisibility(View.GONE);
                helper.getView(R.id.user_pic_more).setVisibility(View.GONE);
                helper.getView(R.id.more_pic_view).setVisibility(View.GONE);
                helper.getView(R.id.more_pic_count).setVisibility(View.GONE);
            } else if (item.getAvatar_count() == 1) {
                // One photo: only the first slot is shown and loaded. The later slots and the
                // "more" overlay are hidden.
                helper.getView(R.id.photo_layout).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_pic_one).setVisibility(View.VISIBLE);
                GlideUtil.load(mContext, avatar_img.get(0).getAvatar_img(), (ImageView) helper.getView(R.id.user_pic_one));
                helper.getView(R.id.user_pic_two).setVisibility(View.GONE);
                helper.getView(R.id.user_pic_three).setVisibility(View.GONE);
                helper.getView(R.id.user_pic_more).setVisibility(View.GONE);
                helper.getView(R.id.more_pic_view).setVisibility(View.GONE);
                helper.getView(R.id.more_pic_count).setVisibility(View.GONE);
            } else if (item.getAvatar_count() == 2) {
                // Two photos: the first two slots are shown and loaded, the third slot and the
                // overlay are hidden.
                helper.getView(R.id.photo_layout).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_pic_one).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_pic_two).setVisibility(View.VISIBLE);
                GlideUtil.load(mContext, avatar_img.get(0).getAvatar_img(), (ImageView) helper.getView(R.id.user_pic_one));
                GlideUtil.load(mContext, avatar_img.get(1).getAvatar_img(), (ImageView) helper.getView(R.id.user_pic_two));
                helper.getView(R.id.user_pic_three).setVisibility(View.GONE);
                helper.getView(R.id.user_pic_more).setVisibility(View.GONE);
                helper.getView(R.id.more_pic_view).setVisibility(View.GONE);
                helper.getView(R.id.more_pic_count).setVisibility(View.GONE);
            } else if (item.getAvatar_count() == 3) {
                // Three photos: all three slots are filled and the "more" tile stays hidden.
                helper.getView(R.id.photo_layout).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_pic_one).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_pic_two).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_pic_three).setVisibility(View.VISIBLE);
                GlideUtil.load(mContext, avatar_img.get(0).getAvatar_img(), (ImageView) helper.getView(R.id.user_pic_one));
                GlideUtil.load(mContext, avatar_img.get(1).getAvatar_img(), (ImageView) helper.getView(R.id.user_pic_two));
                GlideUtil.load(mContext, avatar_img.get(2).getAvatar_img(), (ImageView) helper.getView(R.id.user_pic_three));
                helper.getView(R.id.user_pic_more).setVisibility(View.GONE);
                helper.getView(R.id.more_pic_view).setVisibility(View.GONE);
                helper.getView(R.id.more_pic_count).setVisibility(View.GONE);
            } else if (item.getAvatar_count() > 3) {
                // More than three photos: the three slots are filled and the "more" tile with its
                // count overlay is shown.
                helper.getView(R.id.photo_layout).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_pic_one).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_pic_two).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_pic_three).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_pic_more).setVisibility(View.VISIBLE);
                helper.getView(R.id.more_pic_view).setVisibility(View.VISIBLE);
                helper.getView(R.id.more_pic_count).setVisibility(View.VISIBLE);
                GlideUtil.load(mContext, avatar_img.get(0).getAvatar_img(), (ImageView) helper.getView(R.id.user_pic_one));
                GlideUtil.load(mContext, avatar_img.get(1).getAvatar_img(), (ImageView) helper.getView(R.id.user_pic_two));
                GlideUtil.load(mContext, avatar_img.get(2).getAvatar_img(), (ImageView) helper.getView(R.id.user_pic_three));
                // The overlay counts the photos beyond the three thumbnails. For example,
                // avatar_count 7 gives "+4", and 4 gives "+1".
                helper.setText(R.id.more_pic_count, "+" + (item.getAvatar_count() - 3));
            }
        } else {
            // Static row: the avatar and nickname binding matches the animated branch.
            GlideUtil.load(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.recommend_user_picture));
            TextView recommend_user_name = (TextView) helper.getView(R.id.recommend_user_name);
            recommend_user_name.setText(item.getNickname());
            // Hides the animated container and shows the static one, which undoes the other
            // branch's state on a reused holder.
            helper.getView(R.id.can_dong_layout).setVisibility(View.GONE);
            helper.getView(R.id.no_dong_layout).setVisibility(View.VISIBLE);
            // The same heart animation is parsed into the no_dong view, but startAnimation is
            // never called here.
            final SVGAImageView mSvaImageViewNo = helper.getView(R.id.no_dong);
            SVGAParser parser = new SVGAParser(mContext);
            parser.parse("heart.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                }

                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    if (mSvaImageViewNo != null) {
                        // Loads the parsed animation and moves to frame 0 with the play flag set
                        // to false. The heart shows its first frame and stays still.
                        mSvaImageViewNo.setVideoItem(svgaVideoEntity);
                        mSvaImageViewNo.stepToFrame(0, false);
                    }
                }
            });
            // Same age and era rules as the animated branch: age is the current year minus the
            // first four digits of birthday, and the era buckets are checked in the same order.
            if (birthday != null) {
                helper.getView(R.id.recommend_user_age).setVisibility(View.VISIBLE);
                int mYear = Calendar.getInstance().get(Calendar.YEAR);
                // Throws for a birthday shorter than four characters or one that does not start
                // with digits, as in the other branch.
                int newyear = Integer.parseInt(birthday.substring(0, 4));
                helper.setText(R.id.recommend_user_age, mYear - newyear + "岁");
                if (newyear >= 2000) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "00后");
                } else if (newyear >= 1995 && newyear <= 1999) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "95后");
                } else if (newyear >= 1990 && newyear <= 1994) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "90后");
                } else if (newyear >= 1985 && newyear <= 1989) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "85后");
                } else if (newyear >= 1980 && newyear <= 1984) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "80后");
                } else if (newyear > 1970 && newyear <= 1979) {
                    helper.getView(R.id.user_years).setVisibility(View.VISIBLE);
                    helper.setText(R.id.user_years, "70后");
                } else {
                    helper.getView(R.id.user_years).setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.user_years).setVisibility(View.GONE);
                helper.getView(R.id.recommend_user_age).setVisibility(View.GONE);
            }

            //判断用户是否是会员
            if (item.getIs_member() == 0) {
                // Non-members: clears the icon and uses dark grey text, resetting any styling a
                // recycled member row left behind.
                recommend_user_name.setCompoundDrawables(null, null, null, null);
                recommend_user_name.setTextColor(Color.parseColor("#FF222222"));
            } else {
                // setBounds must come before setCompoundDrawables, or the member icon is drawn
                // with empty bounds and does not show.
                Drawable nav_up = mContext.getResources().getDrawable(R.drawable.is_member_icon);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                recommend_user_name.setCompoundDrawables(null, null, nav_up, null);
                recommend_user_name.setTextColor(Color.parseColor("#FFFF48AA"));
            }
            // The badge checks run after the member styling here, the reverse of the other branch.
            // They touch different views, so the order has no effect. A null value would throw on
            // equals.
            if (!item.getAvatar_certification().equals("1")) {
                helper.getView(R.id.recommend_user_pic_attestation).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.recommend_user_pic_attestation).setVisibility(View.VISIBLE);
            }
            if (!item.getIdentity_authentication().equals("1")) {
                helper.getView(R.id.recommend_user_autonym).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.recommend_user_autonym).setVisibility(View.VISIBLE);
            }
            // Builds the viewer list from every avatar_img entry. Its indices match the thumbnail
            // slots the listeners open.
            for (int i = 0; i < avatar_img.size(); i++) {
                list.add(new PhotoEntity(avatar_img.get(i).getWhether_i(), avatar_img.get(i).getAvatar_img()));
            }
            // Slots open the viewer at 0, 1 and 2, and the "more" tile at 3, the same mapping as
            // the animated branch.
            helper.getView(R.id.user_pic_one).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginUtil.showBigpicList(mContext, list, 0);
                }
            });
            helper.getView(R.id.user_pic_two).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginUtil.showBigpicList(mContext, list, 1);
                }
            });
            helper.getView(R.id.user_pic_three).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginUtil.showBigpicList(mContext, list, 2);
                }
            });
            helper.getView(R.id.user_pic_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginUtil.showBigpicList(mContext, list, 3);
                }
            });
            // Opens the user-detail screen with the uid passed as a String extra.
            helper.getView(R.id.info_user_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserDetailsActivity.class);
                    intent.putExtra("uid", "" + item.getUid());
                    mContext.startActivity(intent);
                }
            });
            // A view holds a single click listener, so this call replaces the one set just above.
            // Both start the same detail screen with the same uid.
            helper.getView(R.id.info_user_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserDetailsActivity.class);
                    intent.putExtra("uid", "" + item.getUid());
                    mContext.startActivity(intent);
                }
            });
            // Same slot rules as the animated branch. A count of 0 hides the whole photo area, and
            // counts of 1 to 3 fill that many slots.
            if (item.getAvatar_count() == 0) {
                helper.getView(R.id.photo_layout).setVisibility(View.GONE);
                helper.getView(R.id.user_pic_one).setVisibility(View.GONE);
                helper.getView(R.id.user_pic_two).setVisibility(View.GONE);
                helper.getView(R.id.user_pic_three).setVisibility(View.GONE);
                helper.getView(R.id.user_pic_more).setVisibility(View.GONE);
                helper.getView(R.id.more_pic_view).setVisibility(View.GONE);
                helper.getView(R.id.more_pic_count).setVisibility(View.GONE);
            } else if (item.getAvatar_count() == 1) {
                helper.getView(R.id.photo_layout).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_pic_one).setVisibility(View.VISIBLE);
                GlideUtil.load(mContext, avatar_img.get(0).getAvatar_img(), (ImageView) helper.getView(R.id.user_pic_one));
                helper.getView(R.id.user_pic_two).setVisibility(View.GONE);
                helper.getView(R.id.user_pic_three).setVisibility(View.GONE);
                helper.getView(R.id.user_pic_more).setVisibility(View.GONE);
                helper.getView(R.id.more_pic_view).setVisibility(View.GONE);
                helper.getView(R.id.more_pic_count).setVisibility(View.GONE);
            } else if (item.getAvatar_count() == 2) {
                helper.getView(R.id.photo_layout).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_pic_one).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_pic_two).setVisibility(View.VISIBLE);
                GlideUtil.load(mContext, avatar_img.get(0).getAvatar_img(), (ImageView) helper.getView(R.id.user_pic_one));
                GlideUtil.load(mContext, avatar_img.get(1).getAvatar_img(), (ImageView) helper.getView(R.id.user_pic_two));
                helper.getView(R.id.user_pic_three).setVisibility(View.GONE);
                helper.getView(R.id.user_pic_more).setVisibility(View.GONE);
                helper.getView(R.id.more_pic_view).setVisibility(View.GONE);
                helper.getView(R.id.more_pic_count).setVisibility(View.GONE);
            } else if (item.getAvatar_count() == 3) {
                helper.getView(R.id.photo_layout).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_pic_one).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_pic_two).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_pic_three).setVisibility(View.VISIBLE);
                GlideUtil.load(mContext, avatar_img.get(0).getAvatar_img(), (ImageView) helper.getView(R.id.user_pic_one));
                GlideUtil.load(mContext, avatar_img.get(1).getAvatar_img(), (ImageView) helper.getView(R.id.user_pic_two));
                GlideUtil.load(mContext, avatar_img.get(2).getAvatar_img(), (ImageView) helper.getView(R.id.user_pic_three));
                helper.getView(R.id.user_pic_more).setVisibility(View.GONE);
                helper.getView(R.id.more_pic_view).setVisibility(View.GONE);
                helper.getView(R.id.more_pic_count).setVisibility(View.GONE);
            } else if (item.getAvatar_count() > 3) {
                // More than three photos: three thumbnails are shown, plus the "more" tile and its
                // count overlay.
                helper.getView(R.id.photo_layout).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_pic_one).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_pic_two).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_pic_three).setVisibility(View.VISIBLE);
                helper.getView(R.id.user_pic_more).setVisibility(View.VISIBLE);
                helper.getView(R.id.more_pic_view).setVisibility(View.VISIBLE);
                helper.getView(R.id.more_pic_count).setVisibility(View.VISIBLE);
                GlideUtil.load(mContext, avatar_img.get(0).getAvatar_img(), (ImageView) helper.getView(R.id.user_pic_one));
                GlideUtil.load(mContext, avatar_img.get(1).getAvatar_img(), (ImageView) helper.getView(R.id.user_pic_two));
                GlideUtil.load(mContext, avatar_img.get(2).getAvatar_img(), (ImageView) helper.getView(R.id.user_pic_three));
                // The count shown is avatar_count minus 3. For example, 5 photos give "+2".
                helper.setText(R.id.more_pic_count, "+" + (item.getAvatar_count() - 3));
            }
        }
    }
}
