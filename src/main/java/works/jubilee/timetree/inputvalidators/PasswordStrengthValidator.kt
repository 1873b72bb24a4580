/*
 * Runs each injected scorer on the password against the email and its parts, keeps the lowest
 * score, and reports TooWeak below 2, so the strictest scorer decides.
 */
package works.jubilee.timetree.inputvalidators

import javax.inject.Inject
import timber.log.Timber
import works.jubilee.timetree.core.validators.InputValidationState.Invalid.InvalidReason
import works.jubilee.timetree.core.validators.PasswordValidator

public class PasswordStrengthValidator @Inject constructor(
  private val passwordStrengthScorer: Set<@JvmSuppressWildcards PasswordStrengthScorer>,
) : PasswordValidator.InputValidator() {

  override fun validate(password: String, refEmail: String): InvalidReason? {
    val emailTokens = refEmail.split('@', '.', '+', '-', '_')
    val refStrings = listOf(refEmail) + emailTokens

    // minOf throws NoSuchElementException if the injected set is empty.
    val scorerMinimumScore = passwordStrengthScorer.minOf {
      val score = it.score(password, refStrings)
      // Only the scorer and its score are logged, not the password.
      Timber.tag("PasswordStrengthValidator").d("$it scored $score")
      score
    }

    return when {
      scorerMinimumScore < MIN_SCORE_THRESHOLD -> InvalidReason.TooWeak
      else -> null
    }
  }

  companion object {
    private const val MIN_SCORE_THRESHOLD = 2
  }
}
