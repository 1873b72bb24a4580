/*
 * Gives a bottom-sheet reminder picker Hilt injection, with the same flow as the attendee dialog
 * base. On attach it builds a context wrapper tied to this fragment, lazily creates one
 * FragmentComponentManager, and injects the fragment a single time through
 * CustomReminderPickerDialogInjector. The wrapper also backs getContext and a cloned layout
 * inflater, so the fragment's component is reachable from its views.
 */
package works.jubilee.timetree.ui.eventedit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class CustomReminderPickerDialogFragmentBase extends BottomSheetDialogFragment implements
        GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    /**
     * Volatile, because componentManager reads it once outside the lock and must see a completely
     * constructed object.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    CustomReminderPickerDialogFragmentBase(int theme) {
        // The theme resource id goes straight to BottomSheetDialogFragment.
        super(theme);
    }

    private void ensureComponentContext() {
        // Builds the wrapper and reads the fix flag only once; a later base context is ignored.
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
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // The second null check inside the lock ensures only one manager is ever assigned,
                // even when two threads pass the outer check together.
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
        // The first attach has no wrapper and passes; a repeat attach from a different activity
        // throws IllegalStateException.
        Preconditions.checkState(wrappedContext == null
                        || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        // The wrapper is built before injectOnce, so getContext already returns it while fields
        // are injected.
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // AndroidX routes onAttach(Context) into onAttach(Activity) for activity hosts, so this
        // may run after injection already happened; injectOnce then returns at once.
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Before attachment this returns null unless the fragment context fix is disabled.
    @Override
    public Context getContext() {
        // Before attachment, with the fix enabled, this returns null rather than a wrapper around
        // a null context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    protected void injectOnce() {
        if (!injected) {
            // Marked before injecting, so a nested call cannot inject twice.
            injected = true;
            ((CustomReminderPickerDialogInjector) generatedComponent())
                    .injectCustomReminderPickerDialogFragment(
                            UnsafeCasts.<CustomReminderPickerDialogFragment>unsafeCast(this));
        }
    }
}
