/*
 * Abstract base giving the NPS questionnaire binding fragment Hilt injection. Attaching builds a
 * ContextWrapper around the host context and injects the fragment once, through the component held
 * by a lazily created FragmentComponentManager. getContext returns that wrapper, inflaters are
 * cloned over one, and the default ViewModel factory is routed through ViewModelFactories, so each
 * path sees the same component. Both onAttach overloads wrap first, then inject.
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

public abstract class PremiumNpsQuestionnaireFragmentBase<T extends ViewDataBinding> extends BindingFragment<T> implements GeneratedComponentManagerHolder {
  /**
   * Built on first attach or first getContext with a host, then kept; its presence also marks that
   * an attach has already happened.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Volatile so the double-checked lock in componentManager publishes a fully constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards injectIfNeeded so both attach callbacks together still inject only once.
   */
  private boolean injected = false;

  PremiumNpsQuestionnaireFragmentBase(int i) {
    super(i);
  }

  /**
   * The null check makes repeat calls free, so the wrapper and the flag are fixed by whichever
   * caller runs first.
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
   * The flag flips before the call, so a second attach callback or reentry during injection finds
   * it already true.
   */
  protected void injectIfNeeded() {
    if(!injected) {
      injected = true;
      ((PremiumNpsQuestionnaireFragmentInjector) generatedComponent()).injectPremiumNpsQuestionnaireFragment(((PremiumNpsQuestionnaireFragment) UnsafeCasts.<PremiumNpsQuestionnaireFragment>unsafeCast(this)));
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
    // Passes the framework default factory to ViewModelFactories, which returns the factory used
    // for this fragment's ViewModels.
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
    // Clones the inflater over a component wrapper so views inflated here see the Hilt context,
    // not the plain host.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the fast path avoids the lock after creation, and the inner check
    // keeps racing threads from creating two managers.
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
    // Saved before initComponentContext; a non-null value means an earlier attach, which is
    // checked against the new activity.
    ContextWrapper wrappedActivity = componentContext;
    // A retained fragment must not be attached to a different activity
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");


    initComponentContext();
    injectIfNeeded();
  }
}
