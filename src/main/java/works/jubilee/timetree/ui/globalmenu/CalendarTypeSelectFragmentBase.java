/*
 * Gives CreateCalendarTypeSelectFragment, a DialogFragment, its field injection. On attach it
 * wraps the host context in a component context, then injects once through the component returned
 * by generatedComponent, whose manager is created lazily under a lock. getContext and the layout
 * inflater hand out that wrapped context, so anything built from them resolves against this
 * fragment's component. The default ViewModel factory is wrapped the same way.
 */
package works.jubilee.timetree.ui.globalmenu;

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
import androidx.core.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class CalendarTypeSelectFragmentBase extends androidx.fragment.app.DialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Null until first attach. Once set, it is reused for the fragment's life, and
   * onAttach(Activity) also treats it as proof of an earlier attach.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  CalendarTypeSelectFragmentBase() {
    super();
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      // The fix flag is read once, together with the wrapper, from the same host context.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the component manager instance this fragment uses to get its generated component object.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Inject this fragment if needed. This method is safe to call multiple times.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so a repeated or re-entrant call does nothing even if
      // injection has not finished.
      injected = true;
      ((CalendarTypeSelectFragmentInjector) generatedComponent()).injectCreateCalendarTypeSelectFragment((CreateCalendarTypeSelectFragment) UnsafeCasts.<CreateCalendarTypeSelectFragment>unsafeCast(this));
    }
  }

  /**
   * Returns the generated component, creating the component manager if necessary.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the outer test skips the lock once the manager exists, and the inner
    // one keeps two threads from building two managers. The volatile field makes the finished
    // object visible to other threads.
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
  public Context getContext() {
    // While detached the host context is null and null is returned, unless the fix flag was turned
    // off, in which case control falls through to the wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    // Fragment's onAttach(Context) calls the deprecated onAttach(Activity) when there is a host
    // activity, so the wrapper and injection may already be done here. The guards in both helpers
    // turn the repeat calls into no-ops.
    super.onAttach(context);
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater into a component wrapper lets views inflated for this fragment reach
    // its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment that was already attached must not come back under another activity.
    ContextWrapper wrappedActivityContext = componentContext;
    Preconditions.checkState(wrappedActivityContext == null || FragmentComponentManager.findActivity(wrappedActivityContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureComponentContext();
    injectIfNeeded();
  }
}
