/*
 * Decodes the full-size bitmap from the path in the extra named by Glob.cropImageUri and shows it,
 * and treats each touch gesture on the view as the drag that defines a selection. The selection is
 * drawn as an overlay and kept in view coordinates. On the click it is mapped back to bitmap
 * pixels and clipped to the bitmap. The clipped region is then written out, and the activity
 * finishes only after the save succeeds.
 */
package com.auto.gallery.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.auto.gallery.Other_Class.Glob;
import com.auto.gallery.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the image that ImageEditActivity hands on; the user drags a rectangle over it, and Crop
 * saves that part of the full-size image as a new JPEG in the app's folder on external storage.
 */
public class CropActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    private ImageView ivCropImage;
    private Bitmap bitmap;
    /**
     * Anchor of the current gesture, set on ACTION_DOWN; every later event in that gesture spans
     * the rectangle from here to its own point.
     */
    private float fStartX, fStartY;
    // The dragged rectangle in the view's coordinates; null until the user drags.
    private Rect cropRect;
    /**
     * One shared drawable; each touch event moves its bounds instead of creating a new one.
     */
    private ColorDrawable cropRectDrawable = new ColorDrawable(0x6603A9F4);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        // Every crop is cut from this full-size bitmap, not from the scaled picture the view
        // draws.
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra(Glob.cropImageUri));
        ivCropImage = findViewById(R.id.ivCropImage);
        ivCropImage.setImageBitmap(bitmap);
        ivCropImage.setOnTouchListener(this);
        findViewById(R.id.tvCrop).setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the down event records the anchor; move, up and cancel all rebuild the rectangle.
        // The min and max calls keep left at or below right even when dragging up or left: start
        // (200,150) and current (50,300) give Rect(50,150,200,300).
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fStartX = event.getX();
            fStartY = event.getY();
            return true;
        }
        cropRect = new Rect((int) Math.min(fStartX, event.getX()), (int) Math.min(fStartY, event.getY()), (int) Math.max(fStartX, event.getX()), (int) Math.max(fStartY, event.getY()));
        cropRectDrawable.setBounds(cropRect);
        // Clearing first leaves only the current selection on the overlay.
        ivCropImage.getOverlay().clear();
        ivCropImage.getOverlay().add(cropRectDrawable);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Stays empty (0,0,0,0) when no drag has happened, so the check below rejects it.
        Rect crop = new Rect();
        if (cropRect != null) {
            // The view's rectangle is mapped back through the image matrix onto the full bitmap.
            RectF rect = new RectF(cropRect);
            Matrix inverse = new Matrix();
            // For example, if the image matrix scales by 0.5 and shifts down by 100, the inverse
            // turns view rect (50,150,200,300) into bitmap rect (100,100,400,400).
            ivCropImage.getImageMatrix().invert(inverse);
            inverse.mapRect(rect);
            rect.round(crop);
        }
        // intersect clips the rectangle to the bitmap and returns false when there is no overlap.
        // isEmpty also rejects a zero-width or zero-height result, such as a tap without movement.
        if (!crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || crop.isEmpty()) {
            Toast.makeText(this, "Drag over the image to choose what to crop...", Toast.LENGTH_SHORT).show();
            return;
        }

        File dir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
        dir.mkdirs();
        File file = new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg");
        try (OutputStream fOut = new FileOutputStream(file)) {
            // Only the clipped region is compressed, at quality 100; try-with-resources closes the
            // stream even when compress throws.
            Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height()).compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            // Once the scan broadcast is sent, the new file shows up in media-store queries.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(this, "Cropped Image Saved to " + file.getPath(), Toast.LENGTH_SHORT).show();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something Went Wrong...", Toast.LENGTH_SHORT).show();
        }
    }
}
