/*
 * Injects the NorroTiaActivity's dependencies. Each constructor, with or without a layout id,
 * registers a listener that calls injectMembers() once a context exists. That method takes the
 * component from this activity as a GeneratedComponentManagerHolder and passes the activity to
 * injectNorroTiaActivity.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseActivity;

public abstract class Hilt_NorroTiaActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_NorroTiaActivity() {
    super();
    registerContextListener();
  }

  Hilt_NorroTiaActivity(int contentLayoutId) {
    // The layout id goes to BaseActivity. Injection is registered just as in the default
    // constructor.
    super(contentLayoutId);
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
    // The flag keeps injection to a single pass, whichever caller arrives first.
    if (injected) {
      return;
    }
    injected = true;
    // Throws ClassCastException if the runtime object is not a GeneratedComponentManagerHolder.
    NorroTiaActivityComponent component = ((NorroTiaActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent());
    NorroTiaActivity norroTiaActivity = UnsafeCasts.unsafeCast(this);
    component.injectNorroTiaActivity(norroTiaActivity);
  }
}
