/*
 * Gives TodayAlarmSettingsDialog, a bottom sheet on ExpandedOffsetBottomSheetFragment, its Hilt
 * wiring. One FragmentComponentManager is made on first request, guarded by a private lock.
 * Contexts from getContext and the layout inflater are wrapped so they resolve to this fragment's
 * component. Attaching builds the wrapper and then calls inject(), which fills the dialog's
 * members through TodayAlarmSettingsDialogFragmentInjector at most once.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import works.jubilee.timetree.core.ui.bottomsheet.ExpandedOffsetBottomSheetFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class TodayAlarmSettingsDialogFragmentBase extends ExpandedOffsetBottomSheetFragment implements GeneratedComponentManagerHolder {
  /**
   * Defaults to false and is set from the Hilt flag in the same call that builds componentContext.
   */
  private boolean disableGetContextFix;

  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  /**
   * A private lock object, so code outside this class cannot hold the monitor that manager
   * creation waits on.
   */
  private final Object componentManagerLock = new Object();

  private ContextWrapper componentContext;

  private boolean injected = false;

  TodayAlarmSettingsDialogFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContextWrapper() {
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // Every call goes through componentManager(), so the first call also creates the manager.
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContextWrapper();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this,
            super.getDefaultViewModelProviderFactory());
  }

  /** Injects the members of this fragment, only on the first call. */
  protected void inject() {
    if (!injected) {
      // The flag is set first, so a failing injection is not retried; the cast of this to
      // TodayAlarmSettingsDialog succeeds only when the concrete fragment is that class.
      injected = true;
      ((TodayAlarmSettingsDialogFragmentInjector) this.generatedComponent()).injectTodayAlarmSettingsDialogFragment((TodayAlarmSettingsDialog) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Creates the component manager that should be returned by
   * {@link #componentManager()}.  Only one instance of the return argument
   * will exist for this Fragment. Subclasses can override to provide a different
   * implementation.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // The wrapper is built around the inflater returned by super, not around componentContext, and
    // the clone carries it to every view inflated for this fragment.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Returns the component manager for this Fragment.
   */
  @Override
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    // The unlocked check lets the common path skip synchronization; the locked recheck covers two
    // threads arriving while the field is still null.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Fails if the fragment is attached again to a different activity.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(
        wrappedContext == null
            || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
