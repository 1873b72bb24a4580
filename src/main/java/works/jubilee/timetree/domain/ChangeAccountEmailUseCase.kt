/*
 * Changes the account email by passing the new address and password to AuthRepository, then drops
 * the emitted value so callers only learn whether the change succeeded or failed.
 */
package works.jubilee.timetree.domain

import account.auth.AuthRepository
import io.reactivex.Completable
import javax.inject.Inject

class ChangeAccountEmailUseCase @Inject constructor(private val accountRepository: AuthRepository) :
    CompletableUseCase<ChangeAccountEmailUseCase.ChangeAccountEmailParams> {

    override fun execute(params: ChangeAccountEmailParams): Completable {
        return accountRepository
            .changeAccountEmail(params.email, params.password)
            .ignoreElement()
    }

    class ChangeAccountEmailParams(val email: String, val password: String)

}
