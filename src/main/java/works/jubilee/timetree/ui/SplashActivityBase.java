/*
 * Gives the splash activity a dependency-injection component that is created lazily, injects its
 * members once as soon as a context is available, and routes view-model creation through Hilt's
 * activity factory. The constructor registers the context listener that triggers injection.
 * componentManager() builds the ActivityComponentManager on first use, and generatedComponent()
 * delegates to it. onCreate takes the saved-state holder from that manager, and onDestroy clears
 * it.
 */
package works.jubilee.timetree.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SplashActivityBase extends ComponentActivity implements GeneratedComponentManagerHolder {
   /**
    * Marked volatile so the unlocked read in componentManager() sees a fully built manager on any
    * thread.
    */
   private volatile ActivityComponentManager componentManager;

   private final Object componentManagerLock = new Object();

   private boolean injected = false;

   private SavedStateHandleHolder savedStateHandleHolder;

   SplashActivityBase() {
     registerContextListener();
   }

   private void registerContextListener() {
     addOnContextAvailableListener(new OnContextAvailableListener() {
       @Override
       public void onContextAvailable(Context context) {
         inject();
       }
     });
   }

   private void initSavedStateHandle() {
     // The holder is only fetched when the Application is itself a GeneratedComponentManager.
     // Otherwise savedStateHandleHolder stays null and onDestroy skips clearing it.
     if (getApplication() instanceof GeneratedComponentManager) {
       savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
       // An invalid holder gets the activity's default view-model creation extras before it is
       // used.
       if (savedStateHandleHolder.isInvalid()) {
         savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
       }
     }
   }

   @Override
   public final Object generatedComponent() {
     return componentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
     return DefaultViewModelFactories.getActivityFactory(
         this, super.getDefaultViewModelProviderFactory());
   }

   protected ActivityComponentManager createComponentManager() {
     return new ActivityComponentManager(this);
   }

   protected void inject() {
     // The injected flag stops a repeated context callback from injecting twice. The cast requires
     // the component to implement SplashActivity_GeneratedInjector.
     if (!injected) {
       injected = true;
       ((SplashActivity_GeneratedInjector) generatedComponent()).injectSplashActivity(UnsafeCasts.<SplashActivity>unsafeCast(this));
     }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     initSavedStateHandle();
   }

   @Override
   protected void onDestroy() {
     super.onDestroy();

     if (savedStateHandleHolder != null) {
       savedStateHandleHolder.clear();
     }
   }

   @Override
   public final ActivityComponentManager componentManager() {
     // Double-checked locking: the outer check skips the lock once a manager exists, and the inner
     // check stops two threads from each creating one.
     if (componentManager == null) {
       synchronized (componentManagerLock) {
         if (componentManager == null) {
           componentManager = createComponentManager();
         }
       }
     }
     return componentManager;
   }
}
