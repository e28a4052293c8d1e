/*
 * Fills the view with a solid colour and draws a bitmap over it, which the user can drag when the
 * bitmap is larger than the view. offsetX and offsetY hold the bitmap's top-left corner in view
 * coordinates. onTouchEvent changes them by the finger's raw movement and clamps them so that no
 * empty strip appears beside the bitmap, and onDraw copies only the part of the bitmap that
 * overlaps the view. The colour and the bitmap are saved through SavedState, where the bitmap
 * travels as PNG bytes; the offsets are not saved.
 */
package ru.dravator.matrixoperations.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * View с фоном, показывающий картинку и позволяющий перетаскивать её.
 */
public class ImageShower extends View {

    /**
     * While this is null, only the background is drawn and drags are ignored.
     */
    private Bitmap bitmap = null;
    private Paint paint = new Paint();

    /**
     * Raw screen coordinates of the previous touch point, set on ACTION_DOWN and after each move,
     * so each move shifts the bitmap by the change since the previous event.
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Top-left corner of the bitmap in view coordinates; a move keeps each offset at zero or
     * below, because the bitmap can only be shifted up or to the left.
     */
    private int offsetX;
    private int offsetY;

    public ImageShower(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        offsetX = 0;
        offsetY = 0;
    }

    public ImageShower(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.WHITE);
        offsetX = 0;
        offsetY = 0;
    }

    public ImageShower(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        offsetX = 0;
        offsetY = 0;
    }

    /**
     * The offsets are not reset here, so a new bitmap is drawn at the current offsets until the
     * next move clamps them again.
     */
    public void setBitmap(Bitmap value) {
        bitmap = value;
        invalidate();
    }

    public int getBackgroundColor() {
        return paint.getColor();
    }

    /**
     * Does not call super: the colour goes into the paint used for the rectangle in onDraw, not
     * into a background drawable.
     */
    @Override
    public void setBackgroundColor(int value) {
        paint.setColor(value);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fills the whole canvas first, so any area the bitmap does not cover shows the colour;
        // the same paint is then passed to drawBitmap.
        canvas.drawRect(0, 0, canvas.getWidth() - 1, canvas.getHeight() - 1, paint);

        if (bitmap != null) {
            // Example: a 300x200 bitmap at offset (-50, 0) in a 200x200 view gives bitmapRect
            // (-50, 0, 250, 200), the visible part is (0, 0, 200, 200), and shifting that by (50,
            // 0) selects source columns 50 to 250.
            Rect bitmapRect = new Rect(offsetX, offsetY, offsetX + bitmap.getWidth(), offsetY + bitmap.getHeight());
            Rect displayRect = new Rect(0, 0, getWidth(), getHeight());
            // Получаем видимую область.
            displayRect.setIntersect(bitmapRect, displayRect);

            // Переводим видимую область в систему координат bitmap-а и рисуем.
            Rect drawRect = new Rect(displayRect);
            drawRect.offset(-offsetX, -offsetY);
            canvas.drawBitmap(bitmap, drawRect, displayRect, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result of super is ignored; returning true below takes every gesture, so MOVE events
        // keep coming after DOWN.
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // With no bitmap there is nothing to drag.
                if (bitmap == null) {
                    break;
                }
                // Продолжается "перетаскивание" bitmap-а.
                float difX = event.getRawX() - lastTouchX;
                float difY = event.getRawY() - lastTouchY;

                float newOffsetX = offsetX + difX;
                float newOffsetY = offsetY + difY;

                // Проверяем не появились ли пустые области слева и сверху.
                if (newOffsetX > 0) {
                    newOffsetX = 0;
                }
                if (newOffsetY > 0) {
                    newOffsetY = 0;
                }

                // Если холст по оси не меньше bitmap-а, смещение по этой оси нулевое.
                if (getWidth() >= bitmap.getWidth()) {
                    newOffsetX = 0;
                }
                if (getHeight() >= bitmap.getHeight()) {
                    newOffsetY = 0;
                }

                // Не даём появиться пустым областям справа и снизу.
                if (getWidth() < bitmap.getWidth()) {
                    if (bitmap.getWidth() + newOffsetX < getWidth()) {
                        newOffsetX = getWidth() - bitmap.getWidth();
                    }
                }
                if (getHeight() < bitmap.getHeight()) {
                    if (bitmap.getHeight() + newOffsetY < getHeight()) {
                        newOffsetY = getHeight() - bitmap.getHeight();
                    }
                }

                offsetX = (int) newOffsetX;
                offsetY = (int) newOffsetY;

                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();

                invalidate();
                break;
            // Only records the starting point; the first MOVE measures from here.
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();
                break;
        }

        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size from the specs whatever their mode, so under an AT_MOST spec, the one
        // wrap_content usually gets, the view fills the whole available space.
        setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only the colour and the bitmap are stored; the offsets are not part of the saved state.
        Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);
        state.backgroundColor = paint.getColor();
        state.bitmap = bitmap;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast requires the state to come from onSaveInstanceState above.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        paint.setColor(savedState.backgroundColor);
        bitmap = savedState.bitmap;
    }

    static class SavedState extends View.BaseSavedState {
        int backgroundColor;
        Bitmap bitmap;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the fields in the order writeToParcel writes them: colour first, then the bitmap
         * bytes.
         */
        SavedState(Parcel in) {
            super(in);
            backgroundColor = in.readInt();

            byte[] bitmapBytes = in.createByteArray();
            bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(backgroundColor);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, and the quality value is ignored for it. With no bitmap the array
            // is empty, and it decodes back to null.
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            }
            byte[] bitmapBytes = baos.toByteArray();
            out.writeByteArray(bitmapBytes);
        }

        /**
         * Parcelable requires a public static CREATOR field, which the system uses to rebuild
         * SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new SavedStateCreator();
    }
}
