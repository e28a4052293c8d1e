package ru.dravator.matrixoperations.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Контейнер, позволяющий перетаскивать единственного потомка по обеим осям в пределах его размеров.
 */
public class TwoDScrollView extends FrameLayout {

    private final int touchSlop;
    private OnScrollChangedListener scrollViewListener;

    private float lastTouchX;
    private float lastTouchY;
    private boolean dragging;

    public TwoDScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollViewListener(OnScrollChangedListener l) {
        scrollViewListener = l;
    }

    /**
     * The child takes the size it wants along both axes, whatever the size of this view.
     */
    @Override
    protected void measureChildWithMargins(View child, int widthMeasureSpec, int widthUsed, int heightMeasureSpec, int heightUsed) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(unspecified, unspecified);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A smaller child may leave the old scroll position out of range.
        scrollTo(getScrollX(), getScrollY());
    }

    /**
     * Touches go to the cells until they move past the touch slop; from then on the gesture drags.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || Math.abs(event.getX() - lastTouchX) > touchSlop
                        || Math.abs(event.getY() - lastTouchY) > touchSlop;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            scrollBy((int) (lastTouchX - event.getX()), (int) (lastTouchY - event.getY()));
            lastTouchX = event.getX();
            lastTouchY = event.getY();
        }
        return true;
    }

    /**
     * Keeps the child covering the view: the scroll stays between 0 and (child size - view size).
     */
    @Override
    public void scrollTo(int x, int y) {
        View child = getChildAt(0);
        if (child != null) {
            x = Math.max(0, Math.min(x, child.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, child.getHeight() - getHeight()));
        }
        super.scrollTo(x, y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
