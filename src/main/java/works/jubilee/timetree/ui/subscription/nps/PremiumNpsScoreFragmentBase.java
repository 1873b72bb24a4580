/*
 * Abstract base that adds Hilt injection to the NPS score binding fragment. On attach the host
 * context is wrapped in a component ContextWrapper and the fragment is injected once through the
 * component from a lazily built FragmentComponentManager. getContext hands out the wrapper,
 * inflaters are cloned over one, and ViewModel creation goes through ViewModelFactories, all
 * sharing one component. The wrapper and the injected flag each change at most once per instance.
 */
package works.jubilee.timetree.ui.subscription.nps;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import hiltflags.FragmentContextFixes;
import hiltlifecycle.ViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.core.util.Preconditions;

import works.jubilee.timetree.ui.common.BindingFragment;

public abstract class PremiumNpsScoreFragmentBase<T extends ViewDataBinding> extends BindingFragment<T> implements GeneratedComponentManagerHolder {
  /**
   * Stays null until an attach or a getContext call with a host, then is reused unchanged.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Volatile so a manager created under the lock is seen fully built by threads that skip the
   * lock.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Prevents a second injection when both attach callbacks run.
   */
  private boolean injected = false;

  PremiumNpsScoreFragmentBase(int i) {
    super(i);
  }

  /**
   * Whichever of getContext and the two onAttach overloads runs first creates the wrapper; later
   * calls leave it untouched.
   */
  private void initComponentContext() {
    if(componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentContextFixes.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Setting the flag before injecting keeps a reentrant or repeated attach from injecting again.
   */
  protected void injectIfNeeded() {
    if(!injected) {
      injected = true;
      ((PremiumNpsScoreFragmentInjector) generatedComponent()).injectPremiumNpsScoreFragment(((PremiumNpsScoreFragment) UnsafeCasts.<PremiumNpsScoreFragment>unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // While detached, report no context unless the fix is disabled
    if(super.getContext() == null && !disableGetContextFix) {
      return null;
    }

    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass default factory is handed to ViewModelFactories as the base for this
    // fragment's ViewModel factory.
    return ViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // Views inflated by this fragment get a context wrapped around the component rather than the
    // raw host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The first null check avoids locking after creation; the second, under the lock, ensures only
    // one manager is ever created.
    if(componentManager == null) {
      synchronized(componentManagerLock) {
        if(componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A non-null earlier wrapper means this fragment was attached before, and its activity must
    // match the new one.
    ContextWrapper wrappedActivity = componentContext;
    // A retained fragment must not be attached to a different activity
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");


    initComponentContext();
    injectIfNeeded();
  }
}
