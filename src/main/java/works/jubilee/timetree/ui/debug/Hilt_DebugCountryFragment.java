/*
 * Adds Hilt injection to a preference screen fragment. The first attach wraps the host context and
 * injects the fragment once, using a component from a FragmentComponentManager that is built
 * lazily. The wrapped context is what getContext and the layout inflater return, and ViewModels
 * come from Hilt's factory with the default one as its fallback.
 */
package works.jubilee.timetree.ui.debug;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DebugCountryFragment extends PreferenceFragmentCompat implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  /**
   * Remains false until the wrapper is built, so getContext yields null before a host is attached.
   */
  private boolean disableGetContextFix;

  /**
   * volatile so the double-checked read in componentManager is safe across threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Ensures the injector runs at most once per instance.
   */
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Nullable
  @Override
  public Context getContext() {
    // Example: after detach super.getContext() is null; a false flag returns null, while a true
    // flag returns the wrapper kept from the first attach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    createComponentContext();
    return componentContext;
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  private void createComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Set only alongside the first wrapper, so it reflects the first host context.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * @return The componentManager for this class.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  @CallSuper
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    createComponentContext();
    injectOnce();
  }

  @Override
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // A wrapper built for one activity makes an attach to any other activity throw
    // IllegalStateException, as when the fragment is retained across activity recreation.
    Preconditions.checkState(wrappedActivity == null
           || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
        + "should not be retained.");
    createComponentContext();
    injectOnce();
  }

  /** Returns the generated Hilt component manager. */
  @Override
  public final FragmentComponentManager componentManager() {
    // Only a caller that finds the field null takes the lock, and it checks again inside to avoid
    // building twice.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void injectOnce() {
    if (!injected) {
      // The cast to CountryDebugPreferences is unchecked; the injector gets this object as that
      // type.
      injected = true;
      ((DebugCountryFragmentInjector)generatedComponent()).injectDebugCountryFragment(
          UnsafeCasts.<CountryDebugPreferences>unsafeCast(this));
    }
  }

  @CallSuper
  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Every call wraps the inflater anew, so inflated views can reach the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
