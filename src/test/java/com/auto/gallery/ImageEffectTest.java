/*
 * Drives the image editor's effects screen under Robolectric with native graphics, so bitmaps and
 * color filters are real. It reaches the screen the way a user does: it opens a one-image album in
 * the viewer, picks Effects from the viewer's overflow popup, then builds the activity the viewer
 * started. One test walks all 23 preview thumbnails and compares each preview's color matrix with
 * the main image's after a tap. The other test shows the opacity slider, sets alpha through it,
 * then saves and checks the written JPEG, its media-store row and that the screen closes without
 * starting another.
 */
package com.auto.gallery;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.auto.gallery.Activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEffectTest {

    static void menu(int id) {
        // Acts on whichever popup menu was shown last, so the caller must click the button that
        // opens it first.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(id, 0);
    }

    static String matrix(ImageView v) {
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) v.getColorFilter()).getColorMatrix(m);
        // Turning the 20 matrix floats into text lets two filters be compared with equals and
        // collected in a Set.
        return Arrays.toString(m.getArray());
    }

    static ImageEffectActivity open() throws Exception {
        ImageEditActivity edit = ViewerTest.openViewer(1, 0);
        // Lets the viewer's image loading post its results before the overflow button is clicked.
        TestMedia.idle();
        edit.findViewById(R.id.ivMoreForSingleImage).performClick();
        menu(R.id.menuEffects);
        // Unlike crop, choosing Effects leaves the viewer running.
        assertFalse(edit.isFinishing());
        return TestMedia.next(edit, ImageEffectActivity.class);
    }

    @Test
    public void previewsCarryDistinctEffectsThatTapsApply() throws Exception {
        ImageEffectActivity a = open();
        ImageView main = (ImageView) a.findViewById(R.id.ivEffect);
        Set<String> seen = new HashSet<>();
        for (int i = 0; i <= 22; i++) {
            // Index 0 maps to the id ivEffectNone and 1..22 map to ivEffect1..ivEffect22, looked
            // up by name because the ids are numbered resources.
            ImageView v = (ImageView) a.findViewById(a.getResources().getIdentifier("ivEffect" + (i == 0 ? "None" : i), "id", a.getPackageName()));
            assertEquals(64, ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth());
            if (i == 0) {
                assertNull(v.getColorFilter());
                continue;
            }
            // Set.add returns false on a repeat, so any two previews with the same matrix fail
            // here.
            assertTrue(seen.add(matrix(v)));
            v.performClick();
            // A tap copies the preview's exact matrix onto the main image.
            assertEquals(matrix(v), matrix(main));
        }
        // The set ends up with one distinct matrix for each of the previews 1 to 22.
        assertEquals(22, seen.size());
        a.findViewById(R.id.ivEffectNone).performClick();
        assertNull(main.getColorFilter());
    }

    @Test
    public void opacitySliderThenSaveWritesJpegAndRow() throws Exception {
        ImageEffectActivity a = open();
        SeekBar bar = (SeekBar) a.findViewById(R.id.sbOpacity);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        a.findViewById(R.id.ivMore).performClick();
        menu(R.id.menuOpacity);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.setProgress(100);
        // Progress maps to alpha as progress / 255, so 100 gives about 0.392.
        assertEquals(100 / 255f, a.findViewById(R.id.ivEffect).getAlpha(), 1e-6);
        a.findViewById(R.id.flMainImageContainer).performClick();
        // Not VISIBLE accepts either INVISIBLE or GONE once the container is tapped.
        assertNotEquals(View.VISIBLE, bar.getVisibility());

        a.findViewById(R.id.ivMore).performClick();
        menu(R.id.menuSave);
        // Save writes into a Gallery folder at the root of external storage; listFiles gives null
        // if that folder was never made, and the next line would then throw.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Gallery").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpeg"));
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        // The saved path must appear as a row in TestMedia's images table, which shows that the
        // save went through the media content provider.
        Cursor row = TestMedia.db.query("images", null, "_data = ?", new String[]{saved[0].getPath()}, null, null, null);
        assertEquals(1, row.getCount());
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
