/*
 * Base fragment that receives its dependencies through Hilt when it attaches. On attach,
 * initComponentContext wraps the host context once, and injectIfNeeded takes the component from
 * componentManager, treats it as a CalendarPurposeSelectFragmentInjector and passes this fragment
 * in as a CalendarTypeSelectFragment. The component manager is built lazily on first request and
 * then shared by generatedComponent and injection. getContext, onGetLayoutInflater and the default
 * ViewModel factory hand out Hilt-aware wrappers, so code inside the fragment resolves through the
 * same component.
 */
package works.jubilee.timetree.ui.calendarpurpose;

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

import works.jubilee.timetree.ui.common.BaseFragment;

public abstract class CalendarPurposeSelectFragmentBase extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked creation in componentManager publishes a fully built manager to
   * other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper componentContext;
  
  /**
   * Read from the host context only when the wrapper is first built; until then it stays false.
   */
  private boolean disableGetContextFix;


  /**
   * Constructor allowing this Fragment to be created with a content view.
   */
  CalendarPurposeSelectFragmentBase (int contentLayoutId) {
    super(contentLayoutId);
    
  }

  private void initComponentContext() {
    // Wraps the fragment's context once; the wrapper is reused afterwards.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Override point for the manager; componentManager calls it at most once per instance.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before attach, super.getContext() is null and the flag is still false, so callers get null.
    // If the flag was read as true, the wrapper built at attach is returned even after the
    // fragment detaches.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void injectIfNeeded() {
    // Set before injecting, so the second attach callback or a re-entrant call skips injection.
    // The explicit cast throws ClassCastException unless the concrete class is a
    // CalendarTypeSelectFragment.
    if (!injected) {
      injected = true;
      ((CalendarPurposeSelectFragmentInjector) generatedComponent()).injectCalendarPurposeSelectFragment(((CalendarTypeSelectFragment) UnsafeCasts.<CalendarTypeSelectFragment>unsafeCast(this)));
    }
  }

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    
    initComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // Each call wraps the inflater afresh, so views inflated by this fragment get a context tied
    // to it rather than to the bare activity.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the unlocked read avoids the lock once the manager exists, and the
    // locked re-check stops two threads from each building a manager.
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
    
    // A reattach must be to the same activity that the kept wrapper was built for, because the
    // wrapper and the injected members are reused. A different activity fails this check.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initComponentContext();
    injectIfNeeded();
  }
}
