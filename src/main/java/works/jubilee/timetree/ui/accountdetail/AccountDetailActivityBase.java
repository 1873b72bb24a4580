/*
 * Injects AccountDetailActivity's members on the first context-available callback, through a
 * listener registered in the constructor. It overrides BaseEventActivity.injectMembers without
 * calling super, and the injected flag limits it to one run. The activity's component must
 * implement AccountDetailActivityComponent for the cast to succeed.
 */
package works.jubilee.timetree.ui.accountdetail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseEventActivity;

public abstract class AccountDetailActivityBase extends BaseEventActivity {
   private boolean injected = false;

   AccountDetailActivityBase() {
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

   @Override
   protected void injectMembers() {
     if (!injected) {
       injected = true;
       ((AccountDetailActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAccountDetailActivity(UnsafeCasts.<AccountDetailActivity>unsafeCast(this));
     }
   }
}
