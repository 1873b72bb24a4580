/*
 * Base fragment, on top of MavericksBindingFragment with view binding T, that injects
 * PremiumNpsQuestionnaireFragment's members through Hilt's fragment component. On attach it
 * creates a component-aware wrapper of the host context once, then injects once. getContext
 * returns that wrapper, and each layout inflater is cloned onto a similar wrapper. The two
 * onAttach overloads run the same steps, and the flags make a repeat a no-op. The Activity
 * overload additionally requires that the same activity is kept. A lazily built component manager
 * serves both generatedComponent and injection.
 */
package works.jubilee.timetree.ui.subscription.nps;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

// !!! 注意 変更禁止 !!!
// Hilt で PremiumNpsQuestionnaireFragment に依存を注入するための基底クラス
public abstract class HiltPremiumNpsQuestionnaireFragment <T extends androidx.viewbinding.ViewBinding>
    extends works.jubilee.timetree.ui.common.MavericksBindingFragment<T>
    implements GeneratedComponentManagerHolder {
  /**
   * Made once from the first non-null host context. onAttach(Activity) checks its activity against
   * the one this wraps.
   */
  private ContextWrapper componentContext;

  /**
   * Null until componentManager() first runs. It is volatile for the read outside the lock.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads reach injectFragment, so this limits injection to one pass.
   */
  private boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      // super.getContext avoids recursion, since this class's getContext calls this method.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // This stays false until the wrapper is built, so getContext returns null whenever the host
      // context is null.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /* Hilt members start. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectFragment() {
    if (!injected) {
      // The flag is set before the call. The component must implement
      // PremiumNpsQuestionnaireFragmentInjector and this must be a
      // PremiumNpsQuestionnaireFragment, or the casts throw.
      injected = true;
      ((PremiumNpsQuestionnaireFragmentInjector) generatedComponent()).injectPremiumNpsQuestionnaireFragment(
          (PremiumNpsQuestionnaireFragment) UnsafeCasts.unsafeCast(this)
      );
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * If this is true, getContext returns the existing wrapper even after the host context turns
   * null. If it is false, getContext returns null then.
   */
  private boolean disableGetContextFix;

  /**
   * Package-private, so only subclasses in this package can use it. It forwards the layout id to
   * MavericksBindingFragment.
   */
  HiltPremiumNpsQuestionnaireFragment(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }
  /* Hilt members end. */

  @Override
  public Context getContext() {
    // Example: after detach super.getContext() is null, so with the flag false the caller gets
    // null rather than the stale wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // ViewModels are created by Hilt's fragment factory, with the superclass factory as its
    // delegate.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is created before injecting. Both calls do nothing if onAttach(Activity) already
    // ran them inside super.onAttach.
    ensureComponentContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater gets a new wrapper around the parent inflater that also refers to this
    // fragment, so inflated views see that context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /* Hilt members start. */
  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking ensures that a thread released from the lock reuses the manager
    // another thread already built.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
  /* Hilt members end. */

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // This check is to make sure the base context of componentContext not changed between the
    // separate onAttach() calls.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    // After a passing check with an existing wrapper, both of these return without doing anything.
    ensureComponentContext();
    injectFragment();
  }
}
