/*
 * Supplies a ViewPager with one rounded image view for each bitmap in the given list, so the page
 * count equals the list size. Page views are created on demand, added to the container and
 * returned as the page key. Because the key is the view, isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package com.wellaza.yuesha.view.activity.mineactivity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.wellaza.yuesha.widget.XCRoundRectImageView;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    private List<Bitmap> list;
    private Context context;
    public MyPagerAdapter(List<Bitmap> list,Context context) {
        this.list = list;
        this.context=context;
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the view itself as the key, so a page matches only when it is
        // the identical object.
        return arg0 == arg1;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        XCRoundRectImageView imageView = new XCRoundRectImageView(context);
        imageView.setImageBitmap(list.get(position));
        // FIT_CENTER scales the whole bitmap to fit inside the view while keeping its aspect
        // ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView);
        return imageView;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
