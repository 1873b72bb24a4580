/*
 * Connects a PublicEventLatestListActivity to Dagger Hilt. The constructor registers a
 * context-available listener, which the activity framework fires at the start of onCreate, so the
 * activity is injected once before subclass setup runs. onCreate then takes the
 * SavedStateHandleHolder from the lazily built ActivityComponentManager and seeds it with creation
 * extras when needed, and onDestroy clears it. The default ViewModel factory is routed through
 * Hilt.
 */
package works.jubilee.timetree.tortanor.ui.latestevents;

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

public abstract class PublicEventLatestListActivityBase
    extends AppCompatActivity implements GeneratedComponentManagerHolder {
	private volatile ActivityComponentManager componentManager;
	private SavedStateHandleHolder savedStateHandleHolder;
	private final Object componentManagerLock = new Object();
	private boolean injected = false;

	PublicEventLatestListActivityBase() {
		// Registered from the constructor so the listener already exists when onCreate dispatches
		// context availability.
		registerContextListener();
	}

	private void registerContextListener() {
		addOnContextAvailableListener(new OnContextAvailableListener() {
			@Override
			public void onContextAvailable(Context context) {
				injectIfNecessary();
			}
		});
	}

	private void initSavedStateHandleHolder() {
		// The holder is fetched only when the application is a Hilt component manager; otherwise
		// the field stays null and onDestroy leaves it alone.
		if(getApplication() instanceof GeneratedComponentManager) {
			savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
			// An invalid holder lacks extras, so the default creation extras are attached before
			// any SavedStateHandle is made from it.
			if(savedStateHandleHolder.isInvalid()) {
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
				this,
				super.getDefaultViewModelProviderFactory()
		);
	}

	protected ActivityComponentManager createComponentManager() {
		return new ActivityComponentManager(this);
	}
	protected void injectIfNecessary() {
		if(!injected) {
			// Set before injecting so that later context callbacks skip injection.
			injected = true;
			((PublicEventLatestListComponent) generatedComponent())
					.injectPublicEventLatestListActivity((PublicEventLatestListActivity) UnsafeCasts.unsafeCast(this));
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		initSavedStateHandleHolder();
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if(savedStateHandleHolder != null) {
			savedStateHandleHolder.clear();
		}
	}

	@Override
	public final ActivityComponentManager componentManager() {
		// Double-checked locking over the volatile field, so concurrent first callers share a
		// single manager.
		if(componentManager == null) {
			synchronized (componentManagerLock) {
				if(componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}
}
