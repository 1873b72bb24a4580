/*
 * Hooks a liked-users list fragment into Hilt. A FragmentComponentManager, created on first use,
 * provides the component. On attach, the host context is wrapped in a component-aware
 * ContextWrapper and the fragment is injected once through LikedUsersListDialogComponent.
 * getContext and the layout inflater return that wrapper, and attaching again to another activity
 * breaks a precondition.
 */
package works.jubilee.timetree.ui.eventdetail;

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

import works.jubilee.timetree.ui.common.EventBusContentFragment;

public abstract class BaseLikedUsersListDialogFragment extends EventBusContentFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private final Object componentManagerLock = new Object();

  private volatile FragmentComponentManager componentManager;

  private boolean disableGetContextFix;

  /**
   * Set ahead of the inject call, so onAttach(Activity) and onAttach(Context) together inject once
   * per instance; an injection that throws is not retried.
   */
  private boolean injected = false;

  BaseLikedUsersListDialogFragment() {
    super();
  }

  /**
   * Creates the wrapper and reads the fix flag on the first call only, so the first host context
   * is kept for the fragment's lifetime.
   */
  private void initComponentContext() {
    if (componentContext == null) {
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
      // The manager's component must implement LikedUsersListDialogComponent; this is passed as
      // the LikedUsersListDialogFragment the inject method takes.
      LikedUsersListDialogComponent component = (LikedUsersListDialogComponent) generatedComponent();
      component.injectLikedUsersListDialogFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Once detached, return null unless the get-context fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      // Before the first attach the flag is still false and the host context is null, so this
      // returns null then too.
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater cloned = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views receive a wrapper around the inflater's context, so they resolve the
    // fragment's component.
    return cloned.cloneInContext(FragmentComponentManager.createContextWrapper(cloned, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // The second null check under the lock keeps two racing callers from creating two managers.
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
    ContextWrapper wrapper = componentContext;
    // A wrapper from an earlier attach must belong to this activity; otherwise the check fails
    // with the message below.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }
}
