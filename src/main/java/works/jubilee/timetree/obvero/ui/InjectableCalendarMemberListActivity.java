/*
 * Base activity for CalendarMemberListActivity that creates its ActivityComponentManager lazily
 * and injects the subclass once. Injection is triggered by a context-available listener added in
 * the constructor, which androidx fires during super.onCreate. After that, onCreate obtains the
 * SavedStateHandleHolder and onDestroy releases it. generatedComponent reads from the same lazily
 * created manager that the holder lookup uses.
 */
package works.jubilee.timetree.obvero.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class InjectableCalendarMemberListActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  private final Object componentManagerLock = new Object();

  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Set to true before injecting, so the listener and any direct call inject at most once per
   * instance.
   */
  private boolean injected = false;

  InjectableCalendarMemberListActivity() {
    super();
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
    // If the application is not a dagger.hilt.internal.GeneratedComponentManager, no holder is fetched and the field stays null until
    // onDestroy.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Only an invalid holder receives the default creation extras; a valid one is used as
      // returned.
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
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((CalendarMemberListActivityInjector) generatedComponent()).injectCalendarMemberListActivity((CalendarMemberListActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
    // Null when the application check in initSavedStateHandleHolder failed or onCreate never
    // reached it, so there is nothing to clear.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // The volatile field and the second null check under the lock ensure that at most one manager
    // is created across threads. Later calls skip the lock.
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
