/*
 * Provides a DialogFragment base that attaches a Hilt fragment component and injects
 * PremiumPromotionDialogFragment through PremiumPromotionDialogInjector. Attaching builds one
 * component-aware context wrapper and performs injection at most once, whichever onAttach overload
 * runs. The component manager is created on first use under a lock and answers
 * generatedComponent(). getContext(), the layout inflater and the default ViewModel factory are
 * all routed through the component, so dependency lookup follows this fragment's Hilt scope.
 */
package works.jubilee.timetree.ui.subscription.promotiondialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class PremiumPromotionDialogFragmentBase extends DialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set from the host context only when the wrapper is first made; false before that.
   */
  private boolean disableGetContextFix;

  private boolean injected = false;

  PremiumPromotionDialogFragmentBase() {
  }

  /**
   * The wrapper is built once, from the first attached host context.
   */
  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectPremiumPromotionOnce() {
    // Marking first means the second attach overload, running in the same attach, skips injection.
    if (!injected) {
      injected = true;
      ((PremiumPromotionDialogInjector) generatedComponent()).injectPremiumPromotionDialogFragment(dagger.hilt.internal.UnsafeCasts.<PremiumPromotionDialogFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Detached fragments report null unless the Hilt flag turns this off; attached ones get the
    // cached wrapper, built on demand.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets ViewModels obtained from this fragment use Hilt bindings.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectPremiumPromotionOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking on a volatile field: an unlocked fast path after the first creation,
    // and a single manager if threads race.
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
    // An instance reattached to another activity fails here instead of keeping a wrapper for the
    // old activity.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectPremiumPromotionOnce();
  }
}
