/*
 * Gives AccountDetailFragment a lazily built FragmentComponentManager, a wrapped component context
 * and a one-time member injection triggered from onAttach. Both onAttach overloads first wrap the
 * host context and then inject through the component, which must implement
 * AccountDetailFragmentComponent. getContext returns that wrapper. onGetLayoutInflater clones the
 * inflater around a wrapper bound to this fragment, so inflated views see the component-aware
 * context instead of the raw host.
 */
package works.jubilee.timetree.ui.accountdetail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseFragment;

public abstract class AccountDetailFragmentBase extends BaseFragment implements GeneratedComponentManagerHolder {
   private volatile FragmentComponentManager componentManager;

   private final Object componentManagerLock = new Object();

   /**
    * Built once from the first attached context and never reset. The onAttach(Activity) check
    * relies on this to detect reattachment to a different activity.
    */
   private ContextWrapper componentContext;

   /**
    * Read from the host context at the same time componentContext is built. When it is true,
    * getContext keeps returning the wrapper after detachment.
    */
   private boolean disableGetContextFix;

   private boolean injected = false;

   AccountDetailFragmentBase(int layoutId) {
     super(layoutId);
   }

   private void ensureComponentContext() {
     if (componentContext == null) {
       componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
       disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
     }
   }

   protected FragmentComponentManager createComponentManager() {
     return new FragmentComponentManager(this);
   }

   protected void inject() {
     if (!injected) {
       injected = true;
       ((AccountDetailFragmentComponent) generatedComponent()).injectAccountDetailFragment(UnsafeCasts.<AccountDetailFragment>unsafeCast(this));
     }
   }

   @Override
   public final Object generatedComponent() {
     return componentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
     // With the fix active, a detached fragment reports null the way a plain fragment does. With
     // it disabled, the cached wrapper is returned instead.
     if (super.getContext() == null && !disableGetContextFix) {
       return null;
     }
     ensureComponentContext();
     return componentContext;
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
     return DefaultViewModelFactories.getFragmentFactory(
         this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onAttach(Context context) {
     super.onAttach(context);
     ensureComponentContext();
     // ensureComponentContext runs first so the wrapper exists before injection. Both onAttach
     // overloads call inject(), and the injected flag turns the second call into a no-op.
     inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
     LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
     // The clone inflates views against a wrapper of the inflater's own context tied to this
     // fragment, rather than the unwrapped host context.
     return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final FragmentComponentManager componentManager() {
     // Same double-checked locking as the activity bases: the unlocked check avoids the lock after
     // creation, and the locked recheck prevents a second manager.
     if (componentManager == null) {
       synchronized (componentManagerLock) {
         if (componentManager == null) {
           componentManager = createComponentManager();
         }
       }
     }
     return componentManager;
   }

   @Override
   public void onAttach(Activity activity) {
     super.onAttach(activity);
     // An existing component context must belong to the activity being attached.
     Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
     ensureComponentContext();
     inject();
   }
}
