/*
 * Gives a dialog fragment Hilt-style injection for a GiftReceiptNotificationDialogFragment
 * subclass. On attach it builds a context wrapper around the host context once. It then injects
 * through the component of a lazily created FragmentComponentManager, and a flag limits injection
 * to once per instance. getContext, onGetLayoutInflater and the default ViewModel factory are all
 * wrapped so that code using them reaches the fragment's component.
 */
package works.jubilee.timetree.gift.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.core.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

abstract public class InjectableGiftReceiptDialogBase extends DialogFragment implements GeneratedComponentManagerHolder{

    /**
     * Created once on first attach and never replaced, so it stays bound to the first host
     * activity.
     */
    private ContextWrapper componentContext;

    private final Object componentManagerLock = new Object();

    private volatile FragmentComponentManager componentManager;

    private boolean disableGetContextFix;

    /**
     * Never reset on detach, so a reattached instance keeps its first injection.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    InjectableGiftReceiptDialogBase() {
        super();
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /** Creates the component manager for this fragment. */
    protected FragmentComponentManager createComponentManager(){
        return new FragmentComponentManager(this);
    }

    /** Injects this fragment's dependencies, only once. */
    protected void injectIfNeeded(){
        // The flag is set before the component call, so a call that re-enters during injection
        // returns without injecting again.
        if (!injected) {
            injected = true;
            ((GiftReceiptNotificationComponent) generatedComponent()).injectGiftReceiptNotificationDialogFragment((GiftReceiptNotificationDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent(){
        return componentManager().generatedComponent();
    }

    // While detached, returns null unless the context fix is disabled.
    @Override
    public Context getContext(){
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory(){
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        initializeComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState){
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, /* fragment= */ this));
    }

    /** Returns the component manager that is managing the component. */
    @Override
    public final FragmentComponentManager componentManager(){
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the second null check under the lock keeps two threads from each creating
        // one.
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
    public void onAttach(Activity activity){
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // The wrapper is read before initializeComponentContext runs, so on first attach it is
        // null and the check passes. A later attach to a different activity throws
        // IllegalStateException, because the stored wrapper still points at the old activity.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeComponentContext();
        // If both onAttach overrides run for one attach, the injected flag turns this second call
        // into a no-op.
        injectIfNeeded();
    }
}
