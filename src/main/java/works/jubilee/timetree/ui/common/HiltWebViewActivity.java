/*
 * Injects dependencies into a WebViewActivity through WebViewActivityInjector. It registers a
 * context-available listener in its constructor, so injection runs as soon as a context exists.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltWebViewActivity extends BaseEventFragment {
  private boolean injected = false;

  HiltWebViewActivity() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnce();
      }
    });
  }

  @Override
  protected void injectOnce() {
    // The flag keeps injection to a single run even if a context becomes available more than once.
    if (!injected) {
      injected = true;
      WebViewActivityInjector set = ((WebViewActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
      WebViewActivity fragment = (WebViewActivity) UnsafeCasts.unsafeCast(this);
      set.injectWebViewActivity(fragment);
    }
  }
}
