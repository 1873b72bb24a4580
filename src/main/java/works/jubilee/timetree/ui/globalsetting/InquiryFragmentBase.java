package works.jubilee.timetree.ui.globalsetting;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import works.jubilee.timetree.ui.common.BaseFragment;

import yd.c_2;
import yd.d_2;
import yd.e_2;

/**
 * Base for InquiryFragment. It injects members on first attach and returns a wrapped context from
 * getContext while attached.
 */
public abstract class InquiryFragmentBase extends BaseFragment implements c_2 {
  private boolean disableGetContextFix;

  private volatile vd.g_2 componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper componentContext;

  private boolean injected = false;

  InquiryFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Built on the first attach only. The flag comes from the same unwrapped context, so a later
   * attach to another host does not change either.
   */
  private void ensureContextWrapper() {
    if (componentContext == null) {
      componentContext = vd.g_2.createContextWrapper(super.getContext(), this);
      disableGetContextFix = rd.a_2.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Injects the members of this fragment, only on the first call. */
  protected void inject() {
    // onAttach(Context) and onAttach(Activity) both reach here. Setting the flag first makes the
    // second call a no-op.
    if (!injected) {
      injected = true;
      ((InquiryFragment_GeneratedInjector) this.generatedComponent()).injectInquiryFragment((InquiryFragment) e_2.unsafeCast(this));
    }
  }

  /**
   * Creates the component manager that should be returned by
   * {@link #componentManager()}.  Only one instance of the return argument
   * will exist for this Fragment. Subclasses can override to provide a different
   * implementation.
   */
  protected vd.g_2 createComponentManager() {
    return new vd.g_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With no raw context, the cached wrapper is hidden and null is returned, unless the flag read
    // at first attach disables this.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContextWrapper();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ud.a_2.getFragmentFactory(this,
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
    // The inflater is cloned so layouts inflated for this fragment see the wrapped context rather
    // than the host's own.
    return inflater.cloneInContext(vd.g_2.createContextWrapper(inflater, this));
  }

  /**
   * Returns the component manager for this Fragment.
   */
  @Override
  public final vd.g_2 componentManager() {
    // The volatile field plus a second check under the lock means only one manager is ever
    // created, even when several threads race.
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
    // Captured before ensureContextWrapper runs, so on the first attach it is null and any
    // activity is accepted.
    ContextWrapper wrappedContext = componentContext;
    d_2.checkState(
        wrappedContext == null
            || vd.g_2.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
