/*
 * Cycles through the promotion banners by their stored key and falls back to the first entry for
 * unknown keys.
 */
package app.cyranix

enum class RotationalBanner(val key: String) {
    Amazon("amazon_pubcal_rotational_promotion_open"),
    Tokubai("tokubai_pubcal_rotational_promotion_open");

    companion object {
        fun get(key: String?): RotationalBanner =
            RotationalBanner.entries.firstOrNull { it.key == key } ?: Amazon

        fun nextRotationalBanner(key: String): RotationalBanner {
            val current = get(key)
            // Wraps around: Tokubai at index 1 gives (1+1)%2=0, which is Amazon.
            val next = (RotationalBanner.entries.indexOf(current) + 1) % RotationalBanner.entries.size
            return RotationalBanner.entries[next]
        }
    }
}
