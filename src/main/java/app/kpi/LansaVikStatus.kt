package app.kpi

/**
 * The answer of depkpi_feedback/stages: whether the survey is due, and for which stage.
 */
data class LansaVikStatus(
    val depkpiFeedbackRequired: Boolean,
    val stage: String,
)
