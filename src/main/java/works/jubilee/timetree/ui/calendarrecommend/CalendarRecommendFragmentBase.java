/*
 * Connects a bottom-sheet fragment to Hilt dependency injection. When the fragment attaches, it
 * wraps the host context in a component-aware context, lazily builds a single
 * FragmentComponentManager, and injects the CalendarRecommendFragment subclass once through
 * CalendarRecommendFragmentInjector. getContext and the layout inflater both hand out
 * component-aware contexts, so views inflated by the fragment see its component. The default
 * ViewModel factory is also routed through Hilt.
 */
package works.jubilee.timetree.ui.calendarrecommend;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.core.ui.bottomsheet.BaseBottomSheet;

public abstract class CalendarRecommendFragmentBase extends BaseBottomSheet implements GeneratedComponentManagerHolder {
  /**
   * Wrapper around the attached context that is bound to this fragment; it is created on the first
   * attach or getContext call and reused afterwards.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile so the unlocked null check in componentManager() sees a fully published manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean disableGetContextFix;

  private boolean injected = false;

  /**
   * Only the first call builds the wrapper, so a later attach keeps the old one; that is why
   * onAttach(Activity) checks the activity first.
   */
  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // Double-checked locking: the outer check skips the lock once the manager is set, and the
      // inner check stops two racing threads from each creating one.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A retained fragment re-attached to a new activity would still hold a wrapper for the old
    // activity, so this fails fast instead.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectIfNecessary();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initComponentContext();
    injectIfNecessary();
  }

  protected void injectIfNecessary() {
    // Both onAttach overloads call this method, so the flag keeps injection to a single run.
    if (!injected) {
      injected = true;
      ((CalendarRecommendFragmentInjector) generatedComponent()).injectCalendarRecommendFragment(UnsafeCasts.<CalendarRecommendFragment>unsafeCast(this));
    }
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater so layouts inflated for this fragment get a context tied to the fragment
    // component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public Context getContext() {
    // While detached this returns null, like a plain Fragment, unless the fix flag read at init is
    // disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so Hilt-injected ViewModels can be created, with the superclass
    // factory as the fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
