/*
 * Abstract base for DebugNotificationFragment that links it to a dependency-injection component. A
 * FragmentComponentManager is created lazily under a lock, the host context is wrapped once so it
 * resolves through that component, and members are injected on the first onAttach. getContext, the
 * layout inflater and the default ViewModel factory are all routed through the component-aware
 * versions. The wrapper, the fix flag and the injected flag are set on attach and read by the
 * other overrides.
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

public abstract class HiltDebugNotificationFragment extends Fragment implements GeneratedComponentManagerHolder {
  private boolean disableGetContextFix;

  /**
   * Volatile, paired with componentManagerLock, so the lazily built manager is safely visible to
   * every thread that reads it.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private ContextWrapper componentContext;

  /**
   * Guards injectOnce, so members are set at most once per fragment instance.
   */
  private boolean injected = false;

  /**
   * Package-private, so subclasses must live in this package.
   */
  HiltDebugNotificationFragment() {}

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
    // Creates the wrapper if onAttach has not yet done so; after that the same wrapper is reused.
    initContextWrapper();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflation uses a wrapped context so views created by this fragment can reach its component.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the lock is taken only while the manager is still null, and the
    // inner check prevents a second creation.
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
      // Captured alongside the wrapper, so the decision made in getContext stays the same for the
      // rest of the fragment's life.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // If a wrapper already exists from an earlier attach, it must wrap this same activity,
    // otherwise checkState throws with the message below.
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
      // Set first, so a nested call back into injectOnce returns at once.
      injected = true;
      ((DebugNotificationFragmentInjector) generatedComponent()).injectDebugNotificationFragment(
          UnsafeCasts.<DebugNotificationFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets the component provide ViewModels, with the superclass factory as the fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
