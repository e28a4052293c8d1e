/*
 * Draws the column numbers 1 to colCount, each centred in a column itemWidth wide, and a
 * horizontal rule along the bottom edge. The caller must keep colCount and itemWidth in step with
 * the table, and each setter redraws the view. The height is one line of text plus a small gap;
 * the width comes from the parent.
 */
package ru.dravator.matrixoperations.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Специальный верхний заголовок для таблицы с номерами столбцов.
 */
public class TableTopHeader extends View {
    private Paint textPaint;
    private int colCount = 0;
    private int itemWidth = 0;

    public TableTopHeader(Context context) {
        super(context);
        initPaint();
    }

    public TableTopHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TableTopHeader(Context context, AttributeSet attrs, int defStyle) {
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
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getColCount() {
        return colCount;
    }

    public void setColCount(int val) {
        colCount = val;
        invalidate();
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int val) {
        itemWidth = val;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // y -- baseline для текста.
        float y = getPaddingTop() - textPaint.ascent();
        // x -- левый край текущей колонки.
        float x = getPaddingLeft();
        // Середина колонки (целочисленное деление).
        float correction = itemWidth / 2;

        for (int i = 1; i <= colCount; i++) {
            canvas.drawText("" + i, x + correction, y, textPaint);
            x += itemWidth;
        }

        // Линия по нижней границе.
        y = getHeight() - 1.0f * getResources().getDisplayMetrics().density;
        // The rule ends at the last column or at the view width, whichever comes first, and adding
        // scrollX keeps it with the content when the view is scrolled.
        canvas.drawLine(0, y, getScrollX() + Math.min(itemWidth * colCount, getWidth()), y, textPaint);
    }

    /**
     * Высота -- высота текста плюс небольшой отступ.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with ascent -14, descent 4 and density 2, the height is 18 + 6 = 24 px.
        int height = (int) (textPaint.descent() - textPaint.ascent() + 3.0f * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
