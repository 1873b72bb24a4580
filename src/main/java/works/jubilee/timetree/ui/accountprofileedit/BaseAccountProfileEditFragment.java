/*
 * Attaches the profile-edit fragment to its Dagger Hilt component and injects its fields when the
 * fragment attaches. The FragmentComponentManager is created lazily under a lock and supplies
 * generatedComponent, which injectOnce casts to AccountProfileEditFragmentInjector. Each onAttach
 * overload first wraps the host context, kept in componentContext, and then injects. The injected
 * flag makes any call after the first a no-op. The same wrapped context is what getContext returns
 * and what the layout inflater is cloned with.
 */
package works.jubilee.timetree.ui.accountprofileedit;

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

public abstract class BaseAccountProfileEditFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Stays null until the first attach or getContext call, then holds that one wrapper for the
   * fragment's life.
   */
  private ContextWrapper componentContext;
  /**
   * Volatile so that threads reading it without the lock see a fully constructed manager.
   */
  private volatile FragmentComponentManager componentManager;
  /**
   * Taken from the host context together with the wrapper. When it is true, getContext still
   * returns the wrapper after detach.
   */
  private boolean disableGetContextFix;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  BaseAccountProfileEditFragment() {
    super();
  }

  private void initializeComponentContext() {
    // Later calls keep the first wrapper, which is why onAttach(Activity) compares its activity
    // with the new one.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((AccountProfileEditFragmentInjector) generatedComponent()).injectAccountProfileEditFragment(UnsafeCasts.<AccountProfileEditFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Returns null while detached unless the get-context fix is disabled.
  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that view models obtained through the default provider are
    // built by Hilt's fragment factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // Cloning with a wrapped context means views inflated for this fragment see a context linked
    // to its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The unlocked check keeps later calls lock-free. The check under the lock keeps two racing
    // threads from each creating a manager.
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
    ContextWrapper componentContext = this.componentContext;
    // This passes on first attach, when there is no wrapper. It fails when the existing wrapper's
    // activity is not the one now attaching.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectOnce();
  }
}
