/*
 * Enumerates four permission outcomes, including an unchecked start and partial grant.
 */
package works.jubilee.timetree.photopicker.ui

internal enum class PermissionState {
    UNINITIALIZED,
    GRANTED,
    PARTIALLY_GRANTED,
    DENIED
}
