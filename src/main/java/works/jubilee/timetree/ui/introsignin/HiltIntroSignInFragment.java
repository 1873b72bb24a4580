/*
 * Gives the sign-in fragment a Hilt fragment component, reached through a context wrapper.
 * Attaching builds that wrapper once from the host context and then injects, passing this fragment
 * in as IntroSignInFragment through IntroSignInFragmentInjector. getContext and the layout
 * inflater both hand out the wrapper instead of the raw host context. The component manager is
 * created lazily under a lock and shared by every component lookup.
 */
package works.jubilee.timetree.ui.introsignin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BindingFragment;

public abstract class HiltIntroSignInFragment<T extends ViewDataBinding> extends BindingFragment<T>
    implements GeneratedComponentManagerHolder {
  /**
   * Built once from the host context and reused on every later attach.
   */
  private ContextWrapper componentContext;
  private volatile FragmentComponentManager componentManager;
  private boolean disableGetContextFix;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  HiltIntroSignInFragment(int layoutId) {
    super(layoutId);
  }

  // Wraps the host context once so the fragment component can be reached from it.
  private void initializeComponentContext() {
    // Only the first call builds the wrapper and reads the fix flag, so a later attach keeps the
    // old wrapper; onAttach(Activity) checks that the activity has not changed.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((IntroSignInFragmentInjector) generatedComponent())
          .injectIntroSignInFragment((IntroSignInFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before the first attach the flag is still false, so a missing host context yields null; with
    // the fix disabled, a wrapper that was already built is returned even after the host context
    // is gone.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both attach overloads wrap the context and inject; the injected flag keeps a second call
    // from injecting again.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // The clone carries a wrapper context, so views inflated for this fragment can reach its
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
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
    ContextWrapper context = this.componentContext;
    // A fragment reattached to a new activity would still hold the old wrapper, so this fails fast
    // when the wrapper's activity differs from the new one.
    Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
