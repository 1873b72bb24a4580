/*
 * Posts several request specs as one batch call, with the body built by BatchRequestParams and the
 * sequential flag passed through unchanged.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestSpec
import works.jubilee.timetree.net.TimeTreeUrls

/**
 * Sends [commonSingleRequests] as the operations of one batch call.
 */
internal class BatchRequest(
    commonSingleRequests: List<RequestSpec>,
    sequential: Boolean
) : ApiRequest(
    HttpMethod.POST,
    TimeTreeUrls.batchURI,
    BatchRequestParams.createBatchParams(commonSingleRequests, sequential)
) {

    companion object {
        /**
         * Caps a batch at ten operations; nothing in this class reads it.
         */
        const val REQUESTS_LIMIT = 10
    }
}
