/*
 * Hilt base class for HomeFragment that wraps the fragment's context so that lookups resolve
 * through the fragment's component, and that injects the fragment's fields on attach.
 * ensureComponentContext builds the wrapper once, from the host context, and reads the
 * get-context-fix flag at the same time. getContext and onGetLayoutInflater hand out wrapped
 * contexts. Both onAttach overrides call inject(), and the injected flag keeps it to a single pass
 * per instance.
 */
package works.jubilee.timetree.features.home.presentation;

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

public abstract class InjectableHomeFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Built once and not reset in this class; onAttach(Activity) compares it against the new
   * activity to detect a fragment that is reattached to a different host.
   */
  private ContextWrapper componentContext;

  /**
   * Stays false until ensureComponentContext first runs, so getContext applies the null check by
   * default.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Both onAttach overrides can run on one attach, so the flag stops a second injection.
   */
  private boolean injected = false;

  InjectableHomeFragmentBase() {
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Both values come from the same super.getContext() call site, and they are set together
      // only when no wrapper exists yet.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((HomeFragmentComponent) generatedComponent()).injectHomeFragment(
          (HomeFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // When the fragment has no host context and the fix is enabled, this returns null rather than
    // a wrapper; with the fix disabled it falls through and returns the wrapper, which once
    // created is kept even after the host context is gone.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // Passes when no wrapper exists yet or when the wrapper's activity is the one now given;
    // otherwise it throws with the message below.
    Preconditions.checkState(
        wrappedActivity == null
            || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be "
            + "retained.");
    ensureComponentContext();
    // Injection comes after the wrapper exists, so the component can be reached through the
    // wrapped context.
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a wrapped context, so views inflated by the fragment see the
    // fragment's component rather than only the activity's.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // This re-check under the lock ensures that only one manager is ever created per fragment.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
