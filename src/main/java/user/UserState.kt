/*
 * Exposes the local user as a nullable snapshot, a non-null accessor, and a Flow2 of updates, plus
 * survey-id and menu-count helpers.
 */
package user

import kotlinx.coroutines.flow.Flow as Flow2
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel as LocalUser2

interface UserState {
    fun getUserDomainModel(): LocalUser2?

    fun userDomainModelFlow(): Flow2<LocalUser2>

    /**
     * [getUserDomainModel] が確定済みの状態で呼び出すことを想定したメソッド。
     */
    fun requireUserDomainModel(): LocalUser2

    fun getHashedSurveyUserId(): String?

    fun addUserStatusGlobalMenuOpenCount()
}
