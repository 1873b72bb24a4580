/*
 * Adds Hilt dependency injection to an event-bus content fragment. Attaching wraps the host
 * context so the fragment's component can be found. It then injects the fragment once, as a
 * TimePickerDialogFragment, through TimeSelectDialogInjector. A lazily built component manager
 * backs generatedComponent. The wrapped context is what getContext returns and what layout
 * inflation clones into, and ViewModel creation goes through an injection-aware factory.
 */
package works.jubilee.timetree.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltTimeSelectDialogFragment extends EventBusContentFragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile for safe publication under the double-checked locking in componentManager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltTimeSelectDialogFragment() {
  }

  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Wraps the host context lazily. After the first call, the wrapper and the fix flag stay fixed,
   * since nothing here resets them.
   */
  private void initContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The first null check avoids locking after creation. The second check, inside the lock, keeps
    // concurrent callers from building two managers.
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
    ContextWrapper contextWrapper = componentContext;

    // The same activity may attach again, but a different one fails this check, because the
    // wrapper captured at the first attach belongs to the earlier activity.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContextWrapper();
    injectOnce();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectOnce();
  }

  /**
   * Returns the Context the view is currently associated with. May be null if it is not attached.
   * To get the base Activity context, use {@link #getActivity}
   */
  @Override
  public Context getContext() {
    // Returns null while detached unless the fix is disabled. In that case it goes on to the
    // wrapper even though super has no context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  /**
   * returns the default {@link androidx.lifecycle.ViewModelProvider.Factory} that should be used to create
   * ViewModels
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflation uses a wrapped context so that views created here resolve against this fragment's
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Performs the actual injection of this Fragment.
   * @see #onAttach(Activity)
   */
  protected void injectOnce() {
    // Guards so that injection happens on the first attach only, whichever onAttach overload runs.
    if (!injected) {
      injected = true;
      TimeSelectDialogInjector set = ((TimeSelectDialogInjector) generatedComponent());
      TimePickerDialogFragment fragment = (TimePickerDialogFragment) UnsafeCasts.unsafeCast(this);
      set.injectTimeSelectDialogFragment(fragment);
    }
  }
}
