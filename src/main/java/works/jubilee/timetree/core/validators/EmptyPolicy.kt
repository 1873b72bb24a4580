package works.jubilee.timetree.core.validators

/**
 * Empty policy
 */
enum class EmptyPolicy {
    /**
     * Allow empty
     */
    AllowEmpty,

    /**
     * Non empty
     */
    NonEmpty
}
