/*
 * Base activity that connects AddWelroLioActivity to an ActivityComponentManager built on first
 * use. The constructor registers a context-available listener, and androidx runs it inside
 * super.onCreate, so fields are injected before onCreate continues. onCreate then fetches a
 * SavedStateHandleHolder and fills its extras if needed, and onDestroy clears it. The view model
 * factory is routed through DefaultViewModelFactories.
 */
package works.jubilee.timetree.obvero.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class InjectableAddWelroLioActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  private final Object componentManagerLock = new Object();

  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  InjectableAddWelroLioActivity() {
    super();
    // Registered in the constructor so the listener is already in place when onCreate dispatches
    // the context-available event.
    registerOnContextAvailableListener();
  }

  private void registerOnContextAvailableListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNecessary();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // Skipped when the application is not a dagger.hilt.internal.GeneratedComponentManager. savedStateHandleHolder then stays null, which
    // onDestroy checks for.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder is given this activity's default view model creation extras before it is
      // used.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes super's factory to the Hilt activity factory as the delegate, so the returned factory
    // handles both Hilt view models and other ones.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((AddWelroLioActivityInjector) generatedComponent()).injectAddWelroLioActivity((AddWelroLioActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // super.onCreate runs first because it fires the context-available listener. Only after that
    // are the component and the injected fields in place for the holder lookup.
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
