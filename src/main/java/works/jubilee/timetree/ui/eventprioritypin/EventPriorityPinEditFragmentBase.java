/*
 * Gives a Mavericks binding fragment a Hilt fragment component. The manager is built lazily under
 * a lock and kept for the fragment's life. Attaching wraps the host context in a component
 * ContextWrapper, then injects members once. getContext, the layout inflater and the default
 * ViewModel factory all go through that component, so each depends on attach having happened
 * first.
 */
package works.jubilee.timetree.ui.eventprioritypin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import works.jubilee.timetree.ui.common.MavericksBindingFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class EventPriorityPinEditFragmentBase<T extends ViewBinding> extends MavericksBindingFragment<T> implements GeneratedComponentManagerHolder {
  // When set, getContext() keeps returning the component context after the fragment is detached.
  private boolean disableGetContextFix;

  EventPriorityPinEditFragmentBase(int layoutId) {
    super(layoutId);
  }

  /**
   * The ContextWrapper for the component manager.
   */
  private ContextWrapper componentContext;

  /**
   * volatile pairs with the locked second check, so a thread that skips the lock still sees a
   * fully constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Overridable hook called at most once per fragment, from inside the lock in componentManager().
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Runs its body only while no wrapper exists. After that, the wrapper and the fix flag stay
   * fixed, even across later attaches.
   */
  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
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
  public Context getContext() {
    // With no host context and the fix enabled, this returns null, as an ordinary fragment would,
    // instead of handing out the old wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Stops a retained fragment from reusing a wrapper bound to a previous activity; a mismatch
    // throws an IllegalStateException.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    // This overload and onAttach(Activity) can both run for one attach; the null check in
    // initComponentContext and the injected flag keep the work to one pass.
    inject();
  }

  protected void inject() {
    // The flag is set first, so any later attach or repeated call skips injection.
    if (!injected) {
      injected = true;
      ((EventPriorityPinEditFragmentInjector) generatedComponent()).injectEventPriorityPinEditFragment(UnsafeCasts.unsafeCast(EventPriorityPinEditFragmentBase.this));
    }
  }

  private boolean injected = false;

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries a context tied to this fragment, so Hilt views inflated in the fragment's
    // layout find its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt ViewModels are created from this fragment's component, and the superclass factory is
    // still used for the rest.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
