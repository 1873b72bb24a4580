/*
 * Serializable holder for the from/to period of a notification badge, read and written with
 * kotlinx.serialization.
 */
package campaign

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The period property is encoded and decoded under the key notification_badge. The fixed
 * SerialName keeps the type's serial name apart from this package name.
 */
@Serializable
@SerialName("works.jubilee.timetree.gift.constant.GiftCampaignNotificationBadge")
data class GiftCampaignNotificationBadge(
    @SerialName("notification_badge")
    val period: Period
) {
    @Serializable
    @SerialName("works.jubilee.timetree.gift.constant.GiftCampaignNotificationBadge.Period")
    data class Period(
        val from: Long,
        val to: Long
    ) {
        override fun toString(): String {
            return "Period(from=$from, to=$to)"
        }
    }

    override fun toString(): String {
        return "GiftCampaignNotificationBadge(period=$period)"
    }
}
