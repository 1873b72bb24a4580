package works.jubilee.timetree.ui.debug;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import hn.g_2;

import kn.c_2;
import kn.d_2;
import kn.e_2;

public abstract class DebugAnnouncementFragmentBase extends Fragment implements c_2 {
  private final Object componentManagerLock = new Object();

  private ContextWrapper componentContext;

  private volatile g_2 componentManager;

  private boolean disableGetContextFix;

  private boolean injected = false;

  DebugAnnouncementFragmentBase() {
  }

  @Override
  public final g_2 componentManager() {
    // Double-checked locking on a volatile field, so at most one manager is created even when
    // first calls race.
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
   * Creates the component manager. Subclasses may override this to change how it is created.
   */
  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Initializes the {@link #componentContext} lazily.
   */
  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = g_2.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dn.a_2.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With the fix disabled, a detached fragment gets back the wrapper made at an earlier attach
    // instead of null.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return gn.a_2.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectFragment();
  }

  /**
   * Both onAttach overloads call this, and the platform's onAttach(Context) also invokes
   * onAttach(Activity). The flag limits injection to the first call.
   */
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((DebugAnnouncementFragmentInjector) generatedComponent()).injectDebugAnnouncementFragment((DebugAnnouncementFragment) e_2.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A repeated attach must be to the same activity as before.
    d_2.checkState(
        componentContext == null
            || g_2.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning with the wrapped context makes views inflated by this fragment see the component
    // context rather than the bare host context.
    return inflater.cloneInContext(g_2.createContextWrapper(inflater, this));
  }
}
