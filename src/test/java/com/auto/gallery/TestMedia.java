package com.auto.gallery;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper. Stands in for the phone's media store (the "media" authority): a table per kind
 * ("images", "video") in SQLite, with a row for each file that a test adds and that still exists.
 */
public class TestMedia extends ContentProvider {

    static SQLiteDatabase db;
    // The external storage of the test that db belongs to: each test gets its own.
    static File storage;

    /** Sets the media store up, once a test, whether files are added before the start or after. */
    public static void setUp() {
        if (Environment.getExternalStorageDirectory().equals(storage)) {
            return;
        }
        storage = Environment.getExternalStorageDirectory();
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "video"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, bucket_id TEXT, bucket_display_name TEXT, _data TEXT, mime_type TEXT, description TEXT)");
        }
        Robolectric.setupContentProvider(TestMedia.class, "media");
    }

    /** Writes a real width x height JPEG at album/name under external storage and adds its row. */
    public static File addImage(String album, String name, int width, int height) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), album + "/" + name);
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0xFF0000);
        ImageIO.write(image, "jpg", file);
        return addRow("images", file);
    }

    /** Writes a small file standing for a video at album/name and adds its row. */
    public static File addVideo(String album, String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), album + "/" + name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return addRow("video", file);
    }

    static File addRow(String table, File file) {
        setUp();
        ContentValues values = new ContentValues();
        values.put("bucket_id", String.valueOf(file.getParent().hashCode()));
        values.put("bucket_display_name", file.getParentFile().getName());
        values.put("_data", file.getPath());
        db.insert(table, null, values);
        return file;
    }

    /** Builds and starts the activity that the given one started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until Glide (or any background work) has posted its results. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = uri.getPathSegments().get(1);
        Cursor cursor = db.query(table, new String[]{"_data"}, null, null, null, null, null);
        ArrayList<String> gone = new ArrayList<>();
        while (cursor.moveToNext()) {
            if (!new File(cursor.getString(0)).exists()) {
                gone.add(cursor.getString(0));
            }
        }
        cursor.close();
        for (String path : gone) {
            db.delete(table, "_data = ?", new String[]{path});
        }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(1), null, values));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
