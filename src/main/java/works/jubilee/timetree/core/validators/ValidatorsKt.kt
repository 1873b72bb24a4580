package works.jubilee.timetree.core.validators

/**
 * Validates the receiver, treating a missing validator as valid.
 */
internal fun Validatable?.validate(): InputValidationState = this?.validate() ?: InputValidationState.Valid
