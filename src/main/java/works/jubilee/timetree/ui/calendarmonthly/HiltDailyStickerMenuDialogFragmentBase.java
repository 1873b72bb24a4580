/*
 * Gives an ExpandedOffsetBottomSheetFragment Hilt support using a no-argument constructor. The
 * first attach builds a wrapped context and injects the instance, cast to
 * DailyStickerMenuFragment, through DailyStickerMenuDialogFragmentInjector. That fragment type is
 * the one whose four use-case fields DailyStickerMenuDialogFragmentMembersInjector assigns. The
 * component manager is created lazily, and later calls to generatedComponent reuse it.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import works.jubilee.timetree.core.ui.bottomsheet.ExpandedOffsetBottomSheetFragment;

import androidx.core.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltDailyStickerMenuDialogFragmentBase extends ExpandedOffsetBottomSheetFragment implements GeneratedComponentManagerHolder {

  /**
   * Volatile so that a manager assigned inside the lock is seen fully built by threads that skip
   * the lock.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Never replaced once set; a later attach must match the activity it was built from.
   */
  private ContextWrapper componentContext;

  /**
   * Only meaningful after the wrapper exists, because it is assigned in the same step.
   */
  private boolean disableGetContextFix;

  /**
   * Raised before the injector call so that repeated or nested attach callbacks do not inject
   * again.
   */
  private boolean injected = false;

  HiltDailyStickerMenuDialogFragmentBase() {
    super();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Reads the flag from the same context it wraps; later calls are no-ops.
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
    // Example: detached with the flag still false gives null; after a first attach that read the
    // flag as true, the old wrapper is returned even when detached.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    createComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Keeps the parent's factory as the fallback inside the returned one.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /** Creates the component manager for this fragment. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Succeeds only when the concrete subclass is a DailyStickerMenuFragment, because of the cast.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((DailyStickerMenuDialogFragmentInjector) generatedComponent()).injectDailyStickerMenuDialogFragment(UnsafeCasts.<DailyStickerMenuFragment>unsafeCast(this));
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrapper = componentContext;
    // A retained fragment reattached to a new activity fails here with IllegalStateException.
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
    // Views inflated by this fragment get its wrapper as their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /** Lazily creates the component manager, guarded by double-checked locking. */
  @Override
  public final FragmentComponentManager componentManager() {
    // Two checks: the first avoids locking once the manager is set, the second prevents a
    // duplicate when threads race.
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
