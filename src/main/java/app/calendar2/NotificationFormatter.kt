package app.calendar2

import android.content.Context
import works.jubilee.timetree.domain.calendar.NotificationType

/**
 * 通知文フォーマッタ
 */
interface NotificationFormatter {
    /**
     * 通知文を取得する
     */
    fun getNotificationString(context: Context, notificationType: NotificationType): String
}
