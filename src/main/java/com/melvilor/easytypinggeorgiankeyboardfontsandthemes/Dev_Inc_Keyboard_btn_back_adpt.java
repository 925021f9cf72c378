/*
 * Grid adapter that shows one decoded asset image per cell from a list of asset paths. Recycled
 * cells are reused, and only the image is replaced each time.
 */
package com.melvilor.easytypinggeorgiankeyboardfontsandthemes;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class Dev_Inc_Keyboard_btn_back_adpt extends BaseAdapter {
	private Activity activity;
	List<String>imglist;
	Bitmap bmp;
	private static LayoutInflater inflater = null;
	public Dev_Inc_Keyboard_btn_back_adpt(Activity a,List<String>imglist) {
		activity = a;
		this.imglist = imglist;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The cell count follows the list given to the constructor.
		return imglist.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null) {
			// The inflate call passes no parent, so the grid_key layout is inflated without parent
			// layout params.
			convertView = inflater.inflate(R.layout.dev_inc_keyboard_grid_key,null);
		}
		
		
		ImageView grid_img = convertView
				.findViewById(R.id.grid_image);
		// The asset is decoded again on every getView call. If opening fails, the exception is
		// printed and bmp still holds the previously decoded image, which is then shown.
		try (InputStream in = activity.getAssets().open(imglist.get(position))) {
			bmp = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}  
		grid_img.setImageBitmap(bmp);
		return convertView;
	}
}
