/*
 * Base for InvitedCalendarProfileSelectFragment, built on BaseFragment, that supplies a
 * component-aware context and one-time member injection. Attaching wraps the host context, then
 * injectOnce gets the component from a lazily built FragmentComponentManager and calls
 * injectInvitedCalendarProfileSelectFragment. getContext and the layout inflater both expose the
 * wrapper, and ViewModels come from the factory chosen by DefaultViewModelFactories. Attaching to
 * a second, different activity is rejected.
 */
package works.jubilee.timetree.ui.invited;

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
import works.jubilee.timetree.ui.common.BaseFragment;

public abstract class InvitedCalendarProfileSelectFragmentBase extends BaseFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean disableGetContextFix;

  private boolean injected = false;

  /**
   * The layout resource id is passed straight to BaseFragment.
   */
  InvitedCalendarProfileSelectFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Fixed at the moment the wrapper is first created; getContext consults it on every later
      // call.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The volatile field plus a recheck under the lock make sure only one manager is ever stored,
    // even when two threads call at once.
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
   * Creates a new component manager {@link FragmentComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectOnce() {
    if (injected) {
      return;
    }

    // Marked first, so the second call that onAttach(Context) triggers through onAttach(Activity)
    // returns early.
    injected = true;
    InvitedCalendarProfileSelectFragmentComponent component = (InvitedCalendarProfileSelectFragmentComponent) generatedComponent();
    InvitedCalendarProfileSelectFragmentComponent unsafeInvitedCalendarProfileSelectFragmentComponent =
        component;

    unsafeInvitedCalendarProfileSelectFragmentComponent.injectInvitedCalendarProfileSelectFragment(
        (InvitedCalendarProfileSelectFragment) UnsafeCasts.unsafeCast(this));
  }

  @Override
  public Context getContext() {
    // Unless the fix is disabled, a detached fragment reports a null context instead of the stale
    // wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectOnce();

  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A null wrapper means this is the first attach; otherwise the activity found inside the
    // wrapper must equal the new one.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
    );
    ensureComponentContext();
    injectOnce();

  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries a context wrapped around this fragment, so views inflated through it see
    // that context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));

  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the factory BaseFragment would otherwise return.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
