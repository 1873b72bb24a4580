/*
 * Holds a major.minor.patch version that can be parsed from dotted text, packed into one Long and
 * unpacked again, ordered part by part, and written to and read from a Parcel. The Long form keeps
 * 16 bits per part, so toLong and from(Long) round-trip only when each part is between 0 and
 * 65535. Parcel writes and CreatorImpl reads use the same major, minor, patch order.
 */
package works.jubilee.timetree.type

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import app.serialization.VersionNameSerializer

@Serializable(with = VersionNameSerializer::class)
data class VersionName(
    val major: Int,
    val minor: Int,
    val patch: Int,
) : Comparable<VersionName>, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(major)
            writeInt(minor)
            writeInt(patch)
        }
    }

    fun toLong(): Long {
        // Each part must fit in 16 bits, so a part of 65536 or a negative part throws before
        // packing.
        require(major in 0..PART_MASK && minor in 0..PART_MASK && patch in 0..PART_MASK) { "Version number parts are out of range" }
        // Major goes into bits 32 to 47, minor into bits 16 to 31 and patch into bits 0 to 15, so
        // 1.2.3 packs to 4294967296 + 131072 + 3 = 4295098371.
        return (major.toLong() shl 32) or (minor.toLong() shl 16) or patch.toLong()
    }

    /**
     * Parts are compared in order and the first unequal pair decides, so 2.0.0 sorts after
     * 1.99.99; only the sign of the difference is meaningful.
     */
    override fun compareTo(other: VersionName): Int {
        if (major != other.major) return major - other.major
        if (minor != other.minor) return minor - other.minor
        if (patch != other.patch) return patch - other.patch
        return 0
    }

    override fun toString(): String {
        return listOf(major, minor, patch).joinToString(".")
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VersionName> = CreatorImpl()
        /**
         * The pattern is anchored only at the start, so "7.12.3-beta" yields "7.12.3" and "7.12.x"
         * yields "7.12", while a leading "v" fails the match.
         */
        private val VERSION_REGEX = Regex("^\\d+\\.\\d+(\\.\\d+)?")
        const val PART_MASK = (1L shl 16) - 1

        fun from(versionLong: Long) = VersionName(
            // each number parts are up to 2^16 = 65536 (0 to 65535)
            major = (versionLong shr 32 and PART_MASK).toInt(),
            minor = (versionLong shr 16 and PART_MASK).toInt(),
            patch = (versionLong and PART_MASK).toInt(),
        )

        /**
         * Builds VersionName from version string.
         * Throws error when unexpected format of version name.
         */
        fun from(versionString: String): VersionName {
            val version = VERSION_REGEX.find(versionString)?.value
                ?: throw IllegalArgumentException("invalid version string")
            val versions = version.split(".")
            if (versions.size < 2) throw IllegalArgumentException("Major and minor versions are required")
            return try {
                VersionName(
                    major = versions[0].toInt(),
                    minor = versions[1].toInt(),
                    patch = versions.getOrNull(2)?.toInt() ?: 0,
                )
            } catch (nfe: NumberFormatException) {
                // Digit runs too long for an Int raise NumberFormatException, which is rethrown so
                // that callers see only IllegalArgumentException for bad input.
                throw IllegalArgumentException(nfe)
            }
        }

        /**
         * Any failure from from(String) becomes null.
         */
        fun fromOrNull(versionString: String) = runCatching { from(versionString) }.getOrNull()
    }

    class CreatorImpl : Parcelable.Creator<VersionName> {
        /**
         * Reads must stay in the same order as writeToParcel writes them.
         */
        override fun createFromParcel(source: Parcel) = with(source) {
            VersionName(
                major = readInt(),
                minor = readInt(),
                patch = readInt(),
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<VersionName>(size)
    }
}
