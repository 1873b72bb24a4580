/*
 * Connects a PublicEventEditActivity to Dagger Hilt. The constructor registers a context-available
 * listener, and the activity framework fires it at the start of onCreate, so injection happens
 * once before subclass setup code runs. onCreate then takes the SavedStateHandleHolder from the
 * lazily built ActivityComponentManager and seeds it with creation extras, and onDestroy clears
 * it. The default ViewModel factory is routed through Hilt for this activity.
 */
package works.jubilee.timetree.tortanor.ui.edit;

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

public abstract class PublicEventEditActivityBase
    extends AppCompatActivity implements GeneratedComponentManagerHolder {
	private volatile ActivityComponentManager componentManager;
	private SavedStateHandleHolder savedStateHandleHolder;
	private final Object componentManagerLock = new Object();
	private boolean injected = false;

	PublicEventEditActivityBase() {
		// The listener has to be registered in the constructor so it is already in place when
		// onCreate announces that a context is available.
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
		// the field stays null and onDestroy skips clearing it.
		if(getApplication() instanceof GeneratedComponentManager) {
			savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
			// An invalid holder has no extras yet, so the default creation extras are supplied to
			// let a SavedStateHandle be built later.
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
			// Set before injecting so that repeated context callbacks never inject twice.
			injected = true;
			((PublicEventEditComponent) generatedComponent())
					.injectPublicEventEditActivity((PublicEventEditActivity) UnsafeCasts.unsafeCast(this));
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
		// Double-checked locking over the volatile field, so at most one manager is created even
		// with concurrent first calls.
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
