/*
 * Base bottom-sheet fragment that hooks its DateSelectDialog subclass into Hilt. The first attach
 * creates a context wrapper bound to this fragment and injects the dialog once, using a component
 * obtained from a lazily created FragmentComponentManager. getContext, the ViewModel factory and
 * the layout inflater all route through that wrapper or manager, so the dialog and the views it
 * inflates resolve dependencies from the fragment's scope. The wrapper and the injected flag are
 * never reset afterwards.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import works.jubilee.timetree.core.ui.bottomsheet.ExpandedOffsetBottomSheetFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PublicEventDateSelectFragmentBase extends ExpandedOffsetBottomSheetFragment
    implements GeneratedComponentManagerHolder {
  /**
   * Built once from the host context and reused for every later getContext call and attach.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Declared volatile for the double-checked creation in componentManager, so a thread that skips
   * the lock still sees a complete manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards injectIfNeeded so the dialog is injected at most once per instance.
   */
  private boolean injected = false;

  PublicEventDateSelectFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initComponentContext() {
    // Reads super.getContext directly, because the overridden getContext calls back into this
    // method.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Creates a {@link FragmentComponentManager}.
   *
   * <p>Override this method to return a custom {@link FragmentComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Returns the {@link FragmentComponentManager} for this fragment.
   */
  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Only the first caller that takes the lock creates the manager; later callers reuse it.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public Context getContext() {
    // After detaching, this returns null while the fix is enabled. With the fix disabled, it
    // returns the wrapper from initComponentContext even though the host is gone.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The default factory is wrapped by Hilt's so that ViewModels requested from this dialog get
    // their injected dependencies.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // In case this fragment is attached multiple times.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // On a reattach to the same activity, the earlier wrapper is kept and injection is skipped
    // because the flag is already set.
    initComponentContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The same wrapper-then-inject order as the Activity overload. When both overloads run, the
    // second call finds everything already done.
    initComponentContext();
    injectIfNeeded();
  }

  /** Hilt the fragment upon receiving {@link #onAttach} callback. */
  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is flipped before injecting, so a later attach does not inject again even if this
      // call throws.
      injected = true;
      ((PublicEventDateSelectComponent) generatedComponent()).injectPublicEventDateSelectDialogFragment(((DateSelectDialog) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a wrapper tied to this fragment, so views it inflates can reach
    // the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
