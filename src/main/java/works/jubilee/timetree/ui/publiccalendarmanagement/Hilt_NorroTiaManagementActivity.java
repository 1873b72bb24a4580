/*
 * Hilt base class that injects the dependencies of NorroTiaManagementActivity once the activity's
 * context becomes available. The constructor registers a context-available listener that calls
 * injectMembers. The injected flag makes every later call a no-op.
 */
package works.jubilee.timetree.ui.publiccalendarmanagement;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_NorroTiaManagementActivity extends BaseColorThemeActivity {
  /**
   * Guards injection so it runs at most once per activity instance.
   */
  private boolean injected = false;

  Hilt_NorroTiaManagementActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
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
      // The flag is set before the injector runs, so a second call does nothing even if it comes
      // from another path.
      injected = true;
      ((NorroTiaManagementActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent())
          .injectNorroTiaManagementActivity((NorroTiaManagementActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
