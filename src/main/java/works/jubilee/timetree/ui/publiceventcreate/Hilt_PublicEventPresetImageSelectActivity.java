/*
 * Hilt base class that injects PublicEventPresetImageSelectActivity when its context becomes
 * available. The constructor only registers the listener; the injection itself happens in
 * injectMembers, which casts this activity to a component holder and passes it to the generated
 * injector. It does this only on the first call.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import works.jubilee.timetree.ui.common.BaseActivity;

public abstract class Hilt_PublicEventPresetImageSelectActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_PublicEventPresetImageSelectActivity() {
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
      // The flag is raised before injecting, so any later call, from the listener or elsewhere,
      // returns without injecting again.
      injected = true;
      ((PublicEventPresetImageSelectActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
          .generatedComponent())
          .injectPublicEventPresetImageSelectActivity((PublicEventPresetImageSelectActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
