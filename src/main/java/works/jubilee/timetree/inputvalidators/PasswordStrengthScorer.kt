package works.jubilee.timetree.inputvalidators

/**
 * Scores a password; [extraInputs] are further words the scorer takes into account.
 */
interface PasswordStrengthScorer {
    /**
     * extraInputs are further words that count against the password.
     */
    fun score(password: String, extraInputs: List<String>): Int
}
