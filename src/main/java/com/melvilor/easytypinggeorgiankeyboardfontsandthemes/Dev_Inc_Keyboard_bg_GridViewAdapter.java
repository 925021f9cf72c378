/*
 * Cover-flow adapter for background images stored as asset paths. Each item view decodes its
 * asset, scales it to the cover_width by cover_height dimensions and shows it in an ImageView. It
 * also writes the 1-based position into the preview screen's static coverflow_txt2 label, so that
 * screen must have set the label before items are requested.
 */
package com.melvilor.easytypinggeorgiankeyboardfontsandthemes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvilor.cover_flow.Dev_Inc_Keyboard_CoverFlow;
import com.melvilor.cover_flow.Dev_Inc_Keyboard_CoverFlowAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class Dev_Inc_Keyboard_bg_GridViewAdapter extends Dev_Inc_Keyboard_CoverFlowAdapter {

    /**
     * Static, so building a new adapter replaces the list that every instance reads in getCount
     * and getCoverFlowItem.
     */
    public static List<String> images;

    private static LayoutInflater inflater = null;

    Context context;

    Bitmap bitmap;
    int w;
    int h;

    public Dev_Inc_Keyboard_bg_GridViewAdapter(Context context,List<String> images) {

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context=context;
        this.images=images;
    }


    public int getCount() {

        return images.size();

    }

    public Object getItem(int position) {
        // Both getItem and getItemId return only the position. Callers map it back to images
        // themselves.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getCoverFlowItem(int position, View convertView,
                                    ViewGroup parent) {

        ImageView imageView = null;

        if (convertView != null) {
            // A recycled view is cast to ImageView, which holds as long as the cover flow only
            // passes back views that this method created.
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(new Dev_Inc_Keyboard_CoverFlow.LayoutParams((int)context.getResources().getDimension(R.dimen.cover_width),(int)context.getResources().getDimension(R.dimen.cover_height)));
            imageView.setPadding(0, 10, 10, 0);
        }
        // The counter label counts from 1, for new and reused views alike.
        Dev_Inc_Keyboard_preview.coverflow_txt2.setText((position + 1) + "/16");

        // The asset is reopened and decoded on every call, and try-with-resources closes the
        // stream. If opening fails, the stack trace is printed and bitmap keeps the previous
        // call's image.
        try (InputStream in = context.getAssets().open(images.get(position))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Scaling with filter=false uses nearest-neighbour sampling, stretching the decoded image
        // to exactly the cover dimensions whatever its own proportions are.
        imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, (int)context.getResources().getDimension(R.dimen.cover_width), (int)context.getResources().getDimension(R.dimen.cover_height), false));
        return imageView;
    }
}
