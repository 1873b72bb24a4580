/*
 * Hooks a plugin-event detail fragment into Hilt on top of EventDetailBaseFragment. Attaching
 * builds a component-aware ContextWrapper around the host context. It then runs the overridden
 * inject hook, which injects once through PluginDetailEventFragmentComponent. The component comes
 * from casting this to GeneratedComponentManagerHolder, which this class does not declare, so the
 * runtime instance must implement it.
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

public abstract class BasePluginDetailEventFragment<T extends ViewDataBinding> extends EventDetailBaseFragment<T> {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Set before injecting, so both onAttach overloads and any reattach lead to one injection.
   */
  private boolean injected = false;

  /**
   * Only the first call creates the wrapper and reads the fix flag.
   */
  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      // The holder's component must implement PluginDetailEventFragmentComponent, or the checked
      // cast throws ClassCastException.
      PluginDetailEventFragmentComponent component = (PluginDetailEventFragmentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
      component.injectPluginDetailEventFragment(UnsafeCasts.unsafeCast(this));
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
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater cloned = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get the component-aware wrapper as their context.
    return cloned.cloneInContext(FragmentComponentManager.createContextWrapper(cloned, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // A wrapper kept from an earlier attach must belong to this activity; a different activity
    // fails the check.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
}
