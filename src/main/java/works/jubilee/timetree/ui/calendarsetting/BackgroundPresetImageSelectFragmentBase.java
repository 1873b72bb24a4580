/*
 * Supplies Hilt injection for a fragment through a shared fragment component. On attach it wraps
 * the host context in a component-aware ContextWrapper and injects the fragment once through the
 * generated component, cast to PresetImageSelectFragment. The component manager is created lazily
 * and shared by generatedComponent, so getContext, the layout inflater and the default ViewModel
 * factory all resolve through the same component.
 */
package works.jubilee.timetree.ui.calendarsetting;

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

public abstract class BackgroundPresetImageSelectFragmentBase extends BaseFragment implements GeneratedComponentManagerHolder {
   /**
    * Built at most once, on first attach or getContext, and kept afterwards; the attach check
    * compares its activity against later attaches.
    */
   private ContextWrapper componentContext;

   private boolean disableGetContextFix;

   /**
    * Volatile so the double-checked locking in componentManager publishes a fully built manager to
    * other threads.
    */
   private volatile FragmentComponentManager componentManager;

   private final Object componentManagerLock = new Object();

   /**
    * Guards against injecting twice when the fragment is attached again.
    */
   private boolean injected = false;

   BackgroundPresetImageSelectFragmentBase(int contentLayoutId) {
      super(contentLayoutId);
   }

   private void initContextWrapper() {
      if (componentContext == null) {
         // Only the first call builds the wrapper; later calls keep it, along with the fix flag
         // read with it.
         componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void injectIfNeeded() {
      if (!injected) {
         // Set before injecting, so a call back into this method during injection does nothing.
         injected = true;
         ((BackgroundPresetImageSelectFragmentInjector) generatedComponent()).injectBackgroundPresetImageSelectFragment(UnsafeCasts.<PresetImageSelectFragment>unsafeCast(this));
      }
   }

   @Override
   public final Object generatedComponent() {
      return componentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // Once detached, report no context unless the get-context fix is disabled.
      if (super.getContext() == null && !disableGetContextFix) {
         return null;
      }
      initContextWrapper();
      return componentContext;
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      ViewModelProvider.Factory superFactory = super.getDefaultViewModelProviderFactory();
      // Wraps the default factory so Hilt ViewModels resolve from the component, with superFactory
      // as the fallback.
      return DefaultViewModelFactories.getFragmentFactory(
              this,
              superFactory
      );
   }

   @Override
   public void onAttach(final Context context) {
      super.onAttach(context);
      initContextWrapper();
      injectIfNeeded();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Views inflated by this fragment get a component context, so they can reach the same
      // injected bindings.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final FragmentComponentManager componentManager() {
      // Double-checked: the lock is taken only while the manager is still unset.
      if (componentManager == null) {
         synchronized (componentManagerLock) {
            if (componentManager == null) {
               componentManager = createComponentManager();
            }
         }
      }
      return componentManager;
   }

   @Deprecated
   @Override
   public void onAttach(final Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrappedContext = componentContext;
      // A wrapper from an earlier attach must belong to the same activity; attaching to a
      // different one fails this check.
      Preconditions.checkState(wrappedContext == null
              || FragmentComponentManager.findActivity(wrappedContext) == activity,
              "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initContextWrapper();
      injectIfNeeded();
   }
}
