/*
 * Base for AccountRegistrationFragment that links it to a Hilt fragment component and injects it
 * exactly once. Either onAttach overload wraps the host context the first time, then calls
 * injectIfNeeded to fetch the component from componentManager. componentManager builds its manager
 * lazily under a lock. The wrapper and manager persist for the fragment's life. getContext, the
 * cloned layout inflater and the wrapped default ViewModel factory all draw on this same
 * component.
 */
package works.jubilee.timetree.ui.accountregistration;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import works.jubilee.timetree.ui.common.MavericksBindingFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.core.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltAccountRegistrationFragment<T extends androidx.viewbinding.ViewBinding> extends MavericksBindingFragment<T> implements GeneratedComponentManagerHolder {
  HiltAccountRegistrationFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Only assigned when the wrapper is first created; being false before that makes getContext
   * return null until the first attach.
   */
  private boolean disableGetContextFix;

  private void initContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext(){
    // Returns null when detached, unless the flag captured at first attach is true; then the
    // wrapper from the first attach is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Throws IllegalStateException when an existing wrapper belongs to a different activity, as
    // the first attach's wrapper is never replaced.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A fresh wrapper per call, so views inflated with this inflater resolve this fragment's
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected void injectIfNeeded() {
    // The flag, set before injecting, makes a call from the second onAttach overload or a
    // re-entrant call a no-op.
    if (!injected) {
      injected = true;
      ((AccountRegistrationFragmentComponent) generatedComponent()).injectAccountRegistrationFragment((AccountRegistrationFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private final Object componentManagerLock = new Object();
  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking on a volatile field: one manager is created, and threads reading
    // without the lock see it fully built.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }private ContextWrapper componentContext;
  private volatile FragmentComponentManager componentManager;
  private boolean injected = false;
}
