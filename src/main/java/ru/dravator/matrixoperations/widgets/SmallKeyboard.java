/*
 * On-screen KeyboardView that turns key presses into key events sent to the host activity.
 * onMeasure chooses between two modes of R.layout.keyboard on every measure pass, based on the
 * available width. onKey sends a DOWN and UP pair for a key code, and onText sends such a pair for
 * each character. The press, release and swipe callbacks do nothing. Outside the layout editor the
 * context must be an Activity.
 */
package ru.dravator.matrixoperations.widgets;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.KeyEvent;

import ru.dravator.matrixoperations.R;

/**
 * View компактной экранной клавиатуры.
 */
public class SmallKeyboard extends KeyboardView implements KeyboardView.OnKeyboardActionListener {
    Activity activity;

    public SmallKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout editor supplies a context that is not an Activity, so the cast is skipped
        // there and activity stays null.
        activity = (isInEditMode()) ? null : (Activity) context;
        setOnKeyboardActionListener(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Если по ширине помещается 14 клавиш по 35dp, используется режим mode_1.
        int mode = (35.0f * 14.0f <= MeasureSpec.getSize(widthMeasureSpec) / getResources().getDisplayMetrics().density)
                ? R.integer.mode_1 : R.integer.mode_0;

        // A new Keyboard is built before super measures, so the size measured matches the chosen
        // mode.
        setKeyboard(new Keyboard(getContext(), R.layout.keyboard, mode));

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, primaryCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, primaryCode));
    }

    @Override
    public void onText(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            char key = text.charAt(i);
            // Each char value is used directly as a key code.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }
}
