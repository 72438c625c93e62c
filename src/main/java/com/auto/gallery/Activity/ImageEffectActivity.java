/*
 * Shows one image, named by a file path passed in the launching intent, beside 23 filter presets
 * (a "none" preset plus 22 numbered ones), each previewed on a shared 64x64 thumbnail. Tapping a
 * thumbnail applies the same preset to the large preview, and a seek bar changes the preview's
 * opacity. onCreate decodes the thumbnail, bindView wires every view to the single onClick
 * dispatcher, and bindEffects gives each thumbnail its preset. Saving from the popup menu captures
 * the container into Glob.bitmap, scales it to fit the display, writes a JPEG and registers it
 * with the media scanner and MediaStore. It then leaves through onBackPressed, which also starts
 * loading an interstitial ad.
 */
package com.auto.gallery.Activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.Toast;

import com.auto.gallery.Other_Class.Effects;
import com.auto.gallery.Other_Class.Glob;
import com.auto.gallery.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity is its own click listener, so every tappable view is told apart only by its view id
 * in onClick.
 */
public class ImageEffectActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Hidden until the Opacity menu item shows it. Tapping the image container or choosing Save
     * hides it again.
     */
    private SeekBar sbOpacity;
    /**
     * Save captures this container rather than reading the source file, so the saved picture
     * carries whatever preset and alpha ivEffect is showing.
     */
    private FrameLayout flMainImageContainer;
    /**
     * ivEffect is the large preview that receives the chosen preset and the opacity value.
     */
    private ImageView ivBackForImageEffect, ivMore, ivEffect;
    /**
     * Each thumbnail shows ThumbImage with a fixed preset and applies that same preset to ivEffect
     * when tapped.
     */
    private CircleImageView ivEffectNone, ivEffect1, ivEffect2, ivEffect3, ivEffect4, ivEffect5, ivEffect6, ivEffect7, ivEffect8, ivEffect9, ivEffect10, ivEffect11, ivEffect12, ivEffect13, ivEffect14, ivEffect15, ivEffect16, ivEffect17, ivEffect18, ivEffect19, ivEffect20, ivEffect21, ivEffect22;

    /**
     * A new popup is built on every tap of ivMore, so this field only holds the most recent one.
     */
    private PopupMenu popup;
    /**
     * A 64x64 thumbnail of the source image, shared as one Bitmap by all 23 thumbnail views.
     */
    private Bitmap ThumbImage;
    /**
     * A file path read from the intent extra keyed by Glob.strImageEffectUri.
     */
    private String strImageEffectUri;
    /**
     * Replaced with a new ad object on each ShowFullAds call.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bindView looks up views by id.
        setContentView(R.layout.activity_image_effect);

        // The path is read and the thumbnail built before bindView, because bindView hands
        // ThumbImage to every thumbnail view.
        strImageEffectUri = getIntent().getStringExtra(Glob.strImageEffectUri);
        // The full file is decoded first and then cropped and scaled to 64x64 by ThumbnailUtils.
        ThumbImage = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(strImageEffectUri), 64, 64);

        // bindView must run before bindEffects and before the seek bar listener is set, since both
        // use the view fields it assigns.
        bindView();
        bindEffects();
        sbOpacity.setOnSeekBarChangeListener(new OpacitySeekListener());
    }

    /**
     * Looks up every view, puts the source image into the preview and the thumbnail into each
     * preset view, then registers this activity as their click listener.
     */
    private void bindView()
    {
        sbOpacity = findViewById(R.id.sbOpacity);
        flMainImageContainer = findViewById(R.id.flMainImageContainer);
        ivBackForImageEffect = findViewById(R.id.ivBackForImageEffect);
        ivMore = findViewById(R.id.ivMore);
        ivEffect = findViewById(R.id.ivEffect);
        ivEffectNone = findViewById(R.id.ivEffectNone);
        ivEffect1 = findViewById(R.id.ivEffect1);
        ivEffect2 = findViewById(R.id.ivEffect2);
        ivEffect3 = findViewById(R.id.ivEffect3);
        ivEffect4 = findViewById(R.id.ivEffect4);
        ivEffect5 = findViewById(R.id.ivEffect5);
        ivEffect6 = findViewById(R.id.ivEffect6);
        ivEffect7 = findViewById(R.id.ivEffect7);
        ivEffect8 = findViewById(R.id.ivEffect8);
        ivEffect9 = findViewById(R.id.ivEffect9);
        ivEffect10 = findViewById(R.id.ivEffect10);
        ivEffect11 = findViewById(R.id.ivEffect11);
        ivEffect12 = findViewById(R.id.ivEffect12);
        ivEffect13 = findViewById(R.id.ivEffect13);
        ivEffect14 = findViewById(R.id.ivEffect14);
        ivEffect15 = findViewById(R.id.ivEffect15);
        ivEffect16 = findViewById(R.id.ivEffect16);
        ivEffect17 = findViewById(R.id.ivEffect17);
        ivEffect18 = findViewById(R.id.ivEffect18);
        ivEffect19 = findViewById(R.id.ivEffect19);
        ivEffect20 = findViewById(R.id.ivEffect20);
        ivEffect21 = findViewById(R.id.ivEffect21);
        ivEffect22 = findViewById(R.id.ivEffect22);

        // The same extra is read as a file path in onCreate and parsed as a URI string here.
        ivEffect.setImageURI(Uri.parse(strImageEffectUri));
        // All thumbnails get the same bitmap object; their different looks come from the per-view
        // preset applied in bindEffects.
        ivEffectNone.setImageBitmap(ThumbImage);
        ivEffect1.setImageBitmap(ThumbImage);
        ivEffect2.setImageBitmap(ThumbImage);
        ivEffect3.setImageBitmap(ThumbImage);
        ivEffect4.setImageBitmap(ThumbImage);
        ivEffect5.setImageBitmap(ThumbImage);
        ivEffect6.setImageBitmap(ThumbImage);
        ivEffect7.setImageBitmap(ThumbImage);
        ivEffect8.setImageBitmap(ThumbImage);
        ivEffect9.setImageBitmap(ThumbImage);
        ivEffect10.setImageBitmap(ThumbImage);
        ivEffect11.setImageBitmap(ThumbImage);
        ivEffect12.setImageBitmap(ThumbImage);
        ivEffect13.setImageBitmap(ThumbImage);
        ivEffect14.setImageBitmap(ThumbImage);
        ivEffect15.setImageBitmap(ThumbImage);
        ivEffect16.setImageBitmap(ThumbImage);
        ivEffect17.setImageBitmap(ThumbImage);
        ivEffect18.setImageBitmap(ThumbImage);
        ivEffect19.setImageBitmap(ThumbImage);
        ivEffect20.setImageBitmap(ThumbImage);
        ivEffect21.setImageBitmap(ThumbImage);
        ivEffect22.setImageBitmap(ThumbImage);

        // Only views registered here reach onClick; a new preset view also needs a matching case
        // there.
        ivBackForImageEffect.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        ivEffectNone.setOnClickListener(this);
        ivEffect1.setOnClickListener(this);
        ivEffect2.setOnClickListener(this);
        ivEffect3.setOnClickListener(this);
        ivEffect4.setOnClickListener(this);
        ivEffect5.setOnClickListener(this);
        ivEffect6.setOnClickListener(this);
        ivEffect7.setOnClickListener(this);
        ivEffect8.setOnClickListener(this);
        ivEffect9.setOnClickListener(this);
        ivEffect10.setOnClickListener(this);
        ivEffect11.setOnClickListener(this);
        ivEffect12.setOnClickListener(this);
        ivEffect13.setOnClickListener(this);
        ivEffect14.setOnClickListener(this);
        ivEffect15.setOnClickListener(this);
        ivEffect16.setOnClickListener(this);
        ivEffect17.setOnClickListener(this);
        ivEffect18.setOnClickListener(this);
        ivEffect19.setOnClickListener(this);
        ivEffect20.setOnClickListener(this);
        ivEffect21.setOnClickListener(this);
        ivEffect22.setOnClickListener(this);
        // The container listens for taps so that a tap on the image can hide the opacity seek bar.
        flMainImageContainer.setOnClickListener(this);
    }

    /**
     * Preset N goes to thumbnail N, matching the preset that onClick applies to ivEffect for that
     * thumbnail's id; the two lists must stay in step.
     */
    private void bindEffects()
    {
        Effects.applyEffectNone(ivEffectNone);
        Effects.applyEffect1(ivEffect1);
        Effects.applyEffect2(ivEffect2);
        Effects.applyEffect3(ivEffect3);
        Effects.applyEffect4(ivEffect4);
        Effects.applyEffect5(ivEffect5);
        Effects.applyEffect6(ivEffect6);
        Effects.applyEffect7(ivEffect7);
        Effects.applyEffect8(ivEffect8);
        Effects.applyEffect9(ivEffect9);
        Effects.applyEffect10(ivEffect10);
        Effects.applyEffect11(ivEffect11);
        Effects.applyEffect12(ivEffect12);
        Effects.applyEffect13(ivEffect13);
        Effects.applyEffect14(ivEffect14);
        Effects.applyEffect15(ivEffect15);
        Effects.applyEffect16(ivEffect16);
        Effects.applyEffect17(ivEffect17);
        Effects.applyEffect18(ivEffect18);
        Effects.applyEffect19(ivEffect19);
        Effects.applyEffect20(ivEffect20);
        Effects.applyEffect21(ivEffect21);
        Effects.applyEffect22(ivEffect22);
    }

    @Override
    public void onClick(View v)
    {
        // Ids with no case, such as the seek bar, fall through and do nothing.
        switch (v.getId())
        {
            case R.id.ivBackForImageEffect:
                onBackPressed();
                break;

            case R.id.ivMore:
                // The popup is anchored to ivMore and its items are handled by
                // PopupItemClickListener.
                popup = new PopupMenu(ImageEffectActivity.this, ivMore);
                popup.getMenuInflater().inflate(R.menu.menu_effect, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupItemClickListener());
                popup.show();
                break;

            case R.id.flMainImageContainer:
                // A container tap only hides the seek bar; it is shown again only from the menu.
                if (sbOpacity.getVisibility() == View.VISIBLE)
                {
                    sbOpacity.setVisibility(View.INVISIBLE);
                }
                break;

            // Applies to the large preview the same Effects method that bindEffects applied to the
            // tapped thumbnail.
            case R.id.ivEffectNone:
                Effects.applyEffectNone(ivEffect);
                break;
            case R.id.ivEffect1:
                Effects.applyEffect1(ivEffect);
                break;
            case R.id.ivEffect2:
                Effects.applyEffect2(ivEffect);
                break;
            case R.id.ivEffect3:
                Effects.applyEffect3(ivEffect);
                break;
            case R.id.ivEffect4:
                Effects.applyEffect4(ivEffect);
                break;
            case R.id.ivEffect5:
                Effects.applyEffect5(ivEffect);
                break;
            case R.id.ivEffect6:
                Effects.applyEffect6(ivEffect);
                break;
            case R.id.ivEffect7:
                Effects.applyEffect7(ivEffect);
                break;
            case R.id.ivEffect8:
                Effects.applyEffect8(ivEffect);
                break;
            case R.id.ivEffect9:
                Effects.applyEffect9(ivEffect);
                break;
            case R.id.ivEffect10:
                Effects.applyEffect10(ivEffect);
                break;
            case R.id.ivEffect11:
                Effects.applyEffect11(ivEffect);
                break;
            case R.id.ivEffect12:
                Effects.applyEffect12(ivEffect);
                break;
            case R.id.ivEffect13:
                Effects.applyEffect13(ivEffect);
                break;
            case R.id.ivEffect14:
                Effects.applyEffect14(ivEffect);
                break;
            case R.id.ivEffect15:
                Effects.applyEffect15(ivEffect);
                break;
            case R.id.ivEffect16:
                Effects.applyEffect16(ivEffect);
                break;
            case R.id.ivEffect17:
                Effects.applyEffect17(ivEffect);
                break;
            case R.id.ivEffect18:
                Effects.applyEffect18(ivEffect);
                break;
            case R.id.ivEffect19:
                Effects.applyEffect19(ivEffect);
                break;
            case R.id.ivEffect20:
                Effects.applyEffect20(ivEffect);
                break;
            case R.id.ivEffect21:
                Effects.applyEffect21(ivEffect);
                break;
            case R.id.ivEffect22:
                Effects.applyEffect22(ivEffect);
                break;

        }
    }

    /**
     * Loading is asynchronous: the ad is shown from onAdLoaded, after this method has returned,
     * and only if loading succeeds.
     */
    public void ShowFullAds()
    {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                // Runs on the ad callback once loading completes.
                showInterstitial();
            }
        });
    }

    private void showInterstitial()
    {
        // Guards the show call so it happens only when the ad reports it is loaded.
        if (mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }
    }

    /**
     * Handles the two popup menu items, Opacity and Save.
     */
    class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener
    {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem)
        {
            switch (menuItem.getItemId())
            {
                case R.id.menuOpacity:
                    // Shows the seek bar; its current progress still sets the preview's alpha.
                    sbOpacity.setVisibility(View.VISIBLE);
                    break;

                case R.id.menuSave:

                    // The seek bar is hidden first, then the image is written, then the screen is
                    // left through onBackPressed, which also starts the ad load.
                    sbOpacity.setVisibility(View.INVISIBLE);
                    saveImage();
                    onBackPressed();
                    break;
            }
            // Returns true for every item, so the click counts as handled even for ids with no
            // case.
            return true;
        }
    }

    /**
     * Captures what the container draws, fits it to the display size and hands it to the private
     * overload. Glob.bitmap ends up holding the scaled capture.
     */
    public void saveImage()
    {
        /**
         * For Convert ImageView to Bitmap
         */
        flMainImageContainer.setDrawingCacheEnabled(true);
        // Copied out of the drawing cache as a mutable ARGB_8888 bitmap, so the capture survives
        // disabling the cache below and can be reconfigured. The result is kept in Glob.bitmap.
        Glob.bitmap = flMainImageContainer.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // Bitmap.setConfig exists only from KitKat on; the copy above is ARGB_8888 already.
            Glob.bitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        flMainImageContainer.setDrawingCacheEnabled(false);

        // The display's pixel size sets the upper bound for both sides of the saved image.
        Display dispDefault = getWindowManager().getDefaultDisplay();

        int windowwidth = dispDefault.getWidth();
        int windowheight = dispDefault.getHeight();

        // Scale down to fit the screen, keeping the aspect ratio
        if (Glob.bitmap.getHeight() > Glob.bitmap.getWidth())
        {
            if (Glob.bitmap.getHeight() > windowheight)
            {
                Glob.bitmap = Bitmap.createScaledBitmap(Glob.bitmap, Glob.bitmap.getWidth() * windowheight / Glob.bitmap.getHeight(), windowheight, false);
            }
            // Checked again after the height fit, in case the image is still wider than the
            // display.
            if (Glob.bitmap.getWidth() > windowwidth)
            {
                Glob.bitmap = Bitmap.createScaledBitmap(Glob.bitmap, windowwidth, Glob.bitmap.getHeight() * windowwidth / Glob.bitmap.getWidth(), false);
            }
        } else
        {
            // Example: a 2000x1000 capture on a 1080x1920 display becomes 1080 wide and
            // 1000*1080/2000 = 540 high, and the height check then does nothing.
            if (Glob.bitmap.getWidth() > windowwidth)
            {
                // The false filter flag scales without bilinear filtering.
                Glob.bitmap = Bitmap.createScaledBitmap(Glob.bitmap, windowwidth, Glob.bitmap.getHeight() * windowwidth / Glob.bitmap.getWidth(), false);
            }
            if (Glob.bitmap.getHeight() > windowheight)
            {
                Glob.bitmap = Bitmap.createScaledBitmap(Glob.bitmap, Glob.bitmap.getWidth() * windowheight / Glob.bitmap.getHeight(), windowheight, false);
            }
        }
        saveImage(Glob.bitmap);
    }

    /**
     * Writes the bitmap as a JPEG into a folder named after the app at the external storage root,
     * then announces it to the media scanner and MediaStore.
     */
    private void saveImage(Bitmap finalBitmap)
    {
        // The request returns at once, so the write below runs whether or not the user grants it,
        // and a failure ends in the catch.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)
        {
            ActivityCompat.requestPermissions(ImageEffectActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 20);
        }

        Log.v("TAG", "saveImageInCache is called");
        File filepath = Environment.getExternalStorageDirectory();
        // mkdirs' result is not checked. If the folder cannot be made, opening the stream below
        // throws and the catch handles it.
        File dir = new File(filepath.getAbsolutePath() + "/" + getApplicationContext().getString(R.string.app_name));
        dir.mkdirs();
        // Names have one-second resolution, so a second save within the same second opens the same
        // file and replaces its contents.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String outFileName = df.format(new Date()) + ".jpeg";
        File file = new File(dir, outFileName);
        file.renameTo(file);
        // _uri is used only to build the success toast text.
        String _uri = "file://" + filepath.getAbsolutePath() + "/" + getApplicationContext().getString(R.string.app_name) + "/" + outFileName;
        // try-with-resources closes the stream whether the write succeeds or throws.
        try (OutputStream fOut = new FileOutputStream(file))
        {
            // Quality 100 is the highest JPEG quality.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();

            // The file is announced to the media scanner here and again by refreshGallery with the
            // same file URI.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

            refreshGallery(file.getAbsolutePath());

            //to add auto gallery to gallery list
            addImageGallery(ImageEffectActivity.this, file);
            // Shown only when writing and registering the file succeed. Any exception skips it and
            // tells the user instead.
            Toast.makeText(getApplicationContext(), "New Image Created to " + new File(_uri).getPath(), Toast.LENGTH_SHORT).show();

        } catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Something Went Wrong...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registers the file in MediaStore's external images table with its absolute path, a JPEG MIME
     * type and its file name as the description.
     */
    private static void addImageGallery(Context context, File file)
    {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DESCRIPTION, file.getName());
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Sends a media-scanner broadcast for the given absolute path.
     */
    public void refreshGallery(String strImagePath)
    {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(strImagePath)));
        sendBroadcast(intent);
    }

    /**
     * The back key, the back icon and Save all end here. After the default back handling it starts
     * an interstitial load and finishes the activity.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        ShowFullAds();
        finish();
    }

    class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener
    {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            // Maps progress to alpha by dividing by 255: progress 255 gives full opacity, 128
            // about 0.5, and 0 makes the preview invisible.
            ivEffect.setAlpha(progress / 255.0f);
        }

        /**
         * The touch start and stop callbacks are required by the interface and need no action.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {

        }
    }
}
