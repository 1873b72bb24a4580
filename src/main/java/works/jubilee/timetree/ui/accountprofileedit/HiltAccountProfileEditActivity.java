/*
 * Base for AccountProfileEditActivity that holds its Hilt activity component and injects it once.
 * The constructor registers a listener that calls injectIfNeeded when the context becomes
 * available. injectIfNeeded reaches the component through componentManager, which is created
 * lazily under a lock. onCreate then fetches a SavedStateHandleHolder from the same manager, and
 * onDestroy clears it. The default ViewModel factory is wrapped by Hilt's activity factory.
 */
package works.jubilee.timetree.ui.accountprofileedit;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltAccountProfileEditActivity extends FragmentActivity implements GeneratedComponentManagerHolder {
  HiltAccountProfileEditActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  private boolean injected = false;

  protected void injectIfNeeded() {
    if (!injected) {
      // Set before the injection call so a second listener callback or a re-entrant call does
      // nothing.
      injected = true;
      ((AccountProfileEditActivityInjector) generatedComponent()).injectAccountProfileEditActivity((AccountProfileEditActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private void initSavedStateHolder() {
    // Only runs when the application is a dagger.hilt.internal.GeneratedComponentManager. Otherwise the holder stays null, and onDestroy
    // skips clearing it.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder gets the activity's default creation extras; a valid one keeps what it
      // already holds.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory()
);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs only after super.onCreate returns; the holder comes from the same lazily built manager
    // that injection uses.
    initSavedStateHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  private final Object componentManagerLock = new Object();
  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field publishes a fully built manager to unlocked
    // readers, and the inner check stops a second one being created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }private SavedStateHandleHolder savedStateHandleHolder;
  private volatile ActivityComponentManager componentManager;}
