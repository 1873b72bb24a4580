/*
 * Base for CreateCalendarActivity that injects the activity's fields as soon as a context becomes
 * available. The constructor registers a listener that calls injectMembers. injectMembers casts
 * this activity to GeneratedComponentManagerHolder, reads its component, and passes the activity
 * to injectCreateCalendarActivity.
 */
package works.jubilee.timetree.ui.calendarcreate;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import works.jubilee.timetree.ui.common.BaseEventActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableCreateCalendarActivity extends BaseEventActivity {
  private boolean injected = false;

  InjectableCreateCalendarActivity() {
    super();
    _init();
  }

  private void _init() {
    // Registering in the constructor puts the listener in place before the context-available
    // callback can fire.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  @Override
  protected void injectMembers() {
    // The flag keeps injection to a single run even if the listener fires again or a subclass
    // calls injectMembers().
    if (!injected) {
      injected = true;
      CreateCalendarActivityInjector injector = ((CreateCalendarActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
      injector.injectCreateCalendarActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
