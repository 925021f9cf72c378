/*
 * Robolectric tests of the photo path from the customisation screen, through the crop screen, to
 * the keyboard. writePhoto makes a red 600x400 JPEG with a chosen EXIF orientation.
 * resultOpensCrop hands a picker or camera result to the customisation screen, checks that it
 * starts the crop screen, and builds that screen from the same intent. Native graphics mode gives
 * real bitmap encoding and decoding, so the sizes read back are the photo's own.
 */
package com.melvilor.easytypinggeorgiankeyboardfontsandthemes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Dev_Inc_Keyboard_crop_imageTest {

    /** Writes a 600x400 JPEG, with the given EXIF orientation. */
    private static void writePhoto(File file, int orientation) throws IOException {
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The EXIF tag is written after the JPEG, because compress takes no orientation.
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
    }

    /** Hands the result to the customisation screen and starts the crop screen it asks for. */
    private static Dev_Inc_Keyboard_crop_image resultOpensCrop(Dev_Inc_Keyboard_preview preview,
                                                               ShadowActivity.IntentForResult request, Intent data) {
        // Delivers the result to the customisation screen's onActivityResult, as if the picker or
        // camera had returned.
        shadowOf(preview).receiveResult(request.intent, Activity.RESULT_OK, data);
        Intent crop = shadowOf(preview).getNextStartedActivity();
        assertEquals(Dev_Inc_Keyboard_crop_image.class.getName(), crop.getComponent().getClassName());
        Dev_Inc_Keyboard_crop_image screen = Robolectric.buildActivity(Dev_Inc_Keyboard_crop_image.class, crop).setup().get();
        // Runs the work the crop screen queued on the main looper while it was starting.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void galleryPhotoIsCroppedAt3To2AndShownOnTheKeyboard() throws IOException {
        // Mode 3 is My Photo.
        Dev_Inc_Keyboard_preview preview = Dev_Inc_Keyboard_previewTest.open(3);
        Dev_Inc_Keyboard_preview.btn_gallery.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        writePhoto(photo, ExifInterface.ORIENTATION_NORMAL);

        Dev_Inc_Keyboard_crop_image crop = resultOpensCrop(preview, pick, new Intent().setData(Uri.fromFile(photo)));
        // Scaled so that the longer side fits the screen's height.
        assertEquals(crop.screenHeight, crop.bmp.getWidth());
        crop.btn_save.performClick();
        Bitmap cropped = Dev_Inc_Keyboard_Utils.bmp;
        // Cropping keeps a 3:2 frame: the width divided by the height is 1.5, within 0.02 to allow
        // for rounding.
        assertEquals(1.5, (double) cropped.getWidth() / cropped.getHeight(), 0.02);
        assertTrue(crop.isFinishing());
        assertEquals(Dev_Inc_Keyboard_preview.class.getName(),
                shadowOf(crop).getNextStartedActivity().getComponent().getClassName());

        Dev_Inc_Keyboard_SoftKeyboard ime = Dev_Inc_Keyboard_SoftKeyboardTest.startKeyboard(
                new EditText(RuntimeEnvironment.getApplication()));
        // A second onStartInputView, like the keyboard returning after the crop screen, must show
        // the very same Bitmap object as the background.
        ime.onStartInputView(new EditorInfo(), false);
        assertSame(cropped, ((BitmapDrawable) Dev_Inc_Keyboard_SoftKeyboard.mInputView.getBackground()).getBitmap());
    }

    @Test
    public void photoThatCannotBeReadLeavesWithoutACrop() {
        Dev_Inc_Keyboard_preview preview = Dev_Inc_Keyboard_previewTest.open(3);
        // Cleared so that a bitmap left by another test cannot hide whether this crop sets one.
        Dev_Inc_Keyboard_Utils.bmp = null;
        Dev_Inc_Keyboard_preview.btn_gallery.performClick();
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.jpg");
        Dev_Inc_Keyboard_crop_image crop = resultOpensCrop(preview, shadowOf(preview).getNextStartedActivityForResult(),
                new Intent().setData(Uri.fromFile(missing)));
        // A missing file makes the crop screen finish at once without setting a bitmap.
        assertTrue(crop.isFinishing());
        assertNull(Dev_Inc_Keyboard_Utils.bmp);
    }

    @Test
    public void cameraPhotoGoesThroughTheProviderAndIsTurnedUpright() throws IOException {
        Dev_Inc_Keyboard_preview preview = Dev_Inc_Keyboard_previewTest.open(3);
        Dev_Inc_Keyboard_preview.btn_camera.performClick();
        ShadowActivity.IntentForResult capture = shadowOf(preview).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is given a content URI from the app's provider, whose authority is the
        // package name plus .provider, along with write permission to it.
        assertEquals(preview.getPackageName() + ".provider", output.getAuthority());
        assertTrue((capture.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // Plays the camera's part by writing a photo tagged as turned 90 degrees to the file
        // behind that URI.
        writePhoto(Dev_Inc_Keyboard_preview.mFileTemp, ExifInterface.ORIENTATION_ROTATE_90);

        // A camera result carries no data Intent, so the photo is found through the output file.
        Dev_Inc_Keyboard_crop_image crop = resultOpensCrop(preview, capture, null);
        // Turning the photo upright swaps 600x400 to 400x600, with no scaling at these sizes.
        assertEquals(400, crop.bmp.getWidth());
        assertEquals(600, crop.bmp.getHeight());
    }
}
