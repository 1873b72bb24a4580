/*
 * Adds dependency injection to CalendarPickerDialogFragment on top of the Material
 * BottomSheetDialogFragment. The first attach builds one wrapped Hilt context and then injects the
 * dialog from the fragment component. componentManager creates that component lazily under a lock.
 * The wrapper is exposed through getContext and the cloned layout inflater, and the default
 * view-model factory is wrapped so that Hilt view models resolve.
 */
package works.jubilee.timetree.ui.calendarpicker;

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

public abstract class Hilt_CalendarPickerDialogFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Created once, from the first attach or the first getContext call, and compared against the
     * activity on any later onAttach(Activity).
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so that the unlocked read in componentManager never sees a half-built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock;
    /**
     * False until the first wrapper is built, so getContext returns null before the fragment has a
     * host context.
     */
    private boolean disableGetContextFix;
    /**
     * Guards inject. It flips before the injector call, so a second attach or a throwing injection
     * does not inject again.
     */
    private boolean injected;

    Hilt_CalendarPickerDialogFragment() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    private void initComponentContext() {
        // Only the first call builds the wrapper. Later calls keep the existing wrapper even if
        // the host context changed.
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
        // Null host context with the fix active means null. With the fix disabled, the old wrapper
        // is returned instead.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Delegates to the inherited factory, wrapped so that view models asked for here can come
        // from the Hilt component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Subclasses may override this. componentManager invokes it no more than once per fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (this.injected) {
            return;
        }
        // The cast expects the component to implement CalendarPickerDialogInjector and this object
        // to be a CalendarPickerDialogFragment at runtime.
        this.injected = true;
        ((CalendarPickerDialogInjector) generatedComponent()).injectCalendarPickerDialogFragment((CalendarPickerDialogFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public void onAttach(Context context) {
        // Either attach overload may arrive first. Whichever runs second finds both steps already
        // done.
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries a wrapper context, so views inflated for this dialog see its
        // component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The second null check inside the lock keeps two threads that both saw null from creating
        // two managers.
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
        // Passes when no wrapper exists yet or when the wrapper leads to this activity. Attaching
        // to another activity throws with the given message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
