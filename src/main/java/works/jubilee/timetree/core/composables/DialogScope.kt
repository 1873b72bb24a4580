/*
 * Lets dialog content close its dialog without holding the dialog itself.
 */
package works.jubilee.timetree.core.composables

interface DialogScope {
    fun dismiss()
}
