package works.jubilee.timetree.ui.calendar;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import works.jubilee.timetree.ui.common.BaseActivity;

/**
 * Base class for {@link CalendarActivity} that injects its members through the generated Hilt
 * component.
 */
public abstract class InjectableCalendarActivity extends BaseActivity {
  /**
   * Stays true after the first injection, so any later call to injectOnce does nothing.
   */
  private boolean injected = false;

  InjectableCalendarActivity() {
    super();

    registerContextListener();
  }

  /**
   * Registers a context listener to inject the activity when the context becomes available.
   */
  private void registerContextListener() {
    // Injection waits until the context is available, so the fields are filled during onCreate
    // instead of in the constructor.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnce();
      }
    });
  }

  /** Injects this activity's members once, in place of the superclass's injection. */
  @Override
  protected void injectOnce() {
    // The flag is set before injecting, so a re-entrant call cannot inject a second time.
    if (!injected) {
      injected = true;
      ((CalendarActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectBaseCalendarActivity((CalendarActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Both constructors register the listener, so injection happens whichever one is used.
   */
  InjectableCalendarActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }
}
