package user

import kotlinx.coroutines.flow.Flow as Flow2
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel as LocalUser2

interface UserState {
    /**
     * Null until resolved; the interface's own comment says requireUserDomainModel is meant for
     * the resolved state.
     */
    val userDomainModel: LocalUser2?

    fun userDomainModelFlow(): Flow2<LocalUser2>

    /**
     * [userDomainModel] が確定済みの状態で呼び出すことを想定したメソッド。
     */
    fun requireUserDomainModel(): LocalUser2

    val hashedSurveyUserId: String?

    fun addUserStatusGlobalMenuOpenCount()
}
