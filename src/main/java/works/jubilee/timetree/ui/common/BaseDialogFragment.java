package works.jubilee.timetree.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Hilt base class that injects {@link LabelSelectDialog}.
 */
public abstract class BaseDialogFragment extends EventBusContentFragment
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  // Wraps the host context so the parent component can be looked up; created lazily on attach.
  private ContextWrapper componentContext;
  /**
   * This is read together with the wrapper's creation. When true, getContext keeps returning the
   * wrapper even while detached.
   */
  private boolean disableGetContextFix;

  // Created lazily on first use.
  private volatile FragmentComponentManager componentManager;

  // Guards the lazy creation of componentManager.
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  BaseDialogFragment() {}

  //region ContextWrapper
  private void ensureContextWrapper() {
    // The wrapper is created once and reused on later attaches, which is why onAttach(Activity)
    // checks that the activity matches.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(
          super.getContext());
    }
  }

  //endregion

  //region HiltComponent

  /**
   * Returns the managed components based on the components' builder. 
   * This is set internally by Hilt and should not be called manually.
   */
  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking on a volatile field, so createComponentManager runs at most once.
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
   * Creates the managed fragment component. To customize component creation, override this method.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  //endregion

  //region Lifecycle

  /**
   * Sets up the component context and injects the fragment once it is attached.
   */
  @CallSuper
  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);

    ensureContextWrapper();    // For Fragment's hierarchy lookup
    injectOnce();              // Injection runs only once.
  }

  /** 
   * Wraps the inflater's context so that inflated views can reach the Hilt components.
   */
  @Override
  @NonNull
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context from which the fragment's components can be found.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @Nullable
  public Context getContext() {
    // Detached fragments return null, as the framework does, unless the fix is disabled. In that
    // case the earlier wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }

    ensureContextWrapper();
    return componentContext;
  }

  //endregion

  //region ViewModel factory
  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
      this, super.getDefaultViewModelProviderFactory());
  }
  //endregion

  //region InjectOnce

  /** Injects once on attach */
  @SuppressWarnings("CheckResult")
  protected void injectOnce() {
    // The flag is never reset, so re-attaching does not inject again. The concrete class must be
    // LabelSelectDialog to match the injector.
    if (!injected) {
      injected = true;
      ((LabelPickerDialogFragmentInjector) generatedComponent())
          .injectLabelPickerDialogFragment(
              dagger.hilt.internal.UnsafeCasts.<LabelSelectDialog>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);

    // Rejects a re-attach to a different activity, since the wrapper and injected members belong
    // to the first one.
    dagger.hilt.internal.Preconditions.checkState(
      componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
    ensureContextWrapper();
    injectOnce();
  }

  //endregion
}
