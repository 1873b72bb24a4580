/*
 * Base dialog fragment that injects its subclass and supplies a wrapped context for the date
 * select dialog. Either onAttach overload builds the component context wrapper and calls inject().
 * inject() fetches the generated component from the lazily created FragmentComponentManager and
 * injects the fragment, cast to PublicEventCalendarDialogFragment, once. getContext and
 * onGetLayoutInflater hand out contexts wrapped for this fragment, and view models get the
 * fragment-level factory.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class PublicEventDateSelectBaseFragment extends androidx.fragment.app.DialogFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    /**
     * Set when the wrapper is first built, from isFragmentGetContextFixDisabled. When true,
     * getContext keeps returning the wrapper even after super.getContext() becomes null.
     */
    private boolean disableGetContextFix;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    PublicEventDateSelectBaseFragment() {
    }

    @Override
    public Context getContext() {
        // With the flag false, a detached fragment reports no context instead of an old wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return componentContext;
    }

    private void ensureContextWrapper() {
        if (componentContext == null) {
            // Built only once. Later attaches reuse this wrapper, which is why onAttach(Activity)
            // checks that the activity matches.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super
                .getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        // Both onAttach overloads call inject(). The flag stops the second call from injecting
        // again.
        if (!injected) {
            injected = true;
            PublicEventDateSelectComponent component = (PublicEventDateSelectComponent) generatedComponent();
            PublicEventCalendarDialogFragment f = (PublicEventCalendarDialogFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            component.injectPublicEventDateSelectDialogFragment(f);
        }
    }

    /**
     * Wraps the default view model factory with the fragment's component factory.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater  inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context wrapped for this fragment, not the
        // bare inflater context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapperContext = this.componentContext;
        // Fails when the fragment is attached to a different activity than the one its wrapper was
        // built for.
        dagger.hilt.internal.Preconditions.checkState(
            wrapperContext == null
                || FragmentComponentManager.findActivity(wrapperContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments "
                + "should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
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
