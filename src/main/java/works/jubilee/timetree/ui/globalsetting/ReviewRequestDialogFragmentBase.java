/*
 * Supplies the injection setup for the review request fragment. The component manager is built
 * lazily on first request, and a fragment-bound context wrapper is made once and returned by
 * getContext. Either onAttach overload injects ReviewRequestDialogFragment once through the
 * generated component. The layout inflater is cloned over a wrapper tied to this fragment, and the
 * default ViewModel factory comes from Hilt's fragment factories wrapping the inherited one.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.EventBusContentFragment;

public abstract class ReviewRequestDialogFragmentBase extends EventBusContentFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  ReviewRequestDialogFragmentBase() {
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
    // Checks once without the lock and again inside it, so at most one manager is created while
    // later reads touch only the volatile field.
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
    // A detached fragment normally reports no context; only when the fix-disable flag was read as
    // true does it fall through to the cached wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    createComponentContext();
    return componentContext;
  }

  private void createComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // The flag is read from the raw host context at the same moment the wrapper is made, so it
      // stays fixed after the first attach.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // Guards against reattaching to a different activity while an earlier wrapper is still held.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    createComponentContext();
    injectFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    createComponentContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((ReviewRequestDialogFragmentInjector) generatedComponent()).injectReviewRequestDialogFragment((ReviewRequestDialogFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
