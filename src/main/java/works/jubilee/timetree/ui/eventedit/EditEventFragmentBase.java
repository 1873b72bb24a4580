/*
 * Makes an EventEditFragment injectable with Hilt on top of BaseEventEditFragment. Each onAttach
 * overload first builds the context wrapper once. It then runs injectIfNeeded, an override of the
 * superclass hook that reaches the component through the runtime object and injects this object as
 * EventEditFragment. getContext and the layout inflater are routed through Hilt wrappers, and the
 * injected flag limits injection to one run.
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

/**
 * Hilt base that wraps the fragment context and injects the fragment when it is attached.
 */
@SuppressWarnings("unchecked")
public abstract class EditEventFragmentBase extends BaseEventEditFragment {
    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    /**
     * Turned on before the injector is called; afterwards injectIfNeeded does nothing, even if
     * that call failed.
     */
    private boolean injected = false;

    private void ensureComponentContext() {
        // Created once from the host context; the context-fix flag is read at the same moment and
        // never refreshed.
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((EditEventFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectEditEventFragment((EventEditFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @androidx.annotation.Nullable
    @Override
    public Context getContext() {
        // After detach, super.getContext() is null, so null is returned unless the fix is disabled
        // and the cached wrapper is handed back.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    @NonNull
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a Hilt wrapper, so views inflated for this fragment see the
        // component's context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Rejects a re-attach to a different activity than the one the cached wrapper was built
        // for.
        dagger.hilt.internal.Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }
}
