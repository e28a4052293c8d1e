/*
 * Forwards each click on its view to the alpha fragment's onNextClicked, keeping no other state.
 */
package ru.dravator.matrixoperations.ui;

import android.view.View;

final class AlphaClickListener implements View.OnClickListener {
	final AlphaValueFragment fragment;

	AlphaClickListener(AlphaValueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onNextClicked();
	}
}
