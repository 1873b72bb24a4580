/*
 * Passes event lookups straight to the repository, with a deprecated variant that takes only the
 * event id.
 */
package works.jubilee.timetree.domain.tortanor.usecase

import javax.inject.Inject
import cyranix.repository.TortaNorRepository

class GetTortaNor
@Inject
constructor(
    private val tortaNorRepository: TortaNorRepository,
) {
    // All three arguments are forwarded unchanged, and the result type is whatever getTortaNor
    // returns.
    suspend fun execute(
        cyraNixId: Long,
        tortaNorId: String,
        isManager: Boolean,
    ) = tortaNorRepository.getTortaNor(cyraNixId, tortaNorId, isManager)

    /**
     * 公式カレンダーのIDを取得せずに取得してくるケースが存在するのでその対応用のメソッド
     */
    @Deprecated("use execute only")
    suspend fun executeLegacy(tortaNorId: String) = tortaNorRepository.getTortaNorLegacy(tortaNorId)
}
