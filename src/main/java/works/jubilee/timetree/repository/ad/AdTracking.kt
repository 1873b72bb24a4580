/*
 * Builds the JSON strings used to log ad activity. RequestLog records one ad request and its
 * outcome, ViewLog records a screen visit, and PlacementLog links a placement slot to a view and
 * to the request that filled it. A RequestLog starts in the request status and is updated by
 * response; trace can add snapshots along the way. formats then returns those snapshots followed
 * by the current state. The companion holds the status codes and turns numeric error codes into
 * readable text.
 */
package works.jubilee.timetree.repository.ad

import java.util.UUID
import works.jubilee.timetree.net.JsonParams

class AdTracking {

    companion object {
        const val TYPE_REQUEST = 1
        const val TYPE_VIEW = 2
        const val TYPE_PLACEMENT = 3

        /**
         * Negative statuses are failures, 0 is the starting status of every RequestLog, and 1
         * means a creative was received. statusName and statusMessage recognize only the three
         * negative ones.
         */
        const val REQUEST_STATUS_ERROR = -1
        const val REQUEST_STATUS_TIMEOUT = -2
        const val REQUEST_STATUS_NO_AD = -3
        const val REQUEST_STATUS_REQUEST = 0
        const val REQUEST_STATUS_COMPLETE = 1

        /**
         * Shared placeholder log. valid() is false only for this instance, since every RequestLog
         * draws its own random id.
         */
        val requestDefault = RequestLog("", false, "", false, "dummy", "dummy")

        /**
         * Codes -1 to -10 map to fixed text and any other code maps to a generic message, with the
         * code appended in parentheses; for example, -3 gives the timeout sentence followed by
         * (-3).
         */
        fun errorMessage(errorCode: Int): String {
            val errorMessage = when (errorCode) {
                -1 -> "The ad request was suppressed, because probably there is not ad inventory."
                -2 -> "This user does not meet the conditions for displaying advertisement."
                -3 -> "The ad request was timed out."
                -4 -> "he ad request was successful. but it is a unsupported advertisement."
                -5 -> "The DFP request was successful. but the AdCreative request was unsuccessful."
                -6 -> "The ad request was successful, but it is a video advertisement."
                -7 -> "The ad request was successful, but event url was incorrect."
                -8 -> "The ad request was successful, but unknown source type(maybe moloco ad handled by gam func)."
                -9 -> "The ad request was successful, but response is banned or lack of inventory(moloco only)."
                -10 -> "The ad request was successful, but it contains one or more NG word."
                else -> "pure error unknown."
            }
            return "$errorMessage($errorCode)"
        }

        fun errorMessageLocal(): String {
            return "local error."
        }

        /**
         * Same pattern for codes 0 to 2; for example, 2 yields the network connectivity text
         * followed by (2).
         */
        fun errorMessageGam(errorCode: Int): String {
            val errorMessage = when (errorCode) {
                0 -> "Something happened internally; for instance, an invalid response was received from the ad server."
                1 -> "The ad request was invalid; for instance, the ad unit ID was incorrect."
                2 -> "The ad request was unsuccessful due to network connectivity."
                else -> "gam error unknown."
            }
            return "$errorMessage($errorCode)"
        }

        fun errorMessageApi(errorCode: Int): String {
            val errorMessage = when (errorCode) {
                else -> "api error unknown."
            }
            return "$errorMessage($errorCode)"
        }
    }

    class RequestLog(
        val ifa: String,
        val lat: Boolean,
        val ttifa: String,
        val optout: Boolean,
        private val placement: String,
        private val requestType: String,
        val calendarId: Long? = null,
        val position: Int? = null,
        private val requestAt: Long = System.currentTimeMillis(),
    ) {
        /**
         * Fresh random id per instance; valid() compares it, and toJson writes it as the request
         * id.
         */
        val id = UUID.randomUUID().toString()
        private var status = REQUEST_STATUS_REQUEST
        private var mrid: String? = null
        private var network: String? = null
        private var traces: MutableList<String>? = null
        private var errorMessage: String? = null
        private var format: String = "native"
        /**
         * Stays 0 until response is called, so an unanswered log reports a receive_time of 0.
         */
        private var responseAt: Long = 0

        fun setResponseFormatBanner() {
            format = "banner"
        }

        fun valid(): Boolean = id != requestDefault.id

        fun trace(status: Int, network: String? = null, mrid: String? = null, errorMessage: String? = null) {
            val traces = traces ?: mutableListOf()
            // Records the outcome on a copy built from the same constructor values, including
            // requestAt, so this log's own status stays untouched. The copy gets its own random
            // id.
            RequestLog(ifa, lat, ttifa, optout, placement, requestType, calendarId, position, requestAt).let { req ->
                req.response(status, network, mrid, errorMessage)
                traces.add(req.toJson())
            }
            // Stores the list back, so the first call creates it and later calls append to it.
            this.traces = traces
        }

        /**
         * Overwrites every outcome field, so passing null for network, mrid or errorMessage clears
         * earlier values.
         */
        fun response(status: Int, network: String? = null, mrid: String? = null, errorMessage: String? = null) {
            this.responseAt = System.currentTimeMillis()

            this.status = status
            this.network = network
            this.mrid = mrid
            this.errorMessage = errorMessage
        }

        /**
         * Returns a new list holding the earlier trace snapshots in call order, with the current
         * state last; with no traces it holds just one entry. The stored traces are left
         * unchanged.
         */
        fun formats(): List<String> {
            return (traces?.toMutableList() ?: mutableListOf()).also {
                it.add(toJson())
            }.toList()
        }

        private fun toJson(): String {
            val latValue = if (lat) 1 else 0
            val optoutValue = if (optout) 1 else 0
            return JsonParams().apply {
                // Composite key joining the user fields with colons; for example, ifa abc, lat
                // true, ttifa x and optout false give abc:1:x:0.
                put("key", "$ifa:$latValue:$ttifa:$optoutValue")

                put("user", JsonParams().apply {
                    setParam("ifa", ifa)
                    setParam("lat", latValue)
                    setParam("ttifa", ttifa)
                    setParam("optout", optoutValue)
                })

                put("request", JsonParams().apply {
                    setParam("id", id)
                    setParamIfNotNull("mrid", mrid)
                    // 1 only for REQUEST_STATUS_COMPLETE; the initial and failure statuses give 0.
                    setParam("have_creative", if (status == REQUEST_STATUS_COMPLETE) 1 else 0)
                    setParam("requested_to", requestType)
                    setParam("placement", placement)
                    setParam("send_time", requestAt)
                    setParam("receive_time", responseAt)
                    // Both helpers return null for the request and complete statuses.
                    setParamIfNotNull("error_message", statusMessage())
                    setParamIfNotNull("error_name", statusName())
                    setParamIfNotNull("response_network", network)
                    setParam("response_format", format)
                })
            }.toString()
        }

        private fun statusName(): String? {
            return when (status) {
                REQUEST_STATUS_ERROR -> "common"
                REQUEST_STATUS_TIMEOUT -> "timeout"
                REQUEST_STATUS_NO_AD -> "no_ad"
                else -> null
            }
        }

        private fun statusMessage(): String? {
            return when (status) {
                // For the generic error status, the message passed to response is used, and that
                // message may itself be null.
                REQUEST_STATUS_ERROR -> errorMessage
                REQUEST_STATUS_TIMEOUT -> "timeout"
                REQUEST_STATUS_NO_AD -> "no ad"
                else -> null
            }
        }

        /**
         * Never returns null: statuses without a message give an empty string.
         */
        fun exceptionMessage(): String {
            return statusMessage() ?: ""
        }
    }

    class ViewLog(
        private val name: String
    ) {
        private val visitAt: Long = System.currentTimeMillis()
        private var leaveAt: Long? = null
        private var adShowable: Boolean? = null

        /**
         * leave and setUser each return whether the other has already run, so whichever is called
         * second returns true, meaning the view now has both its leave time and its ad flag.
         */
        fun leave(): Boolean {
            leaveAt = System.currentTimeMillis()

            return adShowable != null
        }

        fun setUser(adShowable: Boolean): Boolean {
            this.adShowable = adShowable

            return leaveAt != null
        }

        val id = UUID.randomUUID().toString()
        fun format(): String {
            return JsonParams().apply {
                put("view", JsonParams().apply {
                    setParam("id", id)
                    setParam("name", name)
                    // An unset flag is written as 0, the same as false.
                    setParam("ad_showable", if (adShowable == true) 1 else 0)
                    setParam("visit_at", visitAt)
                    // Falls back to the visit time if leave was never called, which gives a zero
                    // duration.
                    setParam("leave_at", leaveAt ?: visitAt)
                })
            }.toString()
        }
    }

    class PlacementLog(
        private val viewId: String,
        var partsName: String,
        var position: Int? = null
    ){
        private var requestId: String? = null
        private var addAt: Long? = null

        fun getRequestId(): String? = requestId

        /**
         * The fill time is reset only when the id changes; setting the same id again keeps the
         * first timestamp.
         */
        fun setRequestId(requestId: String) {
            if (this.requestId != requestId) {
                this.requestId = requestId
                addAt = System.currentTimeMillis()
            }
        }

        fun format(): String {
            return JsonParams().apply {
                put("placement", JsonParams().apply {
                    setParamIfNotNull("request_id", requestId)
                    setParam("view_id", viewId)
                    setParam("parts_name", partsName)
                    setParamIfNotNull("position", position)
                    setParamIfNotNull("fill_time", addAt)
                })
            }.toString()
        }
    }
}
