/*
 * Runs the setup screen that gets this keyboard enabled and chosen as the current input method,
 * and it finishes itself once both are true. onCreate shows the ad-consent prompt when needed,
 * requests the listed permissions and wires two buttons: one opens the system input-method
 * settings and the other opens the input-method picker. Each time window focus changes,
 * onWindowFocusChanged rechecks the enabled and default state through KbdIsEnable and KbdIsSet.
 * When both hold, it returns RESULT_OK and closes. The consent result is kept in the
 * "consentpreff" preferences file, so the prompt is skipped on later launches.
 */
package com.melvilor.easytypinggeorgiankeyboardfontsandthemes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import java.util.List;

public class Dev_Inc_Keyboard_MainActivity extends Activity {

	/**
	 * Receiver created with the application context. It is replaced each time the enable button is
	 * pressed, and it is cancelled once the keyboard shows up as enabled.
	 */
	Dev_Inc_Keyboard_InputMethodChangedReceiver imChange;

	boolean isKbdEnable;
	boolean isKbdSet;

	ImageView btn_enable;
	ImageView btn_switch;
	/**
	 * Permissions that goToMain requests together, in one batch, whenever hasPermissions reports
	 * that any of them is missing.
	 */
	String PERMISSIONS[] = new String[]{
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_SETTINGS,
			Manifest.permission.VIBRATE,
			Manifest.permission.SYSTEM_ALERT_WINDOW,
			Manifest.permission.ACCESS_NETWORK_STATE
	};
	private ConsentSDK consentSDK;
	public static int REQ_ENABLE_KBD = 11;

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dev_inc_keyboard_activity_main);
		initConsentSDK(this);
		// Consent is asked for only when it has not been stored yet and a network is up. Offline,
		// or with the stored flag set, the prompt is skipped and only the permission request runs.
		if (isConsentDone() || !isNetworkAvailable()) {
			goToMain();
		} else if (ConsentSDK.isUserLocationWithinEea(this)) {
			// The callback is the one place the done flag is written, so the flag stays unset for
			// users outside the EEA branch and for any run where this callback never fires.
			consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
				@Override
				public void onResult(boolean isRequestLocationInEeaOrUnknown) {
					setPref();
					ConsentSDK.Builder.dialog.dismiss();
					goToMain();

				}
			});
		} else {
			goToMain();
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		btn_enable = findViewById(R.id.btn_enable);
		btn_switch = findViewById(R.id.btn_switch);

		// Created before any button press, so onWindowFocusChanged has a receiver to cancel once
		// the keyboard becomes enabled.
		imChange = new Dev_Inc_Keyboard_InputMethodChangedReceiver(
				getApplicationContext(), true);
		btn_enable.setEnabled(true);
		btn_enable.setBackgroundResource(R.drawable.enable_press);
		btn_switch.setBackgroundResource(R.drawable.switch_unpresed);
		btn_enable.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						Settings.ACTION_INPUT_METHOD_SETTINGS);
				// Uses request code 7. The finish check is not done from a result handler but from
				// onWindowFocusChanged, when this window regains focus after the settings screen
				// closes.
				startActivityForResult(intent, 7);
				// Any earlier receiver is cancelled before a new one takes its place, so only the
				// newest stays active.
				if (imChange != null) {
					imChange.cancel();
				}
				imChange = new Dev_Inc_Keyboard_InputMethodChangedReceiver(
						getApplicationContext(), true);
				btn_enable.setBackgroundResource(R.drawable.enable_unpress);
				btn_switch.setBackgroundResource(R.drawable.switch_presed);
			}
		});
		btn_switch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imgr = (InputMethodManager) Dev_Inc_Keyboard_MainActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imgr != null) {
					imgr.showInputMethodPicker();
				}
				btn_switch.setBackgroundResource(R.drawable.switch_unpresed);
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// This runs on every focus gain and loss, so the state is always read fresh from the
		// system instead of being cached between calls.
		isKbdEnable = KbdIsEnable();
		if (isKbdEnable) {
			try {
				if (imChange != null)
					imChange.cancel();
			} catch (Exception e) {
			}

		}

		isKbdSet = KbdIsSet();

		// If the keyboard is not enabled, only the enable button is made enabled. If it is enabled
		// but not the default, the enable button is disabled and the switch button enabled. Once
		// it is both, the activity finishes.
		if (!isKbdEnable) {
			btn_enable.setEnabled(!isKbdEnable);
		} else if (!isKbdSet) {
			btn_enable.setEnabled(!isKbdEnable);
			btn_switch.setEnabled(!isKbdSet);
		} else {
			setResult(Activity.RESULT_OK);
			finish();
			super.onWindowFocusChanged(hasFocus);
		}

	}

	private boolean KbdIsSet() {
		// DEFAULT_INPUT_METHOD holds the current input method as a flattened component name,
		// "package/class". The method parses it and compares it with this app's SoftKeyboard
		// component, so any other current keyboard gives false.
		String curKbd = Settings.Secure.getString(getApplicationContext()
						.getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD);

		ComponentName cn = ComponentName.unflattenFromString(curKbd);
		ComponentName curCN = new ComponentName(getApplicationContext(),
				Dev_Inc_Keyboard_SoftKeyboard.class);
		return curCN.equals(cn);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private boolean KbdIsEnable() {
		InputMethodManager imManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		List<InputMethodInfo> imList = imManager.getEnabledInputMethodList();
		// The match is a substring test on the list's toString text. Any enabled input method
		// whose description contains this package name counts as enabled.
		String imListStr = imList.toString();

		// enabled if this package appears among the enabled input methods
		return imListStr.contains(getApplicationContext().getPackageName());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finishAffinity closes every activity in this task, and System.exit(0) then ends the
		// process.
		finishAffinity();
		System.exit(0);
	}

	public static boolean hasPermissions(Context context, String... permissions) {
		// Returns true without checking on API levels below M, and also when context or
		// permissions is null. Otherwise it returns false at the first permission that is not
		// granted. For example, if only VIBRATE is granted, the check stops on
		// READ_EXTERNAL_STORAGE.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
			for (String permission : permissions) {
				if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}

	private void initConsentSDK(Context context) {
		consentSDK = new ConsentSDK.Builder(this)
				.addCustomLogTag("CUSTOM_TAG")
				.addPrivacyPolicy(getString(R.string.privacy_link))
				.addPublisherId(getString(R.string.publisher_id))
				.build();
	}

	private void goToMain() {
		if (!hasPermissions(this, PERMISSIONS)) {
			ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
		}
	}

	/**
	 * Writes the same file and key that isConsentDone reads. apply() commits to memory at once and
	 * writes to disk in the background.
	 */
	void setPref() {
		SharedPreferences.Editor spe = getSharedPreferences("consentpreff", MODE_PRIVATE).edit();
		spe.putBoolean("isDone", true);
		spe.apply();
	}

	boolean isConsentDone() {
		SharedPreferences sharedPreferences = getSharedPreferences("consentpreff", MODE_PRIVATE);
		return sharedPreferences.getBoolean("isDone", false);

	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// A null active network, meaning no connection at all, counts as unavailable, the same as
		// one that exists but is not connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
