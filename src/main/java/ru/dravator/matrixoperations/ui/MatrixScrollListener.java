/*
 * Mirrors the table's scroll onto its headers: the top header follows horizontal offset l and the
 * left header follows vertical offset t, so labels stay lined up.
 */
package ru.dravator.matrixoperations.ui;

import ru.dravator.matrixoperations.widgets.OnScrollChangedListener;
import ru.dravator.matrixoperations.widgets.TwoDScrollView;

class MatrixScrollListener implements OnScrollChangedListener {
	final MatrixFragment fragment;

	MatrixScrollListener(MatrixFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollChanged(TwoDScrollView v, int l, int t, int oldl, int oldt) {
		fragment.tableTopHeader.scrollTo(l, 0);
		fragment.tableLeftHeader.scrollTo(0, t);
	}
}
