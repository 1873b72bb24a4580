/*
 * Declares one suspending call that takes an ad request and returns a response or null.
 */
package app.api.moloco

interface MolocoDspAdService {
    suspend fun getMolocoDspAd(request: AppAdsMolocoRequest): AppAdsMolocoResponse?
}
