/*
 * Connects the password-setting data-binding fragment to its Dagger Hilt component and injects the
 * fragment's members when it attaches. componentManager builds a single FragmentComponentManager
 * on first use, and generatedComponent reads the component from it. injectOnce casts that
 * component to AccountPasswordSettingFragmentInjector. Both onAttach overloads wrap the host
 * context once and then call injectOnce, and the injected flag stops the second call from
 * injecting again. getContext and onGetLayoutInflater then give out contexts wrapped around this
 * fragment.
 */
package works.jubilee.timetree.ui.accountpasswordsetting;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import works.jubilee.timetree.ui.common.BindingFragment;

public abstract class BaseAccountPasswordSettingFragment<T extends ViewDataBinding> extends BindingFragment<T> implements GeneratedComponentManagerHolder {
  /**
   * Null until the first attach or getContext call wraps the host context. After that the same
   * wrapper is kept.
   */
  private ContextWrapper componentContext;
  /**
   * Volatile so that the double-checked creation in componentManager publishes a fully built
   * manager to other threads.
   */
  private volatile FragmentComponentManager componentManager;
  /**
   * Read from the host context when the wrapper is first made. When true, getContext keeps
   * returning the wrapper while the fragment is detached.
   */
  private boolean disableGetContextFix;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  BaseAccountPasswordSettingFragment(int layoutId) {
    super(layoutId);
  }

  private void initializeComponentContext() {
    // Only the first call wraps a context. If the host changes later, the old wrapper stays, and
    // onAttach(Activity) checks for that case.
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
      ((AccountPasswordSettingFragmentInjector) generatedComponent()).injectAccountPasswordSettingFragment(UnsafeCasts.<AccountPasswordSettingFragment>unsafeCast(this));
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
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The unlocked check skips locking once the manager exists. The second check under the lock
    // stops two threads that both saw null from each building a manager.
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
    // A null wrapper, on first attach, always passes. A wrapper whose activity differs from the
    // new one fails, as when a retained fragment is re-attached to a recreated activity.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectOnce();
  }
}
