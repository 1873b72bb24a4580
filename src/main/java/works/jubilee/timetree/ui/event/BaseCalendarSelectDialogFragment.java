/*
 * Hilt base for SelectCalendarDialogFragment shown as a bottom sheet. It lazily creates a
 * FragmentComponentManager and wraps the host context so lookups reach the fragment's component.
 * It injects the fragment's fields once on attach. Both onAttach overloads call
 * initComponentContext before injectMembersOnce, and the injected flag keeps a second attach from
 * injecting again. getContext and onGetLayoutInflater hand out wrappers tied to this fragment, and
 * the default view-model factory is routed through Hilt.
 */
package works.jubilee.timetree.ui.event;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import works.jubilee.timetree.core.ui.bottomsheet.ExpandedOffsetBottomSheetFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseCalendarSelectDialogFragment extends ExpandedOffsetBottomSheetFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked creation in componentManager() publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Context wrapper carrying the fragment's component, created on first attach.
     */
    private ContextWrapper componentContext;

    /**
     * Read only once, when the wrapper is first created; later attaches do not refresh it.
     */
    private boolean disableGetContextFix;

    /**
     * Constructor for subclasses to call.
     */
    BaseCalendarSelectDialogFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Runs only while componentContext is null, so the wrapper and the fix flag both come from the
     * first attached context and are kept afterwards.
     */
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix =
                    FragmentGetContextFix.isFragmentGetContextFixDisabled(
                            super.getContext());
        }
    }

    @NonNull
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // While detached, report no context unless the get-context fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory with Hilt's fragment factory, so view models requested
        // through this fragment can be built by Hilt.
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
        return factory;
    }

    /**
     * Creates the component manager. Override this to customize how the component manager is built.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectMembersOnce() {
        if (!injected) {
            // The flag is set before injecting, so a nested or repeated call cannot inject twice.
            // The casts assume the concrete subclass is SelectCalendarDialogFragment and that the
            // component implements CalendarSelectDialogFragmentComponent.
            injected = true;
            ((CalendarSelectDialogFragmentComponent) generatedComponent())
                    .injectCalendarSelectDialogFragment(UnsafeCasts.<SelectCalendarDialogFragment>unsafeCast(this));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initComponentContext();
        injectMembersOnce();
    }

    private boolean injected = false;

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapper that points at this fragment, so they can reach its
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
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
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // A fragment retained across a new activity would keep the old wrapper; this check fails
        // rather than injecting with that stale context.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectMembersOnce();
    }
}
