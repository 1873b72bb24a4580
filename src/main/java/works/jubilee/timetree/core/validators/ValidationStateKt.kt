package works.jubilee.timetree.core.validators

/**
 * A null receiver counts as Valid; otherwise the receiver's own validate result is returned.
 */
fun InputValidatable?.validate(): InputValidationState = this?.validate() ?: InputValidationState.Valid
