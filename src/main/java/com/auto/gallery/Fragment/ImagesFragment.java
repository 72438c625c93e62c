/*
 * Lists the device's image folders in a grid by reading MediaStore's external images, folding rows
 * with the same bucket ID into one Album that carries a photo count and the first-seen row's ID
 * and path as its cover. The list goes to FolderListAdapter, and tapping a cell opens
 * ListOfImagesActivity with that album's name while incrementing the shared Glob.intCount.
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
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;

import com.auto.gallery.Activity.ListOfImagesActivity;
import com.auto.gallery.Adapter.FolderListAdapter;
import com.auto.gallery.Model.Album;
import com.auto.gallery.Other_Class.Glob;
import com.auto.gallery.R;

import java.util.ArrayList;

public class ImagesFragment extends Fragment {
    private View rootView;

    private GridView gvAlbum;
    private ArrayList<Album> mAlbumsList;

    private static final String SPINNER_POSITION_SORT = "SPINNER_POSITION_SORT";

    private ArrayAdapter<String> mAdapter;

    private Spinner mSpinner;

    String BUCKET_GROUP_BY = "1) GROUP BY 1,(2";
    String BUCKET_ORDER_BY = "MAX(datetaken) DESC";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_images, container, false);
        mAlbumsList = new ArrayList<Album>();
        mAlbumsList.clear();
        // Has to precede the query because gvAlbum receives the adapter and click listener below.
        bindView();

        // Null selection and sort order return every image in the provider's default order; only
        // the four projected columns can be read from the cursor.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_ID,MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,MediaStore.Images.ImageColumns.DATA }, null, null, null);
        // Kept parallel to mAlbumsList: index i holds the bucket ID of album i, because both lists
        // are appended together for each new bucket.
        ArrayList<String> ids = new ArrayList<String>();

        // With a null cursor no adapter is set and the grid stays empty, though the click listener
        // is still attached.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Album album = new Album();
                album.id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                // A repeated bucket only bumps the existing album's count, so three photos in one
                // folder give one album with count 3 and the first photo as cover; the linear
                // lookups cost rows × buckets comparisons.
                if (ids.contains(album.id)) {
                    mAlbumsList.get(ids.indexOf(album.id)).count++;
                    continue;
                }
                album.name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                album.coverId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                album.strImagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                album.count = 1;
                mAlbumsList.add(album);
                ids.add(album.id);
            }
            cursor.close();
            FolderListAdapter adapter = new FolderListAdapter(mAlbumsList, getActivity());
            gvAlbum.setAdapter(adapter);
        }

        gvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Glob.intCount++;

                // The grid position indexes mAlbumsList directly, which holds because the adapter
                // was built from the same list in the same order.
                Intent intent = new Intent(getActivity(), ListOfImagesActivity.class).putExtra("name", mAlbumsList.get(position).name);
                startActivity(intent);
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
