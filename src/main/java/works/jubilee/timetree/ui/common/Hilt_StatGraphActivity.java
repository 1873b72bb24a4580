/*
 * Injects StatGraphActivity members through StatGraphActivityComponent once the activity's context
 * becomes available. Its own injected flag makes the injection run at most once per instance.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_StatGraphActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_StatGraphActivity() {
    super();
    registerContextListener();
  }

  Hilt_StatGraphActivity(int contentLayoutId) {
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
    // This override replaces the inherited injectMembers without calling super. The cast of
    // generatedComponent requires this object to implement GeneratedComponentManagerHolder.
    if (!injected) {
      injected = true;
      ((StatGraphActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectStatGraphActivity(UnsafeCasts.<StatGraphActivity>unsafeCast(this));
    }
  }
}
