/*
 * Backs a grid of square video thumbnails, one cell per Album in the caller's list, with selection
 * taken from the static VideoActivity.selectedImagePosition. getView reuses the recycled cell or
 * inflates video_list_item, makes the thumbnail a third of MainActivity2.ScreenWidth on each side,
 * has Glide load the file at strImagePath, and paints the selected or unselected look. Because
 * selection is keyed by list position, reordering or removing albums shifts which videos appear
 * selected.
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

import com.auto.gallery.Activity.MainActivity2;
import com.auto.gallery.Activity.VideoActivity;
import com.auto.gallery.Model.Album;
import com.auto.gallery.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import net.igenius.customcheckbox.CustomCheckBox;

public class VideoVideoListAdapter extends BaseAdapter {

    ArrayList<Album> albumArrayList;
    Context context;

    BitmapFactory.Options options = new BitmapFactory.Options();

    public VideoVideoListAdapter(ArrayList<Album> albumArrayList, Context context) {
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
        // The id is the position, the same key the selection set is checked with.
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

        // Integer division sizes the square: a ScreenWidth of 1080 gives 360 pixels per side, and
        // so does 1082.
        viewHolder.ivVideoIcon.getLayoutParams().width = MainActivity2.ScreenWidth / 3;
        viewHolder.ivVideoIcon.getLayoutParams().height = MainActivity2.ScreenWidth / 3;

        Glide.with(context).load(new File(albumArrayList.get(position).strImagePath)).into(viewHolder.ivVideoIcon);

        // Each branch writes all three properties, because a recycled cell otherwise shows the
        // selection state of the position it last displayed.
        if (VideoActivity.selectedImagePosition.contains(position)){
            viewHolder.llVideoListItemContainer.setBackgroundResource(R.drawable.gridviewitemselected);
            viewHolder.cbIsVideoSelected.setChecked(true);
            viewHolder.cbIsVideoSelected.setVisibility(View.VISIBLE);
        }else{
            viewHolder.llVideoListItemContainer.setBackgroundResource(R.drawable.gridviewitem);
            viewHolder.cbIsVideoSelected.setChecked(false);
            // INVISIBLE leaves the box's space in place, so cells keep the same layout whether
            // selected or not.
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
