/*
 * Defines the suspending contract for fetching and updating user settings, where every operation,
 * including the three background-image variants, yields a UserSettingResponse.
 */
package works.jubilee.timetree.data.usersetting

import android.net.Uri
import java.io.File
import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel

interface UserSettingDataSource {
    suspend fun getUserSetting(): UserSettingResponse
    suspend fun putUserSetting(changedValues: List<UserSettingDomainModel.SyncValue>): UserSettingResponse
    /**
     * Sets the background from a local File, whereas the preset variant takes a Uri instead.
     */
    suspend fun putUserSettingBackgroundImage(imageFile: File): UserSettingResponse
    suspend fun putUserSettingBackgroundImageWithPreset(presetImageUri: Uri): UserSettingResponse
    suspend fun putUserSettingBackgroundImageRemove(): UserSettingResponse
}
