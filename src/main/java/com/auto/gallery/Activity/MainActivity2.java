/*
 * Records the display width, then attaches the three-page adapter only once both storage
 * permissions are held. If either is missing, onCreate requests both together and returns, leaving
 * the pager without an adapter. onRequestPermissionsResult attaches the pages only when every
 * result is a grant, so a single denial leaves the pager empty.
 */
package com.auto.gallery.Activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.auto.gallery.Fragment.FilesFragment;
import com.auto.gallery.Fragment.ImagesFragment;
import com.auto.gallery.Fragment.VideosFragment;
import com.auto.gallery.R;

/**
 * Launcher: the Images, Videos and Files pages, set up once the storage permissions are granted.
 */
public class MainActivity2 extends AppCompatActivity {

    // Display width in pixels; the grid adapters size their square cells from it.
    public static int ScreenWidth;

    /**
     * Both are asked for together under request code 1; the result handler does not check the
     * code.
     */
    private static final String[] STORAGE_PERMISSIONS = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] PAGE_TITLES = {"Images", "Videos", "Files"};

    private ViewPager vpMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Set before the permission check, so the width is known even when the pages are attached
        // later.
        ScreenWidth = displayMetrics.widthPixels;

        vpMain = findViewById(R.id.vpMain);
        // The first missing permission triggers a single request for the whole array, and return
        // ends the loop so only one request is made.
        for (String strPermission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, strPermission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, 1);
                return;
            }
        }
        setPages();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        setPages();
    }

    private void setPages() {
        vpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The default branch serves position 2, the only remaining one, because getCount
                // limits positions to 0 through 2.
                switch (position) {
                    case 0:
                        return new ImagesFragment();
                    case 1:
                        return new VideosFragment();
                    default:
                        return new FilesFragment();
                }
            }

            @Override
            public int getCount() {
                // Count and titles come from one array, so a new title needs a matching case in
                // getItem.
                return PAGE_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return PAGE_TITLES[position];
            }
        });
    }
}
