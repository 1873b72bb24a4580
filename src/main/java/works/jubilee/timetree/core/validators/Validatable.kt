package works.jubilee.timetree.core.validators

/**
 * Validatable
 */
interface Validatable {
    /**
     * Validate.
     */
    fun validate(): InputValidationState
}
