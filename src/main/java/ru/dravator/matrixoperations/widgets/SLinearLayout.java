/*
 * LinearLayout that, after laying out its children, passes the changed flag and its bounds to one
 * optional OnScrollRangeListener. Registering again replaces the previous listener, and passing
 * null stops the calls.
 */
package ru.dravator.matrixoperations.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout с возможностью отлова события onLayout.
 */
public class SLinearLayout extends LinearLayout {

    private OnScrollRangeListener layoutListener;

    public SLinearLayout(Context context) {
        super(context);
    }

    public SLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (layoutListener != null) {
            layoutListener.onScrollRange(changed, l, t, r, b);
        }
    }

    public void setLayoutChangedListener(OnScrollRangeListener l) {
        layoutListener = l;
    }
}
