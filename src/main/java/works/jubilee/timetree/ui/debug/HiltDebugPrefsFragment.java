/*
 * Abstract base for DebugPreferencesFragment, built on PreferenceFragmentCompat, that ties the
 * screen to a dependency-injection component. It creates one FragmentComponentManager lazily,
 * keeps a context wrapper bound to that component, and performs member injection on the first
 * onAttach. getContext, onGetLayoutInflater and getDefaultViewModelProviderFactory return
 * component-aware versions, so preference views and ViewModels see the wrapped context. onAttach
 * fills in the wrapper and the injected flag, which the other methods then read.
 */
package works.jubilee.timetree.ui.debug;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltDebugPrefsFragment extends PreferenceFragmentCompat implements
        GeneratedComponentManagerHolder {
  private boolean disableGetContextFix;

  /**
   * Volatile so the double-checked initialization in componentManager() is safe across threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private ContextWrapper componentContext;

  /**
   * Once injection has run, later attaches leave the injected fields as they are.
   */
  private boolean injected = false;

  /**
   * No constructor is declared here, so the default public one applies, unlike the package-private
   * constructors of the sibling bases.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Stays null while detached unless the get-context fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    // Returns the cached wrapper, building it from the current host context only the first time.
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated preference views receive a context wrapped around this fragment.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // After the first build, readers skip the lock; inside it, the repeated null check ensures
    // only one manager is created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void initContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Computed once, together with the wrapper, from the unwrapped host context.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Fails if this fragment was already attached to one activity and is now attached to another.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager
            .findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    initContextWrapper();
    injectOnce();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectOnce();
  }

  protected void injectOnce() {
    // Marked before injecting, so a nested call cannot run injection a second time.
    if (!injected) {
      injected = true;
      ((DebugPrefsFragmentInjector) generatedComponent()).injectDebugPrefsFragment(
          UnsafeCasts.<DebugPreferencesFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The component-aware factory sits in front of the PreferenceFragmentCompat default factory,
    // which serves as its fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
