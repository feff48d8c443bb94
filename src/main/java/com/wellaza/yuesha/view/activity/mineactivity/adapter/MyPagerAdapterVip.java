/*
 * Feeds a ViewPager that seems to scroll without end. It reports Integer.MAX_VALUE pages and maps
 * each position onto the URL list by remainder, loading each image with Glide into a new
 * ImageView. That view also serves as the page key for isViewFromObject and destroyItem.
 */
package com.wellaza.yuesha.view.activity.mineactivity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * ViewPager 循环滚动
 */
public class MyPagerAdapterVip extends PagerAdapter {
    private List<String> list;
    private Context context;

    public MyPagerAdapterVip(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The reported count does not depend on the list size; the wrap-around comes from the
        // modulo in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
        return arg0 == arg1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        ImageView imageView = new ImageView(context);
        // With 3 URLs, position 7 gives 7 % 3 = 1, which is the second URL. The list must not be
        // empty, because taking a remainder by a size of 0 throws ArithmeticException.
        Glide.with(context).load(list.get(position % list.size())).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
