/*
 * Common base for the app's screens. The home button finishes the activity. onStart sends a screen
 * view and opens a Flurry session with the key from resources, and onStop closes it, so each
 * session spans the time the screen is started.
 */
package ru.dravator.matrixoperations.ui;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.flurry.android.FlurryAgent;

import ru.dravator.matrixoperations.R;
import ru.dravator.matrixoperations.util.Analytics;

public class BaseActivity extends AppCompatActivity {
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onStart() {
		super.onStart();
		Analytics.sendScreenView(this);
		FlurryAgent.onStartSession(this, getString(R.string.flurry_key));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
