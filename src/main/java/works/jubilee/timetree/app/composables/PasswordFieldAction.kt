/*
 * Names four actions, including None, that a password field can take.
 */
package works.jubilee.timetree.app.composables

enum class PasswordFieldAction {
    None,
    Clear,
    ShowPassword,
    HidePassword
}
