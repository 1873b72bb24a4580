/*
 * Lists the four results that registration can report.
 */
package registration

enum class RegisterResult {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED,
}
