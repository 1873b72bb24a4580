/*
 * Abstract BaseEventActivity base that injects IntroProfileEditActivity members once its context
 * becomes available. It reaches the component by casting the activity itself to
 * GeneratedComponentManagerHolder.
 */
package works.jubilee.timetree.ui.introprofileedit;

import android.content.Context;

import works.jubilee.timetree.ui.common.BaseEventActivity;

public abstract class IntroProfileEditBaseActivity
    extends BaseEventActivity
    {


  private boolean injected = false;

  IntroProfileEditBaseActivity() {
    super();
    registerContextListener();

  }

  private void registerContextListener(){
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {

        injectMembers();
      }
    });
  }

  /**
   * Overrides the superclass hook and runs only once because of the flag. If nothing in the
   * hierarchy implements GeneratedComponentManagerHolder, the cast chain throws
   * ClassCastException.
   */
  @Override
  protected void injectMembers() {
    
    if (!injected) {
      injected = true;
      ((IntroProfileEditActivityInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this))
        .generatedComponent())
          .injectIntroProfileEditActivity(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
