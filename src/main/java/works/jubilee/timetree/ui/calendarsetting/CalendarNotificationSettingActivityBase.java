/*
 * Injects a subclass once, as soon as a context becomes available. Both constructors register a
 * listener whose callback runs injectOnce, which takes the generated component from this object
 * and hands this, cast to CalendarNotificationSettingActivity, to the generated injector.
 */
package works.jubilee.timetree.ui.calendarsetting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseEventFragment;

public abstract class CalendarNotificationSettingActivityBase extends BaseEventFragment {
   /**
    * Keeps repeated context callbacks from injecting a second time.
    */
   private boolean injected = false;

   CalendarNotificationSettingActivityBase() {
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
      if (!injected) {
         // Set before the injector runs, so a re-entrant call returns at once.
         injected = true;
         ((CalendarNotificationSettingActivityInjector)
                 ((GeneratedComponentManagerHolder)
                         UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCalendarNotificationSettingActivity((CalendarNotificationSettingActivity) UnsafeCasts.unsafeCast(this));
      }
   }

   CalendarNotificationSettingActivityBase(int contentLayoutId) {
      super(contentLayoutId);
      registerContextListener();
   }

}
