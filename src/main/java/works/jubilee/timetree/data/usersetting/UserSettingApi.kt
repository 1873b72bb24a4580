/*
 * Suspending calls that read the user's settings, possibly as null, and send changed values,
 * getting the server's stored result back.
 */
package works.jubilee.timetree.data.usersetting

import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel

interface UserSettingApi {

    /** ユーザー設定を取得する */
    suspend fun getUserSetting(): UserSettingResponse?

    /** ユーザー設定を更新する */
    suspend fun putUserSetting(changedValues: List<UserSettingDomainModel.SyncValue>): UserSettingResponse
}
