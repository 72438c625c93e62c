package com.auto.gallery.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.auto.gallery.ImageAdapter.Adapter_ImagesAdapter;
import com.auto.gallery.Model.Album;
import com.auto.gallery.Other_Class.Glob;

import java.util.ArrayList;

/**
 * The hidden images; Unhide moves the marked ones to the app's folder on external storage.
 */
public class ImagesActivity extends MediaGridActivity {

    // Set when the viewer is opened from here, so it pages through imageList below.
    public static boolean blnIsFromHidden = false;
    public static ArrayList<Album> imageList = new ArrayList<>();
    public static ArrayList<Integer> selectedImagePosition = new ArrayList<>();

    public ImagesActivity() {
        super(selectedImagePosition, Glob.strHiddenImageFolderName, true);
    }

    @Override
    protected BaseAdapter loadAdapter() {
        imageList = loadHiddenFolder();
        return new Adapter_ImagesAdapter(imageList, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        blnIsFromHidden = true;
        Glob.intViewPagerPosition = position;
        startActivity(new Intent(this, ImageEditActivity.class));
    }
}
