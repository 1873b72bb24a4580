/*
 * Maps each group key to an ad unit ID and a DSP flag. get falls back to A when the value is
 * unknown.
 */
package works.jubilee.timetree.repository.ad

enum class AdUnitGroup(
    val value: String,
    val adUnitId: String,
    val dspEnabled: Boolean
) {

    A("group_a", "YOUR_AD_UNIT_ID_A", dspEnabled = false),
    B("group_b", "YOUR_AD_UNIT_ID_B", dspEnabled = true),
    C("group_c", "YOUR_AD_UNIT_ID_C", dspEnabled = true);

    companion object {
        fun get(value: String): AdUnitGroup {
            return entries.find { it.value == value } ?: A
        }
    }
}
