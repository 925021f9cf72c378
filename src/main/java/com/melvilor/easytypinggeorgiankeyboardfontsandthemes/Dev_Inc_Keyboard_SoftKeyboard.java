/*
 * Input method service that builds three keyboards and a toolbar when its input view is created.
 * onKey then turns each key code into a committed character or a keyboard change. Shift, the
 * language key and the 123 key only toggle or swap state on the shared view, and letters remembers
 * which letter keyboard was used last. Toolbar clicks record a mode in check_func before starting
 * the customisation activity, and onStartInputView applies a cropped photo as the view's
 * background.
 */
package com.melvilor.easytypinggeorgiankeyboardfontsandthemes;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * The Georgian keyboard. Georgian letters come first; the language key switches to English and
 * the 123 key to symbols. The toolbar above the keys opens the customisation screen in one of its
 * nine modes, and the customisation screen reads and writes the static fields below.
 */
public class Dev_Inc_Keyboard_SoftKeyboard extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener {

    /**
     * Set on every onCreateInputView and read by other classes to reach the current view.
     */
    public static Dev_Inc_Keyboard_KeyboardView mInputView;
    /**
     * Which panel the customisation screen shows: 1 Theme, 2 Background, 3 My Photo, 4 Key
     * Background, 5 Key Opacity, 6 Font Style, 7 Font Size, 8 Font Color, 9 Setting.
     */
    public static int check_func;
    /**
     * By default, opacity 255 draws key backgrounds opaque, and font_size is the label size in
     * pixels.
     */
    public static int opacity = 255;
    public static int font_size = 18;
    public static int txt_color = 0xff212121;

    private Keyboard georgian, english, symbols;
    /** The letters keyboard that the 123 key returns to. */
    private Keyboard letters;

    @Override
    public View onCreateInputView() {
        georgian = new Keyboard(this, R.xml.georgian);
        english = new Keyboard(this, R.xml.qwerty);
        symbols = new Keyboard(this, R.xml.symbols);
        letters = georgian;
        View root = getLayoutInflater().inflate(R.layout.dev_inc_keyboard_input, null);
        mInputView = root.findViewById(R.id.keyboard);
        mInputView.setKeyboard(georgian);
        mInputView.setOnKeyboardActionListener(this);
        mInputView.setPreviewEnabled(false);

        ViewGroup toolbar = root.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Child index i maps to mode i+1, so the toolbar's child order must match check_func;
            // for example, the eighth child opens mode 8, Font Color.
            final int func = i + 1;
            toolbar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    check_func = func;
                    Intent intent = new Intent(Dev_Inc_Keyboard_SoftKeyboard.this, Dev_Inc_Keyboard_preview.class);
                    // A service has no activity task of its own, so the new-task flag is required
                    // to start the activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
        return root;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // The cropped photo is shown as soon as the keyboard comes back after the crop screen.
        if (Dev_Inc_Keyboard_preview.my_photo && Dev_Inc_Keyboard_Utils.bmp != null) {
            mInputView.setBackground(new BitmapDrawable(getResources(), Dev_Inc_Keyboard_Utils.bmp));
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (Dev_Inc_Keyboard_Utils.check_vibrate) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(40);
        }
        if (Dev_Inc_Keyboard_Utils.check_sound) {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
        // ic is null when no input is bound. Letters and delete are then dropped, while shift and
        // the keyboard switches still work.
        InputConnection ic = getCurrentInputConnection();
        if (primaryCode == Dev_Inc_Keyboard_Utils.KEYCODE_DELETE) {
            if (ic != null) {
                // Removes the one character before the cursor.
                ic.deleteSurroundingText(1, 0);
            }
        } else if (primaryCode == Dev_Inc_Keyboard_Utils.KEYCODE_SHIFT) {
            // Shift is a toggle that stays on until it is pressed again; typing a letter does not
            // release it.
            mInputView.setShifted(!mInputView.isShifted());
        } else if (primaryCode == Dev_Inc_Keyboard_Utils.KEYCODE_CLOSE) {
            requestHideSelf(0);
        } else if (primaryCode == Dev_Inc_Keyboard_Utils.KEYCODE_LANGUAGE_SWITCH) {
            letters = letters == georgian ? english : georgian;
            mInputView.setKeyboard(letters);
        } else if (primaryCode == Dev_Inc_Keyboard_Utils.KEYCODE_123) {
            // From symbols this returns to the letters last used, Georgian or English.
            mInputView.setKeyboard(mInputView.getKeyboard() == symbols ? letters : symbols);
        } else if (ic != null) {
            // Space (32) and enter (10) are committed as their characters, like any letter.
            char c = (char) primaryCode;
            if (mInputView.isShifted()) {
                c = Character.toUpperCase(c);
            }
            ic.commitText(String.valueOf(c), 1);
        }
    }

    @Override
    public void onText(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            // Keys that output a whole string arrive here and are committed as one piece.
            ic.commitText(text, 1);
        }
    }

    /**
     * The remaining callbacks are required by the listener and do nothing.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
