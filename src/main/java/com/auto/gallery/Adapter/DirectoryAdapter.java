/*
 * Feeds a list widget one row per Album in the list given to the constructor, showing each album's
 * name. The list is held by reference, so the count and rows follow whatever the caller puts in
 * it. getView inflates directort_list_item only when the widget offers no recycled row.
 */
package com.auto.gallery.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.gallery.Model.Album;
import com.auto.gallery.R;

import java.util.ArrayList;

public class DirectoryAdapter extends BaseAdapter {

    ArrayList<Album> arrayListDirectory;
    Context context;

    public DirectoryAdapter(ArrayList<Album> arrayListDirectory, Context context) {
        this.arrayListDirectory = arrayListDirectory;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrayListDirectory.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayListDirectory.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays tied to an album only while the list
        // order is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View convetrView, ViewGroup viewGroup) {
        final ViewHolder viewHolder = new ViewHolder();

        if (convetrView == null) {
            convetrView = LayoutInflater.from(context).inflate(R.layout.directort_list_item, null);
        }
        viewHolder.ivDirectoryIcon = convetrView.findViewById(R.id.ivDirectoryIcon);
        viewHolder.tvDirectoryName = convetrView.findViewById(R.id.tvDirectoryName);

        // The name is set on every call, recycled or not, so a reused row never keeps the text of
        // the position it showed before.
        viewHolder.tvDirectoryName.setText(arrayListDirectory.get(i).name);

        return convetrView;
    }

    public class ViewHolder {
        ImageView ivDirectoryIcon;
        TextView tvDirectoryName;
    }
}
