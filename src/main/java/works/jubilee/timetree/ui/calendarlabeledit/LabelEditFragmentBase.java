/*
 * Serves as the Hilt base for LabelEditFragment. It wraps the host context in a component-aware
 * ContextWrapper, which is created lazily on the first attach or getContext call. Injection runs
 * once, from whichever onAttach overload fires. onGetLayoutInflater clones the inflater around a
 * wrapper so views inflated through it get a wrapped context too.
 */
package works.jubilee.timetree.ui.calendarlabeledit;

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

import works.jubilee.timetree.ui.calendar.CalendarIdsFragment;

public abstract class LabelEditFragmentBase extends CalendarIdsFragment {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  LabelEditFragmentBase() {
  }

  /**
   * The wrapper and the fix-disabled flag are cached together on the first call. Later calls keep
   * the first wrapper even if super.getContext() has changed since.
   */
  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((LabelEditFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLabelEditFragment((LabelEditFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // While detached, report no context unless the fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    // This is reached while attached, or while detached after an attach found the fix disabled.
    // Before any attach the flag is still false, so a detached call has already returned null
    // above.
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();

    // This runs after super.onAttach and after the wrapper exists. The injected flag makes a call
    // from the other onAttach overload a no-op.
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The wrapper here is built around the inflater, not the cached componentContext, and it is
    // created anew on every call.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // This rejects a reattach to a different activity, because the cached wrapper would still
    // refer to the old one. A first attach passes because wrapper is null.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectOnce();
  }
}
