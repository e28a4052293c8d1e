/*
 * Displays a computation result as a bitmap, either a Matrix or a list of solution lines passed as
 * serialized intent extras. onCreate reads the extras and renders the matrix (default format) or
 * the solution text into a white bitmap for imageShower. With neither extra it finishes at once.
 * hasMatrix decides whether the format menu is kept, and the decimal and fractional items redraw
 * the matrix from the intent. Free builds inflate and load an ad view from its stub.
 */
package ru.dravator.matrixoperations.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import ru.dravator.matrixoperations.App;
import ru.dravator.matrixoperations.FeatureFlags;
import ru.dravator.matrixoperations.R;
import ru.dravator.matrixoperations.math.DisplayFormat;
import ru.dravator.matrixoperations.math.Matrix;
import ru.dravator.matrixoperations.util.AppRater;
import ru.dravator.matrixoperations.widgets.ImageShower;

public class ResultActivity extends BaseActivity {
	/**
	 * Padding in pixels, fixed when the class loads from the screen density; e.g. density 2 gives
	 * 20 px horizontally and 10 px vertically.
	 */
	static final float HORIZONTAL_PADDING = 10 * App.getInstance().getResources()
			.getDisplayMetrics().density;
	static final float VERTICAL_PADDING = 5 * App.getInstance().getResources()
			.getDisplayMetrics().density;

	ImageShower imageShower;
	ViewStub adsViewStub;

	/**
	 * True when a matrix extra was present; false for a solution list, which also empties the
	 * menu.
	 */
	private boolean hasMatrix;

	public static Bundle createMatrixArgs(Matrix matrix) {
		Bundle args = new Bundle();
		args.putSerializable("PARAM_MATRIX", matrix);
		return args;
	}

	public static Bundle createSolutionArgs(ArrayList<String> solution) {
		Bundle args = new Bundle();
		args.putSerializable("PARAM_SYSTEM_SOLUTION", solution);
		return args;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.results);
		ButterKnife.inject(this);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		loadAdIfEnabled();

		Matrix matrix = (Matrix) getIntent().getSerializableExtra("PARAM_MATRIX");
		ArrayList<String> solution = (ArrayList<String>) getIntent().getSerializableExtra(
				"PARAM_SYSTEM_SOLUTION");
		if (matrix != null || solution != null) {
			// If both extras are present, the matrix is shown.
			hasMatrix = matrix != null;
			Bitmap renderedResult;
			if (hasMatrix) {
				renderedResult = renderMatrix(matrix, DisplayFormat.Default);
			} else {
				renderedResult = renderSolution(solution);
			}
			imageShower.setBitmap(renderedResult);
			AppRater.maybeShowDialog(this, false);
		} else {
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.result_activity_menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Solution results have no display formats, so every menu item is removed.
		if (!hasMatrix) {
			menu.clear();
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
			case R.id.menu_decimal_representation:
				showMatrixFormat(DisplayFormat.Decimal);
				result = true;
				break;
			case R.id.menu_fractional_representation:
				showMatrixFormat(DisplayFormat.Fractional);
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	private void showMatrixFormat(DisplayFormat format) {
		// Re-reads the matrix from the intent extras each time and redraws the whole bitmap in the
		// chosen format.
		Matrix matrix = (Matrix) getIntent().getSerializableExtra("PARAM_MATRIX");
		imageShower.setBitmap(renderMatrix(matrix, format));
	}

	private void loadAdIfEnabled() {
		// Only free builds inflate the stub and request an ad, configured by
		// FeatureFlags.configureAdRequest.
		if (FeatureFlags.isFreeBuild()) {
			AdView adView = (AdView) adsViewStub.inflate().findViewById(R.id.ad);
			AdRequest.Builder builder = new AdRequest.Builder();
			FeatureFlags.configureAdRequest(builder);
			adView.loadAd(builder.build());
		}
	}

	private Bitmap renderMatrix(Matrix matrix, DisplayFormat format) {
		Paint paint = new Paint();
		paint.setTextSize(17 * App.getInstance().getResources().getDisplayMetrics().density);
		paint.setAntiAlias(true);
		float density = App.getInstance().getResources().getDisplayMetrics().density;
		// The negated ascent is the distance from a line's top to its text baseline.
		float textBias = -paint.ascent();
		float horizontalMargin = 10 * density;
		// Each matrix row is one text line plus 3 dp of spacing.
		float rowHeight = textBias + paint.descent() + 3 * density;

		float imageHeight = matrix.getRowCount() * rowHeight + VERTICAL_PADDING * 2;
		float[] columnsWidth = new float[matrix.getColCount()];
		for (int col = 0; col < matrix.getColCount(); col++) {
			float max = 0;
			for (int row = 0; row < matrix.getRowCount(); row++) {
				max = Math.max(max, paint.measureText(matrix.matrix[row][col].format(format)));
			}
			columnsWidth[col] = max;
		}
		// Width is the gaps between columns plus side padding plus each column's widest cell; e.g.
		// density 1 with column widths 30 and 40 gives 1*10 + 20 + 70 = 100 px.
		float imageWidth =
				(matrix.getColCount() - 1) * horizontalMargin + HORIZONTAL_PADDING * 2;
		for (int col = 0; col < columnsWidth.length; col++) {
			imageWidth += columnsWidth[col];
		}
		Bitmap image =
				Bitmap.createBitmap((int) imageWidth, (int) imageHeight, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(image);

		paint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
		paint.setColor(Color.BLACK);

		float left = HORIZONTAL_PADDING;
		// Draws column by column: each column starts at the top baseline and the next one moves
		// right by the column's width plus the margin.
		for (int col = 0; col < matrix.getColCount(); col++) {
			float top = VERTICAL_PADDING + textBias;
			for (int row = 0; row < matrix.getRowCount(); row++) {
				canvas.drawText(matrix.matrix[row][col].format(format), left, top, paint);
				top += rowHeight;
			}
			left += columnsWidth[col] + horizontalMargin;
		}
		return image;
	}

	private Bitmap renderSolution(ArrayList<String> solution) {
		Paint paint = new Paint();
		paint.setTextSize(17 * App.getInstance().getResources().getDisplayMetrics().density);
		paint.setAntiAlias(true);
		float textBias = -paint.ascent();
		// Solution lines have no extra spacing, unlike matrix rows.
		float rowHeight = textBias + paint.descent();

		float imageHeight = solution.size() * rowHeight + VERTICAL_PADDING * 2;
		float maxLineWidth = 0;
		for (String s : solution) {
			float width = paint.measureText(s);
			if (width > maxLineWidth) {
				maxLineWidth = width;
			}
		}
		// Width fits the longest line; an empty list gives a bitmap of padding only.
		float imageWidth = HORIZONTAL_PADDING * 2 + maxLineWidth;
		Bitmap image =
				Bitmap.createBitmap((int) imageWidth, (int) imageHeight, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(image);

		paint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
		paint.setColor(Color.BLACK);

		float left = HORIZONTAL_PADDING;
		float top = VERTICAL_PADDING + textBias;
		for (String line : solution) {
			canvas.drawText(line, left, top, paint);
			top += rowHeight;
		}
		return image;
	}
}
