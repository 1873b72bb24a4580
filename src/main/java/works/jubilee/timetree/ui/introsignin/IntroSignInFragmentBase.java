/*
 * Base fragment that supplies its subclass with injected fields and a component-aware context.
 * Either onAttach overload builds a context wrapper around the host context once and then calls
 * inject(). inject() runs at most once and passes the instance, cast to SignInFragment, to
 * IntroSignInFragmentComponent. getContext() and onGetLayoutInflater() hand out wrapped contexts
 * instead of the raw host context, and a lazily created FragmentComponentManager backs
 * generatedComponent(). The Activity overload also fails if the fragment is reattached to a
 * different activity.
 */
package works.jubilee.timetree.ui.introsignin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.MavericksBindingFragment;

public abstract class IntroSignInFragmentBase<T extends ViewBinding> extends MavericksBindingFragment<T> implements GeneratedComponentManagerHolder {
    /**
     * Built on first attach and then reused; later attaches compare its activity with the new one.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    /**
     * Read from the host context at the same time componentContext is built, so it is false until
     * ensureComponentContext first runs.
     */
    private boolean disableGetContextFix;

    IntroSignInFragmentBase(int layoutId) {
        super(layoutId);
    }

    private void ensureComponentContext() {
        // The guard means the wrapper and the flag are captured only once, from the host context
        // present at that time.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns an instance of the FragmentComponentManager in {@link #componentManager()}.
     */
    protected
    FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects this Fragment if it wasn't injected.
     */
    protected void inject() {
        // Both onAttach overloads call inject(); the flag is set before the component call, so the
        // second call is a no-op.
        if (!injected) {
            injected = true;
            ((IntroSignInFragmentComponent) generatedComponent()).injectIntroSignInFragment(UnsafeCasts.<SignInFragment>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Without a host context, null is returned unless the context fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // If the host context is null here, the flag was already read as disabled, which only
        // happens once the wrapper exists, so the cached wrapper is returned.
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public
    LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone uses a wrapper around the original inflater, so views inflated for this
        // fragment are given the component-aware context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Same double-checked locking as an activity base: the inner check keeps two racing
        // threads from creating two managers.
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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment must not be attached again to a different activity.
        ContextWrapper contextWrapper = componentContext;
        // Passes on a first attach, when no wrapper exists yet, or when the wrapper resolves to
        // the same activity object; any other activity fails the check with the message below.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureComponentContext();
        inject();
    }
}
