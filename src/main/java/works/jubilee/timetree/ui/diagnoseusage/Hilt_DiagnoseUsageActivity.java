/*
 * Injects DiagnoseUsageActivity's members once, when its context first becomes available: the
 * constructor adds a context listener, and the listener calls inject, which gives this activity to
 * the component its component holder returns.
 */
package works.jubilee.timetree.ui.diagnoseusage;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_DiagnoseUsageActivity extends BaseColorThemeActivity  {

  private boolean injected = false;
  Hilt_DiagnoseUsageActivity() {

    _initHiltInternal();
  }

  private void _initHiltInternal() {
        // The listener fires during ComponentActivity.onCreate, so injected fields are ready
        // before code after super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
  }

  @Override
  protected void inject() {
      // Returns early after the first run, so members are injected at most once.
      if (injected) {
          return;
      }
    injected = true;
    ((DiagnoseUsageActivitySubcomponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDiagnoseUsageActivity(UnsafeCasts.<DiagnoseUsageActivity>unsafeCast(this));
  }
}
