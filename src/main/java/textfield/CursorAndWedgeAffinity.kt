/*
 * Packs a cursor offset and an optional wedge affinity into one Long inside an inline value class.
 * The packed pair is read back through properties or by destructuring into (cursor, affinity).
 */
package textfield

import androidx.compose.foundation.text.input.internal.WedgeAffinity

// Upper 32 bits hold the cursor, lower 32 bits the wedge affinity code (-1 none, 0 Start, 1 End).
@JvmInline
value class CursorAndWedgeAffinity(private val value: Long) {
    operator fun component1(): Int = cursor

    operator fun component2(): WedgeAffinity? = wedgeAffinity

    val cursor: Int
        get() = (value shr 32).toInt()

    val wedgeAffinity: WedgeAffinity?
        get() {
            // toInt keeps the low 32 bits. Any negative code reads as null, and any positive code,
            // not just 1, reads as End.
            val wedgeAffinityCode = value.toInt()
            if (wedgeAffinityCode < 0) {
                return null
            }
            return if (wedgeAffinityCode == 0) {
                WedgeAffinity.Start
            } else {
                WedgeAffinity.End
            }
        }

    /**
     * Masking -1 to 32 bits stores 0xFFFFFFFF, which reads back as -1, meaning no affinity. An
     * unmasked sign-extended -1 would overwrite the cursor bits with ones.
     */
    constructor(cursor: Int) : this(
        (cursor.toLong() shl 32) or (-1L and ((1L shl 32) - 1L))
    )

    constructor(
        cursor: Int,
        wedgeAffinity: WedgeAffinity?
    ) : this(
        (cursor.toLong() shl 32) or (
            when (wedgeAffinity) {
                null -> -1
                WedgeAffinity.Start -> 0
                WedgeAffinity.End -> 1
            }.toLong() and ((1L shl 32) - 1L)
            )
    )
}
