/*
 * Extends the base binding for MainActivity. inject first binds everything BaseMainActivity needs,
 * then finds the ad view stub by id and fails with IllegalStateException if it is absent. reset
 * undoes both in the same order.
 */
package ru.dravator.matrixoperations.ui;

import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife.Finder;

import ru.dravator.matrixoperations.R;

public class MainActivity$$ViewInjector {


	public static void inject(Finder finder, MainActivity target, Object source) {
		BaseMainActivity$$ViewInjector.inject(finder, target, source);
		View view;
		view = finder.findOptionalView(source, R.id.adsViewStub);
		if (view == null) {
			throw new IllegalStateException(
			"Required view with id '" + R.id.adsViewStub + "' for field 'adsViewStub' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.adsViewStub = (ViewStub) view;
	}

	public static void reset(MainActivity target) {
		BaseMainActivity$$ViewInjector.reset(target);
		target.adsViewStub = null;
	}
}
