package works.jubilee.timetree.ui.calendarlabeledit;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseEventActivity;

/**
 * Hilt base of LabelEditActivity (the tree has none): injects the activity, with the fields of BaseEventActivity, as soon as
 * its context is available, as CalendarProfileEditActivityBase does for its activity.
 */
public abstract class LabelEditActivityBase extends BaseEventActivity {
  private boolean injected = false;

  LabelEditActivityBase() {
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
      injected = true;
      ((LabelEditActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectLabelEditActivity(((LabelEditActivity) UnsafeCasts.<LabelEditActivity>unsafeCast(this)));
    }
  }
}
