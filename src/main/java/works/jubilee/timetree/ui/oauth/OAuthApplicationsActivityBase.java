/*
 * Base activity that wires Hilt injection into the activity lifecycle. Both constructors register
 * a context-available listener, so members are injected once, when the context first becomes
 * available. In onCreate, if the application holds a generated component, the saved-state holder
 * is taken from the lazily created component manager and given default creation extras; onDestroy
 * clears it. generatedComponent and the default view-model factory both go through that one
 * manager.
 */
package works.jubilee.timetree.ui.oauth;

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

public abstract class OAuthApplicationsActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {

  private volatile ActivityComponentManager componentManager;

  /**
   * Stays null when the application is not a generated-component manager, which is why onDestroy
   * checks for null.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  private final Object componentManagerLock = new Object();

  // Set once the members have been injected.
  private boolean injected = false;

  OAuthApplicationsActivityBase() {
    registerContextListener();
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
    // Only such applications supply a holder; in other apps the saved-state setup is skipped.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are filled in only when the holder reports itself invalid.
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
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Injects the members of this activity once, when its context becomes available.
   *
   * <p>Fails if the generated component doesn't implement
   * {@code OAuthApplicationsActivityInjector}.
   */
  protected void injectActivity() {
    if (!injected) {
      // Set before injecting, so later context callbacks do not inject the activity again.
      injected = true;
      ((OAuthApplicationsActivityInjector) generatedComponent()).injectOAuthApplicationsActivity(UnsafeCasts.unsafeCast(this));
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
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock so concurrent callers create only one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  OAuthApplicationsActivityBase(int contentLayoutId) {
    super(contentLayoutId);
    // Registers the same listener as the no-argument constructor, so injection happens whichever
    // constructor is used.
    registerContextListener();
  }
}
