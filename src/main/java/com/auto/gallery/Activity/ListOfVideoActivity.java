package com.auto.gallery.Activity;

import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.auto.gallery.Adapter.VideoListAdapter;
import com.auto.gallery.Other_Class.Glob;

import java.util.ArrayList;

/**
 * The videos of one album, named in the "name" extra; tap plays one, Hide moves the marked ones
 * into the hidden video folder.
 */
public class ListOfVideoActivity extends MediaGridActivity {

    public static ArrayList<Integer> selectedImagePosition = new ArrayList<>();

    public ListOfVideoActivity() {
        super(selectedImagePosition, Glob.strHiddenVideoFolderName, false);
    }

    @Override
    protected BaseAdapter loadAdapter() {
        return new VideoListAdapter(loadAlbum(MediaStore.Video.Media.EXTERNAL_CONTENT_URI), this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        playVideo(position);
    }
}
