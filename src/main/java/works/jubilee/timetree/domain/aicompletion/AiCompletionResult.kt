package works.jubilee.timetree.domain.aicompletion

import java.io.File

/**
 * The events the image completion found in sourceImageFile.
 */
data class AiCompletionResult(
    val sourceImageFile: File,
    val events: List<AiCompletionEvent>,
)
