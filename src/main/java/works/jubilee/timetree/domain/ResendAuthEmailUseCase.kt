/*
 * Resends the authentication email through the auth repository, as a Completable that takes no
 * parameters.
 */
package works.jubilee.timetree.domain

import account.auth.AuthRepository
import io.reactivex.Completable
import javax.inject.Inject

class ResendAuthEmailUseCase @Inject constructor(
  private val accountRepository: AuthRepository,
) : CompletableUseCase<Unit> {
  override fun execute(params: Unit): Completable = accountRepository.resendAuthEmail()
}
