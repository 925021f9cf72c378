/*
 * Replaces KeyboardView's drawing: onDraw paints each key's background and label itself. It reads
 * opacity, text colour and size from the keyboard service's static fields, and the chosen key
 * image and font from the customisation screen's static fields. Both the image and the typeface
 * are loaded lazily from assets and cached until the chosen index or name changes.
 */
package com.melvilor.easytypinggeorgiankeyboardfontsandthemes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Keyboard view that draws every key itself on each onDraw, from the static choices of the
 * customisation screen: key image and opacity, label font, size and colour.
 */
public class Dev_Inc_Keyboard_KeyboardView extends KeyboardView {

    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF keyRect = new RectF();
    private final Rect dst = new Rect();
    /**
     * -1 means no key image has been loaded yet, so the first valid position always loads one.
     */
    private int keyImagePos = -1;
    private Bitmap keyImage;
    private String fontName;
    private Typeface font = Typeface.DEFAULT;

    public Dev_Inc_Keyboard_KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            // Until a keyboard is set, nothing is drawn. super.onDraw is never called, so the keys
            // come only from the loop below.
            return;
        }
        Bitmap image = keyImage();
        keyPaint.setColor(0xffeceff1);
        // setAlpha follows setColor because setColor replaces the alpha. An opacity of 0 hides the
        // key backgrounds, and 255 draws them solid.
        keyPaint.setAlpha(Dev_Inc_Keyboard_SoftKeyboard.opacity);
        textPaint.setColor(Dev_Inc_Keyboard_SoftKeyboard.txt_color);
        textPaint.setTextSize(Dev_Inc_Keyboard_SoftKeyboard.font_size);
        textPaint.setTypeface(typeface());
        for (Keyboard.Key key : keyboard.getKeys()) {
            int left = getPaddingLeft() + key.x + 2, top = getPaddingTop() + key.y + 2;
            // Each key is inset 2 px on every side. A 100x60 key at 0,0 with no padding is drawn
            // from 2,2 to 98,58, which leaves a 4 px gap between neighbours.
            dst.set(left, top, left + key.width - 4, top + key.height - 4);
            if (image != null) {
                canvas.drawBitmap(image, null, dst, keyPaint);
            } else {
                keyRect.set(dst);
                canvas.drawRoundRect(keyRect, 8, 8, keyPaint);
            }
            if (key.label != null) {
                String label = key.label.toString();
                // Only one-character labels follow shift; longer labels keep their case.
                if (keyboard.isShifted() && label.length() == 1) {
                    label = label.toUpperCase();
                }
                // Centres the text vertically. With an ascent of -14 and a descent of 4, the
                // baseline sits 5 px below the centre.
                float y = dst.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(label, dst.exactCenterX(), y, textPaint);
            }
        }
    }

    /** The assets/btn_background image at btn_back_pos once a key background is picked, else null. */
    private Bitmap keyImage() {
        int pos = Dev_Inc_Keyboard_preview.btn_back_pos;
        if (!Dev_Inc_Keyboard_preview.check_key || pos < 0) {
            return null;
        }
        // A failed load leaves keyImagePos unchanged, so the next draw retries and meanwhile
        // returns whatever image was cached before.
        if (pos != keyImagePos) {
            try (InputStream in = getContext().getAssets().open(
                    "btn_background/" + getContext().getAssets().list("btn_background")[pos])) {
                keyImage = BitmapFactory.decodeStream(in);
                keyImagePos = pos;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return keyImage;
    }

    /** The font assets/font_style/liststyle[fs_pos] once the fonts are listed, else the default. */
    private Typeface typeface() {
        String[] list = Dev_Inc_Keyboard_preview.liststyle;
        if (list != null) {
            String name = list[Dev_Inc_Keyboard_preview.fs_pos];
            if (!name.equals(fontName)) {
                font = Typeface.createFromAsset(getContext().getAssets(), "font_style/" + name);
                fontName = name;
            }
        }
        return font;
    }
}
