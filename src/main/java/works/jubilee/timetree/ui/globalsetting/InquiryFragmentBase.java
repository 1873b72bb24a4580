/*
 * Hilt support base for InquiryFragment, built on BaseFragment with a content layout id passed to
 * the superclass. The fragment's single FragmentComponentManager is created on first use. Its
 * context is wrapped so dependency lookups reach that component. Attaching first builds the
 * wrapper and then runs the one-time injection through InquiryFragmentInjector.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import works.jubilee.timetree.ui.common.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InquiryFragmentBase extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Stays false until ensureContextWrapper reads the Hilt flag; it decides whether getContext may
   * keep returning the wrapper once the fragment has no context.
   */
  private boolean disableGetContextFix;

  /**
   * volatile so a thread that sees a non-null manager also sees it fully built, which the unlocked
   * first check in componentManager relies on.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper componentContext;

  private boolean injected = false;

  /**
   * Package-private, so only subclasses in this package can extend it; the layout id goes straight
   * to BaseFragment.
   */
  InquiryFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContextWrapper() {
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Injects the members of this fragment, only on the first call. */
  protected void inject() {
    // Both onAttach overloads call this; the flag is flipped before injecting, so only the first
    // call reaches the injector.
    if (!injected) {
      injected = true;
      ((InquiryFragmentInjector) this.generatedComponent()).injectInquiryFragment((InquiryFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Creates the component manager that should be returned by
   * {@link #componentManager()}.  Only one instance of the return argument
   * will exist for this Fragment. Subclasses can override to provide a different
   * implementation.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // A null super context with the fix enabled means the fragment is not attached, so null is
    // returned instead of building a wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContextWrapper();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this,
            super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Returns the component manager for this Fragment.
   */
  @Override
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Fails if the fragment is attached again to a different activity.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // componentContext is null on the first attach, so the check passes; on a later attach, the
    // activity behind the old wrapper must be the one passed in, or the check fails with the
    // message below.
    ContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(
        wrappedContext == null
            || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
