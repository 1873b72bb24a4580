/*
 * Adds Hilt injection to a CalendarEventFragment subclass. Attaching builds a wrapped context
 * once, then asks the instance itself, cast to GeneratedComponentManagerHolder, for its component
 * and injects it as a DailyEventFragment. getContext and onGetLayoutInflater hand out wrapped
 * contexts as well.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import works.jubilee.timetree.ui.calendar.CalendarEventFragment;

import androidx.core.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Keeps no component manager of its own. The concrete fragment must implement GeneratedComponentManagerHolder and be a
 * DailyEventFragment for injectIfNeeded to work.
 */
public abstract class HiltDailyEventFragmentBase extends CalendarEventFragment {

  /**
   * Built once on first use and kept for the life of the instance.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  HiltDailyEventFragmentBase(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Safe to call repeatedly; only the first call with a null wrapper does any work.
   */
  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @SuppressLint("MissingSuperCall")
  @Override
  @Nullable
  public Context getContext() {
    // Returns null while detached unless the flag read during wrapper creation turned the fix off.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  /**
   * This overrides the superclass method, so the superclass can trigger injection too; the flag
   * keeps it to one run.
   */
  @Override
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((DailyEventFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectDailyEventFragment(UnsafeCasts.<DailyEventFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // If a wrapper already exists, the new activity must be the one it was built from, otherwise
    // this throws IllegalStateException.
    ContextWrapper wrapper = componentContext;
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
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
    // The clone makes inflated views resolve through this fragment's wrapper.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
