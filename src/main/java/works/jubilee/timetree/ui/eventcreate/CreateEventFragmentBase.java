/*
 * Injects the create-event edit fragment when it attaches and wraps its context. Both onAttach
 * overloads build the fragment-bound context wrapper and then call injectIfNeeded, which overrides
 * BaseEventEditFragment's hook. That method casts this to GeneratedComponentManagerHolder and
 * injects it through CreateEventFragmentInjector as a CreateEventFragment. No component manager is
 * kept in this class, so the cast depends on the runtime object implementing that interface.
 */
package works.jubilee.timetree.ui.eventcreate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.eventedit.BaseEventEditFragment;

public abstract class CreateEventFragmentBase extends BaseEventEditFragment {
  /**
   * Created on first attach and kept afterwards; the flag below is captured in the same step.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * {@link #injectIfNeeded()}가 한 번만 실행되도록 하는 플래그
   */
  private boolean injected = false;

  @Override
  protected void injectIfNeeded() {
    if (!injected) {
      // Set before the casts, so a ClassCastException thrown by them leaves injection skipped on
      // later calls.
      injected = true;
      ((CreateEventFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCreateEventFragment(UnsafeCasts.<CreateEventFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null before attach or while detached. The one exception is when the flag was read as
    // true and a wrapper was already built; that wrapper is then returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectIfNeeded();
  }

  // 컴포넌트 컨텍스트를 쓰는 인플레이터를 반환합니다.
  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // A fresh wrapper around the parent inflater is made on each call; componentContext is not
    // used here.
    LayoutInflater inflaterFromSuper = super.onGetLayoutInflater(savedInstanceState);
    return inflaterFromSuper.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflaterFromSuper, this));
  }

  /**
   * @deprecated 대신 {@link #onAttach(android.content.Context)}를 사용합니다.
   */
  @Deprecated
  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = componentContext;
    // Rejects a reattach to a different activity with IllegalStateException. The first attach
    // passes because no wrapper exists yet.
    Preconditions.checkState(
        wrapperContext == null
            || FragmentComponentManager.findActivity(wrapperContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");

    ensureComponentContext();
    injectIfNeeded();
  }
}
