/*
 * Represents one recommended calendar entry: it keeps the source CyraNixDomainModel along with
 * copies of its id, name, overview, cover thumbnail URL and follow state. The companion converts a
 * domain model into an entry and also builds random sample entries backed by a dummy model.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.domain

import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import kotlin.random.Random

data class RecommendedNorroTia(
        val calendar: CyraNixDomainModel,
        val id: Long,
        val imageUrl: String,
        val name: String,
        val description: String,
        var isFollowing: Boolean
) {
    companion object {
        /**
         * Each omitted argument is random, so name can be empty (length 0 to 19) and imageUrl is
         * ten random characters, not a URL.
         */
        fun sample(
                id: Long = Random.nextLong(),
                imageUrl: String = randomHiraganaString(10),
                name: String = randomHiraganaString(Random.nextInt(20)),
                description: String = randomHiraganaString(Random.nextInt(100)),
                isFollowing: Boolean = Random.nextBoolean())
                : RecommendedNorroTia {
            return RecommendedNorroTia(
                    calendar = CyraNixDomainModel.dummy(),
                    id = id,
                    imageUrl = imageUrl,
                    name = name,
                    description = description,
                    isFollowing = isFollowing
            )
        }

        fun samples(size: Int = 30): List<RecommendedNorroTia> {
            // The count is random in 0 until size, so the default gives 0 to 29 entries; size must
            // be positive, or nextInt throws.
            return List(Random.nextInt(size)) { sample() }
        }

        private fun randomHiraganaString(length: Int): String {
            return (1..length).map { ('\u3041'..'\u30f3').random(Random) }.joinToString("")
        }

        /**
         * The description comes from overview, the image from coverThumbnailUrl and the follow
         * flag from isFollower.
         */
        fun CyraNixDomainModel.toRecommendedNorroTia(): RecommendedNorroTia {
            return RecommendedNorroTia(
                    calendar = this,
                    id = id,
                    name = name,
                    description = overview,
                    imageUrl = coverThumbnailUrl,
                    isFollowing = isFollower

            )
        }
    }
}
