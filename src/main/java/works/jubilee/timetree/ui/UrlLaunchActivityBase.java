/*
 * Injects the URL launch activity's members through a context-available listener that the
 * constructor registers. It reaches the injector by casting this to
 * GeneratedComponentManagerHolder and casting its component to UrlLaunchActivityInjector.
 * Injection therefore happens when the activity's context becomes available, before any code that
 * relies on the injected fields.
 */
package works.jubilee.timetree.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseEventActivity;

public abstract class UrlLaunchActivityBase extends BaseEventActivity {
   private boolean injected = false;

   UrlLaunchActivityBase() {
     registerContextListener();
   }

   private void registerContextListener() {
     addOnContextAvailableListener(new OnContextAvailableListener() {
       @Override
       public void onContextAvailable(Context context) {
         injectMembers();
       }
     });
   }

   /**
    * Overrides the parent's injectMembers without calling super; the flag keeps this to a single run.
    */
   @Override
   protected void injectMembers() {
     if (!injected) {
       injected = true;
       ((UrlLaunchActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectUrlLaunchActivity(UnsafeCasts.<UrlLaunchActivity>unsafeCast(this));
     }
   }
}
