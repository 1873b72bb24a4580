/*
 * Serves as the superclass of DiagnosisResultActivity, and each constructor registers a listener
 * that injects members once the activity has a context. Injection goes through the component
 * obtained by casting this object to GeneratedComponentManagerHolder. A flag keeps it from running
 * more than once.
 */
package works.jubilee.timetree.ui.diagnoseusage;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseEventActivity;

public abstract class DiagnosisResultBaseActivity extends BaseEventActivity {
  private boolean injected = false;

  DiagnosisResultBaseActivity() {
    _init();
  }

  private void _init() {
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
      // Set before injecting, so any repeated call returns at once.
      injected = true;
      ((DiagnosisResultActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this)).generatedComponent()).injectDiagnosisResultActivity(UnsafeCasts.<DiagnosisResultActivity>unsafeCast(this));
    }
  }

  /**
   * Passes the layout id to BaseEventActivity and registers the same listener as the no-argument
   * constructor, so injection happens with either constructor.
   */
  DiagnosisResultBaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    _init();
  }
}
