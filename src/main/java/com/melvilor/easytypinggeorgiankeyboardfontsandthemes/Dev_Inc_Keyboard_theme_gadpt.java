/*
 * Cover-flow adapter for theme images. It works like the background adapter: each item decodes an
 * asset path, scales it to the cover dimensions and updates the preview's static coverflow_txt1
 * label with "position/8". calculateSize derives a single size from the current display and needs
 * the context to be an Activity.
 */
package com.melvilor.easytypinggeorgiankeyboardfontsandthemes;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvilor.cover_flow.Dev_Inc_Keyboard_CoverFlow;
import com.melvilor.cover_flow.Dev_Inc_Keyboard_CoverFlowAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class Dev_Inc_Keyboard_theme_gadpt extends Dev_Inc_Keyboard_CoverFlowAdapter {

    /**
     * Static, so the newest adapter's list is the one every instance reads.
     */
    public static List<String> images;

    private static LayoutInflater inflater = null;

    Context context;

    Bitmap bitmap;
    int w,h;


    public Dev_Inc_Keyboard_theme_gadpt(Context context,List<String> images) {

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context=context;
        this.images=images;
    }


    public int getCount() {

        return images.size();

    }
    public Object getItem(int position) {
        return position;
    }
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getCoverFlowItem(int position, View convertView, ViewGroup parent) {

        ImageView imageView = null;

        if (convertView != null) {
            // A recycled view is reused as an ImageView, and only its bitmap and the label change.
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(new Dev_Inc_Keyboard_CoverFlow.LayoutParams((int)context.getResources().getDimension(R.dimen.cover_width),(int)context.getResources().getDimension(R.dimen.cover_height)));

            imageView.setPadding(0, 10, 10, 0);

        }
        // The label counts from 1, out of a fixed "/8", for new and reused views alike.
        Dev_Inc_Keyboard_preview.coverflow_txt1.setText((position + 1) + "/8");
        // The stream is closed by try-with-resources. If opening fails, bitmap still holds the
        // last image decoded by this adapter.
        try (InputStream in = context.getAssets().open(images.get(position))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }

        imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, (int)context.getResources().getDimension(R.dimen.cover_width), (int)context.getResources().getDimension(R.dimen.cover_height), false));
        return imageView;
    }



    public int calculateSize(){
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        // Named width, but computed from the display height, and height is computed from the
        // display width. The result is their integer mean. For example, with a height of 1920 and
        // a width of 1080: round(436.521)=437 and round(453.5765)=454, and (437+454)/2 gives 445.
        long width = Math.round(0.2132 * display.getHeight() + 27.177);
        long height = Math.round(0.4264 * display.getWidth() - 6.9355);
        return (int) ((width + height) / 2L);
    }

}
