/*
 * Runs the pic suggest flow on the event detail screen. It looks for local pictures that match an
 * event instance and shows them in a banner. When the banner is tapped, it asks for storage read
 * permission, then opens a photo picker whose result is logged and handed to the caller.
 * Dependencies come from a Hilt entry point in init, so the fragment must already have a context
 * when the presenter is built. takeView registers the picker launcher and the banner's result
 * listener, which uses it. onResumed separately decides whether to enable the feature or to show a
 * pre-permission dialog, and stores that the dialog was shown.
 */
package works.jubilee.timetree.ui.eventdetail

import android.os.Build
import android.os.Bundle
import android.view.View
import android.net.Uri
import androidx.core.os.BundleCompat
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import presenter.Presenter
import timber.log.Timber
import works.jubilee.timetree.component.showPermissionDialog
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.core.permissions.PermissionRequestResult
import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences
import works.jubilee.timetree.data.state.UserFlagsState
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.domain.NoOpObserver
import works.jubilee.timetree.domain.PicSuggestUseCase
import works.jubilee.timetree.photopicker.PhotoPickerLauncher
import works.jubilee.timetree.photopicker.registerPhotoPathPickerLauncher
import works.jubilee.timetree.repository.LocalImage
import works.jubilee.timetree.repository.eventpicsuggest.EventPicSuggestRepository
import works.jubilee.timetree.util.disposeOnDestroy
import works.jubilee.timetree.util.setFragmentResultListenerToChild

/**
 * Presenter for Pic Suggest.
 *
 * @param fragment OvenEventDetailFragment
 * @param onImageMultipleSelectActivityResult Callback receiving the selected photo paths.
 */
class PicSuggestPresenter(
    val fragment: OvenEventDetailFragment,
    private val onImageMultipleSelectActivityResult: (List<String>) -> Unit,
) : Presenter() {
    companion object {
        /**
         * The banner is created with this key, and the child result listener in takeView listens
         * under the same key, so the two must match.
         */
        private const val REQUEST_KEY_TAP = "tap"
    }

    /**
     * Dagger EntryPoint interface for this class.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface PicSuggestDependencies {

        /**
         * These are resolved from the SingletonComponent graph through EntryPointAccessors in
         * init, because this class is not itself injected.
         */
        fun sharedPreferencesHelper(): VersionedSharedPreferences
        fun suggestPicture(): PicSuggestUseCase
        fun eventPicSuggestRepository(): EventPicSuggestRepository
        fun userFlagsState(): UserFlagsState
    }

    /**
     * SharedPreferences for saving information.
     */
    private val sharedPreferencesHelper: VersionedSharedPreferences

    /**
     * UseCase for getting Suggested Pictures.
     */
    private val suggestPicture: PicSuggestUseCase

    /**
     * Repository for store Pic suggest result(Pic Suggest Log).
     */
    private val eventPicSuggestRepository: EventPicSuggestRepository

    /**
     * UserFlag state for permission.
     */
    private val userFlagsState: UserFlagsState

    /**
     * Init dependencies by Dagger EntryPoint.
     */
    init {
        // Get Dagger EntryPoint.
        val entryPoint = EntryPointAccessors.fromApplication(
            fragment.requireContext(), PicSuggestDependencies::class.java
        )

        // Get dependencies.
        sharedPreferencesHelper = entryPoint.sharedPreferencesHelper()
        suggestPicture = entryPoint.suggestPicture()
        eventPicSuggestRepository = entryPoint.eventPicSuggestRepository()
        userFlagsState = entryPoint.userFlagsState()
    }

    /**
     * Launcher for picking photos.
     */
    lateinit var photoPickerLauncher: PhotoPickerLauncher

    /**
     * Check if the permission in Event Detail is requested.
     */
    private var isPermissionRequested: Boolean
        get() {
            // Reads the stored flag, which is false if it was never written, and logs every read.
            val isRequested = sharedPreferencesHelper.getBoolean(
                "pic_suggest_permission_requested_in_event_detail",
                false
            )
            Timber.tag("Permission")
                .d("予定詳細で権限要求済み?: %s", isRequested)
            return isRequested
        }
        set(value) {
            // onResumed sets this to true before showing the pre-permission dialog, so once it is
            // stored, later resumes skip that dialog.
            sharedPreferencesHelper.apply("pic_suggest_permission_requested_in_event_detail", value)
        }

    /**
     * Show Pic suggest when matched.
     */
    internal fun showPicSuggest(matchedPictures: List<LocalImage>) {
        Timber.tag("PicSuggest").d("showPicSuggest")
        // Showing a DialogFragment after the host has saved its state would throw, so in that case
        // the banner is skipped.
        if (!fragment.isStateSaved) {
            // This local variable shadows the property. The show call below uses this.fragment to
            // reach the host's child fragment manager, which is also where takeView listens for
            // the REQUEST_KEY_TAP result.
            val fragment = PicSuggestBannerFragment.newInstance(
                REQUEST_KEY_TAP,
                matchedPictures
            )
            fragment.show(
                this.fragment.childFragmentManager,
                PicSuggestBannerFragment::class.java.simpleName
            )
        }
    }

    /**
     * Bridges the use case's observer callbacks to the Maybe emitter. The lookup runs on the io
     * scheduler and results are delivered on the main thread, where the banner can be shown.
     */
    private fun fetchMatchedPictures(presenter: PicSuggestPresenter, instance: OvenInstance, emitter: MaybeEmitter<Unit>) {
        presenter.suggestPicture.execute(
            object : NoOpObserver<PicSuggestUseCase.Result.Matched>() {
                override fun onComplete() {
                    // With no match, the Maybe completes empty and no banner is shown.
                    emitter.onComplete()
                }

                override fun onError(e: Throwable) {
                    emitter.onError(e)
                }

                override fun onNext(result: PicSuggestUseCase.Result.Matched) {
                    // A match shows the banner and then succeeds the Maybe. A later onComplete
                    // from the use case has no effect after onSuccess, so subscribers see either
                    // one success or an empty completion.
                    presenter.showPicSuggest(result.matchedPictures)
                    emitter.onSuccess(Unit)
                }
            },
            PicSuggestUseCase.Params.InstanceParams(instance),
            Schedulers.io(),
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * @see [Presenter.onResumed]
     */
    override fun onResumed() {
        super.onResumed()
        // From API 33 the feature is enabled without any storage permission step here. Below that,
        // the pre-permission dialog appears only when a rationale can be shown, meaning the
        // permission was asked for and denied before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            userFlagsState.isPicSuggestEnabled = true
        } else if (PermissionGroup.ReadStoragePermissionGroup.canShowRequestPermissionRationale(fragment) &&
            // 既に権限ダイアログ表示済みかつ許可されていない場合のみ、
            // 権限ダイアログ表示前ダイアログを表示。
            !isPermissionRequested
        ) {
            // 権限ダイアログ表示前ダイアログを表示。
            // 許可されたら、権限ダイアログを表示。
            isPermissionRequested = true
            PicSuggestPermissionRequestDialog.showPicSuggestPermissionRequestDialog(requireContext()) {
                Timber.tag("PicSuggest").d("Permission: Request")
                // 権限ダイアログを表示。
                // 許可(Granted)されたら、有効化。
                // 未許可(Rejected)の場合は詳細画面表示。
                disposeOnDestroy(
                    PermissionGroup.ReadStoragePermissionGroup.request(fragment).subscribe { requestResult ->
                        if (requestResult is PermissionRequestResult.Granted<*>) {
                            // Pic Suggestを有効化
                            userFlagsState.isPicSuggestEnabled = true
                        } else if (requestResult is PermissionRequestResult.Rejected<*>) {
                            fragment.showPermissionDialog(requestResult)
                        }
                    },
                    fragment
                )
            }
        }
    }

    /**
     * Show Pic Suggest Banner when pictures matching the event are found.
     * NOTE: 最初に画像の有無をチェックして、マッチする画像があればBannerを表示する。
     */
    fun showPicSuggestIfMatched(instance: OvenInstance): Maybe<Unit> {
        Timber.tag("PicSuggest").d("showPicSuggestIfMatched")
        // Nothing runs until the Maybe is subscribed. Each subscription starts a new lookup and
        // may show the banner again.
        return Maybe.create { emitter -> fetchMatchedPictures(this,instance,emitter) }
    }

    /**
     * @see [Presenter.takeView]
     */
    override fun takeView(view: View, savedInstanceState: Bundle?) {
        // Both registrations below happen during view setup. The tap listener reads the lateinit
        // photoPickerLauncher, which would throw if a tap arrived before it was assigned here.
        super.takeView(view, savedInstanceState)

        // Set photo picker launcher.
        photoPickerLauncher = fragment.registerPhotoPathPickerLauncher(10) { _, photoPaths ->
            if (photoPaths.isNotEmpty()) {
                // Only a non-empty selection counts as a post, and only then is the posted log
                // saved for the current event. An empty list is treated as a cancel and nothing is
                // logged.
                Timber.tag("PicSuggest").d("PicSuggest: Post")
                disposeOnDestroy(
                    // Pic Suggest の実行ログを保存する。
                    eventPicSuggestRepository
                        .applyPosted(fragment.event.id)
                        .subscribe(),
                    fragment
                )
                // Called right after the log subscription starts rather than after it finishes, so
                // the caller gets the paths without waiting for the repository.
                onImageMultipleSelectActivityResult(photoPaths)
            } else {
                Timber.tag("PicSuggest").d("PicSuggest: Cancel")
            }
        }

        // Set observed tap display result.
        fragment.setFragmentResultListenerToChild(REQUEST_KEY_TAP) { _, bundle ->
            Timber.tag("PicSuggest").d("PicSuggest: Tap")
            // Every tap starts a new permission request. Only a grant logs the acceptance and
            // opens the picker, while a rejection is passed to showPermissionDialog.
            disposeOnDestroy(
                // 権限要求
                PermissionGroup.ReadStoragePermissionGroup.request(fragment).subscribe { requestResult ->
                    if (requestResult is PermissionRequestResult.Granted<*>) {
                        // Pic Suggest の実行ログを保存する。
                        disposeOnDestroy(
                            eventPicSuggestRepository
                                .applyAccepted(fragment.event.id)
                                .subscribe(),
                            fragment
                        )
                        val launcher = photoPickerLauncher
                        // The banner's result bundle must carry its picture URIs under
                        // file_uri_list. A missing key throws IllegalArgumentException and a null
                        // list throws from requireNotNull, and both are thrown inside the
                        // permission subscriber.
                        require(bundle.containsKey("file_uri_list")) { "Bundle has no key file_uri_list" }
                        val fileUriList = requireNotNull(
                            BundleCompat.getParcelableArrayList(bundle, "file_uri_list", Uri::class.java)
                        )
                        // Launch post flow
                        launcher.launch(fileUriList)
                    } else if (requestResult is PermissionRequestResult.Rejected<*>) {
                        fragment.showPermissionDialog(requestResult)
                    }
                },
                fragment
            )
        }
    }
}
