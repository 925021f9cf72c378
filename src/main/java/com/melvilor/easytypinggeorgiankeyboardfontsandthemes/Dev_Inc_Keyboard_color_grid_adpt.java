/*
 * Grid adapter that shows one drawable resource per cell, taken from an array of resource ids.
 */
package com.melvilor.easytypinggeorgiankeyboardfontsandthemes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class Dev_Inc_Keyboard_color_grid_adpt extends BaseAdapter

{
	
	private Context mContext;
    private final int[] Imageid;
	public Dev_Inc_Keyboard_color_grid_adpt(Context c, int[] Imageid ) 
	{
		mContext = c;
	    this.Imageid = Imageid;

	}

	@Override
	public int getCount() 
	{
		 // One cell for each resource id. An empty array gives an empty grid.
		 return Imageid.length;
	
	}

	@Override
	public Object getItem(int position) 
	{
		// Neither item lookup is meaningful: getItem gives null and getItemId gives 0 for every
		// position, so callers must work from the position alone.
		return null;
	
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	
	}
	
	// inflate a grid cell only when no view is recycled
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// The inflater is fetched again from the context on every call instead of being stored.
    	LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View gridView;

        if (convertView == null) {

            // get layout from dev_inc_keyboard_single_grid_image.xml
            gridView = inflater.inflate(R.layout.dev_inc_keyboard_single_grid_image, null);
            
          
            
        } else {
            gridView = convertView;
        }

        // set image for this position, on a fresh or a recycled cell
        ImageView imageView = gridView
                .findViewById(R.id.grid_image);
        imageView.setImageResource(Imageid[position]);

        return gridView;
    }

}
