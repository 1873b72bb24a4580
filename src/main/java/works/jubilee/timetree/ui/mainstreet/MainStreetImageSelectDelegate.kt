/*
 * Lets the feed pick photos and post them as an event activity. An ImageSelectEvent on the default
 * EventBus stores its OvenInstance in saved state and opens the photo picker. When the picker
 * returns a path, CreateEventActivityUseCase runs on the IO scheduler, with results observed on
 * the main thread. The delegate listens to the bus only between resume and pause, and it removes
 * itself from the lifecycle on destroy.
 */
package works.jubilee.timetree.ui.mainstreet

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.wada811.viewsavedstate.savedState
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import events.ImageSelectEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.domain.CreateEventActivityUseCase
import works.jubilee.timetree.domain.UseCaseObserver
import works.jubilee.timetree.photopicker.PhotoPathPickerLauncher
import works.jubilee.timetree.photopicker.registerPhotoPathPickerLauncher
import works.jubilee.timetree.core.navigation.ImageMultipleSelectNavigation
import app.analytics.AnalyticsEvent

class MainStreetImageSelectDelegate(
    private val fragment: MainStreetFragment
) : DefaultLifecycleObserver {

    private val state by savedState(fragment)
    /**
     * Null until the first ImageSelectEvent. The picker callback reads it with !!, so onEvent must
     * set it before any path comes back.
     */
    private var imageSelectOvenInstance by state.property<OvenInstance?>(null)

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ImageSelectEntryPoint {
        fun createEventActivity(): CreateEventActivityUseCase
        fun imageMultipleSelectNavigation(): ImageMultipleSelectNavigation
    }

    /**
     * Resolved lazily because requireContext throws until the fragment is attached. The first read
     * happens in onEvent or in the picker callback.
     */
    private val entryPoint by lazy {
        val context = fragment.requireContext()
        EntryPointAccessors.fromApplication(context, ImageSelectEntryPoint::class.java)
    }

    private val photoPickerLauncher: PhotoPathPickerLauncher
    = registerPhotoPathPickerLauncher(fragment, 10) { path ->
        path?.let {
            entryPoint.createEventActivity().execute(
                UseCaseObserver(),
                CreateEventActivityUseCase.Params.Photos(
                    imageSelectOvenInstance!!, path, AnalyticsEvent.EventActivityCreated.EventSource.Feed
                ),
                Schedulers.io(), AndroidSchedulers.mainThread()
            )
        }
    }

    @Subscribe
    fun onEvent(event: ImageSelectEvent) {
        // Stored before launching, so the callback can attach the chosen photos to this instance.
        imageSelectOvenInstance = event.ovenInstance
        photoPickerLauncher.launch(entryPoint.imageMultipleSelectNavigation(), fragment.baseColor)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Registering on resume and unregistering on pause keeps image-select events out while the
        // fragment is not resumed. It also pairs each register with one unregister, which EventBus
        // needs because it rejects a second register of the same subscriber.
        EventBus.getDefault().register(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Removes itself so the observer is not held by this lifecycle after destroy.
        owner.lifecycle.removeObserver(this)
    }

}
