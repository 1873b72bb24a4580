/*
 * Wires PublicEventAnalyticsDialogFragment into Hilt; injectFragment() casts this to that class
 * unchecked, so it must be the only subclass. On attach, a component context wrapper is built
 * around the host context, and then the fragment is injected once through the component's
 * PublicEventAnalyticsDialogInjector. getContext() and onGetLayoutInflater() hand out wrapped
 * contexts, so lookups made through the fragment reach its component. The FragmentComponentManager
 * is created lazily and only once, under a lock.
 */
package works.jubilee.timetree.tortanor.ui.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.core.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import works.jubilee.timetree.core.ui.bottomsheet.BaseBottomSheet;

public abstract class PublicEventAnalyticsDialogBase extends BaseBottomSheet implements
        GeneratedComponentManagerHolder {
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Built on the first attach and kept afterwards; onAttach(Activity) uses it to detect a
     * different host activity.
     */
    private ContextWrapper componentContext;

    /**
     * False until initComponentContext runs, so before the first attach getContext() returns null
     * whenever the superclass has no context.
     */
    private boolean disableGetContextFix;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Detached fragments report no context unless the context fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Example: after a detach with the fix disabled, super.getContext() is null, but the
        // wrapper stored at the earlier attach is returned unchanged.
        initComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    private void initComponentContext() {
        if (componentContext == null) {
            // Created once; a later attach reuses this first wrapper instead of rebuilding it.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectFragment() {
        if (!injected) {
            // Set before injecting, so a second call from either onAttach overload does nothing,
            // and a failed injection is not retried.
            injected = true;
            ((PublicEventAnalyticsDialogInjector) generatedComponent()).injectPublicEventAnalyticsDialogFragment(
                    UnsafeCasts.<PublicEventAnalyticsDialogFragment>unsafeCast(this));

        }
    }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrappedContext = componentContext;
    // Throws IllegalStateException if a wrapper from an earlier attach belongs to a different
    // activity than the one now attaching.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initComponentContext();
    injectFragment();
  }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If both overloads run for one attach, the null check in initComponentContext and the
        // injected flag make the second pass a no-op.
        initComponentContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated with the cloned inflater get a context that resolves to this fragment's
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
}
