/*
 * Connects an event update history fragment to Hilt injection. A FragmentComponentManager built on
 * first use supplies the component. Attaching the fragment wraps the host context in a
 * component-aware ContextWrapper, then injects the fragment once through
 * EventUpdateHistoryDialogFragmentComponent. getContext and the layout inflater hand out that
 * wrapper, and reattaching to a different activity fails a precondition.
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

public abstract class BaseEventUpdateHistoryDialogFragment extends EventBusContentFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private final Object componentManagerLock = new Object();

  private volatile FragmentComponentManager componentManager;

  private boolean disableGetContextFix;

  /**
   * Set before injecting. super.onAttach(context) may itself call onAttach(Activity), so both
   * overloads can run for one attach, and a reattach calls them again; either way injection
   * happens once. An injection that throws is not retried.
   */
  private boolean injected = false;

  BaseEventUpdateHistoryDialogFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Only the first call builds the wrapper and reads the fix flag; later calls keep the first
   * wrapper even if the host context changes.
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
      // The manager's component must implement EventUpdateHistoryDialogFragmentComponent, and this
      // is passed as the EventUpdateHistoryDialog that the inject method takes.
      EventUpdateHistoryDialogFragmentComponent component = (EventUpdateHistoryDialogFragmentComponent) generatedComponent();
      component.injectEventUpdateHistoryDialogFragment(UnsafeCasts.unsafeCast(this));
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
    // Views inflated through the returned inflater get the component-aware wrapper as their
    // context, not the plain host context.
    return cloned.cloneInContext(FragmentComponentManager.createContextWrapper(cloned, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The unlocked read skips the lock once the manager exists. The second check under the lock
    // stops two racing callers from each creating a manager.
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
    ContextWrapper wrapper = componentContext;
    // A wrapper left from an earlier attach must point to this same activity. A fragment moved to
    // a new activity fails here with the message below.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }
}
