/*
 * Single-line cell editor that makes input methods send plain key events and draws its own caret.
 * Every constructor runs applyAttributes, which sets the caret colour, input type, filter, text
 * watcher, background and padding. onDraw paints a caret line at the selection end while the view
 * has focus. Focus requests, and touches that may move focus, post one shared MatrixEvent on the
 * default EventBus, and an optional FocusController can turn away touches that would move focus
 * into this cell.
 */
package ru.dravator.matrixoperations.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import de.greenrobot.event.EventBus;

import ru.dravator.matrixoperations.R;
import ru.dravator.matrixoperations.events.MatrixEvent;

/**
 * EditText, присутствующий в каждой ячейке.
 */
public class SEditText extends EditText {

    /**
     * One instance is reused for every post from every cell, so it carries no data about a
     * particular cell.
     */
    private static final MatrixEvent focusRequestEvent = new MatrixEvent();
    private static final InputFilter inputFilter = new CellInputFilter();
    /**
     * Every cell passes this same array to setFilters, so all cells share one filter instance.
     */
    private static final InputFilter[] inputFilters = {inputFilter};

    private final Paint cursorPaint = new Paint();
    private FocusController focusController;

    public SEditText(Context context) {
        super(context);
        applyAttributes(null, 0);
    }

    public SEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0);
    }

    public SEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs, defStyle);
    }

    private void applyAttributes(AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            // Reads caretColor from the XML attributes; the caret is black when the attribute or
            // the attribute set is missing.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SEditText, defStyle, 0);

            cursorPaint.setColor(a.getColor(R.styleable.SEditText_caretColor, Color.BLACK));

            // recycle hands the TypedArray back for reuse, so it must not be read after this call.
            a.recycle();
        } else
            cursorPaint.setColor(Color.BLACK);

        setSingleLine(true);
        // TYPE_NULL makes an input method fall back to sending plain key events instead of editing
        // the text directly.
        setInputType(InputType.TYPE_NULL);
        setCursorVisible(true);
        setEnabled(true);

        setSelectAllOnFocus(true);
        setFilters(inputFilters);
        // Gets this field itself, so the watcher can act on the same text it watches.
        addTextChangedListener(new NegativeSignWatcher(this));

        setBackgroundResource(R.drawable.cell_bg);
        int padLeftRight = getResources().getDimensionPixelSize(R.dimen.cell_padding_left_right);
        int padTopBottom = getResources().getDimensionPixelSize(R.dimen.cell_padding_top_bottom);
        setPadding(padLeftRight, padTopBottom, padLeftRight, padTopBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasFocus()) {
            float x = getCompoundPaddingLeft();
            // x2 is the text width up to the selection end: with text "12" and the selection end
            // at 2 the caret sits after both digits, and with the end at 0 it sits at the left
            // padding.
            float x2 = x + getPaint().measureText(getText().toString(), 0, getSelectionEnd());
            // The caret is one line of text tall, capped at the content height, and y1 centres it
            // vertically between the top and bottom padding.
            float length = Math.min(getPaint().descent() - getPaint().ascent(), getHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop());
            float y1 = getCompoundPaddingTop() + ((getHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop()) - length) / 2;
            float y2 = y1 + length;
            canvas.drawLine(x2, y1, x2 + 1, y2, cursorPaint);
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // The event is posted before super decides, so it goes out even when focus is then
        // refused.
        EventBus.getDefault().post(focusRequestEvent);
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        // A cell that is focused, or that has no controller, always handles the touch; otherwise
        // the controller decides, and false leaves the touch unhandled.
        if (focusController == null || hasFocus() || focusController.isFocusChangeAllowed()) {
            // Если фокус может быть переключен.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (hasFocus()) {
                    // Tapping the cell that already has focus moves the selection to the end of
                    // the text, instead of keeping the selection made by select-all-on-focus.
                    setSelection(getText().length());
                }
                EventBus.getDefault().post(focusRequestEvent);
            }
            result = super.onTouchEvent(event);
        } else {
            result = false;
        }
        return result;
    }

    public void setFocusController(FocusController value) {
        focusController = value;
    }
}
