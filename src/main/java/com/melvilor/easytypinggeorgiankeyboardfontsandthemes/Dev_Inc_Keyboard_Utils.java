/*
 * Holds app-wide static state that the activities use to pass data without intents. The crop
 * screen puts its cropped Bitmap in bmp and reads the picked image from selectedImageUri, and
 * check chooses where it goes after saving. The file also provides two null-tolerant reflection
 * helpers, getMethod and invoke, which are meant to be used together.
 */
package com.melvilor.easytypinggeorgiankeyboardfontsandthemes;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Method;

public class Dev_Inc_Keyboard_Utils {

    public static Bitmap bmp;
    public static boolean check_on = true;
    public static boolean check;
    public static boolean check_sound = false;
    public static Uri selectedImageUri;
    /**
     * Only scrollY is initialised to -1. By Java's rules, scrollX takes the int default of 0.
     */
    public static int scrollX, scrollY = -1;
    public static PopupWindow pw;
    public static TextView tt;
    public static int selectedThemeNo;
    public static boolean check_vibrate = false;

    /**
     * Name of the camera or temporary image file that the crop screen reads when no URI was
     * picked.
     */
    public static final String TEMP_FILE_NAME = "temp.jpg";

    // [KEYCODE] Delete & Space
    public static int KEYCODE_SPACE = 32;
    public static int KEYCODE_DELETE = -5;

    // [KEYCODE] Shift, language switch & enter
    public static int KEYCODE_SHIFT = -1;
    public static int KEYCODE_LANGUAGE_SWITCH = -101;
    public static int KEYCODE_ENTER = 10;

    // [KEYCODE] Close & 123
    public static int KEYCODE_CLOSE = -3;
    public static int KEYCODE_123 = -2;


    /**
     * Utility method to get a particular public method of a class.
     */
    public static Method getMethod(Class<?> classObject, String methodName, Class<?>... parameterTypes) {
        // A null class or an empty or null name returns null before any lookup is attempted.
        // Security and missing-method errors also give null, so callers can pass the result
        // straight to invoke.
        if (classObject == null || TextUtils.isEmpty(methodName)) {
            return null;
        }

        try {
            return classObject.getMethod(methodName, parameterTypes);
        } catch (SecurityException e) {
            return null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * This utility method invokes the given method dealing with its eventual
     * exceptions.
     */
    public static Object invoke(Object receiver, Object defaultValue, Method method, Object... args) {
        // A null method, or any exception thrown while invoking, falls back to defaultValue, and
        // only the exception's class name is logged. A method that really returns null still gives
        // null, not the default.
        if(method != null) {
            try {
                return method.invoke(receiver, args);
            } catch (final Exception e) {
                Log.e("Exception", "Exception in invoke: " + e.getClass().getSimpleName());
            }
        }
        return defaultValue;
    }

}
