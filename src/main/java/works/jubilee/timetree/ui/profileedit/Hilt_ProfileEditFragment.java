package works.jubilee.timetree.ui.profileedit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import hn.g_2;
import kn.c_2;
import kn.d_2;
import kn.e_2;

import works.jubilee.timetree.ui.common.BaseFragment;

/**
 * Injection base for ProfileEditFragment: wraps the fragment's context and injects fields once, on
 * the first onAttach.
 */
public abstract class Hilt_ProfileEditFragment extends BaseFragment implements c_2 {
    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    private volatile g_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public Context getContext() {
        // While detached, this returns null instead of the cached wrapper, unless the flag read at
        // wrapper creation turned that behaviour off.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    Hilt_ProfileEditFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
        // The wrapper and the flag are set together, once, from the first attached context. Later
        // calls reuse them.
        if (componentContext == null) {
            componentContext = g_2.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dn.a_2.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final g_2 componentManager() {
        // Double-checked creation. The volatile field lets other threads see the finished manager
        // without taking the lock.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected g_2 createComponentManager() {
        return new g_2(this);
    }

    /**
     * Hilt 側の注入処理
     */
    protected void injectIfNeeded() {
        if (!injected) {
            // Set before injecting, so the second onAttach overload or a re-attach never injects
            // twice.
            injected = true;
            ((ProfileEditFragmentInjector)generatedComponent()).injectProfileEditFragment((ProfileEditFragment) e_2.unsafeCast(this));
        }
    }

    // Dagger 生成クラスへの参照を取得
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivityContext = componentContext;
        // A wrapper left from an earlier attach must belong to this same activity. Attaching to a
        // different activity fails with this message.
        d_2.checkState(wrappedActivityContext == null || g_2.findActivity(wrappedActivityContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return gn.a_2.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloned so views inflated by this fragment get the component-wrapped context.
        return inflater.cloneInContext(g_2.createContextWrapper(inflater, this));
    }
}
