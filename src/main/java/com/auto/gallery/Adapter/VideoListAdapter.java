/*
 * Backs a grid of square video thumbnails, one cell per Album in the caller's list. getView reuses
 * the recycled cell or inflates video_list_item, sizes the thumbnail to a third of
 * MainActivity2.ScreenWidth, has Glide load the file at strImagePath, then marks the cell selected
 * or not. Selection is read by list position from the static
 * ListOfVideoActivity.selectedImagePosition. The adapter holds no selection state itself, and a
 * change there shows only when cells are redrawn.
 */
package com.auto.gallery.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.auto.gallery.Activity.ListOfVideoActivity;
import com.auto.gallery.Activity.MainActivity2;
import com.auto.gallery.Model.Album;
import com.auto.gallery.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import net.igenius.customcheckbox.CustomCheckBox;

public class VideoListAdapter extends BaseAdapter {

    ArrayList<Album> albumArrayList;
    Context context;

    BitmapFactory.Options options = new BitmapFactory.Options();

    public VideoListAdapter(ArrayList<Album> albumArrayList,Context context) {
        this.albumArrayList = albumArrayList;
        this.context = context;
        options.inSampleSize = 4;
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
        // The position is returned as the id, matching the position-keyed selection lookup.
        return i;
    }

    @Override
    public View getView(int position, View convetrView, ViewGroup viewGroup) {

        final ViewHolder viewHolder = new ViewHolder();

        if (convetrView == null) {
            convetrView = LayoutInflater.from(context).inflate(R.layout.video_list_item, null);
        }
        viewHolder.ivVideoIcon = convetrView.findViewById(R.id.ivVideoIcon);
        viewHolder.llVideoListItemContainer = convetrView.findViewById(R.id.llVideoListItemContainer);
        viewHolder.cbIsVideoSelected = convetrView.findViewById(R.id.cbIsVideoSelected);

        // Integer division: a ScreenWidth of 1080 yields a 360 by 360 thumbnail, as does 1081.
        viewHolder.ivVideoIcon.getLayoutParams().width = MainActivity2.ScreenWidth / 3;
        viewHolder.ivVideoIcon.getLayoutParams().height = MainActivity2.ScreenWidth / 3;

        Glide.with(context).load(new File(albumArrayList.get(position).strImagePath)).into(viewHolder.ivVideoIcon);

        // Background, check state and visibility are all set in both branches, because a recycled
        // cell keeps the look of its earlier position.
        if (ListOfVideoActivity.selectedImagePosition.contains(position)){
            viewHolder.llVideoListItemContainer.setBackgroundResource(R.drawable.gridviewitemselected);
            viewHolder.cbIsVideoSelected.setChecked(true);
            viewHolder.cbIsVideoSelected.setVisibility(View.VISIBLE);
        }else{
            viewHolder.llVideoListItemContainer.setBackgroundResource(R.drawable.gridviewitem);
            viewHolder.cbIsVideoSelected.setChecked(false);
            // INVISIBLE instead of GONE reserves the box's space, so the cell does not reflow when
            // selection changes.
            viewHolder.cbIsVideoSelected.setVisibility(View.INVISIBLE);
        }

        return convetrView;
    }

    public class ViewHolder {
        ImageView ivVideoIcon;
        LinearLayout llVideoListItemContainer;
        CustomCheckBox cbIsVideoSelected;
    }
}
