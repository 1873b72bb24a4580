/*
 * Base bottom-sheet fragment that hooks Hilt member injection into attachment. Either onAttach
 * overload builds a component-aware wrapper around the fragment's own context and then injects the
 * fragment once through the generated component. The component manager is created lazily behind a
 * lock and backs generatedComponent. getContext, the layout inflater and the default view-model
 * factory hand out Hilt-aware versions, so views and view models built from this fragment reach
 * the same component.
 */
package works.jubilee.timetree.ui.locationpicker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class LocationPickerBaseFragment extends BottomSheetDialogFragment
    implements GeneratedComponentManagerHolder {
  // Created lazily from the fragment's own context.
  private ContextWrapper componentContext;
  /**
   * Volatile so the double-checked locking in componentManager() lets other threads see a fully
   * assigned reference without taking the lock.
   */
  private volatile FragmentComponentManager componentManager;
  /**
   * Read alongside the wrapper in initComponentContext and false until then, so getContext returns
   * null while the fragment has no context.
   */
  private boolean disableGetContextFix;
  private final Object componentManagerLock = new Object();
  // Set once the members have been injected.
  private boolean injected = false;

  LocationPickerBaseFragment() {
  }

  private void initComponentContext() {
    // Only the first call builds the wrapper; later attaches reuse it, which is why
    // onAttach(Activity) checks that the activity has not changed.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With no underlying context the fragment is detached, and null is returned instead of a
    // wrapper unless the flag turns this behaviour off.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects the members of this fragment once; called from the {@code onAttach} methods.
   *
   * <p>Fails if the generated component doesn't implement
   * {@code LocationPickerFragmentInjector}.
   */
  protected void injectIfNeeded() {
    // The flag is set before injecting, and both onAttach overloads call this method, so whichever
    // runs second does nothing.
    if (!injected) {
      injected = true;
      ((LocationPickerFragmentInjector) generatedComponent()).injectLocationPickerFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    initComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater onto a wrapped context so views inflated from this fragment can reach
    // its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock so two racing threads create only one manager.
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

    // A second attach must come from the same activity as the first one.
    boolean valid =
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity;
    // If a wrapper exists from an earlier attach, the activity found from it must be this one;
    // otherwise checkState throws, since the wrapper would still point at the old activity.
    Preconditions.checkState(
        valid,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");

    initComponentContext();
    injectIfNeeded();
  }
}
