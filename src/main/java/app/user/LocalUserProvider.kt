/*
 * Gives access to the signed-in local user: its id, its domain model as a flow, a nullable
 * snapshot or a required one, plus a menu counter, a survey id and a birthday.
 */
package app.user

import kotlinx.coroutines.flow.Flow
import org.threeten.bp.LocalDate
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel

interface LocalUserProvider {

    fun userId(): Long?

    fun userDomainModelFlow(): Flow<LocalUserDomainModel>
    fun getUserDomainModel(): LocalUserDomainModel?
    fun requireUserDomainModel(): LocalUserDomainModel

    fun addUserStatusGlobalMenuOpenCount()

    fun getHashedSurveyUserId(): String?

    /** 誕生日 */
    fun getBirthday(): LocalDate?
}
