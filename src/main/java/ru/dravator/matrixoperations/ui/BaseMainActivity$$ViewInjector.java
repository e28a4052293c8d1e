/*
 * Binds the keyboard panel of a BaseMainActivity. inject looks it up by id and throws
 * IllegalStateException when it is missing, and reset clears the field again.
 */
package ru.dravator.matrixoperations.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;

import ru.dravator.matrixoperations.R;

public class BaseMainActivity$$ViewInjector {


	public static void inject(Finder finder, BaseMainActivity target, Object source) {
		View view;
		view = finder.findOptionalView(source, R.id.keyboardView);
		if (view == null) {
			throw new IllegalStateException(
			"Required view with id '" + R.id.keyboardView + "' for field 'keyboardPanel' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.keyboardPanel = view;
	}

	public static void reset(BaseMainActivity target) {
		target.keyboardPanel = null;
	}
}
