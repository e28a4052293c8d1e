package ru.dravator.matrixoperations.ui;

import android.support.v4.app.ab;

import ru.dravator.matrixoperations.ErrorToasts;

/**
 * On tab selection, shows only the chosen matrix fragment. If the fragment that is not selected
 * has unparsable cells, it refuses the switch.
 */
class TabSwitchListener implements android.support.v7.a.f {
	final MainActivity2 activity;

	TabSwitchListener(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void a(android.support.v7.a.e tab, ab ft) {
		if (!activity.getUnselectedMatrixFragment().hasValidInput()) {
			ErrorToasts.showNumberFormatError(activity);
			// Switching back is posted, not done here, so it runs after the current tab change has
			// finished.
			activity.keyboardPanel.post(new TabSwitchTask(this));
		} else {
			activity.matrixFragmentA.setContentVisible(tab == activity.tabA);
			activity.matrixFragmentB.setContentVisible(tab == activity.tabB);
		}
	}

	@Override
	public void b(android.support.v7.a.e tab, ab ft) {
	}

	@Override
	public void c(android.support.v7.a.e tab, ab ft) {
	}
}
