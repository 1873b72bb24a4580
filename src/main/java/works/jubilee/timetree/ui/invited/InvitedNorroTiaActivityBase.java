/*
 * Activity base that lazily creates an ActivityComponentManager and uses it for two things:
 * one-time member injection and a saved-state holder. A listener registered in the constructor
 * runs injectOnce when the context becomes available, which androidx does during onCreate.
 * onCreate then sets up the SavedStateHandleHolder, and onDestroy clears it. The default ViewModel
 * factory is wrapped through DefaultViewModelFactories.
 */
package works.jubilee.timetree.ui.invited;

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

public abstract class InvitedNorroTiaActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  InvitedNorroTiaActivityBase() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectOnce();
          }
        });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Uses double-checked locking on the volatile field, so one manager is shared by injection,
    // the saved-state holder and generatedComponent.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectOnce() {
    if (injected) {
      return;
    }

    // Set before injecting, so a repeated listener callback does nothing.
    injected = true;
    InvitedNorroTiaActivityComponent component =
        (InvitedNorroTiaActivityComponent) generatedComponent();
    InvitedNorroTiaActivityComponent unsafeInvitedNorroTiaActivityComponent =
        component;

    unsafeInvitedNorroTiaActivityComponent.injectInvitedNorroTiaActivity(
        (InvitedNorroTiaActivity) UnsafeCasts.unsafeCast(this));
  }

  private void initSavedStateHandle() {
    // Without an application that is a GeneratedComponentManager, the holder stays null and
    // onDestroy skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are set only when the holder reports itself invalid, so a holder that already has
      // extras keeps them.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when initSavedStateHandle skipped setup, so the check avoids clearing a holder that was
    // never obtained.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
