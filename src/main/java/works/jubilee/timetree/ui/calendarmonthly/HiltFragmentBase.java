/*
 * Base DialogFragment that runs Hilt member injection when the fragment is attached. The component
 * manager is created on first use and guarded for concurrent access. On the first attach, the
 * context is wrapped and injectOnce hands this fragment to the component through
 * BirthdayStickerMenuFragmentInjector. Afterwards, getContext and the layout inflater supply the
 * wrapped context.
 */
package works.jubilee.timetree.ui.calendarmonthly;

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
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragmentBase extends androidx.fragment.app.DialogFragment implements GeneratedComponentManagerHolder {
  private final Object componentManagerLock = new Object();

  /**
   * volatile so a thread that skips the lock in componentManager() still sees a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  HiltFragmentBase() {
  }

  private void initContextWrapper() {
    // Built only once; the disableGetContextFix flag is read from the context present at that
    // first call and kept afterwards.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The outer test skips the lock once a manager is set; the inner test stops two racing threads
    // from each creating one.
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
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A fragment re-attached to a different activity fails here instead of reusing a wrapper bound
    // to the old one.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectOnce();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectOnce();
  }

  /**
   * Injects the members of this fragment the first time it is attached.
   */
  protected void injectOnce() {
    // Both onAttach overloads can run in one attach, and the flag limits injection to one call.
    // The casts need the component to implement BirthdayStickerMenuFragmentInjector and this
    // object to be a DailyBirthdayStickerMenuDialogFragment.
    if (!injected) {
      injected = true;
      ((BirthdayStickerMenuFragmentInjector) this.generatedComponent()).injectDailyBirthdayStickerMenuDialogFragment(UnsafeCasts.<DailyBirthdayStickerMenuDialogFragment>unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public Context getContext() {
    // Before the first attach the flag is still false, so a null base context gives null; after a
    // detach with the flag set, the wrapper from the earlier attach is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
