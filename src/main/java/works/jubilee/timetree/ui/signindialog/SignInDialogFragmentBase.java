/*
 * Abstract base that gives a bottom-sheet binding fragment Hilt injection. On attach it wraps the
 * host context in a component-aware ContextWrapper, then injects the fragment through the
 * component supplied by a lazily created FragmentComponentManager. getContext, the layout inflater
 * and the default ViewModel factory all go through that wrapper or component, so every lifecycle
 * path shares one injection state. Once set, the wrapper is kept, and the injected flag never goes
 * back to false.
 */
package works.jubilee.timetree.ui.signindialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.core.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import hiltflags.FragmentContextFixes;
import hiltlifecycle.ViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import works.jubilee.timetree.ui.common.BindingBottomSheetFragment;

public abstract class SignInDialogFragmentBase<T extends ViewDataBinding> extends BindingBottomSheetFragment<T> implements GeneratedComponentManagerHolder {
  /**
   * Null until the first attach or first getContext call with a host, then reused for the
   * fragment's whole life.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Volatile so the double-checked lock in componentManager hands other threads a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  SignInDialogFragmentBase(int i) {
    super(i);
  }

  /**
   * Both onAttach overloads and getContext call this, so whichever runs first builds the wrapper
   * and reads the flag, and later calls do nothing.
   */
  private void initComponentContext() {
    if(componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentContextFixes.isFragmentGetContextFixDisabled(super.getContext());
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
    return ViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The flag is set before the injection call, so the second onAttach overload or a reentrant call
   * cannot inject twice.
   */
  protected void injectIfNeeded() {
    if(!injected) {
      injected = true;
      ((SignInDialogFragmentComponent) generatedComponent()).injectSignInDialogFragment(((SignInDialogFragment) UnsafeCasts.<SignInDialogFragment>unsafeCast(this)));
    }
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
    // The inflater is cloned over a wrapper so views inflated by this fragment resolve the Hilt
    // component context rather than the bare host.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The unlocked read skips the lock once the manager exists, and the second check inside the
    // lock stops two racing threads from each creating one.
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
    // Captures any wrapper from an earlier attach before it could be rebuilt; null means this is
    // the first attach.
    ContextWrapper wrappedActivity = componentContext;
    // A retained fragment must not be attached to a different activity
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");


    // Same wrap-then-inject order as onAttach(Context); both guards make the repeat a no-op.
    initComponentContext();
    injectIfNeeded();
  }
}
