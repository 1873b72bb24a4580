/*
 * Screen that shows the about-ads layout, reports itself as the global-setting tracking page and
 * closes on the back action. createIntent puts the caller's current tracking page in the referer
 * extra, so the visit is credited to the screen that opened it.
 */
package works.jubilee.timetree.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.TrackingPage;

public class AboutAdsActivity extends BaseThemeActivity {
	public static Intent createIntent(BaseActivity activity) {
		Intent intent = new Intent(activity, AboutAdsActivity.class);
		intent.putExtra(BaseActivity.EXTRA_REFERER, activity.getCurrentTrackingPage());
		return intent;
	}

	/**
	 * Invoked by the back-action binding; it only finishes the activity.
	 */
	public void goBack() {
		finish();
	}

	@Override
	protected void setupActionBar(ActionBar actionBar) {
		// The custom view is set before the superclass setup is called, so that setup already runs
		// with the centered icon-and-title bar in place.
		actionBar.setCustomView(R.layout.actionbar_center_icon_title);
		super.setupActionBar(actionBar);
	}

	@Override
	public TrackingPage getCurrentTrackingPage() {
		return TrackingPage.GLOBAL_SETTING;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_ads);
		ButterKnife.a(this);
	}
}
