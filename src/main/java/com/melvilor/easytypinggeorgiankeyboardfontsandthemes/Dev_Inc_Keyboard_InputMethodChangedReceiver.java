/*
 * Observes the secure setting that lists enabled input methods, registering in the constructor.
 * Each change checks whether this package appears in the enabled list. The first match unregisters
 * the observer and, if requested, brings the setup activity to the front. cancel can stop the
 * watching earlier.
 */
package com.melvilor.easytypinggeorgiankeyboardfontsandthemes;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

/**
 * Watches the system's enabled input methods from construction on. Once this keyboard is among
 * them it stops watching and, when built with true, brings the setup screen back to the front.
 */
public class Dev_Inc_Keyboard_InputMethodChangedReceiver extends ContentObserver {

    private final Context context;
    private final boolean bringSetupBack;
    private boolean watching;

    public Dev_Inc_Keyboard_InputMethodChangedReceiver(Context context, boolean bringSetupBack) {
        // Changes are delivered on the main thread, where starting an activity is allowed.
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
        this.bringSetupBack = bringSetupBack;
        context.getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor(Settings.Secure.ENABLED_INPUT_METHODS), false, this);
        watching = true;
    }

    @Override
    public void onChange(boolean selfChange) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The watching flag also drops a change that was already queued before cancel ran. The
        // match is a substring test on the list's text form.
        if (!watching || !imm.getEnabledInputMethodList().toString().contains(context.getPackageName())) {
            return;
        }
        // Unregistering first means the setup screen opens only once, not on every later change.
        cancel();
        if (bringSetupBack) {
            // The new-task flag is needed because the context need not be an activity;
            // reorder-to-front brings an existing setup screen forward.
            context.startActivity(new Intent(context, Dev_Inc_Keyboard_MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        }
    }

    /** Stops watching; safe to call more than once. */
    public void cancel() {
        if (watching) {
            context.getContentResolver().unregisterContentObserver(this);
            watching = false;
        }
    }
}
