/*
 * Turns a ConfirmDialog bus event into an image-picking flow for the main street fragment, then
 * creates an event activity from the picked images. On resume the presenter subscribes to the
 * EventBus. A ConfirmDialog event stores its oven instance in saved state and opens the
 * multi-image picker. The picker's result then passes the chosen paths and that instance to
 * createEventActivity, which works on the io scheduler and delivers on the main thread. The
 * launcher has to be registered in onCreated before any event arrives, and the instance has to be
 * stored before the result is read.
 */
package works.jubilee.timetree.ui.mainstreet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import busevents.ConfirmDialog
import com.wada811.viewsavedstate.savedState
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import events.ActivityEvents
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.launch.launchSafe
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import dagger.hilt.android.EntryPointAccessors
import presenter.Presenter
import works.jubilee.timetree.application.DeviceUtils
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.domain.Callbacks
import works.jubilee.timetree.domain.CreateEventActivity
import works.jubilee.timetree.ui.imageselect.ImageMultipleSelectActivity

class MainStreetImageSelectPresenter(private val fragment: MainStreetFragment) : Presenter() {
    interface Dependencies {
        fun deviceManager(): DeviceUtils
        fun createEventActivity(): CreateEventActivity
    }

    /**
     * Backed by the fragment's saved state, so properties delegated to it outlive fragment
     * recreation while the picker activity is in front.
     */
    private val state by fragment.savedState()
    /**
     * Set in onEvent and read back in onImageSelectResult, which bridges the gap between launching
     * the picker and receiving its result.
     */
    private var imageSelectOvenInstance: OvenInstance? by state.property(null)
    /**
     * Stays null until onCreated runs, and the launch call uses a safe call, so an event handled
     * earlier opens nothing.
     */
    private var imageMultipleSelectActivityLauncher: ActivityResultLauncher<Intent>? = null

    var deviceManager: DeviceUtils
    var createEventActivity: CreateEventActivity

    init {
        val context = fragment.requireContext()
        val dependencies = EntryPointAccessors.fromApplication(
            context,
            MainStreetImageSelectPresenter.Dependencies::class.java
        )
        deviceManager = dependencies.deviceManager()
        createEventActivity = dependencies.createEventActivity()

        // Receives bus events only while the fragment is resumed
        fragment.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        EventBus.getDefault().register(this@MainStreetImageSelectPresenter)
                    }
                    // Unregistering on every pause keeps registration paired with ON_RESUME, since
                    // EventBus rejects registering an already-registered subscriber.
                    Lifecycle.Event.ON_PAUSE -> {
                        EventBus.getDefault().unregister(this@MainStreetImageSelectPresenter)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        // Registration happens here during creation because registering an activity-result
        // callback after the fragment has started is not allowed.
        imageMultipleSelectActivityLauncher = fragment.registerForActivityResult(
            StartActivityForResult()
        ) {
            onImageSelectResult(this, it)
        }
    }

    companion object {

        private fun onImageSelectResult(presenter: MainStreetImageSelectPresenter, result: ActivityResult) {
            // A cancelled picker, or a result without the path list extra, ends the flow silently.
            if (result.resultCode != Activity.RESULT_OK) return
            val paths = result.data?.getStringArrayListExtra("selected_image_path_list")
                ?: return

            presenter.createEventActivity.execute(
                Callbacks(
                    {},
                    {},
                    {}
                ),
                CreateEventActivity.Params.Images(
                    instance = presenter.imageSelectOvenInstance!!,
                    paths = paths,
                    tab = ActivityEvents.Events.Tab.Feed
                ),
                subscribeOn = Schedulers.io(),
                observeOn = AndroidSchedulers.mainThread()
            )
        }
    }

    @Subscribe
    fun onEvent(event: ConfirmDialog) {
        // Saved before launching so the result callback, possibly after recreation, knows which
        // instance the images belong to.
        imageSelectOvenInstance = event.ovenInstance
        imageMultipleSelectActivityLauncher?.launchSafe(
            ImageMultipleSelectActivity.newIntent(
                fragment.requireActivity(),
                10,
                0,
                fragment.baseColor
            )
        )
    }
}
