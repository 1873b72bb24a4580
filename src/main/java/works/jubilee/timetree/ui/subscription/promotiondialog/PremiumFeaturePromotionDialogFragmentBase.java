/*
 * Provides a DialogFragment base that joins a Hilt fragment component and has it fill the fields
 * of PremiumFeaturePromotionDialogFragment. Attaching wraps the host context, then casts the
 * component to PremiumFeaturePromotionDialogInjector and injects at most once per instance. The
 * component manager is built lazily under a lock and backs generatedComponent(). The fragment's
 * context, its layout inflater and its default ViewModel factory all go through the Hilt-aware
 * wrapper or factory. The wrapper field and the injected flag are shared by both onAttach
 * overloads, so the work happens whichever overload runs first.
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

public abstract class PremiumFeaturePromotionDialogFragmentBase extends DialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Read only when the wrapper is first built, so it stays false until the first attach.
   */
  private boolean disableGetContextFix;

  private boolean injected = false;

  PremiumFeaturePromotionDialogFragmentBase() {
  }

  /**
   * Builds the wrapper once. Later calls keep the first wrapper even if the host changes, which is
   * why onAttach(Activity) checks the activity first.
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

  protected void injectPremiumFeatureOnce() {
    // The flag is set before the component call. Both attach overloads can run for one attach, and
    // this keeps the component call to one per instance.
    if (!injected) {
      injected = true;
      ((PremiumFeaturePromotionDialogInjector) generatedComponent()).injectPremiumFeaturePromotionDialogFragment(dagger.hilt.internal.UnsafeCasts.<PremiumFeaturePromotionDialogFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null while detached, like the plain fragment, unless the Hilt flag turns this check
    // off. Once attached, it hands back the one cached wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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
    // Inflated views get a context tied to this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    // and the lock stops two threads from creating two managers.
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
    // Fails when an earlier wrapper points at a different activity, meaning the same instance has
    // been attached to a new host.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectPremiumFeatureOnce();
  }
}
