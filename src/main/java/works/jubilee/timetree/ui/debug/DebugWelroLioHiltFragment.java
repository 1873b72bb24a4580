/*
 * Serves as the superclass of DebugWelroLioFragment and injects its members through a lazily built
 * FragmentComponentManager the first time the fragment is attached. Both onAttach overloads build
 * a context wrapper once and then call inject. inject sets a flag, so later attaches skip
 * injection. getContext and onGetLayoutInflater hand out wrappers tied to this fragment instead of
 * the raw host context. onAttach(Activity) also checks that a repeated attach uses the same
 * activity.
 */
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
 * Fragment base that wraps its context for the component and injects DebugWelroLioFragment
 * members once, on first attach.
 */
public abstract class DebugWelroLioHiltFragment extends Fragment implements GeneratedComponentManagerHolder {
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Built once from the host context by ensureComponentContext and then reused; getContext returns
   * this wrapper.
   */
  private ContextWrapper componentContext;

  /**
   * Read from the host context at the moment the wrapper is built. When true, getContext keeps
   * returning the stored wrapper even after the fragment's own context has become null.
   */
  private boolean disableGetContextFix;

  private boolean injected = false;

  DebugWelroLioHiltFragment() {
  }

  /**
   * Does nothing once the wrapper exists, so both the wrapper and the flag keep the values from
   * the first attach.
   */
  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Creates the FragmentComponentManager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects this fragment's members once.
   */
  protected void inject() {
    if (!injected) {
      // Set first, so a second call (for instance from the other onAttach overload during the same
      // attach) returns without injecting again.
      injected = true;
      ((DebugWelroLioFragmentInjector) generatedComponent()).injectDebugWelroLioFragment(
          UnsafeCasts.<DebugWelroLioFragment>unsafeCast(this));
    }
  }

  /**
   * Returns the generated component.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With the fix enabled, a detached fragment reports no context. With it disabled, control
    // falls through and the stored wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before ensureComponentContext can set the field, so the check compares against the
    // wrapper from an earlier attach, if there is one.
    ContextWrapper componentContext = this.componentContext;
    // The first attach passes because the wrapper is still null. A later attach passes only if the
    // wrapper's activity is this same activity; otherwise the check fails with this message.
    Preconditions.checkState(componentContext == null
          || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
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
    // Clones the inflater around a wrapper built for this fragment, so views inflated here see a
    // context tied to it.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, /* fragment= */ this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The unlocked read of the volatile field returns an existing manager without locking. The
    // inner check under the lock keeps racing threads from creating a second manager.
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
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
