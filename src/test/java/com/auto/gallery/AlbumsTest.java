/*
 * Robolectric tests that start the launcher, open an album from the Images or Videos page, and
 * drive marking, playing and hiding. Files are created through TestMedia, and each UI step is
 * followed by TestMedia.idle so queued work and layout finish before the assertions. Hidden files
 * are expected under .MyGalleryImage and .MyGalleryVideo in external storage.
 */
package com.auto.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.*;

import com.auto.gallery.Activity.*;
import com.auto.gallery.Fragment.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {

    /**
     * Kept so a test can fetch the activity the launcher started next.
     */
    MainActivity2 main;

    // The launcher, on a page's grid.
    GridView page(int index, Class<?> type) throws Exception {
        // Each call starts a new launcher; the grid is found by searching the attached fragments
        // for the requested class, and the method returns null if none matches.
        main = MainActivity2Test.start();
        ((ViewPager) main.findViewById(R.id.vpMain)).setCurrentItem(index);
        TestMedia.idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return (GridView) f.getView().findViewById(R.id.gvAlbum);
        return null;
    }

    /**
     * Reads a cell as name, space, count; for example "Alpha 2".
     */
    static String album(GridView grid, int i) {
        return ((TextView) grid.getChildAt(i).findViewById(R.id.tvAlbumName)).getText() + " "
                + ((TextView) grid.getChildAt(i).findViewById(R.id.tvAlbumCount)).getText();
    }

    static int shown(GridView grid, int i, int id) {
        return grid.getChildAt(i).findViewById(id).getVisibility();
    }

    /**
     * The resource ID Robolectric records for the drawable the cell's background was created from.
     */
    static int background(GridView grid, int i) {
        return shadowOf(grid.getChildAt(i).getBackground()).getCreatedFromResId();
    }

    static void longPress(GridView grid, int i) throws Exception {
        // The listener is called directly, with the position also passed as the ID.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(i), i, i);
        TestMedia.idle();
    }

    @Test
    public void imageAlbumsShowCountsAndOpenToMarkAndHide() throws Exception {
        // Two images in Alpha and one in Beta, so the albums read "Alpha 2" then "Beta 1".
        File a1 = TestMedia.addImage("Alpha", "a1.jpg", 8, 8);
        File a2 = TestMedia.addImage("Alpha", "a2.jpg", 8, 8);
        TestMedia.addImage("Beta", "b1.jpg", 8, 8);
        GridView albums = page(0, ImagesFragment.class);
        assertEquals("Alpha 2", album(albums, 0));
        assertEquals("Beta 1", album(albums, 1));

        albums.performItemClick(albums.getChildAt(0), 0, 0);
        ListOfImagesActivity list = TestMedia.next(main, ListOfImagesActivity.class);
        TestMedia.idle();
        GridView grid = (GridView) list.findViewById(R.id.gvMediaList);
        TextView hide = (TextView) list.findViewById(R.id.tvMoveSelected);
        assertEquals("Hide", hide.getText().toString());
        assertEquals(2, grid.getChildCount());
        // With nothing marked, Hide moves nothing and both files stay.
        hide.performClick();
        assertTrue(a1.exists() && a2.exists());

        // One long press marks cell 0, showing its checkbox and selected background while cell 1
        // keeps the plain one; a second long press unmarks it.
        longPress(grid, 0);
        assertEquals(VISIBLE, shown(grid, 0, R.id.cbIsImageSelected));
        assertEquals(R.drawable.gridviewitemselected, background(grid, 0));
        assertEquals(R.drawable.gridviewitem, background(grid, 1));
        longPress(grid, 0);
        assertEquals(INVISIBLE, shown(grid, 0, R.id.cbIsImageSelected));
        assertEquals(R.drawable.gridviewitem, background(grid, 0));

        // After marking cell 0 again, Hide moves only a1 and the reloaded grid has one cell.
        longPress(grid, 0);
        hide.performClick();
        TestMedia.idle();
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".MyGalleryImage/a1.jpg").exists());
        assertFalse(a1.exists());
        assertTrue(a2.exists());
        assertEquals(1, grid.getChildCount());
    }

    @Test
    public void videoAlbumOpensPlaysAndHides() throws Exception {
        TestMedia.addVideo("Clips", "v1.mp4");
        File v2 = TestMedia.addVideo("Clips", "v2.mp4");
        GridView albums = page(1, VideosFragment.class);
        assertEquals("Clips 2", album(albums, 0));

        albums.performItemClick(albums.getChildAt(0), 0, 0);
        ListOfVideoActivity list = TestMedia.next(main, ListOfVideoActivity.class);
        TestMedia.idle();
        GridView grid = (GridView) list.findViewById(R.id.gvMediaList);
        assertEquals(2, grid.getChildCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent play = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(v2), "video/*");
        // filterEquals compares action, data, type and component, not extras.
        assertTrue(play.filterEquals(shadowOf(list).getNextStartedActivity()));

        // Marking the second video and pressing the header control moves v2 into the hidden video
        // folder.
        longPress(grid, 1);
        assertEquals(VISIBLE, shown(grid, 1, R.id.cbIsVideoSelected));
        list.findViewById(R.id.tvMoveSelected).performClick();
        TestMedia.idle();
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".MyGalleryVideo/v2.mp4").exists());
        assertFalse(v2.exists());
        assertEquals(1, grid.getChildCount());
    }
}
