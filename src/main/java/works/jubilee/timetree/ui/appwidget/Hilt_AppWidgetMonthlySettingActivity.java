/*
 * Base for AppWidgetMonthlySettingActivity that runs field injection once a context is available.
 * The constructor registers a listener that calls injectMembers. The injected flag turns every
 * later call into a no-op, so the generated component fills the activity's fields only once.
 */
package works.jubilee.timetree.ui.appwidget;

import android.content.Context;

import works.jubilee.timetree.ui.common.BaseEventActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AppWidgetMonthlySettingActivity extends BaseEventActivity {
  private boolean injected = false;

  Hilt_AppWidgetMonthlySettingActivity() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  @Override
  protected void injectMembers() {
    // The flag is set before the component call, so a re-entrant call made during injection
    // returns at once.
    if (!injected) {
      injected = true;
      ((AppWidgetMonthlySettingActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAppWidgetMonthlySettingActivity(UnsafeCasts.<AppWidgetMonthlySettingActivity>unsafeCast(this));
    }
  }
}
