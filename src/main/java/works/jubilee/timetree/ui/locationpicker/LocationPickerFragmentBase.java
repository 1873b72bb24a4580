/*
 * Base bottom-sheet fragment that gives the location picker a Hilt component, a component-aware
 * Context and a Hilt view-model factory. On attach it builds the wrapped context once and then
 * injects the fragment at most once, through a component that componentManager creates lazily
 * under a lock. getContext and onGetLayoutInflater both hand out contexts wrapped by
 * FragmentComponentManager, so lookups and inflated views reach the fragment's component. The
 * wrapped context is kept for the fragment's whole life, so attaching later to a different
 * activity fails the check in onAttach(Activity).
 */
package works.jubilee.timetree.ui.locationpicker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.core.util.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class LocationPickerFragmentBase extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Wrapper built from the first attached base context; it stays null until ensureComponentContext
   * runs.
   */
  private ContextWrapper componentContext;

  /**
   * Read from the same context as componentContext; it is false before attach, so getContext
   * returns null until then.
   */
  private boolean disableGetContextFix;

  private final Object componentManagerLock = new Object();

  /**
   * Volatile so the double-checked creation in componentManager hands other threads a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Set before injection starts; both onAttach overloads call injectIfNeeded, and this flag makes
   * the second call a no-op.
   */
  private boolean injected = false;

  /**
   * Hands the content layout resource id to BottomSheetDialogFragment.
   */
  LocationPickerFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Builds the wrapper only on the first call; later calls keep that wrapper even if
   * super.getContext has since changed.
   */
  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(
          super.getContext());
    }
  }

  /**
   * Overridable factory, called once from componentManager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Not attached yet and the get-context fix is not disabled: report no context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    // Past the null check, the wrapper is created on demand and returned in place of the base
    // context.
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory, so Hilt view models come from this fragment's component and any
    // others from the default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The cast to LocationPickerFragment is checked and throws ClassCastException unless this object
   * is that subclass.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      LocationPickerFragmentInjector generatedComponent = (LocationPickerFragmentInjector) generatedComponent();
      generatedComponent.injectLocationPickerFragment(((LocationPickerFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public void onAttach(Context context) {
    // super runs first so that super.getContext is already set when the wrapper is built from it;
    // injection follows.
    super.onAttach(context);
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a component-aware context, so views inflated for this fragment can
    // reach its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The unlocked read skips the lock once the manager exists, and the locked re-read stops two
    // threads from each creating one.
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
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Null on the first attach, which passes; otherwise the kept context's activity must be the
    // one attaching now, or checkState throws IllegalStateException with the message below.
    ContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }
}
