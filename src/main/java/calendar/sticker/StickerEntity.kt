package calendar.sticker

/**
 * 스티커
 *
 * @property id 스티커 ID
 * @property type 스티커 종류
 * @property category 스티커 분류
 * @property categoryName 스티커 분류명
 * @property dailyMediaType 스티커 데이 타입
 * @property dailyUrl 스티커 데이 경로
 * @property monthlyMediaType 스티커 먼슬리 타입
 * @property monthlyUrl 스티커 먼슬리 경로
 * @property thumbnailMediaType 스티커 썸네일 타입
 * @property thumbnailUrl 스티커 썸네일 경로
 * @property order 스티커 정렬 순서
 */
data class StickerEntity(
    val id: Long,
    val type: StickerType,
    val category: String,
    val categoryName: MultiLanguageName,
    val dailyMediaType: MediaType,
    val dailyUrl: String,
    val monthlyMediaType: MediaType,
    val monthlyUrl: String,
    val thumbnailMediaType: MediaType,
    val thumbnailUrl: String,
    val order: Int,
) {

    /**
     * 스티커 이름(다국어)
     *
     * @property names 언어별 이름(key: 언어 코드, value: 해당 언어의 스티커 분류명)
     */
    data class MultiLanguageName(val names: Map<String, String>) {
        /**
         * 로컬 설정에 맞는 스티커 분류명 반환, 없거나 비어 있으면 영어 이름, 그것도 없으면 빈 문자열
         *
         * @param localeLanguage 로컬 설정 언어 코드
         */
        fun getLocalized(localeLanguage: String): String {
            // Only the locale value is checked for emptiness. For names {"ko": "", "en":
            // "Birthday"} and "ko", the result is "Birthday". An empty "en" value is returned as
            // it is, so the result is empty either way. The same happens when neither key exists.
            return names[localeLanguage]?.takeIf(String::isNotEmpty)
                ?: names["en"]
                ?: ""
        }
    }
}
