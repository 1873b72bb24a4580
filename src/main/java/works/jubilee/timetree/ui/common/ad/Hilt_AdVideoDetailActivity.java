/*
 * Injects AdVideoDetailActivity's members once, when its context first becomes available: the
 * constructor registers a context listener, and the listener calls inject, which hands this
 * activity to the component returned by its component holder.
 */
package works.jubilee.timetree.ui.common.ad;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_AdVideoDetailActivity extends BaseColorThemeActivity  {

  private boolean injected = false;
  Hilt_AdVideoDetailActivity() {

    _initHiltInternal();
  }

  private void _initHiltInternal() {
        // androidx dispatches this listener from ComponentActivity.onCreate, so fields are set
        // before code after super.onCreate runs.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
  }

  @Override
  protected void inject() {
      // Later calls return here, keeping injection to one run per instance.
      if (injected) {
          return;
      }
    injected = true;
    ((AdVideoDetailActivitySubcomponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAdVideoDetailActivity(UnsafeCasts.<AdVideoDetailActivity>unsafeCast(this));
  }
}
