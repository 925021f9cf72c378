/*
 * Renders the setup activity and the started keyboard off-device and saves each one as a PNG. The
 * images are there to look at, not to assert on.
 */
package com.melvilor.easytypinggeorgiankeyboardfontsandthemes;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app in its host (Robolectric): the setup screen from the launcher, and the keyboard
 * with its input view started on a text field. Writes target/screens/setup.png and keyboard.png.
 * Run with: mvn test -Dtest=Dev_Inc_Keyboard_Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Dev_Inc_Keyboard_Launch {

    @Test
    public void start() throws IOException {
        Activity setup = Robolectric.buildActivity(Dev_Inc_Keyboard_MainActivity.class).setup().get();
        save(setup.getWindow().getDecorView(), "setup");

        Dev_Inc_Keyboard_SoftKeyboardTest.startKeyboard(new EditText(setup));
        // The parent is the inflated root, so the image includes the toolbar as well as the keys.
        View input = (View) Dev_Inc_Keyboard_SoftKeyboard.mInputView.getParent();
        // No window lays out the service's view here. It is therefore measured at an exact 320 px
        // width and its natural height, then laid out, so that save gets non-zero sizes.
        input.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        input.layout(0, 0, input.getMeasuredWidth(), input.getMeasuredHeight());
        save(input, "keyboard");
    }

    private static void save(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The paths are relative to the working directory; mkdirs does nothing if the folder
        // already exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
