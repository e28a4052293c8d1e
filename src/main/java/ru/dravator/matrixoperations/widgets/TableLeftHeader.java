/*
 * Draws the row numbers 1 to rowCount down the left side, one every itemHeight pixels, and a
 * vertical rule along the right edge. The caller must keep rowCount and itemHeight in step with
 * the table, and each setter redraws the view. The width is measured to fit two digits; the height
 * comes from the parent.
 */
package ru.dravator.matrixoperations.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Специальный левый заголовок для таблицы с номерами строк.
 */
public class TableLeftHeader extends View {

    private Paint textPaint;
    private int rowCount = 0;
    private int itemHeight = 0;

    public TableLeftHeader(Context context) {
        super(context);
        initPaint();
    }

    public TableLeftHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TableLeftHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);

        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.textColorSecondary, typedValue, true);
        int textColor = getResources().getColor(typedValue.resourceId);

        textPaint.setColor(textColor);
        textPaint.setTextSize(15.0f * getResources().getDisplayMetrics().density);
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int val) {
        rowCount = val;
        invalidate();
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int val) {
        itemHeight = val;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: with itemHeight 40, ascent -14 and descent 4, the text is 18 tall and
        // correction is 11, so the first baseline is at paddingTop + 14 + 11, which centres the
        // text in its row.
        float startY = getPaddingTop() - textPaint.ascent();
        float stringX = getPaddingLeft() + 1.0f * getResources().getDisplayMetrics().density;
        float correction = (itemHeight - textPaint.descent() + textPaint.ascent()) / 2;

        for (int i = 1; i <= rowCount; i++) {
            canvas.drawText("" + i, stringX, startY + correction, textPaint);
            startY += itemHeight;
        }

        float lineX = getWidth() - 1.0f * getResources().getDisplayMetrics().density;
        float lineTop = getPaddingTop() - 1.0f * getResources().getDisplayMetrics().density;
        // The rule stops at the last row or at the view bottom, whichever is higher, and adding
        // scrollY keeps it with the content when the view is scrolled.
        float lineBottom = Math.min(getPaddingTop() + itemHeight * rowCount, getHeight()) + getScrollY();
        canvas.drawLine(lineX, lineTop + getScrollY(), lineX, lineBottom, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Поскольку непонятно какое максимальное число будет, то берем двузначное.
        int width = (int) (textPaint.measureText("99") + 6.0f * getResources().getDisplayMetrics().density);

        // The width is two digits of text plus 6 dp; the height is whatever the spec offers.
        setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
    }
}
