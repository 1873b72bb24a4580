/*
 * Base class for a dialog fragment that connects Hilt injection to the fragment lifecycle. On
 * attach it wraps the host context in a ContextWrapper tied to this fragment, then injects the
 * fragment once through AttendeeListDialogFragmentInjector. A lazily created
 * FragmentComponentManager supplies the component that both injection and generatedComponent()
 * use. getContext(), onGetLayoutInflater() and the default ViewModel factory expose that component
 * to code and views working with the fragment. Both onAttach overloads run the same
 * wrap-then-inject steps, and the injected flag makes the later run a no-op.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.core.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import works.jubilee.timetree.ui.common.BaseDialogFragment;

public abstract class AttendeeListDialogFragmentBase extends BaseDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Holds the wrapper around the host context. It is null until the first attach, then kept for
     * the rest of the fragment's life.
     */
    private ContextWrapper componentContext;

    /**
     * Read together with the wrapper. While it is false, getContext() returns null whenever the
     * fragment's own context is null.
     */
    private boolean disableGetContextFix;

    /**
     * Declared volatile so that a thread which sees a non-null value in the unlocked check of
     * componentManager() also sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set to true before the injection call runs. A second attach callback therefore skips
     * injection, and if the injection call throws, it is not retried.
     */
    private boolean injected = false;

    AttendeeListDialogFragmentBase() {
        super();
    }

    AttendeeListDialogFragmentBase(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Only the first call builds anything. Later calls keep the first wrapper even if the host
     * context changes, which is why the Activity overload of onAttach checks the activity.
     */
    private void ensureContextWrapper() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());

        }
    }

    @Override
    @NonNull
    public final FragmentComponentManager componentManager() {
        // Double-checked locking. The outer test avoids the lock once the manager exists. The
        // inner test stops two threads that both saw null from each creating a manager.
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
    public Context getContext() {
        // Before attach, the flag is still false, so null is returned rather than a wrapper around
        // a null context. When the flag is true, the wrapper cached at the first attach is
        // returned even while detached.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.componentContext;
    }

    @Override
    @NonNull
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the inherited factory to Hilt's fragment factory, which uses it as the base for
        // ViewModels requested through the default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNecessary() {
        if (!this.injected) {
            this.injected = true;
            ((AttendeeListDialogFragmentInjector) generatedComponent()).injectAttendeeListDialogFragment(UnsafeCasts.unsafeCast(this));

        }
    }

    @Override
    @CallSuper
    public void onAttach(@NonNull Context context) {
        // In AndroidX, Fragment.onAttach(Context) calls the Activity overload when the host has an
        // activity. In that case wrapping and injection have already happened, and the next two
        // calls do nothing.
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNecessary();
    }

    @Override
    @NonNull
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a wrapper, so every view inflated for this fragment gets a
        // context that leads back to this fragment.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    @Nullable
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    @SuppressWarnings({"deprecated", "DeprecatedIsStillUsed"})
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // A re-attach is accepted only to the activity the cached wrapper was built for, because
        // the wrapper is never rebuilt. A different activity makes checkState throw
        // IllegalStateException.
        Preconditions.checkState(componentContext == null
                || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNecessary();
    }
}
