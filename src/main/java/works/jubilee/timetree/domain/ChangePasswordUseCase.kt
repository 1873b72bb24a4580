/*
 * Changes the account password through AuthRepository, passing the new password first and the old
 * one second, and returns that Completable unchanged.
 */
package works.jubilee.timetree.domain

import account.auth.AuthRepository
import io.reactivex.Completable
import javax.inject.Inject

class ChangePasswordUseCase @Inject constructor(private val accountRepository: AuthRepository) :
    CompletableUseCase<ChangePasswordUseCase.ChangePasswordParams> {

    override fun execute(params: ChangePasswordParams): Completable {
        return accountRepository
            .changeAccountEmailPassword(params.newPassword, params.oldPassword)
    }

    class ChangePasswordParams(internal val newPassword: String, internal val oldPassword: String)
}
