/*
 * Abstract BaseFragment base that connects the profile-edit fragment to Hilt. A lazily built
 * FragmentComponentManager supplies the component for generatedComponent, injectFragment and the
 * view model factory. A wrapper context is created once, on attach or on the first getContext
 * call. Either onAttach overload builds that wrapper and then injects once through
 * IntroProfileEditFragmentComponent. The layout inflater is cloned so that views use the wrapper
 * context.
 */
package works.jubilee.timetree.ui.introprofileedit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import works.jubilee.timetree.ui.common.BaseFragment;

import dagger.hilt.internal.UnsafeCasts;

public abstract class IntroProfileEditBaseFragment
    extends BaseFragment
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Built once from the base context and never reset here; getContext returns it in place of the
   * base context.
   */
  private ContextWrapper componentContext;
  private boolean disableGetContextFix;

  // Created lazily under componentManagerLock
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  IntroProfileEditBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Captured together with the wrapper, so it reflects the context present at the first
      // attach.
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /** Injects this fragment's members the first time it is called. */
  protected void injectFragment() {
    // The guard is set before the call, so when both onAttach overloads run for one attach the
    // fragment is injected only once.
    if (!injected) {
      injected = true;
      ((IntroProfileEditFragmentComponent) this.generatedComponent())
          .injectIntroProfileEditFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // A null base context means the fragment is not attached; null is returned then unless the
    // flag turns that check off.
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

    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here see the component-aware wrapper rather than the raw context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Checked twice around the lock; volatile makes a manager built by one thread visible to the
    // others.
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

    // Compares any wrapper from a previous attach with the new activity; a different activity
    // fails the state check with the message below.
    ContextWrapper wrappedContext = componentContext;
    dagger.hilt.internal.Preconditions.checkState(
      wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initComponentContext();

    injectFragment();
  }
}
