/*
 * Supplies the grid cells for a list of Album entries. Each cell loads the image at the entry's
 * strImagePath with Glide into a square tile sized from MainActivity2.ScreenWidth. A cell is
 * marked as selected when its position appears in the static ImagesActivity.selectedImagePosition.
 * That selection set is read only while a cell is bound, so a change to it shows once the rows are
 * rebound.
 */
package com.auto.gallery.ImageAdapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.auto.gallery.Activity.ImagesActivity;
import com.auto.gallery.Activity.MainActivity2;
import com.auto.gallery.Model.Album;
import com.auto.gallery.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import net.igenius.customcheckbox.CustomCheckBox;

public class Adapter_ImagesAdapter extends BaseAdapter {
    Context context;
    ArrayList<Album> albumArrayList;

    BitmapFactory.Options options = new BitmapFactory.Options();

    public Adapter_ImagesAdapter(ArrayList<Album> albumArrayList, Context context) {
        this.albumArrayList = albumArrayList;
        this.context = context;
        options.inSampleSize = 4;


    }

    @Override
    public int getCount() {
        return albumArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return albumArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the list is reordered or shortened.
        return position;
    }

    @Override
    public View getView(final int position, View convetrView, ViewGroup viewGroup) {
        // The holder lives only for this call, so the three lookups below run on every bind,
        // recycled view or not.
        ViewHolder viewHolder = new ViewHolder();
        if (convetrView == null) {
            convetrView = LayoutInflater.from(context).inflate(R.layout.image_image_list_item, null);
        }
        viewHolder.ivHiddenImageListItem = convetrView.findViewById(R.id.ivHiddenImageListItem);
        viewHolder.llImageListItemContainer = convetrView.findViewById(R.id.llImageListItemContainer);
        viewHolder.cbIsVideoSelected = convetrView.findViewById(R.id.cbIsVideoSelected);

        // Integer division truncates: a ScreenWidth of 1080 gives a 360 by 360 tile, and 1000
        // gives 333.
        viewHolder.ivHiddenImageListItem.getLayoutParams().width = MainActivity2.ScreenWidth / 3;
        viewHolder.ivHiddenImageListItem.getLayoutParams().height = MainActivity2.ScreenWidth / 3;
        Glide.with(context).load(new File(albumArrayList.get(position).strImagePath)).into(viewHolder.ivHiddenImageListItem);
        // Both branches set the background, the checked state and the visibility, so a recycled
        // view never carries over another row's selection look.
        if (ImagesActivity.selectedImagePosition.contains(position)) {
            viewHolder.llImageListItemContainer.setBackgroundResource(R.drawable.gridviewitemselected);
            viewHolder.cbIsVideoSelected.setChecked(true);
            viewHolder.cbIsVideoSelected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llImageListItemContainer.setBackgroundResource(R.drawable.gridviewitem);
            viewHolder.cbIsVideoSelected.setChecked(false);
            // INVISIBLE keeps the checkbox's space, so the cell layout does not shift when
            // selection changes.
            viewHolder.cbIsVideoSelected.setVisibility(View.INVISIBLE);
        }
        return convetrView;
    }

    /**
     * Bundles the three child views of one cell, found by id in getView.
     */
    public class ViewHolder {
        ImageView ivHiddenImageListItem;
        LinearLayout llImageListItemContainer;
        CustomCheckBox cbIsVideoSelected;
    }
}
