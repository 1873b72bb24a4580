/*
 * Adds one-time dependency injection to CalendarProfileEditFragment, which extends
 * CalendarIdsFragment. Attaching builds a single Hilt context wrapper from the host context and
 * then injects the fragment from the component that this object exposes through
 * GeneratedComponentManagerHolder. The wrapper replaces the host context in getContext and in the
 * layout inflater.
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

import works.jubilee.timetree.ui.calendar.CalendarIdsFragment;

public abstract class Hilt_CalendarProfileEditFragment extends CalendarIdsFragment {
    private ContextWrapper componentContext;
    /**
     * Remains false until the wrapper is first built, and is then read from the host context.
     */
    private boolean disableGetContextFix;
    private boolean injected;

    Hilt_CalendarProfileEditFragment() {
        this.injected = false;
    }

    /**
     * Only the first call with a null wrapper does any work. After that the wrapper and the flag
     * stay fixed.
     */
    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void injectOnce() {
        if (this.injected) {
            return;
        }
        // The cast to GeneratedComponentManagerHolder needs the runtime object to implement it,
        // since this class does not declare it. A mismatch throws ClassCastException after the
        // flag is already set.
        this.injected = true;
        ((CalendarProfileEditFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCalendarProfileEditFragment((CalendarProfileEditFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public Context getContext() {
        // Without a host context, null is returned unless the flag disabled the fix, in which case
        // the kept wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public void onAttach(Context context) {
        // When both attach overloads run, the second finds everything already done.
        super.onAttach(context);
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated for this fragment receive the wrapper, so they resolve dependencies
        // through the fragment component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A fragment reattached to an activity other than the one its wrapper came from fails this
        // check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectOnce();
    }
}
