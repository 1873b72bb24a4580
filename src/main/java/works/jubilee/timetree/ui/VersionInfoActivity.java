/*
 * Shows the installed and latest app version names from AppManager and lets the user open the
 * store page by tapping either latest-version view. When an update is available, the
 * latest-version text and its title are recoloured with a secondary text colour; otherwise they
 * keep the layout's colours. The layout must be set and bound before the fields are filled in
 * onCreate.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.TrackingPage;

public class VersionInfoActivity extends BaseThemeActivity {
  TextView mCurrentVersion;
  TextView mLatestVersion;
  TextView mLatestVersionTitle;

  @Override
  protected void setupActionBar(ActionBar actionBar) {
    // The close-style bar layout is set before the base setup runs on the bar.
    actionBar.setCustomView(R.layout.action_bar_close);

    super.setupActionBar(actionBar);
  }

  @Override
  public TrackingPage getCurrentTrackingPage() {
    // Tracked as the global settings page rather than a page of its own.
    return TrackingPage.GLOBAL_SETTING;
  }

  public void onActionBackClick() {
    finish();
  }

  /**
   * Builds the store intent from AppManager's store URL.
   */
  public void startPlayStoreActivity() {
    startActivity(IntentUtils.getPlayStoreIntent(this, AppManager.getInstance().getStoreUrl()));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_version_info);
    ButterKnife.bind(this);

    mCurrentVersion.setText(AppManager.getInstance().getVersionName());
    mLatestVersion.setText(AppManager.getInstance().getLatestVersionName());

    // Both views share one colour so the label and the value change together.
    if (AppManager.getInstance().isUpdateAvailable()) {
      int color = AndroidCompatUtils.getColor(getApplicationContext(), R.color.generic_secondary_text_2);
      mLatestVersion.setTextColor(color);
      mLatestVersionTitle.setTextColor(color);
    }
  }
}
