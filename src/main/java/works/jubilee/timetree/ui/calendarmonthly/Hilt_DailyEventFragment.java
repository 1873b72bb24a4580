/*
 * Adds one-time dependency injection to DailyEventFragment, which builds on CalendarIdsFragment.
 * On the first attach it wraps the host context in a Hilt fragment context. It then takes the
 * component from this object through GeneratedComponentManagerHolder and injects the fragment.
 * getContext and the layout inflater expose the wrapper instead of the raw host context.
 */
package works.jubilee.timetree.ui.calendarmonthly;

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

public abstract class Hilt_DailyEventFragment extends CalendarIdsFragment {
    private ContextWrapper componentContext;
    /**
     * Stays false until ensureComponentContext reads the flag from the host context.
     */
    private boolean disableGetContextFix;
    private boolean injected;

    Hilt_DailyEventFragment() {
        this.injected = false;
    }

    /**
     * Idempotent. The first call fixes the wrapper and the flag for the fragment's lifetime.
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
        // The class does not itself declare GeneratedComponentManagerHolder, so the cast needs the
        // runtime object to implement it; otherwise it throws ClassCastException. The flag is set
        // before the cast, so no retry follows.
        this.injected = true;
        ((DailyEventFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDailyEventFragment((DailyEventFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public Context getContext() {
        // A fragment without a host context returns null unless the flag turned the fix off, in
        // which case the kept wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public void onAttach(Context context) {
        // The second attach callback finds both the wrapper and the flag already set and does
        // nothing more.
        super.onAttach(context);
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get the wrapper context, so they resolve dependencies through this
        // fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A second attach to a different activity fails here. A first attach, with no wrapper yet,
        // always passes.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectOnce();
    }
}
