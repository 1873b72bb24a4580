package works.jubilee.timetree.ui.subscription.promotiondialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.m_2;
import androidx.lifecycle.ViewModelProvider;

import vd.g_2;

import yd.c_2;

/**
 * Dialog base that swaps in a wrapped context and injects its members once per instance when first
 * attached.
 */
public abstract class PremiumFeaturePromotionDialogFragmentBase extends m_2 implements c_2 {
  private ContextWrapper componentContext;

  private volatile g_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean disableGetContextFix;

  /**
   * Both onAttach overloads can run for one attach, and this flag keeps injection to the first of
   * them.
   */
  private boolean injected = false;

  PremiumFeaturePromotionDialogFragmentBase() {
  }

  private void initComponentContext() {
    if (componentContext == null) {
      // Created once and reused on every later attach, which is why onAttach(Activity) checks that
      // the activity matches.
      componentContext = g_2.createContextWrapper(super.getContext(), this);
      disableGetContextFix = rd.a_2.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  protected void injectPremiumFeatureOnce() {
    if (!injected) {
      injected = true;
      ((PremiumFeaturePromotionDialogInjector) generatedComponent()).injectPremiumFeaturePromotionDialogFragment(yd.e_2.<PremiumFeaturePromotionDialogFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null while detached unless the flag read in initComponentContext says otherwise; when
    // attached, callers get the wrapper rather than the raw context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ud.a_2.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectPremiumFeatureOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this dialog see a wrapper around the inflater's own context.
    return inflater.cloneInContext(g_2.createContextWrapper(inflater, this));
  }

  @Override
  public final g_2 componentManager() {
    // The volatile field plus the lock mean concurrent callers create at most one manager.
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
    ContextWrapper wrapper = componentContext;
    // wrapper is null only before the first attach. A later attach from another activity fails
    // checkState.
    yd.d_2.checkState(wrapper == null || g_2.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectPremiumFeatureOnce();
  }
}
