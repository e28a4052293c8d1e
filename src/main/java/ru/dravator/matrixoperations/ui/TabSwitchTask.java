/*
 * Flips the selected tab between indices 0 and 1: (1 + 1) % 2 = 0 and (0 + 1) % 2 = 1.
 */
package ru.dravator.matrixoperations.ui;

class TabSwitchTask implements Runnable {
	final TabSwitchListener owner;

	TabSwitchTask(TabSwitchListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.getSupportActionBar().setSelectedNavigationItem((owner.activity.getSupportActionBar().getSelectedNavigationIndex() + 1) % 2);
	}
}
