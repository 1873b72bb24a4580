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
 * Base of {@link DebugAppScreensFragment} that wraps its context with the Hilt component and
 * injects it when it is attached.
 */
public abstract class DebugAppScreensFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked creation in componentManager() publishes a fully built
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
   * Fragment inflates this layout resource as the fragment's view.
   */
  DebugAppScreensFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /** Wraps the fragment's context once, on first use. */
  private void initContextWrapper() {
    // Keeps the first wrapper. Later calls, including a second attach, reuse it instead of
    // wrapping the base context again.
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
   * Before the first wrap, disableGetContextFix is still false. So an unattached fragment gets
   * null here rather than a wrapper around a null context.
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
   * Passes the fragment's own default factory to the Hilt factory as its delegate.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /** Injects the fragment once. */
  protected void inject() {
    // Both onAttach overloads can run for one attach. This flag makes the component inject the
    // fragment only once.
    if (!injected) {
      injected = true;
      ((DebugAppScreensFragmentInjector) generatedComponent())
          .injectDebugAppScreensFragment((DebugAppScreensFragment) UnsafeCasts.<DebugAppScreensFragment>unsafeCast(this));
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
        // This second check, made under the lock, stops two threads that both saw null from each
        // creating a manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Runs the same wrap and inject as onAttach(Context). The flag in inject() keeps a second call
   * from injecting again.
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
