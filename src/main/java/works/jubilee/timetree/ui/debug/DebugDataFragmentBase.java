package works.jubilee.timetree.ui.debug;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of {@link DebugDataFragment} that wraps its context with the Hilt component and injects
 * it when it is attached.
 */
public abstract class DebugDataFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked creation in componentManager() publishes the finished
   * manager to other threads.
   */
  private volatile FragmentComponentManager componentManager;

  /** A lock used to prevent multiple component instances from being created. */
  private final Object componentManagerLock = new Object();

  /** The wrapped context returned by {@link #getContext}. */
  private ContextWrapper componentContext;

  /** Whether {@link #getContext} returns the wrapped context even when the fragment has none. */
  private boolean disableGetContextFix;

  /**
   * Uses Fragment's no-argument constructor, so no layout resource is passed for automatic
   * inflation.
   */
  DebugDataFragmentBase() {
  }

  /** Wraps the fragment's context once, on first use. */
  private void initContextWrapper() {
    // Wraps only once. A second attach keeps this wrapper, which the activity check in
    // onAttach(Activity) compares against.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * disableGetContextFix is only read when the wrapper is first made. Before that, a context-less
   * fragment gets null.
   */
  @Override
  public Context getContext() {
    // Return null only when disableGetContextFix is not enabled and the parent is null,
    // otherwise, return the Hilt context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  /**
   * Gives the Hilt factory the fragment's own default factory as its delegate.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /** Injects the fragment once. */
  protected void inject() {
    // Guards against injecting twice when both onAttach overloads run for the same attach.
    if (!injected) {
      injected = true;
      ((DebugDataFragmentInjector) generatedComponent())
          .injectDebugDataFragment((DebugDataFragment) UnsafeCasts.<DebugDataFragment>unsafeCast(this));
    }
  }

  private boolean injected = false;

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Use cloneInContext and ContextWrapper to ensure that the view has the Hilt injected Context
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Second check under the lock, so that threads racing past the first check still create a
        // single manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Same wrap and inject as onAttach(Context). Reattaching to another activity after a wrapper
   * exists fails the check below.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // A fragment that is attached again must be attached to the same activity.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initContextWrapper();
    inject();
  }
}
