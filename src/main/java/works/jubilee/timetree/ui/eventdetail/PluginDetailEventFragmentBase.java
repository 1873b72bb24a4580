/*
 * Gives the plugin event fragment the same Hilt wiring as the oven base: one cached component
 * context, an inflater cloned into a component-aware wrapper, and injection run at most once from
 * either onAttach overload. The getContext-fix flag is read together with the first wrapper and is
 * not refreshed afterwards, so later context lookups follow whatever it said at that moment.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for the plugin event fragment. Its context is wrapped so that injection uses the
 * fragment component. Subclasses must be EventDetailFragment, because injectOnce casts this to
 * that type.
 */
public abstract class PluginDetailEventFragmentBase<T extends androidx.viewbinding.ViewBinding> extends EventDetailBaseFragment<T> {
  private ContextWrapper componentContext;
  private boolean disableGetContextFix;
  /**
   * Set before the injector call and never reset, so both onAttach overloads running in one attach
   * inject only once.
   */
  private boolean injected = false;

  PluginDetailEventFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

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
      ((PluginDetailEventFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPluginDetailEventFragment((EventDetailFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null while the fragment has no base context, unless the fix was found disabled when
    // the wrapper was built, in which case the cached wrapper is returned.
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
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Wrapping the cloned inflater's context means views inflated here resolve dependencies
    // through the fragment component, not only the activity's.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // The check passes on the first attach, when no wrapper exists yet, and on a repeat attach to
    // the same activity; a different activity fails it.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectOnce();
  }
}
