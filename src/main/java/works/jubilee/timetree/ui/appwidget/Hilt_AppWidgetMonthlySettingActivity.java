package works.jubilee.timetree.ui.appwidget;

import android.content.Context;

import works.jubilee.timetree.ui.common.BaseEventActivity;

import yd.c_2;
import yd.e_2;

public abstract class Hilt_AppWidgetMonthlySettingActivity extends BaseEventActivity {
  private boolean injected = false;

  Hilt_AppWidgetMonthlySettingActivity() {
    super();
    // Registered in the constructor so the listener exists before the activity's context becomes
    // available, and injection runs at the start of onCreate.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new f.c_2() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // Guards against a repeated context-available dispatch injecting twice.
    if (!injected) {
      injected = true;
      ((AppWidgetMonthlySettingActivityInjector) ((c_2) e_2.<Object>unsafeCast(this)).generatedComponent()).injectAppWidgetMonthlySettingActivity(e_2.<AppWidgetMonthlySettingActivity>unsafeCast(this));
    }
  }
}
