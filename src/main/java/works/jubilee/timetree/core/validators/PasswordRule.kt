/*
 * Decides whether an empty password means "not yet entered" or goes through the normal checks.
 */
package works.jubilee.timetree.core.validators

enum class PasswordRule {
    // 空文字で有効を許可する
    AllowEmpty,
    // 空文字で有効を許可しない
    NonEmpty,
}
