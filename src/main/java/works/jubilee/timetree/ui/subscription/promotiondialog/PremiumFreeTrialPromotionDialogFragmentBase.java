/*
 * Provides a DialogFragment base that joins a Hilt fragment component and injects
 * PremiumFreeTrialPromotionDialogFragment through PremiumFreeTrialPromotionDialogInjector. Either
 * onAttach overload builds the component-aware context wrapper and then injects, at most once,
 * guarded by a flag. The component manager is created lazily under a private lock and serves
 * generatedComponent(). getContext(), the layout inflater and the default ViewModel factory all
 * pass through Hilt, so the subclass and its views resolve bindings from this component.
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

public abstract class PremiumFreeTrialPromotionDialogFragmentBase extends DialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Taken from the host context when the wrapper is built; until then it is false, so getContext()
   * returns null while detached.
   */
  private boolean disableGetContextFix;

  private boolean injected = false;

  PremiumFreeTrialPromotionDialogFragmentBase() {
  }

  /**
   * Runs once; the first non-null wrapper is kept for the life of the instance.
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

  protected void injectFreeTrialOnce() {
    // Setting the flag before the component call stops a second injection when both attach
    // overloads fire for the same attach.
    if (!injected) {
      injected = true;
      ((PremiumFreeTrialPromotionDialogInjector) generatedComponent()).injectPremiumFreeTrialPromotionDialogFragment(dagger.hilt.internal.UnsafeCasts.<PremiumFreeTrialPromotionDialogFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Without a host this returns null, unless the Hilt flag turns the check off. Otherwise it
    // lazily builds and returns the same wrapper each time.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so ViewModels can take Hilt bindings.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectFreeTrialOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The volatile field and a second null check under the lock mean one manager is built, even
    // with concurrent callers.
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
    // Stops reuse of one instance across activities: a wrapper that already exists must belong to
    // this same activity.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectFreeTrialOnce();
  }
}
