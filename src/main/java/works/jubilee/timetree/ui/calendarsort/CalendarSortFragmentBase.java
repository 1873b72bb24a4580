/*
 * Connects the sort bottom sheet to Hilt. When attached, it wraps the host context in a wrapper
 * tied to this fragment, then injects the fragment's members through the fragment component. The
 * component manager is created lazily and is shared by generatedComponent and injection.
 * getContext and the layout inflater both return the wrapped context, so lookups reach this
 * fragment's component.
 */
package works.jubilee.timetree.ui.calendarsort;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.core.ui.bottomsheet.BaseBottomSheet;

abstract class CalendarSortFragmentBase extends BaseBottomSheet implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;
  private boolean disableGetContextFix;
  /**
   * The volatile field and the lock give double-checked creation in componentManager, so
   * concurrent callers all get one fully built manager.
   */
  private volatile FragmentComponentManager componentManager = null;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Runs after super so super.getContext() is set when the wrapper is built; injection follows.
    ensureComponentContext();
    injectFragment();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
    // Views inflated by this fragment see the wrapped context instead of the plain one.
    return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (this.componentManager == null) {
      synchronized (this.componentManagerLock) {
        if (this.componentManager == null) {
          this.componentManager = createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private void ensureComponentContext() {
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach the base context is null, and unless the fix flag is disabled this returns
    // null instead of handing out a wrapper.
    if (super.getContext() == null && !this.disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return this.componentContext;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.componentContext;
    // A wrapper kept from an earlier attach must belong to this same activity; attaching to a
    // different activity fails the check.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectFragment();
  }

  protected void injectFragment() {
    // Both onAttach overloads reach here, and the flag limits injection to one pass per instance.
    if (!this.injected) {
      this.injected = true;
      ((CalendarSortFragmentComponent) generatedComponent()).injectCalendarSortFragment((CalendarSortFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
