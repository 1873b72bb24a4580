/*
 * Abstract base for DebugNorroTiaFragment that connects it to a dependency-injection component. It
 * builds one FragmentComponentManager lazily, wraps the host context so lookups go through that
 * component, and injects the fragment's members the first time onAttach runs. getContext,
 * onGetLayoutInflater and the ViewModel factory all go through these wrappers, so subclasses see
 * the wrapped context rather than the raw one. The manager, the context wrapper and the injected
 * flag are state that onAttach sets up and the other methods read.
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

public abstract class HiltDebugNorroTiaFragment extends Fragment implements
        GeneratedComponentManagerHolder {
  private boolean disableGetContextFix;

  /**
   * Volatile so the double-checked lock in componentManager() hands other threads a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private ContextWrapper componentContext;

  /**
   * Once true, any later onAttach, such as after a detach and reattach, skips injection.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend this base.
   */
  HiltDebugNorroTiaFragment() {}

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
    // The wrapper is built on first access and then kept, so later calls return the same object.
    initContextWrapper();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned around a wrapper tied to this fragment, so views it inflates carry
    // that context.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The unlocked read skips the lock once a manager exists; the second check inside the lock
    // stops two threads from both creating one.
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
      // The fix flag is read from the raw host context when the wrapper is first built and not
      // changed afterwards.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Rejects attaching to a different activity: once a wrapper exists, the activity found inside
    // it must be the one passed now.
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
      // The flag is set before the injector call, so a re-entrant onAttach during injection does
      // not inject twice.
      injected = true;
      ((DebugNorroTiaFragmentInjector) generatedComponent()).injectDebugNorroTiaFragment(
          UnsafeCasts.<DebugNorroTiaFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so the component can supply ViewModels; the superclass factory
    // is passed in as the fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
