/*
 * Backs an inquiry and feedback form: it holds the form fields as LiveData and turns the chosen
 * category and inquiry type into enable flags, and it reports one-off UI events through the
 * callbacks subject. In init, the Zendesk config is set up first. The saved category is then
 * restored, the description is prefilled, and observers are attached so that every description or
 * email change recomputes submitEnabled. submit sends FEEDBACK through a feedback form request.
 * Every other category goes out as a Zendesk request, with tags built per inquiry type, after any
 * attached images have been uploaded. Rx work is added to disposables, which onCleared disposes.
 */
package works.jubilee.timetree.ui.globalsetting

import account.auth.AuthRepository
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.util.Patterns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.calendar4.InquiryCategory
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.zendesk.service.ErrorResponse
import app.resources4.StringResources
import works.jubilee.timetree.application.AppInfo
import works.jubilee.timetree.constant.InquiryType
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.newbadgemanager.NewBadgeManager
import works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase.GetSyveMexStoreSubscriptions
import works.jubilee.timetree.model.DeviceIdentity
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.net.request.FeedbackFormRequest
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.SupportHelper
import zendesk.support.Request

class InquiryViewModel @Inject constructor(
    application: Application,
    accountRepository: AuthRepository,
    private val applicationInfo: AppInfo,
    internal val localeManager: LocaleManager,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val deviceModel: DeviceIdentity,
    private val savedStateHandle: SavedStateHandle,
    internal val newBadgeManager: NewBadgeManager,
    internal val premiumManager: PremiumPreferences,
    internal val getSyveMexSubscriptionsUseCase: GetSyveMexStoreSubscriptions
) : AndroidViewModel(application) {

    companion object {
        /**
         * Key under which setInquiryCategory saves the category, so that initAttachments can
         * restore it from the SavedStateHandle.
         */
        const val EXTRA_CATEGORY = "category"
        /**
         * Key read by inquiryType; when nothing is stored there, the type falls back to
         * InquiryType.Common.
         */
        const val EXTRA_INQUIRY_TYPE = "inquiry_type"
    }

    /**
     * One-shot events for the screen. FeedbackSent and FeedbackSendFailed belong to the feedback
     * path; RequestSucceeded, RequestFailed and OnImageUploadFailed belong to the support-request
     * path.
     */
    sealed class InquiryEvent {
        object FeedbackSendFailed : InquiryEvent()
        object FeedbackSent : InquiryEvent()
        data class OnImageUploadFailed(val throwable: Throwable) : InquiryEvent()
        object ShowCategorySelect : InquiryEvent()
        object FeedbackCategorySelected : InquiryEvent()
        object PickImage : InquiryEvent()
        object RequestSucceeded : InquiryEvent()
        object RequestFailed : InquiryEvent()
        object SubmitStarted : InquiryEvent()
        object Completed : InquiryEvent()
    }

    /**
     * Guards against starting a second feedback request. It is cleared only by
     * onFeedbackSendFailed, so once a send succeeds, later feedback submits on this ViewModel are
     * ignored.
     */
    private var feedbackSending = false
    /**
     * A PublishSubject does not buffer, so an observer that subscribes after an event was emitted
     * never receives that event.
     */
    val callbacks: PublishSubject<InquiryEvent> = PublishSubject.create()
    /**
     * Sent only in the feedback form and never computed here, so it stays empty unless the caller
     * assigns it.
     */
    var displaySize = ""

    val disposables = CompositeDisposable()

    val subject = MutableLiveData("")
    val description = MutableLiveData("")
    var email = MutableLiveData<String?>(accountRepository.getEmailAuth()?.uid)
    val submitEnabled = MutableLiveData(false)
    val descriptionEnabled = MutableLiveData(false)
    val attachmentsEnabled = MutableLiveData(false)
    val emailEnabled = MutableLiveData(false)
    var category = MutableLiveData<InquiryCategory>()
    val inquiryType: LiveData<InquiryType> =
        savedStateHandle.getLiveData<InquiryType>(EXTRA_INQUIRY_TYPE, InquiryType.Common)

    /**
     * Slot waiting for a picked image. It is set by requestImagePick and consumed by setImage, and
     * -1 means no slot is waiting.
     */
    var selectedImagePosition = -1

    val attachments = mutableListOf<AttachmentState>()

    /**
     * The order matters. initAttachments restores the category before the observers exist, and
     * registering with observeForever then delivers the current value at once, so submitEnabled is
     * recomputed with the prefilled description.
     */
    init {
        SupportHelper.initZendeskConfig(application)

        initAttachments()
        setDefaultDescription()

        description.observeForever(::onDescriptionChanged)
        email.observeForever(::onEmailChanged)
    }

    /**
     * True when at least one attachment slot holds a file, or when the description is non-empty; a
     * prefilled description counts too.
     */
    fun isEditing(): Boolean =
        (attachments.filter { it.file.value != null }
            .size > 0) || description.value.isNotNullAndNotEmpty()

    override fun onCleared() {
        super.onCleared()

        disposables.dispose()
    }

    fun onShowCategorySelectDialog() = callbacks.onNext(InquiryEvent.ShowCategorySelect)

    /**
     * Toggles a slot: an empty slot asks the UI to pick an image, and a filled slot is cleared.
     * The position must be a valid index in attachments, which holds three slots.
     */
    fun selectOrDeleteImage(position: Int) {
        if (attachments[position].file.value == null) requestImagePick(position)
        else removeImage(position)
    }

    /**
     * Writes the picked file into the slot recorded by requestImagePick. After removeImage has
     * reset the position to -1, this call does nothing.
     */
    fun setImage(file: File) {
        val attachmentsCount = attachments.size
        if (selectedImagePosition in 0..attachmentsCount) attachments[selectedImagePosition].updateFile(
            file
        )
    }

    /**
     * A null category disables all three inputs and returns early, leaving category, subject and
     * submitEnabled unchanged. FEEDBACK enables the description only, while every other category
     * enables the description, attachments and email.
     */
    fun setInquiryCategory(category: InquiryCategory?) {
        when (category) {
            null -> {
                descriptionEnabled.value = false
                attachmentsEnabled.value = false
                emailEnabled.value = false
                return
            }
            InquiryCategory.FEEDBACK -> {
                descriptionEnabled.value = true
                attachmentsEnabled.value = false
                emailEnabled.value = false

                callbacks.onNext(InquiryEvent.FeedbackCategorySelected)
            }
            else -> {
                descriptionEnabled.value = true
                attachmentsEnabled.value = true
                emailEnabled.value = true
            }
        }


        this.category.value = category
        // Saved so that the category survives process recreation; initAttachments reads it back
        // through EXTRA_CATEGORY.
        savedStateHandle.set(EXTRA_CATEGORY, category)
        // The subject is filled only here, from the category's string resource, so submit does
        // nothing until a category has been set.
        subject.value = getApplication<Application>().getString(category.resId)

        updateSubmitEnabled()
    }

    /**
     * FEEDBACK takes the form path. Any other category needs a local user, and when none exists
     * the method returns without emitting any event.
     */
    fun submit(context: Context) {
        if (subject.value.isNullOrEmpty() || description.value.isNullOrEmpty()) return
        if (category.value == InquiryCategory.FEEDBACK) return submitFeedback()

        val localUser = localUserRepository.user
        if (localUser != null) sendInquiry(context, localUser)
    }

    private fun removeImage(position: Int) {
        selectedImagePosition = -1
        attachments[position].updateFile(null)
    }

    private fun requestImagePick(position: Int) {
        selectedImagePosition = position
        callbacks.onNext(InquiryEvent.PickImage)
    }

    private fun onDescriptionChanged(string: String) {
        updateSubmitEnabled()
    }

    private fun onEmailChanged(string: String?) {
        updateSubmitEnabled()
    }

    @SuppressLint("CheckResult")
    private fun sendInquiry(context: Context, localUser: LocalUser) {
        // When the inquiry type is missing, the method returns before SubmitStarted is emitted.
        val inquiryType: InquiryType = inquiryType.value ?: return
        callbacks.onNext(InquiryEvent.SubmitStarted)
        val versionName = applicationInfo.requireVersionName
        viewModelScope.launch {
            // Treated as not subscribed when the subscriptions can't be loaded.
            val hasPCWSubscription = try {
                getSyveMexSubscriptionsUseCase().any { it.subscription?.isSubscribed() == true }
            } catch (cause: CancellationException) {
                throw cause
            } catch (exception: Exception) {
                false
            }

            // Common and SyveMex inquiries get the default tags. NorroTia inquiries also pass
            // norroTiaId, and public-event inquiries pass both norroTiaId and publicEventId, the
            // latter converted to a Long.
            val tags: List<String> = when (inquiryType) {
                InquiryType.Common, is InquiryType.SyveMexInquiryType -> {
                    SupportHelper.createDefaultTags(
                        context,
                        localUser,
                        premiumManager.isPremiumEnabled,
                        hasPCWSubscription,
                        newBadgeManager,
                        localeManager,
                        versionName.toString()
                    )
                }

                is InquiryType.NorroTiaInquiryType -> {
                    SupportHelper.createNorroTiaTags(
                        context,
                        localUser,
                        inquiryType.norroTiaId,
                        premiumManager.isPremiumEnabled,
                        hasPCWSubscription,
                        newBadgeManager,
                        localeManager,
                        versionName.toString()
                    )
                }

                is InquiryType.PublicEventInquiryType -> {
                    SupportHelper.createPublicEventTags(
                        context,
                        localUser,
                        inquiryType.norroTiaId,
                        inquiryType.publicEventId.toLong(),
                        premiumManager.isPremiumEnabled,
                        hasPCWSubscription,
                        newBadgeManager,
                        localeManager,
                        versionName.toString()
                    )
                }
            }

            // Only filled slots are sent, in slot order; for example, files in slots 0 and 2 give
            // a list of two files.
            val files = attachments.mapNotNull { it.file.value }

            if (files.isNotEmpty()) {
                // The upload must finish first, because the request carries the returned image
                // list. A failed upload emits only OnImageUploadFailed, and the empty error
                // handler in subscribe absorbs the error; no RequestFailed follows.
                SupportHelper.uploadImage(getApplication(), files, email.value)
                    .compose(RxSchedulers.applySingleSchedulers<ArrayList<String>>())
                    .doOnError { e -> callbacks.onNext(InquiryEvent.OnImageUploadFailed(e)) }
                    .subscribe({ images ->
                        // Send request after image uploaded.
                        SupportHelper.send(
                            localUser,
                            email.value,
                            requireNotNull(subject.value),
                            requireNotNull(description.value) + getInquiryDetail(),
                            tags,
                            images,
                            SendResultCallback(context)
                        )
                    }, { }).addTo(disposables)
            } else {
                // The body is the description followed by getInquiryDetail(), which only SyveMex
                // inquiries fill.
                SupportHelper.send(
                    localUser,
                    email.value,
                    requireNotNull(subject.value),
                    requireNotNull(description.value) + getInquiryDetail(),
                    tags,
                    null,
                    SendResultCallback(context)
                )
            }
        }
    }

    private fun submitFeedback() {
        // The check and the set happen under one lock, so a repeated tap starts at most one
        // request.
        synchronized(this) {
            if (feedbackSending) return
            feedbackSending = true
        }

        callbacks.onNext(InquiryEvent.SubmitStarted)

        val uid = localUserRepository.user?.id ?: run {
            // Routed through the failure handler so that feedbackSending is reset and a retry
            // stays possible.
            onFeedbackSendFailed(IllegalStateException("Local user is missing"))
            return
        }
        FeedbackFormRequest(
            description.value ?: "",
            localeManager.language,
            localeManager.country,
            "android",
            applicationInfo.requireVersionName,
            DeviceIdentity.deviceName,
            displaySize,
            uid.toString(),
            deviceModel.uuid
        ).request(getApplication())
            .compose(RxSchedulers.applySingleSchedulers<String>())
            .doOnSuccess(::onFeedbackSent)
            .doOnError(::onFeedbackSendFailed)
            .subscribe({ }, { })
            .addTo(disposables)
    }

    private fun onFeedbackSent(response: String) = callbacks.onNext(InquiryEvent.FeedbackSent)

    /**
     * The throwable is not inspected. Resetting the flag is what lets submitFeedback run again
     * after a failure.
     */
    private fun onFeedbackSendFailed(throwable: Throwable) {
        feedbackSending = false
        callbacks.onNext(InquiryEvent.FeedbackSendFailed)
    }

    /**
     * The category is restored before the slots exist, so setInquiryCategory must not touch
     * attachments. The three slots added here fix the valid positions at 0 to 2.
     */
    private fun initAttachments() {
        setInquiryCategory(savedStateHandle.get<InquiryCategory>(EXTRA_CATEGORY))

        attachments.add(AttachmentState())
        attachments.add(AttachmentState())
        attachments.add(AttachmentState())
    }

    private fun updateSubmitEnabled() {
        if (inquiryType.value is InquiryType.NorroTiaInquiryType ||
            inquiryType.value is InquiryType.PublicEventInquiryType
        ) {
            submitEnabled.value =
                email.value != null && Patterns.EMAIL_ADDRESS.matcher(email.value)
                    .matches()
            return
        }

        if (category.value == InquiryCategory.FEEDBACK) {
            if (description.value.isNullOrBlank().not()) {
                submitEnabled.value = true
                return
            }
        }

        submitEnabled.value = description.value.isNullOrBlank()
            .not() && email.value != null && Patterns.EMAIL_ADDRESS.matcher(email.value).matches()
    }

    /**
     * An inner class, so it can emit on callbacks. onError runs the base handling before emitting
     * RequestFailed, while onSuccess skips the base class and only emits RequestSucceeded.
     */
    private inner class SendResultCallback(context: Context) :
        SupportHelper.SupportRequestCallback(context) {
        override fun onError(response: ErrorResponse) {
            super.onError(response)
            callbacks.onNext(InquiryEvent.RequestFailed)
        }

        override fun onSuccess(request: Request?) {
            callbacks.onNext(InquiryEvent.RequestSucceeded)
        }
    }

    /**
     * Prefills the editable description with claim details: ids and names for NorroTia, plus the
     * event id and title for public events. Common and SyveMex start empty.
     */
    private fun setDefaultDescription() {
        val inquiryTypeValue = inquiryType.value ?: return
        val additionalDetail: String = when (inquiryTypeValue) {
            InquiryType.Common -> ""
            is InquiryType.NorroTiaInquiryType -> getApplication<Application>().getString(
                StringResources.public_calendar_user_claim_detail,
                inquiryTypeValue.norroTiaId.toString(),
                inquiryTypeValue.norroTiaName,
            )

            is InquiryType.PublicEventInquiryType -> getApplication<Application>().getString(
                StringResources.public_event_user_claim_detail,
                inquiryTypeValue.norroTiaId.toString(),
                inquiryTypeValue.norroTiaName,
                inquiryTypeValue.publicEventId.toString(),
                inquiryTypeValue.publicEventTitle,
            )

            is InquiryType.SyveMexInquiryType -> ""
        }
        description.value = additionalDetail
    }

    /**
     * Detail that is appended to the body at send time and never shown in the editable
     * description; it is empty for every type except SyveMex.
     */
    internal fun getInquiryDetail() =
        (inquiryType.value as? InquiryType.SyveMexInquiryType)?.additionalDetail ?: ""

    /**
     * Premium users see the premium title resource; everyone else sees the standard one.
     */
    val titleRes: Int
        get() = if (premiumManager.isPremiumEnabled) StringResources.settings_inquiry_premium else StringResources.settings_inquiry
}
