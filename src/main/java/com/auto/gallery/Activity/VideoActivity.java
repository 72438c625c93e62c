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

    @Override
    protected BaseAdapter loadAdapter() {
        return new VideoVideoListAdapter(loadHiddenFolder(), this);
    }

    @Override
    protected ArrayList<Integer> getSelectedPositions() {
        return selectedImagePosition;
    }

    @Override
    protected String getHiddenFolderName() {
        return Glob.strHiddenVideoFolderName;
    }

    @Override
    protected boolean isHiddenList() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        playVideo(position);
    }
}
