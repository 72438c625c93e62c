/*
 * Builds the two adapters and the preference helper directly, with a running launcher as the
 * context. It checks that each adapter puts the right string into its row view by position. It
 * also checks that an int stored under a key comes back, and that a key never written yields the
 * caller's default.
 */
package com.auto.gallery;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.auto.gallery.Activity.MainActivity2;
import com.auto.gallery.Adapter.DirectoryAdapter;
import com.auto.gallery.Adapter.SpinnerAdapter;
import com.auto.gallery.Model.Album;
import com.auto.gallery.Other_Class.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** The parts that no screen uses yet, driven as their callers would. */
@RunWith(RobolectricTestRunner.class)
public class UnusedPartsTest {

    @Test
    public void adaptersShowTheirTextAndPrefsGiveBackWhatWasStored() {
        // A resumed activity is needed to inflate row layouts and to reach shared preferences.
        MainActivity2 activity = MainActivity2Test.start();
        // The parent lets rows inflate with layout params; it is never attached to a window.
        FrameLayout parent = new FrameLayout(activity);

        ArrayList<Album> albums = new ArrayList<>();
        for (String name : new String[]{"Camera", "Screenshots"}) {
            Album album = new Album();
            album.name = name;
            albums.add(album);
        }
        DirectoryAdapter directoryAdapter = new DirectoryAdapter(albums, activity);
        // Position 1 picks the second album, so its name, not the first one's, must show.
        assertEquals("Screenshots", ((TextView) directoryAdapter.getView(1, null, parent).findViewById(R.id.tvDirectoryName)).getText().toString());

        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(activity, new String[]{"Name", "Date"}, SpinnerAdapter.PageType.FOLDERS);
        assertEquals("Date", ((TextView) spinnerAdapter.getView(1, null, parent).findViewById(R.id.text)).getText().toString());
        // The drop-down row fills the same text view from the same array, here at position 0.
        assertEquals("Name", ((TextView) spinnerAdapter.getDropDownView(0, null, parent).findViewById(R.id.text)).getText().toString());

        Util.putPrefInt(activity, "slideshow", 7);
        assertEquals(7, Util.getPrefInt(activity, "slideshow", 0));
        // A key that was never stored returns the given default of 3.
        assertEquals(3, Util.getPrefInt(activity, "never stored", 3));
    }
}
