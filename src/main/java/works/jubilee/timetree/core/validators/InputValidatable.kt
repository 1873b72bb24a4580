/*
 * Declares the one contract for objects that report an InputValidationState.
 */
package works.jubilee.timetree.core.validators

interface InputValidatable {
    fun validate(): InputValidationState
}
