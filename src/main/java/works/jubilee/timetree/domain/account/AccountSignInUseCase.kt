/*
 * Signs a user in by email, Facebook or Apple, and logs account creation when the result looks
 * like a new account. The params subtype picks the repository call, and its referer and fixed
 * creation method become the analytics payload. The log step runs only after that call succeeds.
 */
package works.jubilee.timetree.domain.account

import auth.AuthDomainModel
import com.facebook.AccessToken
import io.reactivex.Single
import javax.inject.Inject
import works.jubilee.timetree.domain.SingleUseCase
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.repository.account.AccountRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

class AccountSignInUseCase @Inject constructor(
  private val localUserRepository: LocalUserRepository,
  private val localUserRepositoryImpl: LocalUserRepositoryImpl,
  private val accountRepository: AccountRepository,
  private val eventLogger: EventLogger
) : SingleUseCase<AccountSignInUseCase.SignInParams, AuthDomainModel> {
  override fun execute(params: SignInParams): Single<out AuthDomainModel> {
    // The when is exhaustive over the sealed subtypes, so a new subtype must add a branch here;
    // only the Apple branch needs a map, turning its result's name into AuthDomainModel.Apple.
    val emitter = when (params) {
      is SignInParams.EmailSignInParams -> accountRepository.registerEmail(params.email, params.password)
      is SignInParams.FacebookSignInParams -> localUserRepository.postConnectFacebookAccount(params.accessToken)
      is SignInParams.AppleSignInParams -> localUserRepositoryImpl.connectWithAppleAccount(
        params.code,
        params.idToken,
        params.userName
      ).map { AuthDomainModel.Apple(it.name) }
    }

    return emitter
      // 認証がひとつだけのとき（新規作成）にログを送る
      .doOnSuccess {
        // The account's auth count is read after sign-in succeeds; exactly one auth is taken as a
        // new account, so a sign-in that leaves two or more auths logs nothing.
        if (accountRepository.auths.size == 1) {
          eventLogger.logEvent(
            AnalyticsEvent.AccountCreateOk(
              referer = params.referer,
              by = params.by
            )
          )
        }
      }
  }

  /**
   * Each subtype fixes the creation method passed to the base, so callers supply only the referer;
   * for example EmailSignInParams always reports CreateMethod.Email.
   */
  @Suppress("RemoveRedundantQualifierName")
  sealed class SignInParams(open val referer: AnalyticsEvent.AccountCreateOk.Referer, val by: AnalyticsEvent.AccountCreateOk.CreateMethod) {
    class EmailSignInParams(val email: String, val password: String, override val referer: AnalyticsEvent.AccountCreateOk.Referer) :
      SignInParams(referer, AnalyticsEvent.AccountCreateOk.CreateMethod.Email)

    class FacebookSignInParams(val accessToken: AccessToken, override val referer: AnalyticsEvent.AccountCreateOk.Referer) :
      SignInParams(referer, AnalyticsEvent.AccountCreateOk.CreateMethod.Facebook)

    class AppleSignInParams(
      val code: String,
      val idToken: String,
      val userName: String?,
      override val referer: AnalyticsEvent.AccountCreateOk.Referer,
    ) : SignInParams(referer, AnalyticsEvent.AccountCreateOk.CreateMethod.Apple)
  }
}
