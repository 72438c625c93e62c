/*
 * Checks the launcher activity. With storage permissions granted up front, it shows a three-page
 * pager titled Images, Videos and Files, and it copies the display width into a static field.
 * Without those permissions, it asks for both and sets the pager only after a result in which both
 * are granted. start is the shared way to reach a running launcher over the TestMedia store, and
 * it is also used by ViewerTest and UnusedPartsTest.
 */
package com.auto.gallery;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;

import com.auto.gallery.Activity.MainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    static MainActivity2 start() {
        // Granting before the activity is built takes the path where the pages are set straight
        // away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The store must exist before the launcher queries it; this does nothing if an earlier
        // addImage in the same test already set it up.
        TestMedia.setUp();
        // setup runs create, start and resume, so the activity returned is already resumed.
        return Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    @Test
    public void opensOnThreePages() {
        MainActivity2 activity = start();
        ViewPager viewPager = (ViewPager) activity.findViewById(R.id.vpMain);
        assertEquals(3, viewPager.getAdapter().getCount());
        assertEquals("Images", viewPager.getAdapter().getPageTitle(0));
        assertEquals("Videos", viewPager.getAdapter().getPageTitle(1));
        assertEquals("Files", viewPager.getAdapter().getPageTitle(2));
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // ScreenWidth is a static field that the launcher fills from the display metrics.
        assertEquals(displayMetrics.widthPixels, MainActivity2.ScreenWidth);
    }

    @Test
    public void withoutPermissionAsksThenSetsPagesOnceGranted() {
        // No grant this time, so the launcher finds both permissions missing.
        TestMedia.setUp();
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        ViewPager viewPager = (ViewPager) activity.findViewById(R.id.vpMain);
        // While a permission is missing, no adapter is set.
        assertNull(viewPager.getAdapter());
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, permissions.length);

        // Request code 1 with one denial still leaves the pager without pages.
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(viewPager.getAdapter());
        // The shadow's grant brings the app's real permission state in line with the all-granted
        // result passed next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once both are granted, the three-page adapter is in place.
        assertEquals(3, viewPager.getAdapter().getCount());
    }
}
