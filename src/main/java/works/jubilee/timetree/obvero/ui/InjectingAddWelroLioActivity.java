/*
 * Base activity that connects AddWelroLioActivity to its dependency component. The constructor
 * registers a context-available listener, so injection runs as soon as the activity has a context.
 * The component manager is created lazily on first use. After onCreate, a SavedStateHandleHolder
 * is taken from the manager when the application holds a component; it is given creation extras if
 * invalid and cleared in onDestroy. The default ViewModel factory is wrapped so injected
 * ViewModels can be built.
 */
package works.jubilee.timetree.obvero.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectingAddWelroLioActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  InjectingAddWelroLioActivity() {
    registerContextListener();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as the delegate that the wrapping factory builds on.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Created at most once, because the null check is repeated under the lock and the field
          // is volatile.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void injectActivity() {
    // Setting the flag first means repeated context callbacks inject only once.
    if (!injected) {
      injected = true;
      ((AddWelroLioActivityInjector) generatedComponent()).injectAddWelroLioActivity(((AddWelroLioActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void initSavedStateHandle() {
    // The holder is fetched only when the application holds a component. Otherwise it stays null,
    // and onDestroy skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder is given this activity's default ViewModel creation extras.
      if (savedStateHandleHolder.isInvalid()) {
      	savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs after super.onCreate, so the context listener has already injected the activity.
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is null when the application had no component or onCreate never got this far.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
