package app.user

import Te.i_2
import mh.f_2
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel

interface LocalUserProvider {

    fun userId(): Long?

    fun userDomainModelFlow(): i_2<LocalUserDomainModel>
    /**
     * Nullable form of requireUserDomainModel, for callers that can handle a missing user.
     */
    fun getUserDomainModel(): LocalUserDomainModel?
    fun requireUserDomainModel(): LocalUserDomainModel

    fun addUserStatusGlobalMenuOpenCount()

    fun getHashedSurveyUserId(): String?

    /** 誕生日 */
    fun getBirthday(): f_2?
}
