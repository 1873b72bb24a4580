/*
 * Adds Hilt injection to a bottom sheet built on ExpandedOffsetBottomSheetFragment; the class it
 * injects is MonthlyEventFontSizeDialog, reached by an unchecked cast of this. A lazily made
 * FragmentComponentManager supplies the component. getContext and onGetLayoutInflater give out
 * contexts wrapped around that component. The attach callbacks run the one-time injection after
 * the wrapper is in place.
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

public abstract class MonthlyEventFontSizeSelectDialogFragmentBase extends ExpandedOffsetBottomSheetFragment implements GeneratedComponentManagerHolder {
  private boolean disableGetContextFix;

  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Created once from super.getContext() and this fragment, then reused for every later getContext
   * call.
   */
  private ContextWrapper componentContext;

  private boolean injected = false;

  /**
   * The layout id is handed to the bottom sheet superclass unchanged.
   */
  MonthlyEventFontSizeSelectDialogFragmentBase(int contentLayoutId) {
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
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null while detached unless the flag disables the fix; in that case the wrapper, once
    // built, keeps being returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContextWrapper();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass's default factory with Hilt's fragment factory, so ViewModels requested
    // through the default provider can receive injected dependencies.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this,
            super.getDefaultViewModelProviderFactory());
  }

  /** Injects the members of this fragment, only on the first call. */
  protected void inject() {
    // A one-way flag that is never reset, so a fragment attached again keeps the members from its
    // first injection; the cast below holds only when the concrete class is
    // MonthlyEventFontSizeDialog.
    if (!injected) {
      injected = true;
      ((MonthlyEventFontSizeSelectDialogFragmentInjector) this.generatedComponent()).injectMonthlyEventFontSizeSelectDialogFragment((MonthlyEventFontSizeDialog) UnsafeCasts.unsafeCast(this));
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
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Returns the component manager for this Fragment.
   */
  @Override
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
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
    // super runs first; then the activity behind any earlier wrapper is compared with the new one,
    // so a retained fragment moved to another activity fails at once instead of keeping the old
    // component.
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
