/*
 * Connects a PhotoPickerFragment to Dagger Hilt. A lazily built FragmentComponentManager supplies
 * the component, which is cast to PhotoPickerComponent and asked to inject the fragment.
 * Attachment drives the flow: either onAttach overload first builds the wrapped component context
 * and then injects, at most once, guarded by the injected flag. getContext and the layout inflater
 * hand out Hilt-wrapped contexts, and the default ViewModel factory is routed through Hilt for
 * this fragment.
 */
package works.jubilee.timetree.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PhotoPickerFragmentBase
    extends Fragment implements GeneratedComponentManagerHolder {
	/**
	 * Built on the first attach, or on the first getContext call while a host exists, and then
	 * reused for the fragment's lifetime.
	 */
	private ContextWrapper componentContext;
	private volatile FragmentComponentManager componentManager;
	/**
	 * Written only inside ensureComponentContext, so it reads false until a context wrapper has
	 * been built.
	 */
	private boolean disableGetContextFix;
	private final Object componentManagerLock = new Object();
	private boolean injected = false;

	PhotoPickerFragmentBase() {
	}

	/**
	 * Builds the wrapper only once; later attaches reuse it, which is why onAttach(Activity)
	 * checks that the host activity is unchanged.
	 */
	private void ensureComponentContext() {
		if (componentContext == null) {
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}
	protected void injectIfNecessary() {
		if(!injected) {
			// The flag is set before the injector runs, so the second onAttach overload fired in
			// the same attach does not inject again.
			injected = true;
			((PhotoPickerComponent) generatedComponent())
					.injectPhotoPickerFragment((PhotoPickerFragment) UnsafeCasts.unsafeCast(this));
		}
	}
	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}
	@Override
	public Context getContext() {
		// After detach, super.getContext is null, so null is returned instead of the stale wrapper
		// unless the fix is disabled.
		if ((super.getContext() == null) && !disableGetContextFix) {
			return null;
		}
		ensureComponentContext();
		return componentContext;
	}
	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(
				this,
				super.getDefaultViewModelProviderFactory()
		);
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		ensureComponentContext();
		injectIfNecessary();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
		return result.cloneInContext(
				FragmentComponentManager.createContextWrapper(result, this)
		);
	}

	@Override
	public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field lets the unsynchronized first read see a fully
    // built manager from another thread.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
					componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

	@Override

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper wrappedContext = componentContext;
		// Rejects reattaching to a different activity, because the wrapper built on the first
		// attach would still point at the old one.
		Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureComponentContext();
		injectIfNecessary();
	}
}
