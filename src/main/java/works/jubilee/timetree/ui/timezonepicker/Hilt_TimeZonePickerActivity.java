/*
 * Injects a TimeZonePickerActivity's dependencies from its Hilt component. The injection runs only
 * after the activity has a context, because the constructor registers a listener that calls
 * injectMembers.
 */
package works.jubilee.timetree.ui.timezonepicker;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_TimeZonePickerActivity extends BaseColorThemeActivity {
  /**
   * Set before the injection call, so injectMembers does its work at most once per instance.
   */
  private boolean injected = false;

  Hilt_TimeZonePickerActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  @Override
  protected void injectMembers() {
    // A later call to injectMembers on the same instance, after the listener has already fired,
    // returns here without injecting again.
    if (!injected) {
      injected = true;
      ((TimeZonePickerActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectTimeZonePickerActivity((TimeZonePickerActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
