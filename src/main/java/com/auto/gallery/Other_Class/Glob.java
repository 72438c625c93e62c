/*
 * Holds app-wide mutable state and fixed app constants as public static fields shared across
 * screens; the values last only as long as the process.
 */
package com.auto.gallery.Other_Class;

import android.graphics.Bitmap;

import com.auto.gallery.Model.Album;

import java.util.ArrayList;

public class Glob {

    public static String DEVICE_ID = "";
    public static int intViewPagerPosition = 0;
    public static int appID = 417;
    public static String app_name = "Gallery";
    public static String acc_link = "https://play.google.com/store/apps/developer?id=Sample+Developer";
    public static String privacy_link = "http://privacy.example/";
    public static int current = 0;
    public static String strImageEffectUri;
    public static boolean blnCopy=false;
    public static boolean blnMove=false;

    public static boolean check = false;
    /**
     * A single list instance for the whole process, so a change made by any caller is seen by
     * every reader.
     */
    public static ArrayList<Album> fileList = new ArrayList<>();

    public static String cropImageUri;
    public static Bitmap bitmap;

    /**
     * The slashes let the name be appended to a directory path, and the leading dot marks the
     * folder as hidden.
     */
    public static String strHiddenImageFolderName = "/.MyGalleryImage/";
    public static String strHiddenVideoFolderName = "/.MyGalleryVideo/";

    public static int intCount=0;

}
