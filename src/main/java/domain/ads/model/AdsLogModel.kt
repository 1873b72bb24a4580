/*
 * Defines immutable log records for ad activity as three serializable kinds under one sealed type:
 * a screen view, an ad request with its response, and an ad placement. Each kind wraps a nested
 * Unit whose fields are written under the snake_case keys given by SerialName. Records are built
 * in stages: constructor defaults stamp ids and times, then a copy helper returns a new instance
 * with later fields set, such as the leave time, the response or the request id.
 */
package domain.ads.model

import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

sealed class AdsLogModel {
    @Serializable
    @SerialName("works.jubilee.timetree.domain.ads.model.AdsLogModel.View")
    data class View(@SerialName("view") val unit: Unit) : AdsLogModel() {
        /**
         * Each instance gets a fresh random id and the current time as visitAt unless given;
         * leaveAt stays null until copyLeaveAt sets it.
         */
        @Serializable
        @SerialName("works.jubilee.timetree.domain.ads.model.AdsLogModel.View.Unit")
        data class Unit(
            val id: String = UUID.randomUUID().toString(),
            val name: String,
            @SerialName("ad_showable") val adShowable: Int = 0,
            @SerialName("visit_at") val visitAt: Long = System.currentTimeMillis(),
            @SerialName("leave_at") val leaveAt: Long? = null
        )

        /**
         * Called with no argument, this stamps the current time, and calling it again overwrites
         * the earlier leave time.
         */
        fun copyLeaveAt(leaveAt: Long = System.currentTimeMillis()): View {
            return copy(
                unit = unit.copy(
                    leaveAt = leaveAt
                )
            )
        }
    }

    @Serializable
    @SerialName("works.jubilee.timetree.domain.ads.model.AdsLogModel.Request")
    data class Request(
        val key: String,
        val user: User,
        @SerialName("request") val unit: Unit
    ) : AdsLogModel() {
        /**
         * The four Transient device fields are left out of the serialized unit and come back as
         * their defaults when read; they reach the output only through createKey and createUser,
         * which feed the key and user of the enclosing Request.
         */
        @Serializable
        @SerialName("works.jubilee.timetree.domain.ads.model.AdsLogModel.Request.Unit")
        data class Unit(
            val id: String = UUID.randomUUID().toString(),
            @Transient val ifa: String = "",
            @Transient val lat: Int = 0,
            @Transient val ttifa: String = "",
            @Transient val optout: Int = 0,
            val placement: String,
            @SerialName("requested_to") val requestType: String,
            @SerialName("send_time") val requestAt: Long = System.currentTimeMillis(),
            val rid: String? = null,
            val mrid: String? = null,
            @SerialName("have_creative") val haveCreative: Int = 0,
            @SerialName("response_network") val network: String? = null,
            @SerialName("response_format") val format: String,
            @SerialName("error_name") val errorName: String? = null,
            @SerialName("error_message") val errorMessage: String? = null,
            @SerialName("receive_time") val responseAt: Long = System.currentTimeMillis()
        ) {
            fun createKey(): String {
                // Joins the device fields with colons in declared order, so ifa "a", lat 1, ttifa
                // "b", optout 0 gives "a:1:b:0".
                return "$ifa:$lat:$ttifa:$optout"
            }

            /**
             * Copies the same device fields into a User, which, unlike Unit, serializes them.
             */
            fun createUser(): User {
                return User(
                    ifa = ifa, lat = lat, ttifa = ttifa, optout = optout
                )
            }
        }

        @Serializable
        @SerialName("works.jubilee.timetree.domain.ads.model.AdsLogModel.Request.User")
        data class User(
            val ifa: String,
            val lat: Int,
            val ttifa: String,
            val optout: Int
        )

        /**
         * Replaces rid, mrid, network and errorMessage together, so any argument left out becomes
         * null; errorName and format keep their earlier values, and receive_time is restamped with
         * the current time.
         */
        fun copyResponse(
            haveCreative: Int,
            network: String? = null,
            rid: String? = null,
            mrid: String? = null,
            errorMessage: String? = null
        ): Request {
            return copy(
                unit = unit.copy(
                    rid = rid,
                    mrid = mrid,
                    haveCreative = haveCreative,
                    network = network,
                    errorMessage = errorMessage,
                    responseAt = System.currentTimeMillis()
                )
            )
        }
    }

    @Serializable
    @SerialName("works.jubilee.timetree.domain.ads.model.AdsLogModel.Placement")
    data class Placement(@SerialName("placement") val unit: Unit) : AdsLogModel() {
        /**
         * Only viewId and partsName are required; the rest stays null until set, with requestId
         * filled by copyRequestId.
         */
        @Serializable
        @SerialName("works.jubilee.timetree.domain.ads.model.AdsLogModel.Placement.Unit")
        data class Unit(
            @SerialName("view_id") val viewId: String,
            @SerialName("parts_name") val partsName: String,
            val position: Int? = null,
            @SerialName("request_id") val requestId: String? = null,
            @SerialName("fill_time") val addAt: Long? = null
        )

        fun copyRequestId(requestId: String): Placement {
            return copy(
                unit = unit.copy(
                    requestId = requestId
                )
            )
        }
    }
}
