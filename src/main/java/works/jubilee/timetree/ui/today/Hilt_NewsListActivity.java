/*
 * Injects a NewsListActivity's dependencies from its Hilt component when the activity's context
 * becomes available. Both constructors register the listener that calls injectMembers, and a flag
 * limits the injection to one run.
 */
package works.jubilee.timetree.ui.today;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseActivity;

public abstract class Hilt_NewsListActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_NewsListActivity() {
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
    // Stops a second injection if injectMembers is called again on the same instance.
    if (!injected) {
      injected = true;
      ((NewsListActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectNewsListActivity((NewsListActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }

  /**
   * This constructor registers the listener too; without it, an activity built with a layout id
   * would never be injected.
   */
  Hilt_NewsListActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }
}
