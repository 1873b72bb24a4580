/*
 * Hilt base for NorroTiaRecommendListActivity. It owns a lazily built ActivityComponentManager,
 * injects the subclass's fields once its context is available, and manages a
 * SavedStateHandleHolder over the activity's life. generatedComponent() and inject() both reach
 * the component through componentManager(), so the manager is created on first use, whichever runs
 * first. The holder is set up after super.onCreate and cleared after super.onDestroy.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.view;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Same injection wiring as the other activity bases, but it extends ComponentActivity rather than
 * AppCompatActivity. inject() casts this to NorroTiaRecommendListActivity.
 */
public abstract class NorroTiaRecommendListActivityBase extends ComponentActivity implements GeneratedComponentManagerHolder {
  private final Object componentManagerLock = new Object();

  private volatile ActivityComponentManager componentManager;

  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * The listener is registered before onCreate, where ComponentActivity notifies context
   * listeners, so fields are set before subclass code that follows super.onCreate.
   */
  NorroTiaRecommendListActivityBase() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        inject();
      }
    });
  }

  /**
   * Acts only when the Application is a component manager; otherwise the holder stays null, which
   * is why onDestroy checks for null. An invalid holder is given the default view model creation
   * extras.
   */
  private void initSavedStateHandle() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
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
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the factory from super with Hilt's activity factory, so view models can be built
    // through the component.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // The flag is set before the injector call, so a repeated context callback skips injection.
    if (!injected) {
      injected = true;
      ((NorroTiaRecommendListActivity_GeneratedInjector) generatedComponent()).injectNorroTiaRecommendListActivity(UnsafeCasts.<NorroTiaRecommendListActivity>unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The volatile read skips the lock once a manager exists, and the second check under the lock
    // stops two concurrent first calls from each building one.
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
