/*
 * Makes two date-time picker dialogs built on BaseDialogFragment injectable with Hilt. Either
 * onAttach overload wraps the host context once and then runs injectOnce. injectOnce takes the
 * injector from a lazily built component and picks the inject method by the runtime class.
 * getContext, the inflater and the default ViewModel factory go through the same wrapper and
 * component.
 */
package works.jubilee.timetree.ui.eventedit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import works.jubilee.timetree.ui.common.BaseDialogFragment;

/**
 * Hilt base that wraps the fragment context and injects the dialog when it is attached.
 */
public abstract class EventAtPickerDialogBase extends BaseDialogFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;

    private final Object componentManagerLock = new Object();

    /**
     * Volatile so that the unlocked first check in componentManager sees a manager fully published
     * by another thread.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    private boolean disableGetContextFix;

    /**
     * Set inside injectOnce before any injector call, so at most one of the two inject methods
     * ever runs per instance.
     */
    private boolean injected = false;

    EventAtPickerDialogBase() {
    }

    private void ensureContextWrapper() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            // Both dialogs extend this base, so each is injected as its own class.
            EventAtPickerDialogFragmentInjector injector = (EventAtPickerDialogFragmentInjector) generatedComponent();
            // Every subclass other than DateTimePickerDialogFragment takes the else branch and is
            // handed to the injector as an EventDateTimeDialogFragment.
            if (this instanceof DateTimePickerDialogFragment) {
                injector.injectDateTimePickerDialogFragment((DateTimePickerDialogFragment) this);
            } else {
                injector.injectEventAtPickerDialogFragment(dagger.hilt.internal.UnsafeCasts.<EventDateTimeDialogFragment>unsafeCast(this));
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Nullable
    @Override
    public Context getContext() {
        // With no host context, null is returned unless the fix is disabled, which returns the
        // cached wrapper instead.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return componentContext;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets ViewModels requested from this dialog be built by the Hilt component, with the
        // superclass factory as the fallback.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    @NonNull
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped for this dialog's component.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // Two null checks around the lock: the outer one skips locking once the manager exists,
        // the inner one prevents a second manager when threads race.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // The wrapper cached by an earlier attach must belong to the same activity; a different
        // one fails the state check.
        dagger.hilt.internal.Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }
}
