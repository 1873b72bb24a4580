/*
 * Gives a bottom sheet dialog fragment Hilt dependency injection. On attach it wraps the host
 * context so the fragment's component can be resolved. It then injects this fragment, cast to
 * TimeMenuDialogFragment, once through TimeMenuComponent. The component manager is built lazily
 * and kept for later calls. The same wrapped context is returned by getContext and used for layout
 * inflation, and ViewModels come from a factory that consults the injection graph.
 */
package works.jubilee.timetree.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltTimeMenuBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked locking in componentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltTimeMenuBottomSheet() {
  }

  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Builds the wrapper only once. Later calls keep the first wrapper and the flag that was read
   * with it.
   */
  private void initContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the outer check skips the lock once the manager exists, and the
    // inner check stops two threads from both creating one.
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
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;

    // A first attach passes because the wrapper is still null. A later attach to a different
    // activity fails, because the stored wrapper still points at the old one.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContextWrapper();
    injectOnce();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectOnce();
  }

  /**
   * Returns the Context the view is currently associated with. May be null if it is not attached.
   * To get the base Activity context, use {@link #getActivity}
   */
  @Override
  public Context getContext() {
    // While detached, and unless the fix is disabled, this returns null like a plain fragment
    // instead of handing out the stale wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  /**
   * returns the default {@link androidx.lifecycle.ViewModelProvider.Factory} that should be used to create
   * ViewModels
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater into a wrapped context so views inflated for this fragment can reach its
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Performs the actual injection of this Fragment.
   * @see #onAttach(Activity)
   */
  protected void injectOnce() {
    // The flag stops the two onAttach overloads, and any repeated attach, from injecting twice.
    if (!injected) {
      injected = true;
      TimeMenuComponent set = ((TimeMenuComponent) generatedComponent());
      TimeMenuDialogFragment fragment = (TimeMenuDialogFragment) UnsafeCasts.unsafeCast(this);
      set.injectTimeMenuDialogFragment(fragment);
    }
  }
}
