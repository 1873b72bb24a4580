/*
 * Requests a password reset for the given email. Once that request completes, a logged-in account
 * is also passed to standbyForgotPassword.
 */
package works.jubilee.timetree.domain

import account.auth.AuthRepository
import io.reactivex.Completable
import javax.inject.Inject

class ForgotPasswordUseCase @Inject constructor(
    private val accountRepository: AuthRepository
) : CompletableUseCase<ForgotPasswordUseCase.ForgotPasswordParams> {

    class ForgotPasswordParams(val email: String)

    override fun execute(params: ForgotPasswordParams): Completable {
        return accountRepository.forgotEmailPassword(params.email).doOnComplete {
            // doOnComplete runs only on success, so a failed request skips this check.
            if (accountRepository.isLogin()) {
                accountRepository.standbyForgotPassword()
            }
        }
    }
}
