/*
 * Main screen activity that, in free builds only, inflates an ad banner into a stub and loads an
 * ad request configured by FeatureFlags.
 */
package ru.dravator.matrixoperations.ui;

import android.os.Bundle;
import android.view.ViewStub;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ru.dravator.matrixoperations.FeatureFlags;
import ru.dravator.matrixoperations.R;

public class MainActivity extends BaseMainActivity {

    ViewStub adsViewStub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (FeatureFlags.isFreeBuild()) {
            // adsViewStub must already be bound when super.onCreate returns; a ViewStub can be
            // inflated only once.
            AdView av = (AdView) adsViewStub.inflate().findViewById(R.id.ad);

            AdRequest.Builder builder = new AdRequest.Builder();
            FeatureFlags.configureAdRequest(builder);
            av.loadAd(builder.build());
        }
    }
}
