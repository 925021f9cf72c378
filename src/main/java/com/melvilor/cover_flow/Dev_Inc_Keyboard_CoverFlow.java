/*
 * Tilts each Gallery child about its vertical axis in proportion to how far its centre lies from
 * the Gallery's content centre, clamped to plus or minus MAX_ANGLE. The Gallery asks
 * getChildStaticTransformation for every child it draws, and one shared Camera builds each
 * rotation matrix.
 */
package com.melvilor.cover_flow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A Gallery whose side items turn away from the centre, the further the more, up to MAX_ANGLE.
 */
public class Dev_Inc_Keyboard_CoverFlow extends Gallery {

    private static final float MAX_ANGLE = 50;
    private final Camera camera = new Camera();

    public Dev_Inc_Keyboard_CoverFlow(Context context) {
        this(context, null);
    }

    public Dev_Inc_Keyboard_CoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this the Gallery never calls getChildStaticTransformation, and no item tilts.
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int width = child.getWidth();
        float offset = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f - (child.getLeft() + width / 2f);
        // The angle is MAX_ANGLE for each child width of offset, so half a width gives 25 and two
        // widths are clamped to 50. A width of 0 before layout gives 0 instead of dividing by
        // zero.
        float angle = width == 0 ? 0 : Math.max(-MAX_ANGLE, Math.min(MAX_ANGLE, MAX_ANGLE * offset / width));
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        Matrix matrix = t.getMatrix();
        // save and restore keep the shared Camera from piling up rotations from one child to the
        // next.
        camera.save();
        camera.rotateY(angle);
        camera.getMatrix(matrix);
        camera.restore();
        // The translations turn the child about its own centre rather than its top-left corner.
        matrix.preTranslate(-width / 2f, -child.getHeight() / 2f);
        matrix.postTranslate(width / 2f, child.getHeight() / 2f);
        return true;
    }
}
