/*
 * Keeps the two matrix tabs and their fragments in step. On tab selection it checks the other
 * matrix's input; if a cell doesn't parse, it shows a toast and posts a TabSwitchTask that flips
 * the selection back. Otherwise only the chosen tab's fragment is shown.
 */
package ru.dravator.matrixoperations.ui;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import ru.dravator.matrixoperations.ErrorToasts;

class TabSwitchListener implements ActionBar.TabListener {
	final BaseMainActivity activity;

	TabSwitchListener(BaseMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		if (!activity.getUnselectedMatrixFragment().hasValidInput()) {
			ErrorToasts.showNumberFormatError(activity);
			// Posting runs the flip after this callback returns instead of changing the selection
			// from inside it.
			activity.keyboardPanel.post(new TabSwitchTask(this));
		} else {
			activity.matrixFragmentA.setContentVisible(tab == activity.tabA);
			activity.matrixFragmentB.setContentVisible(tab == activity.tabB);
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
