/*
 * Fills one grid cell per Album with its cover image from strImagePath, its name and its count.
 * Covers are square with sides a third of MainActivity2.ScreenWidth, so that field must be set
 * before the grid lays out. Converted views are reused, but their child views are looked up again
 * on every call.
 */
package com.auto.gallery.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.gallery.Activity.MainActivity2;
import com.auto.gallery.Model.Album;
import com.auto.gallery.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of albums: one cell each with the cover, the album's name and its item count.
 */
public class FolderListAdapter extends BaseAdapter {

    ArrayList<Album> albumArrayList;
    Context context;

    public FolderListAdapter(ArrayList<Album> albumArrayList, Context context) {
        this.albumArrayList = albumArrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return albumArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return albumArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the ID, so IDs follow list order rather than the albums
        // themselves.
        return i;
    }

    @Override
    public View getView(int position, View convetrView, ViewGroup viewGroup) {
        // A new holder is made on every call and never stored as a tag; it only groups the three
        // lookups below.
        final ViewHolder viewHolder = new ViewHolder();

        if (convetrView == null) {
            convetrView = LayoutInflater.from(context).inflate(R.layout.folder_list_item, null);
        }
        viewHolder.ivAlbumCover = convetrView.findViewById(R.id.ivAlbumCover);
        viewHolder.tvAlbumName = convetrView.findViewById(R.id.tvAlbumName);
        viewHolder.tvAlbumCount = convetrView.findViewById(R.id.tvAlbumCount);

        // Integer division: a width of 1080 gives 360-pixel sides, and so does 1081.
        viewHolder.ivAlbumCover.getLayoutParams().width = MainActivity2.ScreenWidth / 3;
        viewHolder.ivAlbumCover.getLayoutParams().height = MainActivity2.ScreenWidth / 3;
        // Glide loads asynchronously; a new request on a reused cell replaces the one it had.
        Glide.with(context).load(new File(albumArrayList.get(position).strImagePath)).into(viewHolder.ivAlbumCover);

        viewHolder.tvAlbumName.setText(albumArrayList.get(position).name);
        // Converted to text first, because setText with an int would treat it as a string resource
        // ID.
        viewHolder.tvAlbumCount.setText(String.valueOf(albumArrayList.get(position).count));

        return convetrView;
    }

    public class ViewHolder {
        ImageView ivAlbumCover;
        TextView tvAlbumName;
        TextView tvAlbumCount;
    }
}
