/*
 * Gives a FullHeightBottomSheetFragment Hilt support. Whichever onAttach runs builds a wrapped
 * context once and then injects the instance, cast to DailyCalendarDialogFragment, through
 * DailyCalendarDialogFragmentInjector. getContext and onGetLayoutInflater both return wrapped
 * contexts, so anything the fragment inflates or resolves sees that wrapper. The component manager
 * behind generatedComponent is created lazily on first use and reused from then on.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import works.jubilee.timetree.core.ui.bottomsheet.FullHeightBottomSheetFragment;

import androidx.core.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltBottomSheetFragmentBase extends FullHeightBottomSheetFragment implements GeneratedComponentManagerHolder {

  /**
   * Volatile so that the double-checked locking in componentManager publishes a fully built
   * manager to other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Created on first attach or getContext and never replaced, which is why onAttach checks that a
   * later attach uses the same activity.
   */
  private ContextWrapper componentContext;

  /**
   * Read only once the wrapper exists; before then it is false, so getContext returns null while
   * detached.
   */
  private boolean disableGetContextFix;

  /**
   * Set before injecting, so the two onAttach overloads together inject at most once per instance.
   */
  private boolean injected = false;

  HiltBottomSheetFragmentBase(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * The null check makes this idempotent, so both the attach paths and getContext may call it
   * freely.
   */
  private void createComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Returns the ContextWrapper to be used as this Fragment's context. */
  @SuppressLint("MissingSuperCall")
  @Override
  @Nullable
  public Context getContext() {
    // Example: before any attach, super.getContext() is null and the flag is false, so the result
    // is null; once attached, with the flag read as true, the cached wrapper keeps being returned
    // after detach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    createComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the parent's factory rather than replacing it, keeping it as the fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /** Creates the component manager for this fragment. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The cast means this only works when the concrete instance really is a
   * DailyCalendarDialogFragment.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((DailyCalendarDialogFragmentInjector) generatedComponent()).injectDailyCalendarDialogFragment(UnsafeCasts.<DailyCalendarDialogFragment>unsafeCast(this));
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrapper = componentContext;
    // Reattaching to a different activity throws IllegalStateException, because the cached wrapper
    // would still point at the old one.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    createComponentContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    createComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context tied to this fragment instead of the plain host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /** Lazily creates the component manager, guarded by double-checked locking. */
  @Override
  public final FragmentComponentManager componentManager() {
    // The outer check skips the lock once the manager exists; the inner one stops two racing
    // threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }

    return componentManager;
  }
}
