/*
 * Changes the account's email address by sending the new address and the user's password to the
 * account repository.
 */
package works.jubilee.timetree.domain

import io.reactivex.Completable
import javax.inject.Inject
import works.jubilee.timetree.repository.account.AccountRepository

/**
 * 新しいメールアドレスを変更する
 */
class ChangeEmail @Inject constructor(private val accountRepository: AccountRepository) :
    CompletableUseCase<ChangeEmail.ChangeEmailParams> {
  /**
   * @param email 新しいメールアドレス
   * @param password 変更する人のパスワード
   */
  class ChangeEmailParams(
      val email: String,
      val password: String,
  )

  override fun execute(params: ChangeEmailParams): Completable {
    /**
     * ignoreElement drops the repository's success value, so callers see only completion or the
     * error.
     */
    return accountRepository.changeAccountEmail(params.email, params.password)
        .ignoreElement()
  }
}
