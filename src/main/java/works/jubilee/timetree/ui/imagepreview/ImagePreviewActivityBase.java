/*
 * Abstract base activity that injects ImagePreviewActivity once its context becomes available,
 * through a listener registered in the constructor. A lazily built ActivityComponentManager,
 * created under double-checked locking, supplies both the generated component and a
 * SavedStateHandleHolder. onCreate fetches the holder and may give it the default ViewModel
 * creation extras, and onDestroy clears it. The default ViewModel factory is replaced with one
 * from DefaultViewModelFactories that wraps the platform factory.
 */
package works.jubilee.timetree.ui.imagepreview;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ImagePreviewActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile lets the unlocked null check in componentManager see a manager that another thread
   * has fully built.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;
  private SavedStateHandleHolder savedStateHandleHolder;

  ImagePreviewActivityBase() {
    super();
    // Context-available listeners fire from ComponentActivity.onCreate before super.onCreate
    // returns, so fields are injected before the subclass's onCreate body runs.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener( new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // When the application holds no generated component, the holder stays null, and onDestroy
    // skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
      SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
      savedStateHandleHolder = holder;
      if (savedStateHandleHolder.isInvalid()) {
        // Extras are supplied only when the holder reports itself invalid. A valid holder keeps
        // the extras it already has.
        savedStateHandleHolder.setExtras( getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory( this,
        super.getDefaultViewModelProviderFactory());
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected  void inject() {
    if (!injected) {
      // The flag is set before the call, so a repeated context callback does not inject twice.
      injected = true;
      ((ImagePreviewActivityInjector)generatedComponent()).injectImagePreviewActivity((ImagePreviewActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is null if onCreate never fetched one, for example when the application check
    // failed.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the outer check avoids the lock once the manager exists, and the
    // inner check stops two threads from each creating one.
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
