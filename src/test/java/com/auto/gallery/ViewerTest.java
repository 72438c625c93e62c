/*
 * Exercises the single-image viewer through the real path: a tap on the album grid, then a tap on
 * the image grid, then each overflow-menu action. The tests cover paging, sharing through the
 * media scanner, cropping a dragged rectangle, setting the wallpaper, the details dialog, renaming
 * and slideshow timing across pause, resume and back. Two Robolectric shadows, each enabled for
 * one test only through @Config, replace the media scanner and the wallpaper manager and record
 * what the screen hands them. openViewer is also the entry point for ImageEffectTest.
 */
package com.auto.gallery;

import android.app.Dialog;
import android.app.Instrumentation;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.gallery.Activity.CropActivity;
import com.auto.gallery.Activity.ImageEditActivity;
import com.auto.gallery.Activity.ListOfImagesActivity;
import com.auto.gallery.Activity.MainActivity2;
import com.auto.gallery.Other_Class.Glob;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /** Launcher with an album "Pics" of count 640x400 images, album tapped, then the image at position. */
    static ImageEditActivity openViewer(int count, int position) throws Exception {
        // Files are written and their rows added before the launcher starts, so its first query
        // already sees them.
        for (int i = 0; i < count; i++) {
            TestMedia.addImage("Pics", "img" + i + ".jpg", 640, 400);
        }
        MainActivity2 main = MainActivity2Test.start();
        // Pics is the only album the store holds, so it sits at grid position 0.
        tap(main.findViewById(R.id.gvAlbum), 0);
        // Each tap starts an activity, and next builds that activity from the recorded intent.
        ListOfImagesActivity list = TestMedia.next(main, ListOfImagesActivity.class);
        tap(list.findViewById(R.id.gvMediaList), position);
        return TestMedia.next(list, ImageEditActivity.class);
    }

    private static File file(int i) {
        return new File(Environment.getExternalStorageDirectory(), "Pics/img" + i + ".jpg");
    }

    private static void tap(GridView grid, int position) {
        // A null view with the position as id is all the grid's item-click listener is given here.
        grid.performItemClick(null, position, position);
    }

    private static void menu(ImageEditActivity viewer, int item) {
        // The popup exists only after this button is clicked.
        viewer.findViewById(R.id.ivMoreForSingleImage).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void pagerOpensAtTappedImageAndTracksSwipes() throws Exception {
        ViewPager pager = openViewer(3, 1).findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // The static Glob position follows a page change made after the viewer opened.
        assertEquals(2, Glob.intViewPagerPosition);
    }

    @Test
    @Config(shadows = AnsweringScanner.class)
    public void shareSendsTheScannedUriThroughAChooser() throws Exception {
        ImageEditActivity viewer = openViewer(2, 1);
        menu(viewer, R.id.menuShare);
        // Share scans the current page's file first, which is img1 here because the viewer opened
        // at position 1.
        assertEquals(file(1).getPath(), AnsweringScanner.path);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The Uri returned by the scan travels as EXTRA_STREAM in a SEND intent wrapped in a
        // chooser.
        assertEquals(AnsweringScanner.URI, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void cropSavesOnlyTheDraggedRectangle() throws Exception {
        ImageEditActivity viewer = openViewer(1, 0);
        menu(viewer, R.id.menuCrop);
        assertTrue(viewer.isFinishing());
        CropActivity crop = TestMedia.next(viewer, CropActivity.class);
        File dir = new File(Environment.getExternalStorageDirectory(), "Gallery");

        crop.findViewById(R.id.tvCrop).performClick();
        // Cropping without a drag only shows a toast; not even the Gallery folder is created.
        assertEquals("Drag over the image to choose what to crop...", ShadowToast.getTextOfLatestToast());
        assertFalse(dir.exists());

        ImageView image = crop.findViewById(R.id.ivCropImage);
        float[] m = new float[9];
        image.getImageMatrix().getValues(m);
        // MTRANS_X and MTRANS_Y are the drawn image's offset inside the view, so adding 10 places
        // the touch 10 pixels inside the picture.
        int x = (int) m[Matrix.MTRANS_X] + 10, y = (int) m[Matrix.MTRANS_Y] + 10;
        touch(image, MotionEvent.ACTION_DOWN, x, y);
        touch(image, MotionEvent.ACTION_MOVE, x + 50, y + 20);
        // The rectangle runs from the down point to the up point, 100 by 50 view pixels; the move
        // in between does not set its size.
        touch(image, MotionEvent.ACTION_UP, x + 100, y + 50);
        crop.findViewById(R.id.tvCrop).performClick();

        assertTrue(crop.isFinishing());
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), bounds);
        // Dividing view pixels by the scale gives bitmap pixels: with a scale of 0.5 the crop
        // would be 200 by 100, each axis rounded on its own.
        assertEquals(Math.round(100 / m[Matrix.MSCALE_X]), bounds.outWidth);
        assertEquals(Math.round(50 / m[Matrix.MSCALE_Y]), bounds.outHeight);
    }

    private static void touch(View view, int action, float x, float y) {
        // The event goes straight to the view with down time 0 and no meta state, bypassing the
        // window.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    @Config(shadows = RecordingWallpaper.class)
    public void setAsWallpaperSetsTheImage() throws Exception {
        ImageEditActivity viewer = openViewer(1, 0);
        menu(viewer, R.id.menuSetAsWallpaper);
        // Setting the wallpaper shows a progress dialog while the work runs.
        Dialog progress = ShadowDialog.getLatestDialog();
        // Each idle is 20 looper passes with 20 ms sleeps, so this waits up to about 20 seconds
        // and stops as soon as the dialog closes.
        for (int i = 0; i < 50 && progress.isShowing(); i++) {
            TestMedia.idle();
        }
        assertFalse(progress.isShowing());
        Bitmap wallpaper = RecordingWallpaper.bitmap;
        // The full 640x400 image reaches the wallpaper manager without scaling.
        assertEquals(640, wallpaper.getWidth());
        assertEquals(400, wallpaper.getHeight());
    }

    @Test
    public void detailsShowPathTypeAndSizeInMegabytes() throws Exception {
        ImageEditActivity viewer = openViewer(1, 0);
        menu(viewer, R.id.menuDetails);
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        assertEquals(file(0).getPath(), text(details, R.id.tvImagePath));
        assertEquals("jpg", text(details, R.id.tvImageType));
        // Size is shown in whole megabytes, so a tiny test JPEG reads "0".
        assertEquals("0", text(details, R.id.tvImageSize));
    }

    private static Dialog rename(ImageEditActivity viewer, String name) {
        menu(viewer, R.id.menuRename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.etRenameFile)).setText(name);
        rename.findViewById(R.id.btnRename).performClick();
        return rename;
    }

    @Test
    public void renameMovesTheFileToTheNewJpgNameAgainAndLosesNoFile() throws Exception {
        ImageEditActivity viewer = openViewer(2, 0);
        Dialog rename = rename(viewer, "holiday");
        File old = file(0), dir = old.getParentFile();
        // The typed name gets ".jpg" appended, and the old file no longer exists under its old
        // name.
        assertTrue(new File(dir, "holiday.jpg").exists());
        assertFalse(old.exists());
        assertFalse(rename.isShowing());

        // The second rename acts on the file the first one produced, so renaming keeps working
        // after a move.
        rename(viewer, "trip");
        assertTrue(new File(dir, "trip.jpg").exists());
        // Names in use, the other image's and its own, are refused.
        rename(viewer, "img1");
        rename(viewer, "trip");
        // Only the latest toast is read, which is the one from the last refused name.
        assertEquals("Something Went Wrong...", ShadowToast.getTextOfLatestToast());
        // Exactly trip.jpg and img1.jpg remain, so no refusal overwrote or deleted a file.
        assertEquals(2, dir.list().length);
    }

    @Test
    public void slideShowCyclesFromTheSwipedPageHidesHeaderPausesAndBackStopsThenLeaves() throws Exception {
        ImageEditActivity viewer = openViewer(2, 0);
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        View header = viewer.findViewById(R.id.llTopHeaderContainer);
        // Moving to page 1 first means the show starts from the swiped page, not from the opening
        // one.
        pager.setCurrentItem(1);
        menu(viewer, R.id.menuSlideShow);
        assertEquals(View.INVISIBLE, header.getVisibility());
        // Just over 3 seconds later the show has stepped once, wrapping from the last page, 1,
        // back to 0.
        Thread.sleep(3400);
        TestMedia.idle();
        assertEquals(0, pager.getCurrentItem());
        // About 6 seconds after the start, the second step lands on page 1.
        Thread.sleep(2600);
        TestMedia.idle();
        assertEquals(1, pager.getCurrentItem());

        // No step while the screen is left; the show goes on once it is back.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Drives onPause directly, as leaving the screen would.
        instrumentation.callActivityOnPause(viewer);
        Thread.sleep(3100);
        TestMedia.idle();
        assertEquals(1, pager.getCurrentItem());
        // After resuming, the next step again wraps from 1 back to 0.
        instrumentation.callActivityOnResume(viewer);
        Thread.sleep(3400);
        TestMedia.idle();
        assertEquals(0, pager.getCurrentItem());

        // The first back press only stops the show and brings the header back.
        viewer.onBackPressed();
        assertEquals(View.VISIBLE, header.getVisibility());
        Thread.sleep(3100);
        TestMedia.idle();
        // Once stopped, the page stays put after more than one step's time.
        assertEquals(0, pager.getCurrentItem());
        assertFalse(viewer.isFinishing());

        viewer.onBackPressed();
        // The second back press leaves by explicitly starting the launcher and finishing the
        // viewer.
        assertEquals(MainActivity2.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    /** Media scanner that answers each scan at once with a content Uri. */
    @Implements(MediaScannerConnection.class)
    public static class AnsweringScanner {
        /**
         * A fixed content Uri that the share test compares with EXTRA_STREAM.
         */
        static final Uri URI = Uri.parse("content://media/external/images/media/7");
        /**
         * Static so the test can read which path the screen asked to scan.
         */
        static String path;

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            path = paths[0];
            // The callback runs at once on the calling thread, so sharing continues before
            // scanFile returns.
            callback.onScanCompleted(path, URI);
        }
    }

    /** Robolectric 4.18.1's ShadowWallpaperManager needs SDK 36 classes, so under SDK 35 this one records the bitmap. */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaper {
        static Bitmap bitmap;

        @Implementation
        protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
            // Static so the test can read back the bitmap the screen passed in.
            bitmap = fullImage;
            // Returns a nonzero value, since the platform method returns 0 only on failure.
            return 1;
        }

        @Implementation
        protected void suggestDesiredDimensions(int width, int height) {
        }
    }
}
