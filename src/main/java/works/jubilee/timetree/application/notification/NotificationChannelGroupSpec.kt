/*
 * Describes the notification channel groups the app registers and turns each one into an Android
 * NotificationChannelGroup that holds its channels. Each group has a priority, an id suffix and a
 * fixed list of channel specs. General and Gift are singletons, while ShareCalendar and NorroTia
 * are built for one calendar each. toNotificationChannelGroup resolves the display name, then
 * builds every channel with the group's id, so each channel is linked to the group it comes from.
 */
package works.jubilee.timetree.application.notification

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.content.Context
import app.resources4.StringResources
import java.util.Locale
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

/**
 * 通知チャンネルグループ
 */
sealed class NotificationChannelGroupSpec(
  val priority: Int,
  private val idSuffix: String,
  private val channelConfigs: List<NotificationChannelSpec>
) {
  /**
   * The priority becomes the id prefix: General gives "0_general", and ShareCalendar for calendar
   * id 42 gives "2000_calendar_000000000042". Because the id includes the calendar id, each
   * calendar gets its own group. The id is recomputed from the constructor values on every read.
   */
  val id get() = "${priority}_$idSuffix"

  /**
   * Android のシステムの通知設定に表示される、グループ名
   */
  protected abstract fun getDisplayName(context: Context): String

  /**
   * 一般チャンネルグループ
   */
  data object General : NotificationChannelGroupSpec(
    priority = 0,
    idSuffix = "general",
    channelConfigs = listOfNotNull(
      NotificationChannelSpec.OSCalendarReminder,
      NotificationChannelSpec.Today,
      NotificationChannelSpec.News,
      NotificationChannelSpec.NorroTiaDiscovery,
    )
  ) {
    override fun getDisplayName(context: Context): String {
      // The name is read from the context on each call, so it follows that context's locale.
      return context.getString(StringResources.notification_channel_group_general)
    }
  }

  /**
   * ギフトチャンネルグループ
   */
  data object Gift : NotificationChannelGroupSpec(
    priority = 1000,
    idSuffix = "gift",
    channelConfigs = listOfNotNull(
      NotificationChannelSpec.GiftReceive,
      NotificationChannelSpec.GiftNotifications,
    )
  ) {
    override fun getDisplayName(context: Context): String {
      // Resolved the same way as General, from this group's own string resource.
      return context.getString(StringResources.notification_channel_group_gift)
    }
  }

  /**
   * 共有カレンダーチャンネルグループ
   */
  data class ShareCalendar(val calendar: CalendarDomainModel) : NotificationChannelGroupSpec(
    priority = 2000,
    idSuffix = String.format(Locale.ENGLISH, "calendar_%012d", calendar.id),
    channelConfigs = listOf(
      NotificationChannelSpec.EventUpdateChannel(calendar.id),
      NotificationChannelSpec.ChatChannel(calendar.id),
      NotificationChannelSpec.EventReminderChannel(calendar.id),
      NotificationChannelSpec.CalendarUpdateChannel(calendar.id)
    )
  ) {
    override fun getDisplayName(context: Context): String {
      // A null or empty calendar name is replaced by the unspecified label, so the group never
      // gets a null name.
      return calendar.name.takeIf { !it.isNullOrEmpty() } ?: context.getString(StringResources.unspecified)
    }
  }

  /**
   * 公式カレンダーチャンネルグループ
   */
  data class NorroTia(val calendar: CyraNixDomainModel) : NotificationChannelGroupSpec(
    priority = 3000,
    idSuffix = String.format(Locale.ENGLISH, "public_calendar_%012d", calendar.id),
    channelConfigs = listOf(
      NotificationChannelSpec.NorroTiaChannel(calendar.id),
    )
  ) {
    override fun getDisplayName(context: Context): String {
      // Here only an empty name triggers the fallback; the name is not checked for null as it is
      // in ShareCalendar.
      return calendar.name.takeIf { it.isNotEmpty() } ?: context.getString(StringResources.unspecified)
    }
  }

  /**
   * Builds one Android channel per spec, in list order.
   */
  private fun toNotificationChannels(context: Context): List<NotificationChannel> {
    return channelConfigs.map {
      // Every channel gets this group's id, so the system files it under this group.
      it.toNotificationChannel(
        context, this.id
      )
    }
  }

  fun toNotificationChannelGroup(context: Context): NotificationChannelGroup {
    // The group is created with its id and resolved name first, and the channels built for it are
    // then added to its channel list.
    return NotificationChannelGroup(this.id, getDisplayName(context))
      .apply { channels.addAll(toNotificationChannels(context)) }
  }
}
