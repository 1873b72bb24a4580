/*
 * Base fragment that injects CalendarProfileEditFragment members through Hilt when it attaches. It
 * keeps no manager of its own; instead it takes the component holder from its
 * CalendarEventFragment superclass chain. On attach it wraps the host context once, then
 * injectIfNeeded hands the fragment to a CalendarProfileEditFragmentInjector. getContext and
 * onGetLayoutInflater return wrappers tied to this fragment.
 */
package works.jubilee.timetree.ui.calendarprofileedit;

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

import works.jubilee.timetree.ui.calendar.CalendarEventFragment;

public abstract class CalendarProfileEditFragmentBase extends CalendarEventFragment {
  private ContextWrapper componentContext;
  
  private boolean disableGetContextFix;


  /**
   * Constructor allowing this Fragment to be created with a content view.
   */
  CalendarProfileEditFragmentBase (int contentLayoutId) {
    super(contentLayoutId);
    
  }

  private void initComponentContext() {
    // Wraps the fragment's context once; the wrapper is reused afterwards.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Overrides without calling super, so the superclass's injection does not run for this instance;
   * CalendarProfileEditFragmentMembersInjector also sets the inherited fields. This flag is
   * separate from any flag the superclass keeps.
   */
  @Override
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((CalendarProfileEditFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectCalendarProfileEditFragment(((CalendarProfileEditFragment) UnsafeCasts.<CalendarProfileEditFragment>unsafeCast(this)));
    }
  }

  private boolean injected = false;

  @Override
  public Context getContext() {
    // Returns null before attach, because the flag is still false then. After attach, the single
    // wrapper is reused.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    
    initComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    
    // Reattaching to an activity other than the one the kept wrapper was built for fails this
    // check, since the injected members are not refreshed.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initComponentContext();
    injectIfNeeded();
  }
}
