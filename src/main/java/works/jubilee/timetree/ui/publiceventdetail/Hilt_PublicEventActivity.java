/*
 * Hilt base class for PublicEventActivity that defers injection until the activity's context is
 * available. The listener added in the constructor calls injectMembers. The injected flag lets
 * only the first call pass the activity to the generated injector.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import works.jubilee.timetree.ui.common.BaseActivity;

public abstract class Hilt_PublicEventActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_PublicEventActivity() {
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
      // Set before the injector call, so later calls return at once.
      injected = true;
      ((PublicEventActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent())
          .injectPublicEventActivity((PublicEventActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
