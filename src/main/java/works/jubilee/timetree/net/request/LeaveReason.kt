package works.jubilee.timetree.net.request

/**
 * One answer of GET /v1/deletion_reasons/list: the key sent back as the reason, and its text.
 */
data class LeaveReason(
    val key: String,
    val value: String,
)
