package com.auto.gallery.Other_Class;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The colour effects of the effect previews: each sets a colour filter of its own on the given
 * ImageView, so the view draws (and a capture of it shows) its image through that filter.
 */
public class Effects {

    public static void applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
    }

    // Grey
    public static void applyEffect1(ImageView imageView) {
        apply(imageView, saturation(0f));
    }

    // Sepia
    public static void applyEffect2(ImageView imageView) {
        ColorMatrix colorMatrix = saturation(0f);
        colorMatrix.postConcat(scale(1f, 0.85f, 0.65f, 0f));
        apply(imageView, colorMatrix);
    }

    // Negative
    public static void applyEffect3(ImageView imageView) {
        apply(imageView, scale(-1f, -1f, -1f, 255f));
    }

    // Red tint
    public static void applyEffect4(ImageView imageView) {
        apply(imageView, scale(1.3f, 0.8f, 0.8f, 0f));
    }

    // Green tint
    public static void applyEffect5(ImageView imageView) {
        apply(imageView, scale(0.8f, 1.3f, 0.8f, 0f));
    }

    // Blue tint
    public static void applyEffect6(ImageView imageView) {
        apply(imageView, scale(0.8f, 0.8f, 1.3f, 0f));
    }

    // Yellow tint
    public static void applyEffect7(ImageView imageView) {
        apply(imageView, scale(1.2f, 1.2f, 0.7f, 0f));
    }

    // Cyan tint
    public static void applyEffect8(ImageView imageView) {
        apply(imageView, scale(0.7f, 1.2f, 1.2f, 0f));
    }

    // Magenta tint
    public static void applyEffect9(ImageView imageView) {
        apply(imageView, scale(1.2f, 0.7f, 1.2f, 0f));
    }

    // Brighter
    public static void applyEffect10(ImageView imageView) {
        apply(imageView, scale(1f, 1f, 1f, 50f));
    }

    // Darker
    public static void applyEffect11(ImageView imageView) {
        apply(imageView, scale(1f, 1f, 1f, -50f));
    }

    // More contrast
    public static void applyEffect12(ImageView imageView) {
        apply(imageView, scale(1.5f, 1.5f, 1.5f, -64f));
    }

    // Less contrast
    public static void applyEffect13(ImageView imageView) {
        apply(imageView, scale(0.6f, 0.6f, 0.6f, 51f));
    }

    // More saturation
    public static void applyEffect14(ImageView imageView) {
        apply(imageView, saturation(2f));
    }

    // Less saturation
    public static void applyEffect15(ImageView imageView) {
        apply(imageView, saturation(0.4f));
    }

    // Red and blue swapped
    public static void applyEffect16(ImageView imageView) {
        apply(imageView, new ColorMatrix(new float[]{0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0}));
    }

    // Channels rotated: red from green, green from blue, blue from red
    public static void applyEffect17(ImageView imageView) {
        apply(imageView, new ColorMatrix(new float[]{0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0}));
    }

    // Warm
    public static void applyEffect18(ImageView imageView) {
        apply(imageView, new ColorMatrix(new float[]{1.1f, 0, 0, 0, 20, 0, 1, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0}));
    }

    // Cool
    public static void applyEffect19(ImageView imageView) {
        apply(imageView, new ColorMatrix(new float[]{0.8f, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1.1f, 0, 20, 0, 0, 0, 1, 0}));
    }

    // Faded
    public static void applyEffect20(ImageView imageView) {
        ColorMatrix colorMatrix = saturation(0.5f);
        colorMatrix.postConcat(scale(0.8f, 0.8f, 0.8f, 40f));
        apply(imageView, colorMatrix);
    }

    // Polaroid
    public static void applyEffect21(ImageView imageView) {
        apply(imageView, new ColorMatrix(new float[]{1.44f, -0.06f, -0.06f, 0, 0, -0.12f, 1.38f, -0.12f, 0, 0, -0.02f, -0.02f, 1.48f, 0, 0, 0, 0, 0, 1, 0}));
    }

    // Black and white: grey at double contrast
    public static void applyEffect22(ImageView imageView) {
        ColorMatrix colorMatrix = saturation(0f);
        colorMatrix.postConcat(scale(2f, 2f, 2f, -128f));
        apply(imageView, colorMatrix);
    }

    private static void apply(ImageView imageView, ColorMatrix colorMatrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    private static ColorMatrix saturation(float fSaturation) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(fSaturation);
        return colorMatrix;
    }

    // Scales each colour channel and adds the same offset to each.
    private static ColorMatrix scale(float fRed, float fGreen, float fBlue, float fOffset) {
        return new ColorMatrix(new float[]{fRed, 0, 0, 0, fOffset, 0, fGreen, 0, 0, fOffset, 0, 0, fBlue, 0, fOffset, 0, 0, 0, 1, 0});
    }
}
