/*
 * Backs a grid of square image thumbnails, one cell per Album in the caller's list. getView reuses
 * the recycled cell or inflates image_list_item, sizes the thumbnail to a third of
 * MainActivity2.ScreenWidth, has Glide load the file at strImagePath, then paints the selection
 * state. That state is read from the static ListOfImagesActivity.selectedImagePosition by list
 * position. It therefore belongs to positions, not images, and reordering the list moves the
 * highlight onto other images.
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

import com.auto.gallery.Activity.ListOfImagesActivity;
import com.auto.gallery.Activity.MainActivity2;
import com.auto.gallery.Model.Album;
import com.auto.gallery.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import net.igenius.customcheckbox.CustomCheckBox;

public class ImageListAdapter extends BaseAdapter {

    ArrayList<Album> albumArrayList;
    Context context;

    BitmapFactory.Options options = new BitmapFactory.Options();

    public ImageListAdapter(ArrayList<Album> albumArrayList,Context context) {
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
        // The position is the id, which is also the key the selection check uses.
        return i;
    }

    @Override
    public View getView(int position, View convetrView, ViewGroup viewGroup) {

        final ViewHolder viewHolder = new ViewHolder();

        if (convetrView == null) {
            convetrView = LayoutInflater.from(context).inflate(R.layout.image_list_item, null);
        }
        viewHolder.ivImageIcon = convetrView.findViewById(R.id.ivImageIcon);
        viewHolder.llImageListItemContainer = convetrView.findViewById(R.id.llImageListItemContainer);
        viewHolder.cbIsImageSelected = convetrView.findViewById(R.id.cbIsImageSelected);

        viewHolder.ivImageIcon.getLayoutParams().width = MainActivity2.ScreenWidth / 3;
        // Integer division keeps the cell square: a ScreenWidth of 1080 gives 360 by 360, and 1082
        // gives 360 too.
        viewHolder.ivImageIcon.getLayoutParams().height = MainActivity2.ScreenWidth / 3;

        Glide.with(context).load(new File(albumArrayList.get(position).strImagePath)).into(viewHolder.ivImageIcon);

        // Every branch resets all three cell properties, since a recycled view keeps the previous
        // position's look.
        if (ListOfImagesActivity.selectedImagePosition.contains(position)){
            viewHolder.llImageListItemContainer.setBackgroundResource(R.drawable.gridviewitemselected);
            viewHolder.cbIsImageSelected.setChecked(true);
            viewHolder.cbIsImageSelected.setVisibility(View.VISIBLE);
        }else{
            viewHolder.llImageListItemContainer.setBackgroundResource(R.drawable.gridviewitem);
            viewHolder.cbIsImageSelected.setChecked(false);
            // INVISIBLE keeps the box's space, so the cell layout does not shift when selection
            // toggles.
            viewHolder.cbIsImageSelected.setVisibility(View.INVISIBLE);
        }

        return convetrView;
    }

    public class ViewHolder {
        ImageView ivImageIcon;
        LinearLayout llImageListItemContainer;
        CustomCheckBox cbIsImageSelected;
    }
}
