package works.jubilee.timetree.core.net.serializers

import kotlinx.serialization.SerialName

/**
 * The name an enum constant has on the wire: its @SerialName, or null when it has none.
 */
fun Enum<*>.getSerialName(): String? =
    declaringJavaClass.getField(name).getAnnotation(SerialName::class.java)?.value

object EnumLookup {
    /**
     * The constant of [enumClass] whose serial name (or, without one, whose name) is [serialName];
     * null when none matches.
     */
    fun <T : Enum<T>> enumBySerialName(enumClass: Class<out T>, serialName: String): T? =
        enumClass.enumConstants?.firstOrNull { (it.getSerialName() ?: it.name) == serialName }
}
