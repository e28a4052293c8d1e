/*
 * Binds the views of AlphaValueFragment from a source. inject finds the alpha edit text and the
 * next button by id and throws IllegalStateException if either is absent. It stores the edit text
 * in alphaEditText and attaches an AlphaClickListener for the target to the button. reset clears
 * the field.
 */
package ru.dravator.matrixoperations.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;

import ru.dravator.matrixoperations.R;
import ru.dravator.matrixoperations.widgets.SEditText;

public class AlphaValueFragment$$ViewInjector {


	public static void inject(Finder finder, AlphaValueFragment target, Object source) {
		View view;
		view = finder.findOptionalView(source, R.id.alphaView);
		if (view == null) {
			throw new IllegalStateException(
			"Required view with id '" + R.id.alphaView + "' for field 'alphaEditText' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.alphaEditText = (SEditText) view;

		view = finder.findOptionalView(source, R.id.btnNext);
		if (view == null) {
			throw new IllegalStateException(
			"Required view with id '" + R.id.btnNext + "' for method 'onNextClicked' was not found. If this view is optional add '@Optional' annotation.");
		}
		view.setOnClickListener(
		new AlphaClickListener(target)
		);
	}

	public static void reset(AlphaValueFragment target) {
		target.alphaEditText = null;
	}
}
