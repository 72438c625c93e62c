/*
 * Lists the device's video folders in a grid, reading MediaStore's external videos and grouping
 * rows by bucket ID into Album objects that count the videos and keep the first-seen row's ID and
 * path as cover. The list feeds FolderListAdapter; tapping a cell opens ListOfVideoActivity with
 * the album name, increments Glob.intCount and lowers FilesFragment.blnIsVideo.
 */
package com.auto.gallery.Fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.auto.gallery.Activity.ListOfVideoActivity;
import com.auto.gallery.Adapter.FolderListAdapter;
import com.auto.gallery.Model.Album;
import com.auto.gallery.Other_Class.Glob;
import com.auto.gallery.R;

import java.util.ArrayList;

public class VideosFragment extends Fragment {

    private View rootView;

    private GridView gvAlbum;
    private ArrayList<Album> mAlbumsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_videos, container, false);
        mAlbumsList = new ArrayList<Album>();
        mAlbumsList.clear();
        bindView();

        // Null selection and sort order return every video in the provider's default order,
        // restricted to the four projected columns.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.BUCKET_ID,MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,MediaStore.Video.VideoColumns.DATA }, null, null, null);
        // Bucket IDs in the same order as mAlbumsList, so ids.indexOf gives the position of the
        // album to update.
        ArrayList<String> ids = new ArrayList<String>();
        if(cursor != null ) {
            while (cursor.moveToNext()) {
                Album album = new Album();
                album.id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                // A bucket seen before only increments that album's count; e.g. five clips in one
                // folder yield one album with count 5 whose cover is the first clip read.
                if (ids.contains(album.id)) {
                    mAlbumsList.get(ids.indexOf(album.id)).count++;
                    continue;
                }
                album.name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                album.coverId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                album.strImagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                album.count = 1;
                mAlbumsList.add(album);
                ids.add(album.id);
            }
            // The cursor is closed once all rows are folded; the albums hold copied values, not
            // cursor references.
            cursor.close();

            FolderListAdapter adapter = new FolderListAdapter(mAlbumsList, getActivity());
            gvAlbum.setAdapter(adapter);
        }

        gvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Glob.intCount++;
                Intent intent = new Intent(getActivity(), ListOfVideoActivity.class)
                        .putExtra("name", mAlbumsList.get(position).name);
                startActivity(intent);
                // Lowered after startActivity returns, which only queues the launch, so the flag
                // is already false when the new activity runs.
                FilesFragment.blnIsVideo = false;
                if (Glob.intCount % 2 == 0){

                }
            }
        });

        return rootView;
    }

    private void bindView() {
        gvAlbum = rootView.findViewById(R.id.gvAlbum);
    }
}
