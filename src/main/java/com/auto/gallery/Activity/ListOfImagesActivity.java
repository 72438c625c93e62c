/*
 * Loads the images of one album from the media store into a static list and opens the viewer at
 * the tapped position. Marking and moving come from MediaGridActivity, which gets this class's
 * mark list and the hidden image folder name.
 */
package com.auto.gallery.Activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.auto.gallery.Adapter.ImageListAdapter;
import com.auto.gallery.Model.Album;
import com.auto.gallery.Other_Class.Glob;

import java.util.ArrayList;

/**
 * The images of one album, named in the "name" extra; Hide moves the marked ones into the hidden
 * image folder.
 */
public class ListOfImagesActivity extends MediaGridActivity {

    /**
     * Replaced on every load, so anything that reads it sees the list of the latest load.
     */
    public static ArrayList<Album> imageList = new ArrayList<>();
    public static ArrayList<Integer> selectedImagePosition = new ArrayList<>();

    public ListOfImagesActivity() {
        super(selectedImagePosition, Glob.strHiddenImageFolderName, false);
    }

    @Override
    protected BaseAdapter loadAdapter() {
        imageList = loadAlbum(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        return new ImageListAdapter(imageList, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cleared so the viewer pages through this class's imageList, not the hidden one.
        ImagesActivity.blnIsFromHidden = false;
        Glob.intViewPagerPosition = position;
        startActivity(new Intent(this, ImageEditActivity.class));
    }
}
