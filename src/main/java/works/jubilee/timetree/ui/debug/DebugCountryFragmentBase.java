package works.jubilee.timetree.ui.debug;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of {@link DebugCountryFragment} that wraps its context with the Hilt component and
 * injects it when it is attached.
 */
public abstract class DebugCountryFragmentBase extends PreferenceFragmentCompat implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked creation in componentManager() hands other threads a fully
   * built manager.
   */
  private volatile FragmentComponentManager componentManager;

  /** A lock used to prevent multiple component instances from being created. */
  private final Object componentManagerLock = new Object();

  /** The wrapped context returned by {@link #getContext}. */
  private ContextWrapper componentContext;

  /** Whether {@link #getContext} returns the wrapped context even when the fragment has none. */
  private boolean disableGetContextFix;

  /** Wraps the fragment's context once, on first use. */
  private void initContextWrapper() {
    // Only the first call wraps the context. A later attach reuses this wrapper, and the activity
    // check in onAttach(Activity) relies on that.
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
   * disableGetContextFix is read only when the wrapper is made. Until then, a fragment with no
   * context gets null here.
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
   * Hands the fragment's default factory to the Hilt factory as the delegate.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /** Injects the fragment once. */
  protected void inject() {
    // Both onAttach overloads may run for one attach. The flag limits injection to the first.
    if (!injected) {
      injected = true;
      ((DebugCountryFragmentInjector) generatedComponent())
          .injectDebugCountryFragment((DebugCountryFragment) UnsafeCasts.<DebugCountryFragment>unsafeCast(this));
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
        // Rechecked under the lock so that two racing threads create one manager, not two.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Mirrors onAttach(Context). Once a wrapper exists, attaching to a different activity fails the
   * check below.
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
