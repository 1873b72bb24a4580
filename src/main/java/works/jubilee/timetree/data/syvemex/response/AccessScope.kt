/*
 * Lists the two access scopes; each is serialized by its SerialName and also carries the same text
 * in scope.
 */
package works.jubilee.timetree.data.syvemex.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AccessScope(val scope: String) {
    @SerialName("manager_only")
    ManagerOnly("manager_only"),

    @SerialName("public_access")
    PublicAccess("public_access"),
}
