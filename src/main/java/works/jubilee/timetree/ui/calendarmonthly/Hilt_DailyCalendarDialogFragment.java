/*
 * Adds dependency injection to DailyCalendarDialog on top of FullHeightBottomSheet. On attach, it
 * wraps the host context once in a Hilt fragment context. It then asks the fragment component,
 * which componentManager creates lazily and keeps, to inject the DailyCalendarDialog. getContext
 * and onGetLayoutInflater hand out that wrapper, so lookups and inflated views resolve through the
 * fragment component. The default view-model factory is wrapped the same way.
 */
package works.jubilee.timetree.ui.calendarmonthly;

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

import works.jubilee.timetree.core.ui.bottomsheet.FullHeightBottomSheet;

public abstract class Hilt_DailyCalendarDialogFragment extends FullHeightBottomSheet implements GeneratedComponentManagerHolder {
    /**
     * Built on the first attach or the first getContext call and then kept. onAttach(Activity)
     * checks it against any later activity.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so that the unlocked null check in componentManager sees a manager fully built by
     * another thread.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock;
    /**
     * Read from the host context at the moment componentContext is built. It stays false until
     * then, so getContext returns null while the fragment has no host context.
     */
    private boolean disableGetContextFix;
    /**
     * Set before the injector runs, so repeated attach callbacks inject only once and an injection
     * that throws is not retried.
     */
    private boolean injected;

    public Hilt_DailyCalendarDialogFragment() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    private void initComponentContext() {
        // The guard keeps the first wrapper, so later attaches reuse it instead of wrapping a new
        // context.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With the fix active, a fragment whose host context is gone reports null rather than the
        // old wrapper. If the flag disabled the fix, the kept wrapper is still returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models requested through this fragment can be
        // built from the Hilt component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Overridable hook. componentManager calls it at most once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (this.injected) {
            return;
        }
        // The flag flips first. The cast assumes the component implements
        // DailyCalendarDialogFragmentInjector; if it does not, a ClassCastException is thrown
        // after the flag is already set.
        this.injected = true;
        ((DailyCalendarDialogFragmentInjector) generatedComponent()).injectDailyCalendarDialogFragment((DailyCalendarDialog) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public void onAttach(Context context) {
        // Both onAttach overloads can run for one attach. On the second pass, initComponentContext
        // and inject do nothing.
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater around a Hilt context wrapper so that views inflated for this
        // fragment see its component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking. The volatile read skips the lock once a manager exists, and the
        // second check stops two racing threads from both creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // If a wrapper already exists, it must lead back to this same activity. For example, a
        // fragment first attached to activity A and later attached to activity B fails this check
        // with the given message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
