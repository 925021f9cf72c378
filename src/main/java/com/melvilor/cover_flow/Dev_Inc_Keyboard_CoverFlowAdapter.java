/*
 * Adapter base for the cover flow: getView hands every request straight to the abstract
 * getCoverFlowItem, so subclasses build or reuse each item view there.
 */
package com.melvilor.cover_flow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a Dev_Inc_Keyboard_CoverFlow: each item's view comes from getCoverFlowItem.
 */
public abstract class Dev_Inc_Keyboard_CoverFlowAdapter extends BaseAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCoverFlowItem(position, convertView, parent);
    }

    public abstract View getCoverFlowItem(int position, View convertView, ViewGroup parent);
}
