/*
 * Wires Hilt injection into an attendee-selection dialog fragment. On attach it wraps the host
 * context with this fragment, then gets the component from a lazily created
 * FragmentComponentManager and injects the fragment once. getContext and the layout inflater both
 * return wrappers around this fragment, so code and views reached through them resolve against the
 * fragment's component. The wrapper, the flag and the manager are each set once and then kept.
 */
package works.jubilee.timetree.ui.eventedit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import works.jubilee.timetree.ui.common.BaseDialogFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AttendeesSelectDialogFragmentBase extends BaseDialogFragment implements
        GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    /**
     * Volatile so the unlocked first read in componentManager sees a fully built manager once
     * another thread has stored it.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    AttendeesSelectDialogFragmentBase() {
    }

    /**
     * Only the first call builds the wrapper; later calls keep it even if the base context
     * changes, which is why onAttach(Activity) checks the activity.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext
                    = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix
                    = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock on the usual path, and the inner
        // one stops two racing threads from each creating a manager.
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
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }


    @Override
    public ViewModelProvider.Factory
    getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // Passes on the first attach, when no wrapper exists yet; on a later attach it throws
        // IllegalStateException if the stored wrapper leads to a different activity.
        Preconditions.checkState(wrappedContext == null
                        || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // AndroidX's onAttach(Context) calls onAttach(Activity) when the host is an activity, so
        // injection may already have run there; the injected flag turns this second call into a
        // no-op.
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context that wraps this fragment rather than
        // only the activity.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Before attachment this returns null unless the fragment context fix is disabled.
    @Override
    public Context getContext() {
        // If the fix is enabled and the fragment is not attached, this returns null instead of
        // wrapping a null base context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    protected void injectOnce() {
        if (!injected) {
            // The flag is set before the injector call, so a re-entrant injectOnce during
            // injection does nothing.
            injected = true;
            ((AttendeesSelectDialogFragmentInjector) generatedComponent())
                    .injectAttendeesSelectDialogFragment(UnsafeCasts.<AttendeesDialogFragment>unsafeCast(this));
        }
    }
}
