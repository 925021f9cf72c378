/*
 * Robolectric tests of the setup activity and the input-method watcher. setKeyboardState fakes the
 * two system facts the setup flow depends on: whether the keyboard is enabled and whether it is
 * the default. Each test sets them before starting the activity. The consent dialog lives in a
 * static field, so it is cleared before every test and checked directly.
 */
package com.melvilor.easytypinggeorgiankeyboardfontsandthemes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class Dev_Inc_Keyboard_MainActivityTest {

    /** Sets the system state: this keyboard enabled or not, and the default input method or not. */
    static void setKeyboardState(boolean enabled, boolean selected) {
        Context app = RuntimeEnvironment.getApplication();
        // The id of this InputMethodInfo, built from the package and the service class, is what
        // DEFAULT_INPUT_METHOD must hold for the keyboard to count as selected.
        InputMethodInfo info = new InputMethodInfo(app.getPackageName(),
                Dev_Inc_Keyboard_SoftKeyboard.class.getName(), "Georgian", null);
        // The receiver looks for the package name in this list's text, so a one-entry list counts
        // as enabled.
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(
                enabled ? Collections.singletonList(info) : Collections.<InputMethodInfo>emptyList());
        // Any other id stands for a different default keyboard.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                selected ? info.getId() : "com.example.other/.OtherIme");
    }

    @Before
    public void forgetLastDialog() {
        // The dialog is static, so without this a dialog from an earlier test would look like one
        // shown in this test.
        ConsentSDK.Builder.dialog = null;
    }

    private ActivityController<Dev_Inc_Keyboard_MainActivity> start() {
        return Robolectric.buildActivity(Dev_Inc_Keyboard_MainActivity.class).setup();
    }

    @Test
    public void enableStepOpensInputMethodSettings() {
        setKeyboardState(false, false);
        Dev_Inc_Keyboard_MainActivity activity = start().get();
        activity.btn_enable.performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, next.intent.getAction());
    }

    @Test
    public void finishesWithOkOnlyOnceKeyboardIsEnabledAndSelected() {
        setKeyboardState(false, false);
        ActivityController<Dev_Inc_Keyboard_MainActivity> controller = start();
        // Each focus gain is followed by a check. Only the third, with the keyboard both enabled
        // and selected, finishes the activity with RESULT_OK.
        controller.get().onWindowFocusChanged(true);
        assertFalse(controller.get().isFinishing());
        setKeyboardState(true, false);
        controller.get().onWindowFocusChanged(true);
        assertFalse(controller.get().isFinishing());
        setKeyboardState(true, true);
        controller.get().onWindowFocusChanged(true);
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
    }

    /**
     * The German locale places the device in the EEA, where the consent dialog is shown on start.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void consentIsAskedInTheEeaOnceAndRecorded() {
        setKeyboardState(false, false);
        Dev_Inc_Keyboard_MainActivity first = start().get();
        AlertDialog dialog = (AlertDialog) ConsentSDK.Builder.dialog;
        assertTrue(dialog.isShowing());
        assertFalse(first.isConsentDone());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the click queued on the main looper before the stored result is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.getSharedPreferences("consentpreff", Context.MODE_PRIVATE).getBoolean("isDone", false));
        assertFalse(dialog.isShowing());
        // Clearing the static dialog lets the second start prove that no new dialog is created
        // once isDone is stored.
        ConsentSDK.Builder.dialog = null;
        start();
        assertNull(ConsentSDK.Builder.dialog);
    }

    @Test
    public void missingPermissionsAreRequested() {
        setKeyboardState(false, false);
        Dev_Inc_Keyboard_MainActivity activity = start().get();
        // Without the EEA locale no consent dialog is built, and the permission request is made at
        // start instead.
        assertNull(ConsentSDK.Builder.dialog);
        assertArrayEquals(activity.PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void receiverBringsSetupBackWhenKeyboardIsEnabledUntilCancelled() {
        Application app = RuntimeEnvironment.getApplication();
        setKeyboardState(false, false);
        Dev_Inc_Keyboard_InputMethodChangedReceiver cancelled = new Dev_Inc_Keyboard_InputMethodChangedReceiver(app, true);
        // Cancelling twice must not fail, and a cancelled receiver must start nothing.
        cancelled.cancel();
        cancelled.cancel();
        new Dev_Inc_Keyboard_InputMethodChangedReceiver(app, true);
        setKeyboardState(true, false);
        // setKeyboardState changes the shadow's list rather than the setting itself, so the change
        // is announced by hand.
        app.getContentResolver().notifyChange(Settings.Secure.getUriFor(Settings.Secure.ENABLED_INPUT_METHODS), null);
        // The receiver's handler runs on the main looper, so idling the looper delivers onChange.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Dev_Inc_Keyboard_MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Exactly one started activity shows that the cancelled receiver stayed silent.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
