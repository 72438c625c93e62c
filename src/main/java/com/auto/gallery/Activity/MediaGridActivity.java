package com.auto.gallery.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.auto.gallery.Model.Album;
import com.auto.gallery.R;

import java.io.File;
import java.util.ArrayList;

/**
 * A grid of media files under a header whose one control (Hide or Unhide) moves the marked files
 * into another folder. Long press marks and unmarks a cell; the marks are list positions, kept in
 * the list that the subclass's adapter reads.
 */
public abstract class MediaGridActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ArrayList<Album> albumList;
    private GridView gvMediaList;
    private BaseAdapter adapter;
    private final ArrayList<Integer> selectedPositions;
    // Glob's name of the hidden folder of this kind of media.
    private final String strHiddenFolderName;
    // True where the grid shows the hidden folder: its control unhides, and back returns to
    // MainActivity2.
    private final boolean blnIsHiddenList;

    protected MediaGridActivity(ArrayList<Integer> selectedPositions, String strHiddenFolderName, boolean blnIsHiddenList) {
        this.selectedPositions = selectedPositions;
        this.strHiddenFolderName = strHiddenFolderName;
        this.blnIsHiddenList = blnIsHiddenList;
    }

    /** Loads the files into a new list and returns the adapter that shows it. */
    protected abstract BaseAdapter loadAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_list);

        TextView tvMoveSelected = findViewById(R.id.tvMoveSelected);
        tvMoveSelected.setText(blnIsHiddenList ? "Unhide" : "Hide");
        tvMoveSelected.setOnClickListener(this);
        gvMediaList = findViewById(R.id.gvMediaList);
        gvMediaList.setOnItemClickListener(this);
        gvMediaList.setOnItemLongClickListener(this);

        selectedPositions.clear();
        loadList();
    }

    private void loadList() {
        adapter = loadAdapter();
        gvMediaList.setAdapter(adapter);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!selectedPositions.remove(Integer.valueOf(position))) {
            selectedPositions.add(position);
        }
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Hidden files go back to the app's own folder, where ImageEffectActivity saves too.
        File folder = getExternalFolder(blnIsHiddenList ? "/" + getString(R.string.app_name) : strHiddenFolderName);
        folder.mkdirs();
        for (int position : selectedPositions) {
            File file = new File(albumList.get(position).strImagePath);
            File movedFile = new File(folder, file.getName());
            if (file.renameTo(movedFile)) {
                // Both paths are scanned, so the media store drops the old entry and sees the new.
                refreshGallery(file);
                refreshGallery(movedFile);
            }
        }
        selectedPositions.clear();
        loadList();
    }

    private void refreshGallery(File file) {
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    private File getExternalFolder(String strFolderName) {
        return new File(Environment.getExternalStorageDirectory() + strFolderName);
    }

    /** The media store's files of the album named in the "name" extra. */
    protected ArrayList<Album> loadAlbum(Uri uri) {
        albumList = new ArrayList<>();
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = ?", new String[]{getIntent().getStringExtra("name")}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                addFile(new File(cursor.getString(0)));
            }
            cursor.close();
        }
        return albumList;
    }

    /** The files in the hidden folder; none where it does not exist yet. */
    protected ArrayList<Album> loadHiddenFolder() {
        albumList = new ArrayList<>();
        File[] files = getExternalFolder(strHiddenFolderName).listFiles();
        if (files != null) {
            for (File file : files) {
                addFile(file);
            }
        }
        return albumList;
    }

    private void addFile(File file) {
        Album album = new Album();
        album.name = file.getName();
        album.strImagePath = file.getPath();
        albumList.add(album);
    }

    @Override
    public void onBackPressed() {
        if (blnIsHiddenList) {
            startActivity(new Intent(this, MainActivity2.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    protected void playVideo(int position) {
        startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(albumList.get(position).strImagePath)), "video/*"));
    }
}
