/*
 * Serializes lists of VirtualUser by running VirtualUserSerializer on each element.
 */
package works.jubilee.timetree.obvero.service

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

object VirtualUserListSerializer : KSerializer<List<VirtualUser>> by ListSerializer(VirtualUserSerializer)
