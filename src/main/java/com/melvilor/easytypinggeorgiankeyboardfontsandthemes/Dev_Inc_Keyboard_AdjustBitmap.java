/*
 * Loads photos for cropping and turns them upright by their EXIF orientation tag.
 * getCorrectlyOrientedImage also shrinks a content image to a size limit, and both public methods
 * share the same rotation step.
 */
package com.melvilor.easytypinggeorgiankeyboardfontsandthemes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns photos upright by their EXIF orientation before they are cropped.
 */
public class Dev_Inc_Keyboard_AdjustBitmap {

    /**
     * Reads the image at uri, turns it upright and scales it so that its longer side is at most
     * maxSize.
     */
    public static Bitmap getCorrectlyOrientedImage(Context context, Uri uri, int maxSize) throws IOException {
        int orientation;
        // The stream is opened twice because ExifInterface consumes the first one, so the decoder
        // needs a second stream that starts from the beginning.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        }
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // decodeStream gives null for data it cannot decode, and that case is reported as an
        // IOException rather than returned.
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }
        // The image is only ever shrunk. With maxSize 1280, a 4000x3000 photo gives a scale of
        // 0.32 and a 1280x960 result, while a smaller photo keeps its size. Scaling comes before
        // rotating, so less data is rotated.
        float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        return rotate(bitmap, orientation);
    }

    /** Turns a bitmap decoded from file upright by the file's EXIF orientation. */
    public static Bitmap adjustImageOrientation(File file, Bitmap bitmap) {
        try {
            return rotate(bitmap, new ExifInterface(file.getAbsolutePath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        } catch (IOException e) {
            // An unreadable EXIF block leaves the bitmap exactly as it was decoded.
            return bitmap;
        }
    }

    /**
     * Only the three plain rotations are handled; normal, missing and mirrored orientations return
     * the bitmap unchanged.
     */
    private static Bitmap rotate(Bitmap bitmap, int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return Dev_Inc_Keyboard_crop_image.rotateImage(bitmap, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return Dev_Inc_Keyboard_crop_image.rotateImage(bitmap, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return Dev_Inc_Keyboard_crop_image.rotateImage(bitmap, 270);
            default:
                return bitmap;
        }
    }
}
