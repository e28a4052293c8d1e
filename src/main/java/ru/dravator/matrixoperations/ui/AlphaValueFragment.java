/*
 * Lets the user edit one rational value, alpha, which is kept through Preferences. When the
 * activity is created, the fragment binds its views, restores whether it was visible (it stays
 * hidden unless saved as visible) and fills the field with the stored value. The next action
 * checks the text, saves the parsed value, hides the panel and tells EventBus subscribers.
 */
package ru.dravator.matrixoperations.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

import ru.dravator.matrixoperations.ErrorToasts;
import ru.dravator.matrixoperations.R;
import ru.dravator.matrixoperations.events.AlphaSavedEvent;
import ru.dravator.matrixoperations.events.AlphaShownEvent;
import ru.dravator.matrixoperations.math.Rational;
import ru.dravator.matrixoperations.util.Preferences;
import ru.dravator.matrixoperations.widgets.SEditText;

public class AlphaValueFragment extends Fragment {

    SEditText alphaEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alpha_value_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ButterKnife.inject(this, getView());

        // restore
        setContentVisible(savedInstanceState != null && savedInstanceState.getBoolean(STATE_VISIBLE));

        // When nothing is stored, Preferences yields zero, so the field shows zero's toString.
        alphaEditText.setText(Preferences.getAlpha().toString());
    }

    private static final String STATE_VISIBLE = "STATE_VISIBLE";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved so that onActivityCreated reopens the panel only if it was showing.
        outState.putBoolean(STATE_VISIBLE, getView().getVisibility() == View.VISIBLE);
    }

    /**
     * Posts AlphaShownEvent on every call, hiding included, so onNextClicked sends it before
     * AlphaSavedEvent.
     */
    public void setContentVisible(boolean visible) {
        getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            alphaEditText.requestFocus();
        }

        // notify listeners
        EventBus.getDefault().post(new AlphaShownEvent());
    }

    public void onNextClicked() {
        // Invalid text leaves the panel open and the stored alpha unchanged.
        if (!Rational.isValid(alphaEditText.getText().toString())) {
            ErrorToasts.showNumberFormatError(getActivity());
        } else {

            //alpha fixed and saved
            Preferences.setAlpha(Rational.parse(alphaEditText.getText().toString()));
            setContentVisible(false);

            // notify listeners
            EventBus.getDefault().post(new AlphaSavedEvent());
        }
    }
}
