/*
 * Robolectric tests of the Files page. The first OK stores a PIN and unlocks, and later launcher
 * instances ask for it. The hidden image and video lists open after unlocking. The helpers share
 * the field main, so files must run before press, entry or shown act on the right launcher.
 */
package com.auto.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.*;

import com.auto.gallery.Activity.*;
import com.auto.gallery.Other_Class.Glob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class HiddenFolderTest {

    /**
     * Set by files; press, entry and shown all read it.
     */
    MainActivity2 main;

    // Shows the launcher's Files page and presses the given buttons there.
    void files(MainActivity2 launcher, int... ids) throws Exception {
        // Page 2 of the pager is Files.
        main = launcher;
        ((ViewPager) main.findViewById(R.id.vpMain)).setCurrentItem(2);
        TestMedia.idle();
        press(ids);
    }

    void press(int... ids) {
        for (int id : ids) main.findViewById(id).performClick();
    }

    EditText entry() {
        return (EditText) main.findViewById(R.id.etEnterPassword);
    }

    int shown(int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void pinIsSetOnceThenAskedForOnEachStart() throws Exception {
        // OK on an empty entry shows a toast and a field error, and nothing is stored under
        // MY_PREF.
        files(MainActivity2Test.start(), R.id.btnOk);
        assertEquals("Set Password For this Folder...", getTextOfLatestToast());
        assertEquals("Please Enter Password", entry().getError().toString());
        assertTrue(main.getSharedPreferences("MY_PREF", 0).getAll().isEmpty());
        // On first use, entering 4, 0, 7 and OK stores that PIN and shows the Images and Videos
        // choice.
        press(R.id.btn4, R.id.btn0, R.id.btn7, R.id.btnOk);
        assertEquals(VISIBLE, shown(R.id.llImageVideoContainer));

        // A second launcher instance stands for a later start; the lock screen shows, and 400 is
        // rejected.
        files(Robolectric.buildActivity(MainActivity2.class).setup().get(), R.id.btn4, R.id.btn0, R.id.btn0);
        assertEquals(VISIBLE, shown(R.id.llLockScreenContainer));
        press(R.id.btnOk);
        assertEquals("Incorrect Password...", getTextOfLatestToast());
        assertEquals(INVISIBLE, shown(R.id.llImageVideoContainer));
        // Delete drops the last digit (400 to 40). Two more leave an empty entry without an error,
        // and one more on the empty entry sets the error again.
        press(R.id.btnDelete);
        assertEquals("40", entry().getText().toString());
        press(R.id.btnDelete, R.id.btnDelete);
        assertNull(entry().getError());
        press(R.id.btnDelete);
        assertEquals("Please Enter Password", entry().getError().toString());
        // The stored PIN unlocks.
        press(R.id.btn4, R.id.btn0, R.id.btn7, R.id.btnOk);
        assertEquals(VISIBLE, shown(R.id.llImageVideoContainer));
    }

    // Sets a PIN (which unlocks) and taps Images or Videos.
    <T extends Activity> T open(int container, Class<T> type) throws Exception {
        // With no PIN stored yet, 5 then OK sets and unlocks; then the Images or Videos container
        // is tapped on the launcher already in main.
        files(main, R.id.btn5, R.id.btnOk, container);
        T activity = TestMedia.next(main, type);
        TestMedia.idle();
        return activity;
    }

    @Test
    public void hiddenImagesOpenInTheViewerAndUnhideToGallery() throws Exception {
        // Static values are reset because earlier tests in the same process may have changed them.
        ImagesActivity.blnIsFromHidden = false;
        Glob.intViewPagerPosition = 0;
        TestMedia.addImage(".MyGalleryImage", "h1.jpg", 8, 8);
        TestMedia.addImage(".MyGalleryImage", "h2.jpg", 8, 8);
        main = MainActivity2Test.start();
        ImagesActivity images = open(R.id.llImageContainer, ImagesActivity.class);
        GridView grid = (GridView) images.findViewById(R.id.gvMediaList);
        assertEquals(2, grid.getChildCount());
        // Tapping cell 1 records the hidden source and position 1, and the viewer's pager opens on
        // item 1 of 2.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(ImagesActivity.blnIsFromHidden);
        assertEquals(1, Glob.intViewPagerPosition);
        ViewPager pager = (ViewPager) TestMedia.next(images, ImageEditActivity.class).findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        TextView unhide = (TextView) images.findViewById(R.id.tvMoveSelected);
        assertEquals("Unhide", unhide.getText().toString());
        // Marks cell 0 through the listener, then Unhide moves that one file out of the hidden
        // folder.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        unhide.performClick();
        TestMedia.idle();
        File external = Environment.getExternalStorageDirectory();
        // The test expects the app's folder to be named Gallery; one file lands there, one stays
        // hidden, and the grid reloads to one cell.
        assertEquals(1, new File(external, "Gallery").list().length);
        assertEquals(1, new File(external, ".MyGalleryImage").list().length);
        assertEquals(1, grid.getChildCount());

        // Back from the hidden list starts the launcher and finishes this activity.
        images.onBackPressed();
        assertEquals(MainActivity2.class.getName(), shadowOf(images).getNextStartedActivity().getComponent().getClassName());
        assertTrue(images.isFinishing());
    }

    @Test
    public void hiddenVideosShowAndPlay() throws Exception {
        File video = TestMedia.addVideo(".MyGalleryVideo", "h.mp4");
        main = MainActivity2Test.start();
        VideoActivity videos = open(R.id.llVideoContainer, VideoActivity.class);
        GridView grid = (GridView) videos.findViewById(R.id.gvMediaList);
        assertEquals(1, grid.getChildCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent play = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(video), "video/*");
        assertTrue(play.filterEquals(shadowOf(videos).getNextStartedActivity()));
    }
}
