package works.jubilee.timetree.usecase

import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import ogp.OgpRepository
import works.jubilee.timetree.db.Ogp

/**
 * OGP を取得する。
 *
 * 取得中に例外（キャンセルを除く）が発生した場合は `null` を返す。
 */
class FetchOgpUseCase @Inject constructor(
    private val ogpRepository: OgpRepository,
) : suspend (String) -> Ogp? {
    /**
     * Any exception from the repository other than cancellation becomes null, so callers cannot tell a failed fetch from a
     * missing OGP.
     */
    override suspend operator fun invoke(url: String): Ogp? =
        runCatching { ogpRepository.getOgp(url) }
            .onFailure { if (it is CancellationException) throw it }
            .getOrNull()
}
