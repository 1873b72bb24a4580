/*
 * Gives the account-leave fragment its own dependency component through a lazily built
 * FragmentComponentManager. The fragment's context and layout inflater are wrapped around that
 * component. Either onAttach overload builds the wrapper first and then injects fields once. It
 * extends BaseFragment and takes no binding type. View models are built through
 * DefaultViewModelFactories, with the superclass factory as the fallback.
 */
package works.jubilee.timetree.ui.accountleave;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.core.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import works.jubilee.timetree.ui.common.BaseFragment;

public abstract class AccountLeaveFragmentBase extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Built on the first attach and never reset, so the fragment remains tied to its first activity.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile so the unlocked check in componentManager() sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * False until the first attach sets it, so getContext returns null beforehand.
   */
  private boolean disableGetContextFix;

  private boolean injected = false;

  AccountLeaveFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Runs under the lock in componentManager(), at most once per instance.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // Lazily creates the component manager with double-checked locking.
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

  private void initContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Returns null when detached unless the get-context fix is disabled.
  @Override
  public Context getContext() {
    // If the fix is disabled and the fragment is detached, the stored wrapper is returned despite
    // a null base context.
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
    // Wrapper first, so getContext returns it during injection.
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = componentContext;
    // A first attach passes because no wrapper exists yet. Attaching to another activity instance
    // later throws IllegalStateException.
    Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views receive a context wrapped for this fragment and can reach its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((AccountLeaveFragmentInjector) generatedComponent()).injectAccountLeaveFragment(UnsafeCasts.<AccountLeaveFragment>unsafeCast(this));
    }
  }
}
