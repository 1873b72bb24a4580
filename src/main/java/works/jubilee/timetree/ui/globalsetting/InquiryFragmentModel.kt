/*
 * Backs an inquiry and feedback form: observable fields hold the subject, description, email,
 * category and three image attachment slots, and the view binds to them. Edits to the description
 * or email recompute submitEnabled. submit routes a FEEDBACK category to a FeedbackRequest and any
 * other category to SupportRequests.send, uploading attached images first when there are any.
 * Every request to the view and every send result goes out through the callbacks subject. Category
 * and inquiry type are kept in the SavedStateHandle, and init sets up the support config, restores
 * the category and prefills the description, in that order.
 */
package works.jubilee.timetree.ui.globalsetting

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.util.Patterns
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.io.File
import javax.inject.Inject
import network.ErrorResponse
import app.resources4.StringResources as AppStrings
import works.jubilee.timetree.application.ApplicationInfo
import works.jubilee.timetree.constant.InquiryCategory
import works.jubilee.timetree.constant.InquiryType
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.newbadgemanager.NewBadgeManager
import works.jubilee.timetree.model.DeviceModel
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.net.request.FeedbackRequest
import works.jubilee.timetree.premium.domain.PremiumManager
import works.jubilee.timetree.repository.account.AccountRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.util.SupportRequests
import works.jubilee.timetree.util.applySingleSchedulers
import works.jubilee.timetree.util.getEnum
import works.jubilee.timetree.repository.setting.SettingRepository
import zendesk.support.Request

class InquiryFragmentModel @Inject constructor(
    application: Application,
    accountRepository: AccountRepository,
    private val settingRepository: SettingRepository,
    private val applicationInfo: ApplicationInfo,
    private val localeManager: LocaleManager,
    private val localUserRepository: LocalUserRepository,
    private val deviceModel: DeviceModel,
    private val savedStateHandle: SavedStateHandle,
    private val newBadgeManager: NewBadgeManager,
    private val premiumManager: PremiumManager
) : AndroidViewModel(application) {

    /**
     * Guard against duplicate feedback sends; it is set inside the synchronized block in
     * sendFeedback and cleared only on failure, so after a successful send later feedback submits
     * are ignored for the life of this model.
     */
    private var feedbackSending = false

    /**
     * A PublishSubject does not replay, so events sent before the view subscribes are lost,
     * including a DisableAttachments emitted from init when the restored category is FEEDBACK.
     */
    val callbacks: PublishSubject<ViewEvent> = PublishSubject.create<ViewEvent>()

    /**
     * Sent as screenSize with feedback; stays empty unless the view assigns it.
     */
    var displaySize: String = ""

    /**
     * Read from settings once at construction; later theme changes are not picked up here.
     */
    val color: ObservableInt = ObservableInt().apply { set(settingRepository.themeColor) }

    val disposables = CompositeDisposable()

    val subject: ObservableField<String> = ObservableField("")
    val description: ObservableField<String> = ObservableField("")
    /**
     * Prefilled from the account's email auth uid; when that is null, a non-feedback category
     * keeps submit disabled until an address is typed.
     */
    var email: ObservableField<String?> = ObservableField(accountRepository.emailAuth?.uid)
    val submitEnabled = ObservableBoolean(false)
    val descriptionEnabled = ObservableBoolean()
    val attachmentsEnabled = ObservableBoolean()
    val emailEnabled = ObservableBoolean()
    /**
     * Stays null until setInquiryCategory receives a non-null category.
     */
    var category: ObservableField<InquiryCategory?> = ObservableField()
    /**
     * Restored from saved state, falling back to InquiryType.Common.
     */
    val inquiryType: MutableLiveData<InquiryType> =
        savedStateHandle.getLiveData<InquiryType>(EXTRA_INQUIRY_TYPE, InquiryType.Common)

    /**
     * Slot waiting for a picked image, or -1 for none; set by requestImagePick, read by setImage,
     * reset by clearImageAt.
     */
    var selectedImagePosition = -1

    /**
     * Always holds exactly three slots after init, so valid positions are 0 to 2.
     */
    val attachments: MutableList<Attachment> = ArrayList()

    /**
     * The listeners are added after initDescription, so the prefilled text does not trigger them;
     * submitEnabled for a restored category was already computed inside setInquiryCategory.
     */
    init {
        SupportRequests.initZendeskConfig(application)
        initAttachments()
        initDescription()
        description.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                updateSubmitEnabled()
            }
        })
        email.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                updateSubmitEnabled()
            }
        })
    }

    private fun clearImageAt(position: Int) {
        selectedImagePosition = -1
        attachments[position].updateFile(null)
    }

    private fun updateSubmitEnabled() {
        when (inquiryType.value) {
            is InquiryType.NorroTiaInquiryType,
            is InquiryType.PublicEventInquiryType -> {
                submitEnabled.set(true)
            }
            else -> {
                submitEnabled.set(
                    if (category.get() == InquiryCategory.FEEDBACK) {
                        !description.get().isNullOrBlank()
                    } else {
                        val email = email.get()
                        !description.get().isNullOrBlank()
                                && email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()
                    }
                )
            }
        }
    }

    private fun initAttachments() {
        // A missing saved category gives null, which leaves description, attachments and email
        // disabled.
        setInquiryCategory(savedStateHandle.getEnum(EXTRA_CATEGORY, InquiryCategory::class.java))
        attachments.add(Attachment())
        attachments.add(Attachment())
        attachments.add(Attachment())
    }

    /**
     * Claim inquiry types get a prefilled description formatted from their ids and names; Common
     * gets an empty one, and a null inquiryType leaves the initial empty value.
     */
    private fun initDescription() {
        inquiryType.value?.let { inquiryType ->
            val text = when (inquiryType) {
                InquiryType.Common -> ""
                is InquiryType.NorroTiaInquiryType ->
                    getApplication<Application>().getString(
                        AppStrings.public_calendar_user_claim_detail,
                        inquiryType.norroTiaId.toString(),
                        inquiryType.norroTiaName
                    )
                is InquiryType.PublicEventInquiryType ->
                    getApplication<Application>().getString(
                        AppStrings.public_event_user_claim_detail,
                        inquiryType.norroTiaId.toString(),
                        inquiryType.norroTiaName,
                        inquiryType.publicEventId.toString(),
                        inquiryType.publicEventTitle
                    )
            }
            description.set(text)
        }
    }

    private fun requestImagePick(position: Int) {
        selectedImagePosition = position
        // The view is expected to answer through setImage, which writes to the slot recorded here.
        callbacks.onNext(ViewEvent.PickImage)
    }

    private fun sendFeedback() {
        // The check and set run as one synchronized step, so only the first concurrent caller
        // proceeds; the block yields true when a send is already in progress.
        if (synchronized(this) {
                if (feedbackSending) {
                    true
                } else {
                    feedbackSending = true
                    false
                }
            }
        ) {
            return
        }
        callbacks.onNext(ViewEvent.Sending)
        // Without a local user, the flag is cleared so the user can retry, and the failure is
        // reported after Sending was already emitted.
        val user = localUserRepository.user ?: run {
            feedbackSending = false
            callbacks.onNext(ViewEvent.SubmitFailed)
            return
        }
        val disposable = FeedbackRequest(
            description.get() ?: "",
            language = localeManager.language,
            country = localeManager.country,
            displayPlatform = "android",
            displayVersion = applicationInfo.versionName ?: "",
            deviceName = DeviceModel.getDeviceName(),
            screenSize = displaySize,
            userId = user.id.toString(),
            deviceIdentifier = deviceModel.uuid
        )
            .request(getApplication())
            .compose(applySingleSchedulers())
            .doOnSuccess {
                callbacks.onNext(ViewEvent.FeedbackSent)
            }
            .doOnError {
                feedbackSending = false
                callbacks.onNext(ViewEvent.SubmitFailed)
            }
            .subscribe({}, {})
        // Tracked so onCleared cancels a request still in flight.
        disposable.addTo(disposables)
    }

    @SuppressLint("CheckResult")
    private fun sendInquiry(context: Context, localUser: LocalUser) {
        // With no inquiry type nothing is sent and no Sending event is emitted.
        inquiryType.value?.let { inquiryType ->
            callbacks.onNext(ViewEvent.Sending)
            val inquiryTags: List<String> = when (inquiryType) {
                InquiryType.Common -> SupportRequests.createDefaultTags(
                    context,
                    localUser,
                    premiumManager.isPremiumEnabled,
                    newBadgeManager,
                    localeManager,
                    applicationInfo.versionName ?: ""
                )
                is InquiryType.NorroTiaInquiryType -> SupportRequests.createNorroTiaTags(
                    context,
                    localUser,
                    inquiryType.norroTiaId,
                    premiumManager.isPremiumEnabled,
                    newBadgeManager,
                    localeManager,
                    applicationInfo.versionName ?: ""
                )
                is InquiryType.PublicEventInquiryType -> SupportRequests.createPublicEventTags(
                    context,
                    localUser,
                    inquiryType.norroTiaId,
                    inquiryType.publicEventId.toLong(),
                    premiumManager.isPremiumEnabled,
                    newBadgeManager,
                    localeManager,
                    applicationInfo.versionName ?: ""
                )
            }
            // Collects the files of filled slots in slot order, skipping empty slots.
            val files: MutableList<File> = ArrayList()
            for (attachment in attachments) {
                if (attachment.file.get() != null) {
                    files.add(attachment.file.get()!!)
                }
            }
            // With files present, the images upload first and the inquiry is sent with the
            // returned tokens; if the upload fails, OnImageUploadFailed is emitted and no inquiry
            // is sent.
            if (files.isNotEmpty()) {
                val disposable = SupportRequests.uploadImage(getApplication(), files, email.get())
                    .compose(applySingleSchedulers())
                    .doOnError {
                        callbacks.onNext(ViewEvent.OnImageUploadFailed(it))
                    }
                    .subscribe({ tokens ->
                        SupportRequests.send(
                            localUser = localUser,
                            email = email.get(),
                            subject = requireNotNull(subject.get()),
                            body = requireNotNull(description.get()),
                            tags = inquiryTags,
                            uploadTokens = tokens,
                            callback = InquiryUploadCallback(context)
                        )
                    }, {})
                disposable.addTo(disposables)
            } else {
                // Without attachments, the inquiry is sent directly with no upload tokens.
                SupportRequests.send(
                    localUser = localUser,
                    email = email.get(),
                    subject = requireNotNull(subject.get()),
                    body = requireNotNull(description.get()),
                    tags = inquiryTags,
                    uploadTokens = null,
                    callback = InquiryUploadCallback(context)
                )
            }
        }
    }

    /**
     * Disposes the feedback and image upload subscriptions so their callbacks no longer fire.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Uses the premium title for premium users unless the category is GIFT.
     */
    fun getTitleRes(): Int =
        if (premiumManager.isPremiumEnabled && category.get() != InquiryCategory.GIFT) {
            AppStrings.settings_inquiry_premium
        } else {
            AppStrings.settings_inquiry
        }

    /**
     * Whitespace-only descriptions count as editing; subject and email are ignored.
     */
    fun isEditing(): Boolean {
        val files = attachments.filter { it.file.get() != null }.size
        val description = description.get()
        return (description != null && description.isNotEmpty()) || files > 0
    }

    fun onShowCategorySelectDialog() {
        callbacks.onNext(ViewEvent.ShowCategoryDialog)
    }

    /**
     * Tapping an empty slot starts a pick, and tapping a filled slot clears it.
     */
    fun selectOrDeleteImage(position: Int) {
        if (attachments[position].file.get() == null) {
            requestImagePick(position)
        } else {
            clearImageAt(position)
        }
    }

    /**
     * Sets [file] to the attachment at the currently requested [selectedImagePosition].
     */
    fun setImage(file: File) {
        // An out-of-range position, such as -1 after a clear, drops the file. The position is not
        // reset here, so a second call overwrites the same slot.
        val size = attachments.size
        if (selectedImagePosition in 0 until size) {
            attachments[selectedImagePosition].updateFile(file)
        }
    }

    fun setInquiryCategory(category: InquiryCategory?) {
        // A null category only disables the inputs; the previous category, subject and saved value
        // are left unchanged.
        if (category == null) {
            descriptionEnabled.set(false)
            attachmentsEnabled.set(false)
            emailEnabled.set(false)
            return
        }
        if (category != InquiryCategory.FEEDBACK) {
            descriptionEnabled.set(true)
            attachmentsEnabled.set(true)
            emailEnabled.set(true)
        } else {
            // Feedback takes only a description, so attachments and email are turned off and the
            // view is told to hide attachments.
            descriptionEnabled.set(true)
            attachmentsEnabled.set(false)
            emailEnabled.set(false)
            callbacks.onNext(ViewEvent.DisableAttachments)
        }
        this.category.set(category)
        // Stored as an ordinal under EXTRA_CATEGORY, which initAttachments reads back through
        // getEnum.
        savedStateHandle.set(EXTRA_CATEGORY, category.ordinal)
        // Overwrites any previous subject with the category's label.
        subject.set(getApplication<Application>().getString(category.resId))
        updateSubmitEnabled()
    }

    fun submit(context: Context) {
        // Does not consult submitEnabled; the null checks guard the requireNotNull calls in
        // sendInquiry.
        if (subject.get() == null || description.get() == null) {
            return
        }
        if (category.get() == InquiryCategory.FEEDBACK) {
            sendFeedback()
        } else {
            // Without a local user, a non-feedback submit silently does nothing and emits no
            // event.
            localUserRepository.user?.let {
                sendInquiry(context, it)
            }
        }
    }

    /**
     * Maps the support send result to view events; onError runs the base handling first, while
     * onSuccess does not call the base.
     */
    private inner class InquiryUploadCallback(context: Context) : SupportRequests.SendCallback(context) {
        override fun onError(errorResponse: ErrorResponse) {
            super.onError(errorResponse)
            callbacks.onNext(ViewEvent.InquiryFailed)
        }

        override fun onSuccess(request: Request?) {
            callbacks.onNext(ViewEvent.InquirySent)
        }
    }

    // V I E W   E V E N T S

    sealed class ViewEvent {
        /** Request the view to open an image picker */
        object PickImage : ViewEvent()

        /** Request the view to open a category picker dialog */
        object ShowCategoryDialog : ViewEvent()

        /** Sent when the selected category does not allow attachments */
        object DisableAttachments : ViewEvent()

        /**
         * Emitted at the start of both the feedback and inquiry paths.
         */
        object Sending : ViewEvent()

        /**
         * Carries the image upload error; the inquiry is not sent afterwards.
         */
        data class OnImageUploadFailed(val throwable: Throwable) : ViewEvent()

        /**
         * Emitted when SupportRequests.send reports an error.
         */
        object InquiryFailed : ViewEvent()

        /**
         * Emitted by the feedback path, either for a missing local user or a failed request.
         */
        object SubmitFailed : ViewEvent()

        /**
         * Emitted from InquiryUploadCallback.onSuccess.
         */
        object InquirySent : ViewEvent()

        /**
         * Emitted when the feedback request succeeds; feedbackSending stays set afterwards.
         */
        object FeedbackSent : ViewEvent()

        object Idle : ViewEvent()
    }

    /**
     * Keys shared with the SavedStateHandle; EXTRA_CATEGORY holds the category ordinal.
     */
    companion object {
        const val EXTRA_CATEGORY: String = "category"
        const val EXTRA_INQUIRY_TYPE: String = "inquiry_type"
    }
}
