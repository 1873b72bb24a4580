/*
 * Hilt base class for PublicEventCreateActivity. It waits for the activity's context through an
 * OnContextAvailableListener registered in the constructor, then injects members once. The
 * injected flag ensures that only the first call reaches the generated injector.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import works.jubilee.timetree.ui.common.BaseActivity;

public abstract class Hilt_PublicEventCreateActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_PublicEventCreateActivity() {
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
      // Set first so that repeated calls skip injection.
      injected = true;
      ((PublicEventCreateActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent())
          .injectPublicEventCreateActivity((PublicEventCreateActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
