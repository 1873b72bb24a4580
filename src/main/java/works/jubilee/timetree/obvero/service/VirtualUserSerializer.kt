/*
 * Rewrites incoming JSON before VirtualUser's generated deserializer reads it. Keys the class
 * declares stay at the top level, and every other key is nested under one object. Input that is
 * not a JSON object passes through unchanged.
 */
package works.jubilee.timetree.obvero.service

import kotlinx.serialization.descriptors.elementNames
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.putJsonObject

object VirtualUserSerializer : JsonTransformingSerializer<VirtualUser>(VirtualUser.serializer()) {
  // Keys not declared by VirtualUser are moved into an "extraProperties" object.
  override fun transformDeserialize(element: JsonElement): JsonElement {
    if (element is JsonObject) {
      // The known keys come from the generated descriptor, so a newly declared field stays at the
      // top level without any change here.
      val knownKeys = descriptor.elementNames.toSet()
      val unknownKeys = element.keys - knownKeys

      fun JsonObjectBuilder.putExtraProperties() {
        element.filterKeys { it in unknownKeys }
          .forEach { (key, value) ->
            put(key, value)
          }
      }
      return buildJsonObject {
        element.filterKeys { it in knownKeys }.forEach { (key, value) ->
          put(key, value)
        }
        // This object is written even when there are no unknown keys, and is then empty. For
        // example, an undeclared input key "x" is read back as extraProperties.x.
        putJsonObject("extraProperties") { putExtraProperties() }
      }
    } else {
      // Arrays, primitives and null reach the base serializer untouched.
      return element
    }
  }
}
