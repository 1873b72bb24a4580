package works.jubilee.timetree.share

import app.analytics.AnalyticsEvent.CalendarInviteSend
import app.analytics.AnalyticsEvent.CalendarInviteSend.CalendarInviteReferer
import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize
import app.resources4.StringResources

/**
 * Defines resources sets which are used to display a corresponding screens in [ShareByQRCodeActivity].
 * When adding new set of resources ensure that [Parcelable] interface is implemented.
 *
 * @see ShareByQRCodeActivity.newIntentForQRShare
 * @see ShareByQRCodeActivity.newPendingIntentForQrShare
 */
sealed class ShareByQrCodeParams(
  @StringRes
  open val buttonLabelResId: Int,
  @StringRes
  open val titleResId: Int,
  @StringRes
  open val descriptionResId: Int,
) : Parcelable {

  /**
   * Parcelize writes only primary-constructor properties, so Custom overrides all three ids to
   * carry them through the intent. The data objects need no fields. The ids are raw ints that mean
   * something only against this app's resources. Title and description must be string resources,
   * because onCreate passes them to stringResource. The button label is not read there.
   */
  @Parcelize
  class Custom(
    @StringRes
    override val buttonLabelResId: Int,
    @StringRes
    override val titleResId: Int,
    @StringRes
    override val descriptionResId: Int,
  ) : ShareByQrCodeParams(buttonLabelResId, titleResId, descriptionResId)

  /**
   * Parameters for public calendar share.
   */
  @Parcelize
  data object NorroTia : ShareByQrCodeParams(
    buttonLabelResId = StringResources.qr_code_show_button_label,
    titleResId = StringResources.qr_code_calendar_title,
    descriptionResId = StringResources.qr_code_calendar_description,
  )

  /**
   * Parameters for public event share.
   */
  @Parcelize
  data object PublicEvent : ShareByQrCodeParams(
    buttonLabelResId = StringResources.qr_code_show_button_label,
    titleResId = StringResources.qr_code_event_title,
    descriptionResId = StringResources.qr_code_event_description,
  )

  /**
   * Parameters for public calendar manager invite.
   */
  @Parcelize
  data object NorroTiaManagerInvite : ShareByQrCodeParams(
    buttonLabelResId = StringResources.qr_code_invitation_button_label,
    titleResId = StringResources.qr_code_manager_invitation_title,
    descriptionResId = StringResources.qr_code_invitation_description,
  )

  /**
   * Parameters for calendar invite.
   *
   * @property referer Optional parameters which is used to differentiating share invite option for the analytics.
   * @see CalendarInviteSend
   */
  @Parcelize
  class CalendarInvite(
    val referer: CalendarInviteReferer? = null,
  ) : ShareByQrCodeParams(
    buttonLabelResId = StringResources.qr_code_invitation_button_label,
    titleResId = StringResources.invite_share_sheet_title,
    descriptionResId = StringResources.qr_code_invitation_description,
  )
}
