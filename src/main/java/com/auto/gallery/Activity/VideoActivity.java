package com.auto.gallery.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.auto.gallery.Adapter.VideoVideoListAdapter;
import com.auto.gallery.Other_Class.Glob;

import java.util.ArrayList;

/**
 * The hidden videos; tap plays one, Unhide moves the marked ones to the app's folder on external
 * storage.
 */
public class VideoActivity extends MediaGridActivity {

    public static ArrayList<Integer> selectedImagePosition = new ArrayList<>();

    public VideoActivity() {
        super(selectedImagePosition, Glob.strHiddenVideoFolderName, true);
    }

    @Override
    protected BaseAdapter loadAdapter() {
        return new VideoVideoListAdapter(loadHiddenFolder(), this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        playVideo(position);
    }
}
