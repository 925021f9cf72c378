/*
 * Robolectric tests of the keyboard service. startKeyboard follows the start-up order Android uses
 * and binds the service to an EditText, so keys typed through onKey end up in that field's text,
 * which the tests compare. The service's static view is shared across the run, so each test starts
 * a fresh keyboard first.
 */
package com.melvilor.easytypinggeorgiankeyboardfontsandthemes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Dev_Inc_Keyboard_SoftKeyboardTest {

    private Dev_Inc_Keyboard_SoftKeyboard ime;
    private EditText field;

    /** Starts the keyboard as Android does: create, input view, input started on a text field. */
    static Dev_Inc_Keyboard_SoftKeyboard startKeyboard(EditText field) {
        Dev_Inc_Keyboard_SoftKeyboard ime = Robolectric.buildService(Dev_Inc_Keyboard_SoftKeyboard.class).create().get();
        // setInputView must come before input starts, because onStartInputView and onKey use the
        // static view it creates.
        ime.setInputView(ime.onCreateInputView());
        EditorInfo info = new EditorInfo();
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        ime.onStartInputView(info, false);
        return ime;
    }

    @Before
    public void setUp() {
        field = new EditText(RuntimeEnvironment.getApplication());
        ime = startKeyboard(field);
    }

    private void type(int... codes) {
        for (int code : codes) {
            // Each code is passed both as the primary code and as the only entry of the codes
            // array.
            ime.onKey(code, new int[]{code});
        }
    }

    @Test
    public void typesGeorgianSpaceAndDelete() {
        // Three letters and a space go in, then delete removes the last letter, 0x10D1, leaving
        // the first two letters and the space.
        type(0x10D0, 0x10F0, 32, 0x10D1, Dev_Inc_Keyboard_Utils.KEYCODE_DELETE);
        assertEquals("აჰ ", field.getText().toString());
    }

    @Test
    public void languageKeyTypesEnglishShiftCapitalAnd123Symbol() {
        type(Dev_Inc_Keyboard_Utils.KEYCODE_LANGUAGE_SWITCH);
        // The first key of the English layout is q.
        assertEquals("q", ((Dev_Inc_Keyboard_SoftKeyboard.mInputView.getKeyboard().getKeys().get(0).label)).toString());
        // Shift stays on until it is pressed again, so only i comes out as a capital.
        type('h', Dev_Inc_Keyboard_Utils.KEYCODE_SHIFT, 'i', Dev_Inc_Keyboard_Utils.KEYCODE_SHIFT, 'j');
        type(Dev_Inc_Keyboard_Utils.KEYCODE_123);
        assertEquals("1", Dev_Inc_Keyboard_SoftKeyboard.mInputView.getKeyboard().getKeys().get(0).label.toString());
        // Enter is committed as its own character, which appears as the newline in the expected
        // text.
        type('?', Dev_Inc_Keyboard_Utils.KEYCODE_ENTER);
        assertEquals("hIj?\n", field.getText().toString());
        // 123 goes back to the letters last used, English here.
        type(Dev_Inc_Keyboard_Utils.KEYCODE_123);
        assertEquals("q", Dev_Inc_Keyboard_SoftKeyboard.mInputView.getKeyboard().getKeys().get(0).label.toString());
    }

    /** Records the hide request that the system would carry out. */
    public static class HideProbe extends Dev_Inc_Keyboard_SoftKeyboard {
        boolean hideRequested;

        @Override
        public void requestHideSelf(int flags) {
            hideRequested = true;
        }
    }

    @Test
    public void closeKeyHidesTheKeyboard() {
        HideProbe probe = Robolectric.buildService(HideProbe.class).create().get();
        // No input is started, so the letter key finds no input connection and commits nothing;
        // only the close key asks for the keyboard to hide.
        probe.onCreateInputView();
        probe.onKey(0x10D0, null);
        assertFalse(probe.hideRequested);
        probe.onKey(Dev_Inc_Keyboard_Utils.KEYCODE_CLOSE, null);
        assertTrue(probe.hideRequested);
    }

    @Test
    public void toolbarButtonStartsCustomisationScreenInItsMode() {
        ViewGroup toolbar = ((View) Dev_Inc_Keyboard_SoftKeyboard.mInputView.getParent()).findViewById(R.id.toolbar);
        // Index 7 is the eighth child, so it opens mode 8.
        toolbar.getChildAt(7).performClick();
        assertEquals(8, Dev_Inc_Keyboard_SoftKeyboard.check_func);
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Dev_Inc_Keyboard_preview.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void vibratesOnKeyPressOnlyWhenTurnedOn() {
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        Dev_Inc_Keyboard_Utils.check_vibrate = false;
        type(0x10D0);
        assertFalse(shadowOf(vibrator).isVibrating());
        Dev_Inc_Keyboard_Utils.check_vibrate = true;
        type(0x10D0);
        // The flag is turned off before the assertion, so a failure cannot leave vibration on for
        // later tests.
        Dev_Inc_Keyboard_Utils.check_vibrate = false;
        assertTrue(shadowOf(vibrator).isVibrating());
    }
}
