/*
 * Abstract bottom-sheet fragment base that wires dependency injection through Hilt's
 * FragmentComponentManager. The component manager is built lazily and shared by
 * generatedComponent, injectFragment and the view model factory. A wrapper around the host context
 * is built once, on attach or on the first getContext call. Both onAttach overloads build that
 * wrapper and then call injectFragment, which casts the component to ImportCalendarSelectComponent
 * and injects only once. onGetLayoutInflater clones the inflater so inflated views get the wrapper
 * context.
 */
package works.jubilee.timetree.ui.importcalendarselect;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import works.jubilee.timetree.core.ui.bottomsheet.ExpandedOffsetBottomSheetFragment;

public abstract class ImportCalendarSelectBaseDialogFragment
    extends ExpandedOffsetBottomSheetFragment
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Wrapper around the host context; null until initComponentContext first runs, and never reset
   * in this class.
   */
  private ContextWrapper componentContext;
  /**
   * Read at the same moment as componentContext; when true, getContext goes on to return the
   * wrapper even after the base context becomes null.
   */
  private boolean disableGetContextFix;

  // Created lazily under componentManagerLock
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  ImportCalendarSelectBaseDialogFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initComponentContext() {
    // Only the first call does work; later calls from getContext or either onAttach reuse the
    // existing wrapper and flag.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // A null base context means the fragment is not attached, so null is returned unless the flag
    // is set, in which case it falls through to initComponentContext and returns componentContext.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so view models requested from this fragment go through Hilt's
    // fragment factory, with the superclass factory passed in as the delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  
  /**
   * Overridable hook, called only inside the double-checked lock in componentManager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /** Injects this fragment's members the first time it is called. */
  protected void injectFragment() {
    // The flag is set before injecting, so when both onAttach overloads run for one attach the
    // members are injected once.
    if (!injected) {
      injected = true;
      ((ImportCalendarSelectComponent) this.generatedComponent())
          .injectImportCalendarSelectDialogFragment(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();

    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning with the wrapper makes views inflated for this fragment receive the component-aware
    // context instead of the plain one.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field lets the fast path skip the lock, and the second
    // check stops two threads from each building a manager.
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

    // Snapshot taken before initComponentContext, so a wrapper left from an earlier attach is
    // compared with the new activity; a mismatch fails the state check with the message below.
    ContextWrapper wrappedContext = componentContext;
    dagger.hilt.internal.Preconditions.checkState(
      wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initComponentContext();

    injectFragment();
  }
}
