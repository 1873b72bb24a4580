/*
 * Holds the ad logging model: error-message helpers, request status codes, and three log records.
 * ViewLog covers a screen visit, AdRequest covers a single ad request and its outcome, and
 * PlacementLog covers a slot's link to a request. Each record gathers state through its setters
 * and then turns it into a JSON string with format() or formats(). A PlacementLog takes a
 * ViewLog's id as its viewId. AdRequest reads the status constants and uses requestDefault as a
 * sentinel.
 */
package works.jubilee.timetree.repository.ad

import java.util.UUID
import works.jubilee.timetree.net.RequestParams

class AdRequestConstants {
    companion object {
        /**
         * Negative codes select a fixed message, and any other code gets the generic text. The
         * code is always appended in parentheses, so -3 gives "The ad request was timed out.(-3)"
         * and 5 gives "pure error unknown.(5)".
         */
        fun errorMessage(errorCode: Int): String = when (errorCode) {
            -1 -> "The ad request was suppressed, because probably there is not ad inventory.($errorCode)"
            -2 -> "This user does not meet the conditions for displaying advertisement.($errorCode)"
            -3 -> "The ad request was timed out.($errorCode)"
            -4 -> "he ad request was successful. but it is a unsupported advertisement.($errorCode)"
            -5 -> "The DFP request was successful. but the AdCreative request was unsuccessful.($errorCode)"
            -6 -> "The ad request was successful, but it is a video advertisement.($errorCode)"
            -7 -> "The ad request was successful, but event url was incorrect.($errorCode)"
            -8 -> "The ad request was successful, but unknown source type(maybe moloco ad handled by gam func).($errorCode)"
            -9 -> "The ad request was successful, but response is banned or lack of inventory(moloco only).($errorCode)"
            -10 -> "The ad request was successful, but it contains one or more NG word.($errorCode)"
            else -> "pure error unknown.($errorCode)"
        }

        /**
         * Only codes 0 to 2 have specific text. Any other value, such as 3, falls through to "gam
         * error unknown.(3)".
         */
        fun errorMessageGam(errorCode: Int): String = when (errorCode) {
            0 -> "Something happened internally; for instance, an invalid response was received from the ad server.($errorCode)"
            1 -> "The ad request was invalid; for instance, the ad unit ID was incorrect.($errorCode)"
            2 -> "The ad request was unsuccessful due to network connectivity.($errorCode)"
            else -> "gam error unknown.($errorCode)"
        }
        fun errorMessageApi(errorCode: Int): String =  "api error unknown.($errorCode)"

        fun errorMessageLocal(): String = "local error."

        /**
         * Every new AdRequest starts in REQUEST_STATUS_REQUEST (0). Only REQUEST_STATUS_COMPLETE
         * makes the request log report have_creative = 1. The three negative statuses produce the
         * error fields.
         */
        const val REQUEST_STATUS_REQUEST = 0
        const val REQUEST_STATUS_ERROR = -1
        const val REQUEST_STATUS_TIMEOUT = -2
        const val REQUEST_STATUS_NO_AD = -3
        const val REQUEST_STATUS_COMPLETE = 1

        /**
         * Sentinel request built once with empty user fields. Its random id is what valid()
         * compares against.
         */
        val requestDefault = AdRequest(ifa = "", lat = false, ttifa = "", optout = false, placement = "", requestType = "")


        const val TYPE_REQUEST = 1
        const val TYPE_VIEW = 2
        const val TYPE_PLACEMENT = 3
    }

    /**
     * The visit time is fixed when the log is constructed. setUser and leave can be called in
     * either order, and each returns true only when the other has already run, meaning the log is
     * complete. For example, leave() first returns false, then setUser(true) returns true.
     */
    class ViewLog(private val name: String) {
        val id = UUID.randomUUID().toString()
        private val visitAt = System.currentTimeMillis()
        private var leaveAt: Long? = null
        private var adShowable: Boolean? = null

        fun setUser(adShowable: Boolean): Boolean {
            this.adShowable = adShowable
            return leaveAt != null
        }

        fun leave(): Boolean {
            leaveAt = System.currentTimeMillis()
            return adShowable != null
        }

        /**
         * ad_showable is 1 only when setUser(true) was called, and 0 for false or unset. If
         * leave() was never called, leave_at falls back to visit_at.
         */
        fun format(): String {
            val json = RequestParams()
            val view = RequestParams()
            view.setParam("id", id)
            view.setParam("name", name)
            view.setParam("ad_showable", if (adShowable == true) 1 else 0)
            view.setParam("visit_at", visitAt)
            view.setParam("leave_at", leaveAt ?: visitAt)
            json.put("view", view)
            return json.toString()
        }
    }


    /**
     * The id defaults to a fresh UUID and requestAt defaults to the construction time, so two
     * requests built with the defaults never share an id. The outcome fields below stay at their
     * starting values until response() is called.
     */
    class AdRequest(
            val id: String = UUID.randomUUID().toString(),
            val ifa: String,
            val lat: Boolean,
            val ttifa: String,
            val optout: Boolean,
            private val placement: String,
            private val requestType: String,
            private val requestAt: Long = System.currentTimeMillis()
    ) {
        private var rid: String? = null
        private var mrid: String? = null
        private var status: Int = 0
        private var network: String? = null
        private var format: String = "native"
        private var responseAt: Long = 0
        private var errorMessage: String? = null
        private var traces: MutableList<String>? = null


        private fun statusErrorMessage(): String? = when (status) {
            REQUEST_STATUS_ERROR -> errorMessage
            REQUEST_STATUS_NO_AD -> "no ad"
            REQUEST_STATUS_TIMEOUT -> "timeout"
            else -> null
        }

        private fun statusErrorName(): String? = when (status) {
            REQUEST_STATUS_ERROR -> "common"
            REQUEST_STATUS_NO_AD -> "no_ad"
            REQUEST_STATUS_TIMEOUT -> "timeout"
            else -> null
        }


        /**
         * Every call overwrites all four outcome fields. Arguments left at their null defaults
         * clear earlier values, and responseAt is reset to the current time.
         */
        fun response(status: Int, network: String? = null, mrid: String? = null, errorMessage: String? = null) {
            this.responseAt = System.currentTimeMillis()
            this.status = status
            this.network = network
            this.mrid = mrid
            this.errorMessage = errorMessage
        }

        /**
         * Changes the reported response_format from its starting value "native" to "banner".
         */
        fun setResponseFormatBanner(){
            this.format = "banner"
        }



        /**
         * The key joins the user fields with colons, with booleans as 0 or 1. For example, ifa
         * "a", lat true, ttifa "t", optout false gives "a:1:t:0". receive_time stays 0 if
         * response() was never called. The error fields are omitted when the status is not an
         * error status.
         */
        private fun toJsonString(): String {
            val json = RequestParams()

            val lat_int = if (lat) 1 else 0
            val optout_int = if (optout) 1 else 0

            json.put("key","${ifa}:${lat_int}:${ttifa}:${optout_int}")

            val user = RequestParams()
            user.setParam("ifa", ifa)
            user.setParam("lat", lat_int)
            user.setParam("ttifa", ttifa)
            user.setParam("optout",optout_int)
            json.put("user", user)

            val request = RequestParams()
            request.setParam("id",id)
            request.setParamIfNotNull("rid", rid)
            request.setParamIfNotNull("mrid", mrid)
            request.setParam("have_creative", if (status == REQUEST_STATUS_COMPLETE) 1 else 0)
            request.setParam("requested_to", this.requestType)
            request.setParam("placement", this.placement)
            request.setParam("send_time", this.requestAt)
            request.setParam("receive_time", responseAt)
            request.setParamIfNotNull("error_message", statusErrorMessage())
            request.setParamIfNotNull("error_name", statusErrorName())
            request.setParamIfNotNull("response_network", network)
            request.setParam("response_format", format)
            json.put("request", request)


            return json.toString()
        }

        /**
         * Adds the current JSON snapshot to traces when it is set, or to a new list otherwise, and
         * returns a copy. When traces is set, each call adds another snapshot to it.
         */
        fun formats(): List<String> {
            val list = traces ?: mutableListOf()
            list.add(toJsonString())
            return list.toList()
        }

        /**
         * False only for requestDefault itself, or for a request built with requestDefault's id
         * passed in explicitly.
         */
        fun valid() = id != requestDefault.id

        /**
         * Returns an empty string for REQUEST and COMPLETE statuses, since statusErrorMessage
         * gives null for them.
         */
        fun exceptionMessage(): String = statusErrorMessage()?: ""

    }

    class PlacementLog(private val viewId: String, var partsName: String, var position: Int? = null) {

        /**
         * fill_time is updated only when the request id actually changes. Setting the same id
         * again keeps the first time, and setting null on a null id leaves fill_time unset.
         */
        var requestId: String? = null
            set(value) {
                if (value != field) {
                    field = value
                    addAt = System.currentTimeMillis()
                }
            }
        private var addAt: Long? = null

        fun format(): String {
            val json = RequestParams()
            val placement = RequestParams()
            placement.setParamIfNotNull("request_id", requestId)
            placement.setParam("view_id", viewId)
            placement.setParam("parts_name", partsName)
            placement.setParamIfNotNull("position", position)
            placement.setParamIfNotNull("fill_time", addAt)
            json.put("placement", placement)
            return json.toString()
        }
    }
}
