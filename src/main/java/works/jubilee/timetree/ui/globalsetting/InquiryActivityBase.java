/*
 * Base for InquiryActivity that, from its constructor, registers a listener running injectMembers
 * once a context is available, and injects through the InquiryActivityInjector taken from the
 * activity's component.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.content.Context;

import works.jubilee.timetree.ui.common.BaseEventActivity;

public abstract class InquiryActivityBase extends BaseEventActivity {
  private boolean injected = false;

  InquiryActivityBase() {
    registerContextListener();
  }

  // Injects the members as soon as a context is available.
  private void registerContextListener() {
    addOnContextAvailableListener(
        new androidx.activity.contextaware.OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectMembers();
          }
        });
  }

  @Override
  protected void injectMembers() {
    // The flag makes every call after the first do nothing, whether it comes from the listener or
    // any other caller.
    if (!injected) {
      injected = true;
      ((InquiryActivityInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectInquiryActivity((InquiryActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
