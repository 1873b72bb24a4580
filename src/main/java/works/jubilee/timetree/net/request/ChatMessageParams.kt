/*
 * Builds the paging parameters for chat message requests from optional timestamp bounds, an
 * optional limit and a required inclusive flag.
 */
@file:JvmName("ChatMessageParams")

package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.JsonParams
import works.jubilee.timetree.type.MicroTimestamp

internal fun buildChatMessageParams(
    oldest: MicroTimestamp?,
    latest: MicroTimestamp?,
    limit: Int?,
    inclusive: Boolean
): JsonParams {
    val params = JsonParams()
    // Timestamps are sent in their string form. A null bound or a null limit leaves its key out
    // entirely.
    params.setParamIfNotNull("oldest", oldest?.toString())
    params.setParamIfNotNull("latest", latest?.toString())
    params.setParamIfNotNull("limit", limit)
    params.setParam("inclusive", inclusive)

    return params
}
