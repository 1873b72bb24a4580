/*
 * Connects an InviteDialogGuideBottomSheetFragment to Hilt on top of FullHeightBottomSheet. Each
 * onAttach wraps the host context once, then injects the sheet through the fragment component,
 * which componentManager builds on first use. The injected flag limits this to one injection per
 * instance. getContext returns the wrapped context, the layout inflater is cloned with a wrapper,
 * and the default view model factory goes through Hilt's fragment factory.
 */
package works.jubilee.timetree.ui.calendar;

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
import works.jubilee.timetree.core.ui.bottomsheet.FullHeightBottomSheet;

/**
 * Base class for {@link InviteDialogGuideBottomSheetFragment} that injects its members through the
 * generated Hilt component.
 */
public abstract class InjectableInviteDialogGuideBottomSheetFragment extends FullHeightBottomSheet implements GeneratedComponentManagerHolder {
  /**
   * Set once from the first host context and kept afterwards; a later onAttach(Activity) compares
   * against it.
   */
  private ContextWrapper componentContext;

  /**
   * volatile lets componentManager skip the lock once the manager exists while still seeing it
   * fully constructed.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * false until the first attach reads the host's setting, so an unattached sheet's getContext
   * yields null.
   */
  private boolean disableGetContextFix;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /** Returns null while detached, unless the get-context fix is disabled. */
  @Override
  public Context getContext() {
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

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Marks the sheet as injected before the component call, so a second attach does nothing and a
   * failed injection is not attempted again.
   */
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((InviteDialogGuideBottomSheetInjector) this.generatedComponent()).injectInviteDialogGuideBottomSheetFragment((InviteDialogGuideBottomSheetFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // Inflated views see a context wrapper bound to this sheet, so their lookups reach the sheet's
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /** Creates the component manager lazily, with double-checked locking. */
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
    // Copied before initializeComponentContext so it holds any wrapper from a previous attach;
    // null on the first attach lets the check pass.
    ContextWrapper componentContext = this.componentContext;
    // A fragment that was already attached must come back to the same activity.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectOnce();
  }
}
