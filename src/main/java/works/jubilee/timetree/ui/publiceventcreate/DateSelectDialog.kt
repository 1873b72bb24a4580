package works.jubilee.timetree.ui.publiceventcreate

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import works.jubilee.timetree.databinding.DialogEventDateSelectModalSheetBinding

class DateSelectDialog {
    class FactoryProducer(
        private val fragment: Fragment,
        private val ownerDelegate: Lazy<ViewModelStoreOwner>,
    ) : () -> ViewModelProvider.Factory {
        /**
         * Owners without a default factory fall back to the fragment's factory.
         */
        override fun invoke() = ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelProviderFactory
            } else {
                fragment.defaultViewModelProviderFactory
            }
        }
    }

    class CreationExtrasProducer(
        private val extrasProducer: (() -> CreationExtras)?,
        private val ownerDelegate: Lazy<ViewModelStoreOwner>,
    ) : () -> CreationExtras {
        /**
         * An explicit extras producer wins; otherwise the owner's default extras are used, or
         * empty extras when the owner has no defaults.
         */
        override fun invoke(): CreationExtras =
            extrasProducer?.invoke()
                ?: ownerDelegate.value.let { owner ->
                    if (owner is HasDefaultViewModelProviderFactory) {
                        owner.defaultViewModelCreationExtras
                    } else {
                        CreationExtras.Empty
                    }
                }
    }

    class ViewModelStoreProducer(
        private val ownerDelegate: Lazy<ViewModelStoreOwner>,
    ) : () -> ViewModelStore {
        /**
         * The owner is resolved lazily, on the first call that needs it.
         */
        override fun invoke() = ownerDelegate.value.viewModelStore
    }

    class OwnerProducer(
        private val ownerProducer: () -> Any?,
    ) : () -> ViewModelStoreOwner {
        /**
         * Throws if the produced owner is null or is not a ViewModelStoreOwner.
         */
        override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
    }

    class FragmentProvider(
        private val thisViewModels: Fragment,
    ) : () -> Fragment {
        override fun invoke(): Fragment = thisViewModels
    }

    object DateSheetBinder : (View) -> ViewBinding {
        // The binding is created by calling its static bind(View) through reflection
        override fun invoke(view: View): ViewBinding =
            DialogEventDateSelectModalSheetBinding::class.java
                .getMethod("bind", View::class.java)
                .invoke(null, view) as DialogEventDateSelectModalSheetBinding
    }

    class AttachStateListener(
        val attachedView: View,
        private val dialog: DateSelectDialog,
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // Removing itself first makes the date refresh run only on the first attach.
            attachedView.removeOnAttachStateChangeListener(this)
            dialog.adapter.updateEventDate(dialog.selectedDate)
            dialog.updateViews()
        }

        override fun onViewDetachedFromWindow(v: View) = Unit
    }
}
