/*
 * Treats the user as logged in whenever the local user repository returns a user domain model, and
 * as logged out when it returns null.
 */
package app.norrotia.widget

import domain.LoginChecker
import javax.inject.Inject
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl as LocalUserRepository

class LoginStatusChecker @Inject constructor(
    private val localUserRepository: LocalUserRepository
) : LoginChecker {
    override fun isLogin(): Boolean = localUserRepository.getUserDomainModel() != null
}
