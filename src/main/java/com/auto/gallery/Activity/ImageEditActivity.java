/*
 * Shows a swipeable full-screen pager over an image list shared with the screen that opened it,
 * starting at the page stored in Glob, and offers actions for the current image from a popup menu:
 * share, crop, effects, wallpaper, details, rename and slideshow. Header buttons and dialog
 * buttons all go through one onClick switch on view id, and the dialog field holds whichever
 * dialog was opened last. The slideshow is a Timer whose ticks post a step to a main-thread
 * Handler; onPause cancels it and onResume recreates it while the slideshow flag is set. Setting
 * the wallpaper runs in an AsyncTask behind a progress dialog, and several actions also load and
 * show an interstitial ad.
 */
package com.auto.gallery.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.gallery.Adapter.CustomPagerAdapter;
import com.auto.gallery.Model.Album;
import com.auto.gallery.Other_Class.Glob;
import com.auto.gallery.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for the header buttons and for the buttons inside its dialogs, all
 * dispatched in onClick by view id.
 */
public class ImageEditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Path of the image last sent to cropping. It is public and static, so it outlives this
     * activity, which finishes right after starting the crop screen.
     */
    public static String strSource;
    /**
     * True while the slideshow runs. onResume restarts the timer only when it is set, and
     * onBackPressed uses it to choose between stopping the show and leaving.
     */
    private boolean blnIsSlideShowEnabled = false;
    private ViewPager viewPager;
    private int intSelectedImagePostion;
    private ImageView ivBackForImageEditActivity, ivMoreForSingleImage;
    private EditText etRenameFile;
    private CustomPagerAdapter customPagerAdapter;
    private Button btnRename;
    /**
     * Shared by the details and rename dialogs. The btnRename and tvOk branches of onClick dismiss
     * whichever of them was opened last.
     */
    private Dialog dialog;
    private ArrayList<Album> imageList;
    private TextView tvImagePath, tvImageType, tvImageSize, tvOk;
    private PopupMenu popup;
    private LinearLayout llTopHeaderContainer;
    private InterstitialAd mInterstitialAd;
    private Timer swipeTimer;
    /**
     * Created with the activity on the main thread. Runnables posted from the timer's background
     * thread therefore run on the main thread, where the pager may be changed.
     */
    private Handler handler = new Handler();
    /**
     * Slideshow step, built when the slideshow menu item is chosen and reused by onResume.
     */
    private Runnable runnable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);

        blnIsSlideShowEnabled = false;
        imageList = new ArrayList<>();
        imageList.clear();

        // The list is shared by reference, not copied, so path changes made by renaming also
        // appear in the other screen's list. The flag picks which screen's list is used.
        if (ImagesActivity.blnIsFromHidden) {
            imageList = ImagesActivity.imageList;
        } else {
            imageList = ListOfImagesActivity.imageList;
        }

        // Opens on the page the previous screen stored, and keeps it updated in onPageSelected so
        // re-entering lands on the last viewed image and a slideshow goes on from the page shown.
        intSelectedImagePostion = Glob.intViewPagerPosition;

        bindView();
        customPagerAdapter = new CustomPagerAdapter(this, imageList);
        viewPager.setAdapter(customPagerAdapter);
        // Must follow setAdapter, because the pager can only move to a page its adapter provides.
        viewPager.setCurrentItem(intSelectedImagePostion);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Glob.intViewPagerPosition = position;
                intSelectedImagePostion = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the slideshow's timer and drops a pending step, so the show cannot run while the
        // activity is in the background; onResume starts it again.
        if (swipeTimer != null)
            swipeTimer.cancel();
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes a running slideshow with a new timer, whose first step comes three seconds after
        // returning.
        if (blnIsSlideShowEnabled) {
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(runnable);
                }
            }, 3 * 1000, 3 * 1000);
        }
    }

    private void bindView() {
        viewPager = findViewById(R.id.viewPager);
        ivBackForImageEditActivity = findViewById(R.id.ivBackForImageEditActivity);
        ivBackForImageEditActivity.setOnClickListener(this);
        ivMoreForSingleImage = findViewById(R.id.ivMoreForSingleImage);
        ivMoreForSingleImage.setOnClickListener(this);
        llTopHeaderContainer = findViewById(R.id.llTopHeaderContainer);
    }

    /**
     * Builds a new interstitial on each call and shows it once loading finishes. If it never
     * loads, nothing is shown.
     */
    public void ShowFullAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        AdRequest adRequestFull = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestFull);
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackForImageEditActivity:
                onBackPressed();
                break;
            // Builds the menu for the image on the current page. Each action reads the pager's
            // current item at the moment it is chosen.
            case R.id.ivMoreForSingleImage:
                popup = new PopupMenu(this, ivMoreForSingleImage);
                popup.getMenuInflater().inflate(R.menu.image_edit_options_for_single_image, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menuShare:
                                shareImage(imageList.get(viewPager.getCurrentItem()).strImagePath);
                                break;
                            case R.id.menuCrop:
                                strSource = imageList.get(viewPager.getCurrentItem()).strImagePath;
                                Intent intent = new Intent(ImageEditActivity.this, CropActivity.class);
                                intent.putExtra(Glob.cropImageUri, strSource);
                                startActivity(intent);
                                // Finishing here means going back from the crop screen does not
                                // return to this one.
                                finish();
                                ShowFullAds();
                                break;

                            case R.id.menuEffects:
                                startActivity(new Intent(ImageEditActivity.this, ImageEffectActivity.class).putExtra(Glob.strImageEffectUri, imageList.get(viewPager.getCurrentItem()).strImagePath));
                                ShowFullAds();
                                break;
                            case R.id.menuSetAsWallpaper:
                                // Passes the index rather than the path, so the task reads that
                                // list entry when it runs in the background.
                                new setImageAsWallapaperDialog(viewPager.getCurrentItem()).execute();
                                break;
                            case R.id.menuDetails:
                                // Full-screen dialog showing the path, the type derived from the
                                // extension and the size of the current image. Its tvOk routes to
                                // onClick, which dismisses it.
                                dialog = new Dialog(ImageEditActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                lp.copyFrom(dialog.getWindow().getAttributes());
                                lp.width = displayMetrics.widthPixels;
                                lp.height = displayMetrics.heightPixels;
                                lp.gravity = Gravity.CENTER;

                                dialog.getWindow().setAttributes(lp);
                                dialog.setContentView(R.layout.single_image_details);

                                tvImagePath = dialog.findViewById(R.id.tvImagePath);
                                tvImageType = dialog.findViewById(R.id.tvImageType);
                                tvImageSize = dialog.findViewById(R.id.tvImageSize);
                                tvOk = dialog.findViewById(R.id.tvOk);
                                tvOk.setOnClickListener(ImageEditActivity.this);

                                tvImagePath.setText(imageList.get(viewPager.getCurrentItem()).strImagePath);
                                MimeTypeMap mime = MimeTypeMap.getSingleton();
                                // Takes the MIME type from the file's extension and maps it back
                                // to that type's extension for display.
                                tvImageType.setText(mime.getExtensionFromMimeType(mime.getMimeTypeFromExtension(imageList.get(viewPager.getCurrentItem()).strImagePath.substring(imageList.get(viewPager.getCurrentItem()).strImagePath.lastIndexOf(".") + 1))));
                                // Integer division truncates. 3,500,000 bytes gives 3,500,000 /
                                // 1024 = 3417, then 3417 / 1024 = 3, and any file under 1,048,576
                                // bytes shows 0.
                                tvImageSize.setText(String.valueOf(new File(imageList.get(viewPager.getCurrentItem()).strImagePath).length() / 1024 / 1024));//Convert Bytes to Mega Bytes

                                dialog.create();
                                dialog.show();
                                ShowFullAds();

                                break;
                            case R.id.menuRename:
                                renameFileDialog();
                                break;
                            case R.id.menuSlideShow:
                                // Set before the timer starts, so onResume recreates the timer if
                                // the activity is paused mid-show.
                                blnIsSlideShowEnabled = true;
                                llTopHeaderContainer.setVisibility(View.INVISIBLE);

                                // With five images, a step from index 4 computes (4 + 1) % 5 = 0
                                // and animates to the first page. The new index is also stored in
                                // intSelectedImagePostion.
                                runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // After the last image the next step shows the first, so
                                        // the show keeps cycling.
                                        viewPager.setCurrentItem(intSelectedImagePostion = (intSelectedImagePostion + 1) % imageList.size(), true);
                                    }
                                };
                                // A TimerTask runs on the timer's own thread, so each tick posts
                                // the step to the handler instead of moving the pager directly.
                                // The first step comes after three seconds, then one every three
                                // seconds.
                                swipeTimer = new Timer();
                                swipeTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        handler.post(runnable);
                                    }
                                }, 3 * 1000, 3 * 1000);

                                ShowFullAds();

                                break;
                        }
                        return true;
                    }
                });
                popup.show();
                break;
            case R.id.btnRename:
                // Handles the rename dialog's button. The typed name gets a .jpg suffix and stays
                // in the image's directory, so /sdcard/DCIM/a.png with input trip becomes
                // /sdcard/DCIM/trip.jpg.
                String strNewName = etRenameFile.getText().toString();

                File currentName = new File(imageList.get(viewPager.getCurrentItem()).strImagePath);
                File newName = new File(imageList.get(viewPager.getCurrentItem()).strImagePath.substring(0, imageList.get(viewPager.getCurrentItem()).strImagePath.lastIndexOf("/")), strNewName + ".jpg");

                // A name already in use, the file's own included, is refused, so no file is lost.
                if (!newName.exists() && currentName.renameTo(newName)) {
                    currentName.delete();
                    // Updates the shared list entry in place, so later actions and the source
                    // screen's list use the new path.
                    imageList.get(viewPager.getCurrentItem()).strImagePath = newName.getPath();
                    Toast.makeText(ImageEditActivity.this, "Rename File Successfully...", Toast.LENGTH_SHORT).show();
                    // Scans both paths so the media store drops the old entry and adds the new
                    // one.
                    refreshGallery(currentName.getPath());
                    refreshGallery(newName.getPath());
                } else {
                    Toast.makeText(ImageEditActivity.this, "Something Went Wrong...", Toast.LENGTH_SHORT).show();
                }

                // Dismisses the dialog whether or not the rename succeeded.
                dialog.dismiss();
                break;
            case R.id.tvOk:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Opens the rename dialog at full screen width and a third of the screen height. Its button
     * reports to onClick under btnRename, which performs the rename.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void renameFileDialog() {
        dialog = new Dialog(ImageEditActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rename_file);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        dialog.getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels / 3);

        etRenameFile = dialog.findViewById(R.id.etRenameFile);
        btnRename = dialog.findViewById(R.id.btnRename);
        btnRename.setOnClickListener(ImageEditActivity.this);

        dialog.create();
        dialog.show();
    }

    /**
     * Scans the file first so the callback receives a content Uri for it. It then offers a share
     * chooser with that Uri as the stream and the file name as text.
     */
    private void shareImage(final String strImagePath) {
        MediaScannerConnection.scanFile(this, new String[]{strImagePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, new File(strImagePath).getName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                startActivity(Intent.createChooser(shareIntent, "Share Using"));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back during a slideshow only stops the show and shows the header again; the next back
        // leaves the screen.
        if (blnIsSlideShowEnabled) {
            blnIsSlideShowEnabled = false;
            llTopHeaderContainer.setVisibility(View.VISIBLE);

            if (handler != null) {
                handler.removeCallbacks(runnable);
                swipeTimer.cancel();
            }
        } else {
            super.onBackPressed();
            // Clearing the flag means the next opening of this screen takes ListOfImagesActivity's
            // list, unless the flag is set again.
            ImagesActivity.blnIsFromHidden = false;
            startActivity(new Intent(ImageEditActivity.this, MainActivity2.class));
            ShowFullAds();
            finish();
        }
    }

    /**
     * Asks the media scanner, by broadcast, to rescan one path. After a rename it is called for
     * both the old and the new path.
     */
    public void refreshGallery(String strImagePath) {
        Intent mIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mIntent.setData(Uri.fromFile(new File(strImagePath)));
        sendBroadcast(mIntent);
    }


    /**
     * Raw AsyncTask. The background result is null on success or the caught IOException, and
     * onPostExecute treats any non-null result as failure.
     */
    private class setImageAsWallapaperDialog extends AsyncTask {

        private ProgressDialog progressDialog;
        private int position;

        public setImageAsWallapaperDialog(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ImageEditActivity.this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Your image is setting as wallpaper...");
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            WallpaperManager myWallpaperManager = WallpaperManager.getInstance(ImageEditActivity.this);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;

            try {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // Decodes at 32-bit ARGB colour before handing the bitmap to the wallpaper
                // manager.
                opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

                myWallpaperManager.setBitmap(BitmapFactory.decodeFile(imageList.get(position).strImagePath, opt));
                // Suggests half the screen size in each dimension, so a 1080 by 1920 display gives
                // 540 by 960.
                myWallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
            } catch (IOException e) {
                // On failure the dialog is still dismissed in onPostExecute, which then tells the
                // user.
                e.printStackTrace();
                return e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            progressDialog.dismiss();
            if (o != null)
                Toast.makeText(ImageEditActivity.this, "Something Went Wrong...", Toast.LENGTH_SHORT).show();
        }
    }
}
