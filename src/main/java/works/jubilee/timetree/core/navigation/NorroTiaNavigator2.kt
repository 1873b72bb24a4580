package works.jubilee.timetree.core.navigation

import java.util.UUID

/**
 * Unlike the intent factory, these methods take no Context and start the screen directly.
 */
interface NorroTiaNavigator2 {
    fun navigateToHome()

    fun navigateToHelpForAbout(norroTiaId: Long)

    /**
     * @param norroTiaId 遷移したいパブリックカレンダーのID
     */
    fun navigateToNorroTia(norroTiaId: Long)

    /**
     *  @param norroTiaId 対象のパブリックカレンダーのID
     *  @param widgetUUID 編集したいウィジェットのID
     */
    fun navigateToSyveMexImagesDetail(
        norroTiaId: Long,
        widgetUUID: UUID,
        isBirthday: Boolean,
        imageId: String
    )

    /**
     *  @param norroTiaId 対象のパブリックカレンダーのID
     *  @param widgetId 編集したいウィジェットのID
     */
    fun navigateToSyveMexStoreDetail(
        norroTiaId: Long,
        widgetId: UUID
    )

    /**
     * eventId alone is not enough; the date is passed alongside it.
     */
    fun navigateToNorroTiaEvent(norroTiaId: Long, eventId: String, date: Long)
}
