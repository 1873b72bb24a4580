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
 * Base of {@link DebugExperimentsFragment} that wraps its context with the Hilt component and
 * injects it when it is attached.
 */
public abstract class DebugExperimentsFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked creation in componentManager() never exposes a partly
   * built manager to other threads.
   */
  private volatile FragmentComponentManager componentManager;

  /** A lock used to prevent multiple component instances from being created. */
  private final Object componentManagerLock = new Object();

  /** The wrapped context returned by {@link #getContext}. */
  private ContextWrapper componentContext;

  /** Whether {@link #getContext} returns the wrapped context even when the fragment has none. */
  private boolean disableGetContextFix;

  /**
   * Fragment's no-argument constructor, so no layout resource is given for Fragment to inflate.
   */
  DebugExperimentsFragmentBase() {
  }

  /** Wraps the fragment's context once, on first use. */
  private void initContextWrapper() {
    // Wraps once and keeps it. A later attach reuses this wrapper, and onAttach(Activity) checks
    // it against the new activity.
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
   * Until the first wrap, disableGetContextFix is false. A fragment without a context therefore
   * gets null here, not a wrapper.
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
   * Wraps the fragment's default factory, which the Hilt factory receives as its delegate.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /** Injects the fragment once. */
  protected void inject() {
    // Both onAttach overloads can reach here for one attach. The flag lets injection run only
    // once.
    if (!injected) {
      injected = true;
      ((DebugExperimentsFragmentInjector) generatedComponent())
          .injectDebugExperimentsFragment((DebugExperimentsFragment) UnsafeCasts.<DebugExperimentsFragment>unsafeCast(this));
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
        // Rechecked under the lock so that two threads that both saw null still create just one
        // manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Same steps as onAttach(Context). With a wrapper already made, attaching to a different
   * activity fails the check.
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
