/*
 * Tests the keyboard customisation screen under Robolectric, one test per mode of the screen.
 * open() starts the keyboard, sets the static check_func that picks the mode, builds the activity
 * and runs pending main-thread work. Most tests render the keyboard view with drawKeyboard before
 * and after a pick and require the pixels to differ; others read the static fields that the pick
 * sets. Those fields are static and are shared with the keyboard and the other test classes, so
 * resetChoices puts them back before every test.
 */
package com.melvilor.easytypinggeorgiankeyboardfontsandthemes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes drawing into a Bitmap produce real pixels, which the before-and-after
 * sameAs comparisons rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Dev_Inc_Keyboard_previewTest {

    /** Starts the keyboard, then the customisation screen as the toolbar's button func does. */
    static Dev_Inc_Keyboard_preview open(int func) {
        Dev_Inc_Keyboard_MainActivityTest.setKeyboardState(true, true);
        Dev_Inc_Keyboard_SoftKeyboardTest.startKeyboard(new EditText(RuntimeEnvironment.getApplication()));
        // check_func must be set before buildActivity, because the screen picks its mode while it
        // is being set up.
        Dev_Inc_Keyboard_SoftKeyboard.check_func = func;
        Dev_Inc_Keyboard_preview preview = Robolectric.buildActivity(Dev_Inc_Keyboard_preview.class).setup().get();
        // Runs work posted to the main looper during setup, so the screen is complete before the
        // test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return preview;
    }

    /** What the keyboard view draws, at a 320 px width. */
    static Bitmap drawKeyboard() {
        View view = Dev_Inc_Keyboard_SoftKeyboard.mInputView;
        // The width is fixed at exactly 320 px and the height is left for the view to choose, so
        // both renders in a test have the same size and sameAs compares only their pixels.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Starts each test from the same choices, so a pick left over from an earlier test can't make
     * a before-and-after render match or differ by accident; for example, opacity 255 here makes
     * the later setProgress(40) a real change.
     */
    @Before
    public void resetChoices() {
        Dev_Inc_Keyboard_SoftKeyboard.opacity = 255;
        Dev_Inc_Keyboard_SoftKeyboard.font_size = 18;
        Dev_Inc_Keyboard_SoftKeyboard.txt_color = 0xff212121;
        Dev_Inc_Keyboard_preview.check_key = false;
        Dev_Inc_Keyboard_preview.fs_pos = 0;
    }

    @Test
    public void eachModeShowsItsHeadingAndOnlyItsPanel() {
        String[] headings = {"Theme", "Background", "My Photo", "Key Background", "Key Opacity",
                "Font Style", "Font Size", "Font Color", "Setting"};
        // headings[func - 1] pairs each mode with its title; for example, func 1 expects "Theme"
        // and func 9 expects "Setting".
        for (int func = 1; func <= 9; func++) {
            open(func);
            assertEquals(headings[func - 1], Dev_Inc_Keyboard_preview.txt_heading.getText().toString());
            View[] panels = {Dev_Inc_Keyboard_preview.theme, Dev_Inc_Keyboard_preview.bg,
                    Dev_Inc_Keyboard_preview.btn_camera, Dev_Inc_Keyboard_preview.bbg,
                    Dev_Inc_Keyboard_preview.btn_opac, Dev_Inc_Keyboard_preview.recycler_viewstyle,
                    Dev_Inc_Keyboard_preview.btn_font_size, Dev_Inc_Keyboard_preview.color_grid,
                    Dev_Inc_Keyboard_preview.set1};
            for (int i = 0; i < panels.length; i++) {
                // Exactly one panel may be visible, namely panel func - 1; for example, mode 3
                // shows only btn_camera.
                assertEquals("mode " + func + " panel " + i, i == func - 1, panels[i].getVisibility() == View.VISIBLE);
            }
        }
    }

    private static int backgroundColor() {
        // Samples pixel (1, 1) of the background; if the background is not a BitmapDrawable, the
        // cast throws and the test fails.
        Bitmap bitmap = ((BitmapDrawable) Dev_Inc_Keyboard_SoftKeyboard.mInputView.getBackground()).getBitmap();
        return bitmap.getPixel(1, 1);
    }

    private static int drawableColor(int id) {
        return ((BitmapDrawable) RuntimeEnvironment.getApplication().getDrawable(id)).getBitmap().getPixel(1, 1);
    }

    @Test
    public void themeAndBackgroundPicksSetTheKeyboardBackground() {
        open(1);
        // The counter reads "n/8" because there are eight themes; after getView for position 1 it
        // reads "2/8", so positions are shown one-based.
        assertTrue(Dev_Inc_Keyboard_preview.coverflow_txt1.getText().toString().endsWith("/8"));
        Dev_Inc_Keyboard_preview.theme.getAdapter().getView(1, null, Dev_Inc_Keyboard_preview.theme);
        assertEquals("2/8", Dev_Inc_Keyboard_preview.coverflow_txt1.getText().toString());
        // Drawable names are one-based, so theme position 2 gives th3 and background position 15,
        // the last of 16, gives bg16.
        Dev_Inc_Keyboard_preview.theme.performItemClick(null, 2, 2);
        assertEquals(drawableColor(R.drawable.th3), backgroundColor());
        open(2);
        assertTrue(Dev_Inc_Keyboard_preview.coverflow_txt2.getText().toString().endsWith("/16"));
        Dev_Inc_Keyboard_preview.bg.performItemClick(null, 15, 15);
        assertEquals(drawableColor(R.drawable.bg16), backgroundColor());
    }

    @Test
    public void keyBackgroundPickChangesTheKeys() {
        open(4);
        Bitmap before = drawKeyboard();
        Dev_Inc_Keyboard_preview.bbg.performItemClick(null, 1, 1);
        // A key-background pick must both set check_key and change what the keys look like.
        assertTrue(Dev_Inc_Keyboard_preview.check_key);
        assertFalse(before.sameAs(drawKeyboard()));
    }

    @Test
    public void opacityChangeFadesTheKeys() {
        open(5);
        Bitmap before = drawKeyboard();
        // setProgress fires the seek bar's listener, which must copy the new value straight into
        // SoftKeyboard.opacity.
        Dev_Inc_Keyboard_preview.btn_opac.setProgress(40);
        assertEquals(40, Dev_Inc_Keyboard_SoftKeyboard.opacity);
        assertFalse(before.sameAs(drawKeyboard()));
    }

    @Test
    public void fontPickChangesTheLabels() {
        open(6);
        Bitmap before = drawKeyboard();
        // The third child must already be laid out for this click to work; picking it sets fs_pos
        // to its position, 2.
        Dev_Inc_Keyboard_preview.recycler_viewstyle.getChildAt(2).performClick();
        assertEquals(2, Dev_Inc_Keyboard_preview.fs_pos);
        assertFalse(before.sameAs(drawKeyboard()));
    }

    @Test
    public void fontSizeChangeChangesTheLabels() {
        open(7);
        Bitmap before = drawKeyboard();
        Dev_Inc_Keyboard_preview.btn_font_size.setProgress(30);
        assertEquals(30, Dev_Inc_Keyboard_SoftKeyboard.font_size);
        assertFalse(before.sameAs(drawKeyboard()));
    }

    @Test
    public void eachColourSwatchIsTheColourItsPickGivesTheLabels() {
        open(8);
        Bitmap before = drawKeyboard();
        View cell = null;
        for (int position = 0; position < 24; position++) {
            Dev_Inc_Keyboard_preview.color_grid.performItemClick(null, position, 0);
            // After the first, each cell is the previous one recycled, as a scrolling grid passes it.
            cell = Dev_Inc_Keyboard_preview.color_grid.getAdapter().getView(position, cell, Dev_Inc_Keyboard_preview.color_grid);
            ImageView swatch = cell.findViewById(R.id.grid_image);
            // The match is exact, alpha included, so each swatch's pixel must equal the ARGB value
            // that its pick stores in txt_color.
            int colour = ((BitmapDrawable) swatch.getDrawable()).getBitmap().getPixel(1, 1);
            assertEquals("position " + position, colour, Dev_Inc_Keyboard_SoftKeyboard.txt_color);
        }
        // The before render used the 0xff212121 label colour from resetChoices.
        assertFalse(before.sameAs(drawKeyboard()));
    }

    @Test
    public void settingCheckBoxesTurnVibrateAndSoundOn() {
        Dev_Inc_Keyboard_preview preview = open(9);
        preview.tb1.performClick();
        preview.tb2.performClick();
        assertTrue(Dev_Inc_Keyboard_Utils.check_vibrate);
        assertTrue(Dev_Inc_Keyboard_Utils.check_sound);
        // The second clicks must turn both flags off again, so the flags follow each toggle and
        // are not just set once.
        preview.tb1.performClick();
        preview.tb2.performClick();
        assertFalse(Dev_Inc_Keyboard_Utils.check_vibrate);
        assertFalse(Dev_Inc_Keyboard_Utils.check_sound);
    }
}
