/*
 * Injects DetailEventActivity's members once, when its context first becomes available: the
 * constructor adds a context listener, and the listener calls inject, which hands this activity to
 * its component holder's component.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.event.BaseEventActivity;

public abstract class Hilt_DetailEventActivity extends BaseEventActivity  {

  private boolean injected = false;
  Hilt_DetailEventActivity() {

    _initHiltInternal();
  }

  private void _initHiltInternal() {
        // androidx dispatches this from ComponentActivity.onCreate, before code after
        // super.onCreate reads injected fields.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
  }

  @Override
  protected void inject() {
      // Keeps injection to one run per instance.
      if (injected) {
          return;
      }
    injected = true;
    ((DetailEventActivitySubcomponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDetailEventActivity(UnsafeCasts.<DetailEventActivity>unsafeCast(this));
  }
}
