package works.jubilee.timetree.ui.calendarlabeledit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dn.a_2;

import hn.g_2;

import kn.c_2;

import kn.d_2;

import kn.e_2;

import works.jubilee.timetree.ui.calendar.CalendarIdsFragment;

public abstract class LabelEditFragmentBase extends CalendarIdsFragment {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  LabelEditFragmentBase() {
  }

  /**
   * The wrapper and the fix flag are computed together once and kept afterwards. Later calls reuse
   * them even after reattachment.
   */
  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = g_2.createContextWrapper(super.getContext(), this);
      disableGetContextFix = a_2.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((LabelEditFragmentInjector) ((c_2) e_2.unsafeCast(this)).generatedComponent()).injectLabelEditFragment((LabelEditFragment) e_2.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // While detached, report no context unless the fix is disabled.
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

    // Both onAttach overloads end here; the injected flag turns the second call into a no-op.
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater so views inflated by this fragment get the wrapped context instead of
    // the host's plain one.
    return inflater.cloneInContext(g_2.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Rejects attaching to a different activity, because componentContext and the injected fields
    // stay bound to the first one.
    d_2.checkState(wrapper == null || g_2.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectOnce();
  }
}
