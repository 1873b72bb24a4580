/*
 * Gives the create-event confirm bottom sheet a Hilt component and injects it on attach. Either
 * onAttach overload builds a context wrapper tied to this fragment. Then injectIfNeeded casts the
 * component from componentManager() to CreateEventConfirmDialogFragmentInjector and injects the
 * fragment as an EventCreateConfirmDialog. getContext and the layout inflater hand out wrapped
 * contexts, and the default ViewModel factory is routed through Hilt's fragment factory.
 */
package works.jubilee.timetree.ui.eventcreate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.core.ui.bottomsheet.ExpandedOffsetBottomSheetFragment;

public abstract class CreateEventConfirmDialogFragmentBase extends ExpandedOffsetBottomSheetFragment implements GeneratedComponentManagerHolder {
  /**
   * Built on first attach and never reset here, so every later getContext returns this first
   * wrapper.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Volatile so the unlocked first check in componentManager() on another thread sees only a fully
   * assigned manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  CreateEventConfirmDialogFragmentBase(@LayoutRes int layout) {
    super(layout);
  }

  private void createComponentContextIfNeeded() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read only once, together with the wrapper; it decides what getContext returns while
      // detached.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before the first attach, super.getContext() is null and the flag is still false, so this
    // returns null. After a detach it also returns null, unless the flag was read as true, in
    // which case the cached wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    createComponentContextIfNeeded();
    return componentContext;
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double check locking to prevent creating multiple component managers.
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
   * {@link #injectIfNeeded()}가 한 번만 실행되도록 하는 플래그
   */
  private boolean injected = false;

  protected void injectIfNeeded() {
    if (!injected) {
      // Set before the cast and the injector call, so an exception there is not retried on a later
      // attach.
      injected = true;
      ((CreateEventConfirmDialogFragmentInjector) generatedComponent()).injectCreateEventConfirmDialogFragment(UnsafeCasts.<EventCreateConfirmDialog>unsafeCast(this));
    }
  }

  /**
   * @deprecated 대신 {@link #onAttach(android.content.Context)}를 사용합니다.
   */
  @Deprecated
  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = componentContext;
    // Throws IllegalStateException when a wrapper already exists and belongs to a different
    // activity, meaning this fragment instance was attached again elsewhere. The first attach
    // passes because no wrapper exists yet.
    Preconditions.checkState(
        wrapperContext == null
            || FragmentComponentManager.findActivity(wrapperContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    createComponentContextIfNeeded();
    injectIfNeeded();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    createComponentContextIfNeeded();
    injectIfNeeded();
  }

  // 컴포넌트 컨텍스트를 쓰는 인플레이터를 반환합니다.
  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflaterFromSuper = super.onGetLayoutInflater(savedInstanceState);
    // Builds a new wrapper from the parent inflater on every call instead of reusing
    // componentContext.
    return inflaterFromSuper.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflaterFromSuper, this));
  }
}
