/*
 * Defines the kinds of inquiry a user can send, each fixing four string resource ids for the form
 * and the categories it offers. Common is a single shared instance with the general category list.
 * SyveMexInquiryType offers one widget category and formats its widget data into a detail text.
 * NorroTiaInquiryType and PublicEventInquiryType use the same complaint strings and four
 * categories, and carry ids and names. Every kind is Parcelable, so a chosen kind can travel in an
 * Intent or Bundle.
 */
package works.jubilee.timetree.constant

import android.os.ParcelUuid
import android.os.Parcelable
import androidx.annotation.StringRes
import app.calendar4.InquiryCategory
import kotlinx.parcelize.Parcelize
import app.resources4.StringResources

/**
 * Subclasses set every field through this constructor, so a field is fixed for each instance;
 * categories keep the order in which they are listed.
 */
sealed class InquiryType(
    @StringRes val selectDialogTitle: Int,
    @StringRes val detailHint: Int,
    @StringRes val mailAddressHint: Int,
    @StringRes val statement: Int,
    val categories: List<InquiryCategory>,
) : Parcelable {

    /**
     * Parcelize on an object keeps the single instance, so reference checks against Common work
     * after a kind is passed between screens.
     */
    @Parcelize
    object Common : InquiryType(
        selectDialogTitle = StringResources.inquiry_category_hint,
        detailHint = StringResources.inquiry_message_hint,
        mailAddressHint = StringResources.inquiry_mail_address_hint,
        statement = StringResources.inquiry_email_address_description,
        categories = listOf(
            InquiryCategory.REGISTRATIN,
            InquiryCategory.ADMIN,
            InquiryCategory.COPY,
            InquiryCategory.MYSCHEDULE,
            InquiryCategory.INVITE,
            InquiryCategory.ADDEVENT,
            InquiryCategory.BUG,
            InquiryCategory.LEAVE,
            InquiryCategory.INTRODUCE,
            InquiryCategory.PUBLIC_CALENDAR,
            InquiryCategory.PUBLIC_CALENDAR_WIDGET,
            InquiryCategory.FEEDBACK,
            InquiryCategory.ETC,
        ),
    )

    /**
     * Only the two constructor values are parcelled; additionalDetail has no backing field and is
     * rebuilt from them.
     */
    @Parcelize
    data class SyveMexInquiryType(val widgetUUID: ParcelUuid, val imageId: String) : InquiryType(
        selectDialogTitle = StringResources.inquiry_category_hint,
        detailHint = StringResources.inquiry_message_hint,
        mailAddressHint = StringResources.inquiry_mail_address_hint,
        statement = StringResources.inquiry_email_address_description,
        categories = listOf(
            InquiryCategory.PUBLIC_CALENDAR_WIDGET,
        ),
    ) {
        /**
         * Strips the dashes, so 123e4567-e89b-12d3-a456-426614174000 becomes
         * 123e4567e89b12d3a456426614174000; trimIndent drops the shared indent and the blank first
         * and last lines, leaving two lines.
         */
        val additionalDetail: String
            get() = """
            WidgetUUID: ${widgetUUID.uuid.toString().replace(Regex("-"), "")}
            ImageId: $imageId
            """.trimIndent()
    }

    /**
     * Equality comes from norroTiaId and norroTiaName alone, since the inherited fields are the
     * same for every instance.
     */
    @Parcelize
    data class NorroTiaInquiryType(val norroTiaId: Long, val norroTiaName: String) : InquiryType(
        selectDialogTitle = StringResources.public_calednar_complaint_select_title,
        detailHint = StringResources.public_calednar_complaint_detail_hint,
        mailAddressHint = StringResources.inquiry_mail_address_hint,
        statement = StringResources.public_calednar_complaint_statement,
        categories = listOf(
            InquiryCategory.UNAUTHORIZED_CONTENT,
            InquiryCategory.CONTRARY_TO_PUBLIC_ORDER,
            InquiryCategory.INCORRECT_INFORMATION,
            InquiryCategory.OTHER,
        ),
    )

    /**
     * Repeats every string and category of NorroTiaInquiryType and adds the event id and
     * title; editing one list does not change the other.
     */
    @Parcelize
    data class PublicEventInquiryType(
        val norroTiaId: Long,
        val norroTiaName: String,
        val publicEventId: String,
        val publicEventTitle: String,
    ) : InquiryType(
        selectDialogTitle = StringResources.public_calednar_complaint_select_title,
        detailHint = StringResources.public_calednar_complaint_detail_hint,
        mailAddressHint = StringResources.inquiry_mail_address_hint,
        statement = StringResources.public_calednar_complaint_statement,
        categories = listOf(
            InquiryCategory.UNAUTHORIZED_CONTENT,
            InquiryCategory.CONTRARY_TO_PUBLIC_ORDER,
            InquiryCategory.INCORRECT_INFORMATION,
            InquiryCategory.OTHER,
        ),
    )
}
