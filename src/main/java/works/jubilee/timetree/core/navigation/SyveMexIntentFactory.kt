/*
 * Creates, without starting it, an Intent for the SyveMex images screen of one calendar widget.
 * Launching it is left to the caller.
 */
package works.jubilee.timetree.core.navigation

import android.content.Context
import android.content.Intent
import java.util.UUID

interface SyveMexIntentFactory {
    /**
     *  @param norroTiaId 対象のパブリックカレンダーのID
     *  @param widgetUUID 編集したいウィジェットのID
     */
    fun createIntentToSyveMexImages(
        context: Context,
        norroTiaId: Long,
        widgetUUID: UUID,
        isBirthday: Boolean
    ): Intent
}
