package com.melvilor.easytypinggeorgiankeyboardfontsandthemes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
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
    private View inputView;

    /** Starts the keyboard as Android does: create, input view, input started on a text field. */
    static Dev_Inc_Keyboard_SoftKeyboard startKeyboard(EditText field) {
        Dev_Inc_Keyboard_SoftKeyboard ime = Robolectric.buildService(Dev_Inc_Keyboard_SoftKeyboard.class).create().get();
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
            ime.onKey(code, new int[]{code});
        }
    }

    @Test
    public void typesGeorgianSpaceAndDelete() {
        type(0x10D0, 0x10F0, 32, 0x10D1, Dev_Inc_Keyboard_Utils.KEYCODE_DELETE);
        assertEquals("აჰ ", field.getText().toString());
    }
}
