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
public abstract class EventAtPickerDialogBase extends BaseDialogFragment implements yd.c_2 {
    private ContextWrapper componentContext;

    private final Object componentManagerLock = new Object();

    /**
     * volatile so that the double-checked creation in componentManager() hands other threads a
     * fully built instance.
     */
    private volatile vd.g_2 componentManager;

    private boolean disableGetContextFix;

    /**
     * Set before the injection call, so injection runs at most once even though both onAttach
     * overloads call injectOnce. If injection throws, it is not retried.
     */
    private boolean injected = false;

    EventAtPickerDialogBase() {
    }

    /**
     * Builds the wrapper on first call only and reads disableGetContextFix at that moment; later
     * calls keep both values.
     */
    private void ensureContextWrapper() {
        if (componentContext == null) {
            componentContext = vd.g_2.createContextWrapper(super.getContext(), this);
            disableGetContextFix = rd.a_2.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected vd.g_2 createComponentManager() {
        return new vd.g_2(this);
    }

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((EventAtPickerDialogFragmentInjector) generatedComponent()).injectEventAtPickerDialogFragment(yd.e_2.<EventDateTimeDialogFragment>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Nullable
    @Override
    public Context getContext() {
        // While detached, return null as Fragment.getContext does, unless the fix is disabled;
        // then the wrapper is returned instead.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return componentContext;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ud.a_2.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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
        // Views inflated by this fragment get a wrapped context rather than the plain one.
        return inflater.cloneInContext(vd.g_2.createContextWrapper(inflater, this));
    }

    @Override
    public final vd.g_2 componentManager() {
        // Double-checked locking: the lock is taken only while the field is still null.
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
        // Fails only when a wrapper already exists for a different activity; a first attach always
        // passes.
        yd.d_2.checkState(componentContext == null || vd.g_2.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }
}
