/*
 * Base bottom-sheet dialog fragment that injects SignInDialog's members through Hilt's fragment
 * component. On attach it wraps the host context once in a component-aware wrapper and then
 * injects once. getContext hands out that wrapper, and each layout inflater is cloned onto a
 * similar wrapper. Both onAttach overloads run the same two steps, and the flags make a repeat do
 * nothing. The Activity overload also rejects reattachment to a different activity. A lazily
 * created component manager backs generatedComponent and injection.
 */
package works.jubilee.timetree.ui.signindialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

// !!! 注意 修改禁止 !!!
// Hilt で SignInDialog に依存を注入するための基底クラス
public abstract class HiltSignInDialogFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Built from the first non-null host context and reused afterwards. onAttach(Activity) compares
   * its activity against the one this wraps.
   */
  private ContextWrapper componentContext;

  /**
   * Created on first use by componentManager(). It is volatile for the unlocked read there.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Needed because both onAttach overloads call injectFragment.
   */
  private boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      // super.getContext is used because this class's getContext calls back into this method and
      // would recurse.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Until this runs the flag is false, so getContext returns null whenever the host context is
      // null.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /* Hilt members start. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * When this is true, getContext keeps returning the existing wrapper after the host context
   * becomes null. When it is false, getContext returns null in that case.
   */
  private boolean disableGetContextFix;

  /**
   * Package-private, so only classes in this package can extend it. The layout id is passed
   * straight to the superclass.
   */
  HiltSignInDialogFragment(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }
  /* Hilt members end. */

  @Override
  public Context getContext() {
    // Example: before attach super.getContext() is null and the flag is still false, so this
    // returns null rather than wrapping a null context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // ViewModels are built by Hilt's fragment factory, with the superclass factory as the
    // delegate.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void injectFragment() {
    if (!injected) {
      // The flag is set first, so later calls skip injection. The component must implement
      // SignInDialogFragmentInjector and this must be a SignInDialog, or the casts throw.
      injected = true;
      ((SignInDialogFragmentInjector) generatedComponent()).injectSignInDialogFragment(
          (SignInDialog) UnsafeCasts.unsafeCast(this)
      );
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is made first and injection second. Both steps are no-ops if the Activity
    // overload already ran them during super.onAttach.
    ensureComponentContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each inflater returned is a copy bound to a fresh wrapper around the parent inflater that
    // also refers to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /* Hilt members start. */
  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking. A second thread waiting on the lock sees the manager the first
    // thread built and does not create another.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
  /* Hilt members end. */

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // This check is to make sure the base context of componentContext not changed between the
    // separate onAttach() calls.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    // Once the check passes with an existing wrapper, both calls return without doing anything.
    ensureComponentContext();
    injectFragment();
  }
}
