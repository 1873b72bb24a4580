/*
 * Hooks an oven-event detail fragment into Hilt on top of EventDetailBaseFragment. Attaching
 * builds a component-aware ContextWrapper around the host context. It then runs injectOnce, the
 * superclass hook overridden here, which injects through OvenDetailEventFragmentComponent. The
 * component comes from casting this to GeneratedComponentManagerHolder, which this class does not
 * declare, so the runtime instance must implement it.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseOvenDetailEventFragment<T extends ViewDataBinding> extends EventDetailBaseFragment<T> {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Set before injecting, so the two onAttach overloads and any reattach inject a single time.
   */
  private boolean injected = false;

  /**
   * The wrapper and fix flag are fixed by the first call; later calls change nothing.
   */
  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      // The holder's component must implement OvenDetailEventFragmentComponent, or the checked
      // cast throws ClassCastException.
      OvenDetailEventFragmentComponent component = (OvenDetailEventFragmentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
      component.injectOvenDetailEventFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Once detached, return null unless the get-context fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater cloned = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries the component-aware wrapper, so inflated views resolve this
    // fragment's component.
    return cloned.cloneInContext(FragmentComponentManager.createContextWrapper(cloned, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // A wrapper from an earlier attach must be tied to this same activity, or the precondition
    // fails.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectOnce();
  }
}
