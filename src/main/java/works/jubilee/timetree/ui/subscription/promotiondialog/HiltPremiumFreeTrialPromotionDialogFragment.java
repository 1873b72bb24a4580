package works.jubilee.timetree.ui.subscription.promotiondialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base for the free trial promotion dialog. Injection runs once, on the first onAttach, so
 * subclass fields are filled before later lifecycle calls use them.
 */
public abstract class HiltPremiumFreeTrialPromotionDialogFragment extends androidx.fragment.app.l_2 implements kn.c_2 {
  private ContextWrapper componentContext;

  private volatile hn.g_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private boolean disableGetContextFix;

  HiltPremiumFreeTrialPromotionDialogFragment() {
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected hn.g_2 createComponentManager() {
    return new hn.g_2(this);
  }

  @Override
  public final hn.g_2 componentManager() {
    // Double-checked locking: the volatile read lets later calls skip the lock, and the second
    // check inside stops two threads from each creating a manager.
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
  public Context getContext() {
    // While detached this returns null, the same as the plain fragment would, unless the flag read
    // when the wrapper was built says otherwise.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return gn.a_2.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Built only once, from the first attached context; later attaches reuse this wrapper.
      componentContext = hn.g_2.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dn.a_2.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // A wrapper left from an earlier attach must lead to this same activity, or the check fails
    // instead of keeping objects bound to the old one.
    kn.d_2.checkState(
        contextWrapper == null || hn.g_2.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureComponentContext();
    inject();
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so the two onAttach overloads both calling this inject only once.
      injected = true;
      ((PremiumFreeTrialPromotionDialogFragmentInjector) generatedComponent()).injectPremiumFreeTrialPromotionDialogFragment(kn.e_2.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapped around this fragment instead of the bare inflater
    // context.
    return inflater.cloneInContext(hn.g_2.createContextWrapper(inflater, this));
  }
}
