/*
 * First-run screen where the user picks what a calendar is for. It hosts a PurposeSelectFragment
 * and colors the title and skip views with the app's main color. The fragment's choice arrives as
 * an EBPurposeSelected event in onEvent, and skip counts as OTHERS. Every path opens the next
 * screen and then finishes this one.
 */
package works.jubilee.timetree.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.PurposeType;
import works.jubilee.timetree.constant.eventbus.EBPurposeSelected;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.IntentUtils;

public class PurposeSelectActivity extends BaseActivity {

  TextView mActionTitle;
  TextView mActionSkip;

  @Override
  public int getThemeColor() {
    return AndroidCompatUtils.getColor(getApplicationContext(), R.color.app_main_base);
  }

  @Override
  protected void setupActionBar(ActionBar actionBar) {
    super.setupActionBar(actionBar);
    actionBar.setCustomView(R.layout.actionbar_custom_purpose_select_title);

    setActionBarBackgroundColor(AndroidCompatUtils.getColor(this, R.color.purpose_select_back));
  }

  void onActionSkipClick() {
    navigateAfterSelect(PurposeType.OTHERS);
  }

  @Override
  protected void applyWindowBackground() {
    super.applyWindowBackground();
    // Paints the content's root view with the same color as the action bar, so the whole window
    // matches.
    ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
    if (viewGroup != null) {
      viewGroup.setBackgroundResource(R.color.purpose_select_back);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_purpose_select);
    ButterKnife.bind(this);

    // The title and skip fields are filled only by ButterKnife.bind above, so they must not be
    // touched before it.
    final int themeColor = getThemeColor();
    mActionTitle.setTextColor(themeColor);
    mActionSkip.setTextColor(themeColor);
    final PurposeSelectFragment newFragment = PurposeSelectFragment.newInstance(true);
    getSupportFragmentManager()
        .beginTransaction().add(R.id.fragment_container, newFragment).commit();
  }

  private void navigateAfterSelect(PurposeType purposeType) {
    switch (purposeType) {
      // LOCAL prepares the local calendar before opening the calendar screen for a fixed id as the
      // new root; every other purpose opens the purpose screen for that type.
      case LOCAL:
        Models.localCalendar().prepare();
        final Intent intent = IntentUtils.createCalendarIntent(this, -20L);
        startActivity(IntentUtils.createRootIntent(intent));
        break;
      default:
        final Intent i = IntentUtils.createPurposeIntent(this, purposeType);
        startActivity(i);
        break;
    }
    // Finishing after either branch means Back does not return to this chooser.
    finish();
  }

  /**
   * Handles the event that the fragment's adapter posts on the default EventBus.
   */
  public void onEvent(EBPurposeSelected event) {
    navigateAfterSelect(event.getPurposeType());
  }

}
