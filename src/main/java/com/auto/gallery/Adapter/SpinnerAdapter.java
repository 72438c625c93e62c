/*
 * Shows an array of strings in a spinner, using simple_spinner_item for the closed spinner and
 * simple_spinner_dropdown_item for each row of the open list. Both paths go through getCustomView,
 * which writes the string at the position into the row's R.id.text view. The strings come from
 * ArrayAdapter's storage of the array given to the constructor.
 */
package com.auto.gallery.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.auto.gallery.R;

public class SpinnerAdapter extends ArrayAdapter<String> {

    private static int sLayout= R.layout.simple_spinner_item;
    private static int sLayouDropdown= R.layout.simple_spinner_dropdown_item;
    private Context activity;
    private PageType mPageType;
    private LayoutInflater inflater;

    public SpinnerAdapter(Context act, String[] list, PageType type) {
        super(act, sLayout, list);

        this.activity = act;
        this.mPageType=type;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Changing the default textview
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return getCustomView(sLayouDropdown, position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(sLayout, position, convertView, parent);

    }

    public View getCustomView(int layout, int position, View convertView,ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused; passing parent with
        // attachToRoot false lets the parent supply layout params without adding the row to it.
        View row = inflater.inflate(layout, parent, false);
        TextView text = row.findViewById(R.id.text);
        String item = getItem(position);
        text.setText(item);
        return row;
    }

    public enum PageType {
        FAVORITE,
        FOLDERS,
        VIDEOS
    }
}
