/*
 * Builds each page on demand. A fresh ImageView is created, Glide loads the album's file into it,
 * and it is added to fill the container. The view itself is returned as the page key. That is why
 * isViewFromObject can compare by identity, and why destroyItem can remove the key directly as the
 * view.
 */
package com.auto.gallery.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.auto.gallery.Model.Album;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * One full-screen page per album, showing the image loaded from its file.
 */
public class CustomPagerAdapter extends PagerAdapter {

    Context context;
    /**
     * Held, not copied; getCount follows the list's current size.
     */
    ArrayList<Album> albumArrayList;

    public CustomPagerAdapter(Context context, ArrayList<Album> albumArrayList) {
        this.context = context;
        this.albumArrayList = albumArrayList;
    }

    @Override
    public int getCount() {
        return albumArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // The load runs asynchronously, so the page may show empty before the image arrives.
        Glide.with(context).load(new File(albumArrayList.get(position).strImagePath)).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
