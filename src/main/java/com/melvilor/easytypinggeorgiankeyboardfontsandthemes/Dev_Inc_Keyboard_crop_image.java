/*
 * Crop screen for a keyboard background image. It loads either the image at Utils.selectedImageUri
 * or the temp.jpg file, fixes its orientation and shows it in a crop view locked to 3:2. On save,
 * the cropped bitmap goes into Utils.bmp. If Utils.check is set, the preview screen is opened
 * next; otherwise RESULT_OK is returned to the caller. Utils.selectedImageUri must be set or
 * cleared before launch, because it decides which source is read.
 */
package com.melvilor.easytypinggeorgiankeyboardfontsandthemes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;

import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;

public class Dev_Inc_Keyboard_crop_image extends Activity {

	public static CropImageView selected_img;
	public static boolean check;
	public static Bitmap source, cropped,source1;
	Bitmap bmp,bmp1;
	ImageView btn_save;
	ImageView btn_back1;
	private File mFileTemp;
	public static float angle;

	int screenWidth = 0;
	int screenHeight = 0;
	Uri selectedImageUri;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dev_inc_keyboard_crop_image);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		selected_img = findViewById(R.id.cropImageView);
		btn_save = findViewById(R.id.btn_done);
		btn_back1 = findViewById(R.id.btn_back1);
		btn_back1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		selected_img.setFixedAspectRatio(true);
		// Together with setFixedAspectRatio(true), every crop box stays 3 wide to 2 high, for
		// example 600x400.
		selected_img.setAspectRatio(3, 2);
		DisplayMetrics dimensions = getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = dimensions.widthPixels;
		screenHeight = dimensions.heightPixels;
		if(Dev_Inc_Keyboard_Utils.selectedImageUri!=null) {
			selectedImageUri = Dev_Inc_Keyboard_Utils.selectedImageUri;
			try {
				// screenHeight is passed as the size bound for loading the picked image. The copy
				// after it is mutable and ARGB_8888, as the crop view is given a writable bitmap.
				bmp = Dev_Inc_Keyboard_AdjustBitmap.getCorrectlyOrientedImage(getApplicationContext(),
						selectedImageUri, screenHeight);
				bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
			} catch (IOException e) {
				// Nothing to crop: leave without handing anything on.
				e.printStackTrace();
				finish();
				return;
			}
		} else {
			// The temp file is looked for on external storage when it is mounted, and in the app's
			// private files directory otherwise. The directory used must match the one the image
			// was written to.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				mFileTemp = new File(Environment.getExternalStorageDirectory(), Dev_Inc_Keyboard_Utils.TEMP_FILE_NAME);
			} else {
				mFileTemp = new File(getFilesDir(), Dev_Inc_Keyboard_Utils.TEMP_FILE_NAME);
			}

			BitmapFactory.Options options1 = new BitmapFactory.Options();
			bmp = BitmapFactory.decodeFile(mFileTemp.getAbsolutePath(), options1);
			// A missing or undecodable file closes the screen at once, before the crop view is
			// given a null bitmap.
			if (bmp == null) {
				finish();
				return;
			}
			bmp = Dev_Inc_Keyboard_AdjustBitmap.adjustImageOrientation(mFileTemp, bmp);
			bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
		}

		selected_img.setImageBitmap(bmp);

		btn_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				bmp1 = selected_img.getCroppedImage();
				
				// The crop is handed on only through this static field, so the preview or the
				// calling activity must read it after this screen finishes.
				Dev_Inc_Keyboard_Utils.bmp = bmp1;
				
				// Utils.check chooses the path: set means go straight to the preview, unset means
				// return to whoever started this screen for a result.
				if (Dev_Inc_Keyboard_Utils.check) {
					Intent intent = new Intent(Dev_Inc_Keyboard_crop_image.this,
							Dev_Inc_Keyboard_preview.class);
					startActivity(intent);
					finish();
				} else {
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}

	/**
	 * Rotates the whole bitmap about its origin, with filtering turned on. For example, 90 degrees
	 * turns a 300x200 bitmap into a 200x300 one.
	 */
	public static Bitmap rotateImage(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
	}

	@Override
	public void onBackPressed() {
		// finish() is called first, and super.onBackPressed() then runs on an activity that is
		// already finishing.
		finish();
		super.onBackPressed();
	}
}
