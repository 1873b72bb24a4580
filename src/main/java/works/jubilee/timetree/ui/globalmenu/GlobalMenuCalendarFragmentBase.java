/*
 * Supplies field injection to GlobalMenuCalendarFragment, built on BaseFragment. When the fragment
 * attaches, the host context is wrapped once in a component context, and the fragment is injected
 * a single time through the component from generatedComponent, whose manager is created lazily
 * under a lock. getContext and onGetLayoutInflater expose the wrapped context, so inflated views
 * and context lookups resolve against this fragment's component. The default ViewModel factory is
 * wrapped to match.
 */
package works.jubilee.timetree.ui.globalmenu;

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
import androidx.core.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseFragment;

public abstract class GlobalMenuCalendarFragmentBase extends BaseFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Stays true after the first injection; no path resets it.
   */
  private boolean injected = false;

  GlobalMenuCalendarFragmentBase() {
    super();
  }

  GlobalMenuCalendarFragmentBase(int contentLayoutId) {
    // Forwards a content layout id to BaseFragment; injection still waits for attach.
    super(contentLayoutId);
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Created only on the first call. Later attaches keep the first wrapper, which
      // onAttach(Activity) checks against the new activity.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the component manager instance this fragment uses to get its generated component object.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Inject this fragment if needed. This method is safe to call multiple times.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // Marking before the call means a second attach, or a call from the other onAttach overload,
      // skips injection.
      injected = true;
      ((GlobalMenuCalendarFragmentComponent) generatedComponent()).injectGlobalMenuCalendarFragment((GlobalMenuCalendarFragment) UnsafeCasts.<GlobalMenuCalendarFragment>unsafeCast(this));
    }
  }

  /**
   * Returns the generated component, creating the component manager if necessary.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The unlocked read is the fast path; the locked re-check stops a second manager being built
    // when two threads arrive together.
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
  public Context getContext() {
    // Reports null while detached, matching a plain fragment, unless the fix flag disabled that
    // check.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment that was already attached must not come back under another activity.
    ContextWrapper wrappedActivityContext = componentContext;
    // Throws IllegalStateException when an earlier wrapper belongs to a different activity than
    // the one now attaching.
    Preconditions.checkState(wrappedActivityContext == null || FragmentComponentManager.findActivity(wrappedActivityContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureComponentContext();
    injectIfNeeded();
  }
}
