/*
 * Backs a RecyclerView of font samples. Each bound cell loads the font file named by its entry
 * from assets/font_style into its sample text. A click reports the cell's position to the
 * customisation activity, which applies that font.
 */
package com.melvilor.easytypinggeorgiankeyboardfontsandthemes;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Grid of the fonts in assets/font_style, each cell a sample in its own font. A click picks that
 * font for the keyboard's labels.
 */
public class Dev_Inc_Keyboard_FontStyleAdapter extends RecyclerView.Adapter<Dev_Inc_Keyboard_FontStyleAdapter.Holder> {

    private final Dev_Inc_Keyboard_preview activity;
    private final String[] fonts;

    public Dev_Inc_Keyboard_FontStyleAdapter(Dev_Inc_Keyboard_preview activity, String[] fonts) {
        this.activity = activity;
        this.fonts = fonts;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.dev_inc_keyboard_font_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // A Typeface is built from the asset on every bind, so each name in fonts must be a file
        // name inside font_style.
        holder.sample.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font_style/" + fonts[position]));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // stays correct for items that have moved since they were bound.
                activity.StyleFont(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView sample;

        Holder(View itemView) {
            super(itemView);
            sample = itemView.findViewById(R.id.txt_font);
        }
    }
}
