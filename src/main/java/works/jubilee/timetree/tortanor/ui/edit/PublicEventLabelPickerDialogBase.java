/*
 * Connects a PublicEventLabelPickerDialogFragment, a bottom sheet, to Dagger Hilt. A lazily built
 * FragmentComponentManager supplies the component, which is cast to
 * PublicEventLabelPickerComponent and asked to inject the dialog. Either onAttach overload first
 * builds the wrapped component context and then injects, at most once, guarded by the injected
 * flag. getContext and the layout inflater return Hilt-wrapped contexts, and the default ViewModel
 * factory is routed through Hilt for this fragment.
 */
package works.jubilee.timetree.tortanor.ui.edit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import works.jubilee.timetree.core.ui.bottomsheet.ExpandedOffsetBottomSheetFragment;

public abstract class PublicEventLabelPickerDialogBase
    extends ExpandedOffsetBottomSheetFragment implements GeneratedComponentManagerHolder {
	/**
	 * Built on the first attach, or on the first getContext call while a host exists, and then
	 * kept for the dialog's lifetime.
	 */
	private ContextWrapper componentContext;
	private volatile FragmentComponentManager componentManager;
	/**
	 * Written only inside ensureComponentContext, so it reads false until the wrapper exists.
	 */
	private boolean disableGetContextFix;
	private final Object componentManagerLock = new Object();
	private boolean injected = false;

	PublicEventLabelPickerDialogBase() {
	}

	private void ensureComponentContext() {
		if (componentContext == null) {
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public Context getContext() {
		// After detach, super.getContext is null, so null is returned rather than the cached
		// wrapper unless the fix is disabled.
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

	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}
	protected void injectIfNecessary() {
		if(!injected) {
			// The flag is set before the injector runs, so the second onAttach overload fired
			// during the same attach does not inject again.
			injected = true;
			((PublicEventLabelPickerComponent) generatedComponent())
					.injectPublicEventLabelPickerDialogFragment((PublicEventLabelPickerDialogFragment) UnsafeCasts.unsafeCast(this));
		}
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
		// The inflater is cloned with a Hilt wrapper around its own context, so views inflated
		// through it resolve that wrapped context.
		return result.cloneInContext(
				FragmentComponentManager.createContextWrapper(result, this)
		);
	}

	@Override
	public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field makes a manager built on one thread visible to
    // others without locking every read.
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
		// Rejects reattaching to a different activity, because the wrapper cached on the first
		// attach would still point at the old one.
		Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureComponentContext();
		injectIfNecessary();
	}
}
