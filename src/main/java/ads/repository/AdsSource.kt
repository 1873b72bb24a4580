/*
 * Declares a suspending monthly-ad load with no result and a synchronous check of text for NG
 * words.
 */
package ads.repository

interface AdsSource {

    suspend fun loadMonthlyAd()

    fun includeNgWord(text: String): Boolean
}
