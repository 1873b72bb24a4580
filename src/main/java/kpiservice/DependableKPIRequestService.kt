/*
 * Suspending survey calls: one posts a stage's score with an optional reason, and the other
 * returns a country's LansaVikStatus.
 */
package kpiservice

import app.kpi.LansaVikScore
import app.kpi.LansaVikStatus

/**
 * The satisfaction survey's server calls (depkpi_feedback).
 */
interface DependableKPIRequestService {
    suspend fun postFeedback(countryISO: String, stage: String, score: LansaVikScore, reason: String?)

    suspend fun postFeedbackStages(countryISO: String): LansaVikStatus
}
