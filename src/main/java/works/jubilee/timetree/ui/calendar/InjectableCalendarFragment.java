/*
 * Connects a CalendarIdsFragment to Hilt. On attach it wraps the host context in a component-aware
 * wrapper, then asks the fragment component, created lazily by componentManager, to inject the
 * fragment. The injected flag keeps later attaches from injecting again. Both onAttach overloads
 * run that same sequence, and getContext and the layout inflater hand out wrapped contexts so
 * lookups go through the fragment's component. The default view model factory is also routed
 * through Hilt's fragment factory.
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
import works.jubilee.timetree.ui.common.BaseFragment;

/**
 * Base class for {@link CalendarIdsFragment} that injects its members through the generated Hilt
 * component.
 */
public abstract class InjectableCalendarFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Built on first attach and never cleared, so later attaches reuse it; onAttach(Activity) relies
   * on this to detect a different host activity.
   */
  private ContextWrapper componentContext;

  /**
   * volatile so the unlocked first check in componentManager sees a fully built manager published
   * by another thread.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Stays false until initializeComponentContext reads the host's setting, so before the first
   * attach getContext returns null whenever the fragment has no host.
   */
  private boolean disableGetContextFix;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  InjectableCalendarFragment() {
    super();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The flag is set before calling the component, so a repeated attach never injects twice, and if
   * injection throws it is not retried.
   */
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((CalendarFragmentInjector) this.generatedComponent()).injectBaseCalendarFragment((CalendarIdsFragment) UnsafeCasts.unsafeCast(this));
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

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // Views inflated through this inflater get a wrapper around its context tied to this fragment,
    // so they resolve dependencies through the fragment component.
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

  InjectableCalendarFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before initializeComponentContext so it reflects an earlier attachment; on the first
    // attach it is null and the check passes.
    ContextWrapper componentContext = this.componentContext;
    // A fragment that was already attached must come back to the same activity.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectOnce();
  }
}
