/*
 * A LinearLayout whose height is measured under the same spec as its width.
 */
package com.melvilor.easytypinggeorgiankeyboardfontsandthemes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class Dev_Inc_Keyboard_MyLinearLayout extends LinearLayout {

    public Dev_Inc_Keyboard_MyLinearLayout(Context context) {
        super(context);
    }

    public Dev_Inc_Keyboard_MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Dev_Inc_Keyboard_MyLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // measures with the width spec for both dimensions
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, an exact 400px width spec means the height is measured against that same
        // exact 400px, so the layout comes out square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
