/*
 * Backs a grid of square image thumbnails, one cell per Album in the caller's list. Each getView
 * call reuses the recycled cell or inflates image_list_item, then sizes the thumbnail to a third
 * of MainActivity2.ScreenWidth. It then has Glide load the file at strImagePath and paints the
 * selection state read from the static ListOfImagesActivity.selectedImagePosition. The adapter
 * keeps no selection of its own, so a change to that collection shows only once the cells are
 * drawn again.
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

/**
 * Grid of image thumbnails. Whether a cell is selected comes from
 * ListOfImagesActivity.selectedImagePosition, which is keyed by list position, not by image.
 */
public class ImageImageListAdapter extends BaseAdapter {

    ArrayList<Album> albumArrayList;
    Context context;

    BitmapFactory.Options options = new BitmapFactory.Options();

    public ImageImageListAdapter(ArrayList<Album> albumArrayList,Context context) {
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
        // The position serves as the id, the same key the selection lookup below uses.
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

        // Integer division: a ScreenWidth of 1080 gives a 360 by 360 thumbnail, and 1081 also
        // gives 360.
        viewHolder.ivImageIcon.getLayoutParams().width = MainActivity2.ScreenWidth / 3;
        viewHolder.ivImageIcon.getLayoutParams().height = MainActivity2.ScreenWidth / 3;

        Glide.with(context).load(new File(albumArrayList.get(position).strImagePath)).into(viewHolder.ivImageIcon);

        // Both branches set background, check state and visibility, because a recycled cell still
        // carries whatever the previous position left there.
        if (ListOfImagesActivity.selectedImagePosition.contains(position)){
            viewHolder.llImageListItemContainer.setBackgroundResource(R.drawable.gridviewitemselected);
            viewHolder.cbIsImageSelected.setChecked(true);
            viewHolder.cbIsImageSelected.setVisibility(View.VISIBLE);
        }else{
            viewHolder.llImageListItemContainer.setBackgroundResource(R.drawable.gridviewitem);
            viewHolder.cbIsImageSelected.setChecked(false);
            // INVISIBLE rather than GONE keeps the check box's space, so toggling selection does
            // not shift the cell's other views.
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
