/*
 * Binds ResultActivity's imageShower and adsViewStub fields. inject looks up each id through the
 * ButterKnife Finder in the given source, throws IllegalStateException naming the field when a
 * view is absent, and casts the view to the field's type. reset sets both fields back to null.
 */
package ru.dravator.matrixoperations.ui;

import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife.Finder;

import ru.dravator.matrixoperations.R;
import ru.dravator.matrixoperations.widgets.ImageShower;

public class ResultActivity$$ViewInjector {
  public static void inject(Finder finder, final ResultActivity target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.imageShower);
    // Both views are required, so a null from findOptionalView becomes an exception.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.imageShower + "' for field 'imageShower' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imageShower = (ImageShower) view;
    view = finder.findOptionalView(source, R.id.adsViewStub);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.adsViewStub + "' for field 'adsViewStub' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.adsViewStub = (ViewStub) view;
  }

  public static void reset(ResultActivity target) {
    target.imageShower = null;
    target.adsViewStub = null;
  }
}
