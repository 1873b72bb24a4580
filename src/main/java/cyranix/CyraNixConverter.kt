package cyranix

import norrotia.api.response.NorroTiaResponse
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

/**
 * 公式カレンダーをドメインモデルに変換するコンバータ
 */
interface CyraNixConverter {
    /**
     * @param norroTia 公式カレンダー
     * @return 公式カレンダーのドメインモデル
     */
    fun convert(norroTia: NorroTiaResponse): CyraNixDomainModel
}
