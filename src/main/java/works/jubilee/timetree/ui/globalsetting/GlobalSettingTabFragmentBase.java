/*
 * Base class that makes a GlobalSettingTabFragment injectable with Dagger Hilt. It lazily creates
 * one FragmentComponentManager, wraps the fragment's context so lookups reach that component, and
 * injects the fragment's members when it attaches. onAttach builds the context wrapper first and
 * then calls inject(), which casts the component to GlobalSettingTabFragmentInjector and fills the
 * subclass. getContext and the layout inflater both hand out these component-aware contexts.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class GlobalSettingTabFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Read from the Hilt flag when the wrapper is built; while false, getContext returns null
   * whenever the plain fragment context is null.
   */
  private boolean disableGetContextFix;

  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper componentContext;

  /**
   * Set before the injector call, so a second attach callback, or any later call, skips injection.
   */
  private boolean injected = false;

  GlobalSettingTabFragmentBase() {
  }

  /**
   * Builds the wrapper only the first time, so later calls keep the context and the flag value
   * from the first attach.
   */
  private void ensureContextWrapper() {
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Injects the members of this fragment, only on the first call. */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((GlobalSettingTabFragmentInjector) this.generatedComponent()).injectGlobalSettingTabFragment((GlobalSettingTabFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Creates the component manager that should be returned by
   * {@link #componentManager()}.  Only one instance of the return argument
   * will exist for this Fragment. Subclasses can override to provide a different
   * implementation.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before any attach the flag is still false, so a detached fragment reports null; with the
    // flag set, a wrapper made earlier is still returned after super.getContext() becomes null.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContextWrapper();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this,
            super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Clones the inflater over a wrapper bound to this fragment, so views inflated with it see the
    // fragment's component.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Returns the component manager for this Fragment.
   */
  @Override
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile read skips the lock once the manager exists, and the
    // second check inside the lock stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Fails if the fragment is attached again to a different activity.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(
        wrappedContext == null
            || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
