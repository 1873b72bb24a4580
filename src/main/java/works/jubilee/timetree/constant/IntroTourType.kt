package works.jubilee.timetree.constant

/**
 * The intro tour's kind: the entry page's choice (GUIDE_ALONE_1 for a calendar of one's own) and the
 * pages' sets that the pager shows (ALONE, WITH_SOMEONE).
 */
enum class IntroTourType {
    GUIDE_ALONE_1,
    ALONE,
    WITH_SOMEONE,
}
