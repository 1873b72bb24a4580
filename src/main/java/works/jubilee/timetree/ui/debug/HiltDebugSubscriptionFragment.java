/*
 * Abstract base for DebugSubscriptionFragment that hooks it into a dependency-injection component.
 * A single FragmentComponentManager is created on demand behind a lock, the host context is
 * wrapped once so lookups reach that component, and the fragment's members are injected the first
 * time onAttach runs. getContext, the layout inflater and the default ViewModel factory are
 * overridden to return component-aware versions. The wrapper, the get-context fix flag and the
 * injected flag are set during attach and shared with the other overrides.
 */
package works.jubilee.timetree.ui.debug;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltDebugSubscriptionFragment extends Fragment implements
        GeneratedComponentManagerHolder {
  private boolean disableGetContextFix;

  /**
   * Volatile so a manager written under componentManagerLock is seen fully built by readers that
   * skip the lock.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Null until the first attach or getContext call, and kept unchanged after that.
   */
  private ContextWrapper componentContext;

  /**
   * Prevents a second injection when the fragment is attached again.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can subclass it.
   */
  HiltDebugSubscriptionFragment() {}

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Stays null while detached unless the get-context fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    // The same wrapper object is returned on every call once it exists.
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater uses a context wrapped around this fragment, so views inflated here are
    // bound to it.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Standard double-checked locking: the fast path avoids the lock, and the re-check inside it
    // stops a race from building two managers.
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
      // Read once, when the wrapper is created, and then governs whether getContext returns null
      // while detached.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Throws if an existing wrapper points to a different activity than the one now attaching.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager
            .findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    initContextWrapper();
    injectOnce();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectOnce();
  }

  protected void injectOnce() {
    if (!injected) {
      // Flag set ahead of the call, so re-entering injectOnce during injection does nothing.
      injected = true;
      ((DebugSubscriptionFragmentInjector) generatedComponent()).injectDebugSubscriptionFragment(
          UnsafeCasts.<DebugSubscriptionFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory as the fallback for the component-aware factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
