/*
 * Injects EditEventActivity's members once, when its context first becomes available: the
 * constructor registers a listener, and the listener calls inject, which gives this activity to
 * the component its component holder returns.
 */
package works.jubilee.timetree.ui.eventedit;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.event.BaseEventActivity;

public abstract class Hilt_EditEventActivity extends BaseEventActivity  {

  private boolean injected = false;
  Hilt_EditEventActivity() {

    _initHiltInternal();
  }

  private void _initHiltInternal() {
        // androidx dispatches this during ComponentActivity.onCreate, before code after
        // super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
  }

  @Override
  protected void inject() {
      // Returns early after the first run, so fields are injected only once.
      if (injected) {
          return;
      }
    injected = true;
    ((EditEventActivitySubcomponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectEditEventActivity(UnsafeCasts.<EditEventActivity>unsafeCast(this));
  }
}
