/*
 * Base activity that injects its members once the activity's context becomes available, through a
 * listener registered at construction. injectMembers asks this activity, as a
 * GeneratedComponentManagerHolder, for its component and passes itself in as a
 * CalendarProfileEditActivity. The injected flag turns repeated calls into no-ops.
 */
package works.jubilee.timetree.ui.calendarprofileedit;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseEventActivity;

public abstract class CalendarProfileEditActivityBase extends BaseEventActivity {
  private boolean injected = false;

  CalendarProfileEditActivityBase() {
    // Registering in the constructor puts the listener in place before onCreate dispatches context
    // availability.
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
    if (!injected) {
      injected = true;
      ((CalendarProfileEditActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectCalendarProfileEditActivity(((CalendarProfileEditActivity) UnsafeCasts.<CalendarProfileEditActivity>unsafeCast(this)));
    }
  }
}
