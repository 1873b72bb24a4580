/*
 * Base for a fragment that takes its dependencies from a Hilt fragment component once it is
 * attached. Both onAttach overloads create a context wrapper tied to this fragment and then call
 * inject(). inject() reaches the component through componentManager(), which builds the manager
 * lazily under a lock, and passes the fragment to injectLabelEditFragment. getContext and
 * onGetLayoutInflater hand out wrapped contexts, so code and inflated views use the same
 * component.
 */
package works.jubilee.timetree.ui.calendarlabeledit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import works.jubilee.timetree.ui.common.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.core.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class CalendarLabelEditFragmentBase extends BaseFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean disableGetContextFix;

  private boolean injected = false;

  CalendarLabelEditFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * This runs once: later calls reuse the first wrapper, so the fix flag is read from the context
   * present at the first attach.
   */
  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      CalendarLabelEditFragmentInjector injector = ((CalendarLabelEditFragmentInjector) generatedComponent());
      injector.injectLabelEditFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Returns null while the fragment has no host context, unless the fix flag is set; in that case,
   * the wrapper built earlier is returned even after detaching. Before the first attach the flag
   * is still false, so the result is null.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    // AndroidX's onAttach(Context) may also call onAttach(Activity), and the injected flag keeps
    // the two paths from injecting twice.
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The field is volatile and checked on both sides of the lock, so concurrent callers build at
    // most one manager.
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
    // Throws IllegalStateException when the fragment is attached again to a different activity,
    // because the existing wrapper is still bound to the first one.
    ContextWrapper contextWrapper = componentContext;
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
}
