/*
 * Turns an image file into a list of suggested calendar events and wraps the outcome in a Result.
 * It first picks a label color from the calendar's last used label. In a debuggable build with the
 * mock flag set, it then returns sample events after a delay. Otherwise it Base64-encodes the file
 * on the disk dispatcher, fetches the Firebase installation id, and posts both, with language,
 * locale and time zone, to the repository. Every returned event gets the chosen color, and any
 * failure other than cancellation becomes a failed Result.
 */
package works.jubilee.timetree.features.home.usecase

import works.jubilee.timetree.domain.aicompletion.AiCompletionResult
import app.config3.AppEnvironment
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import calendar.label.LabelInvoker
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.repository.ai.ImageCompletionRepository
import works.jubilee.timetree.data.state.UserFlagsState
import java.io.File
import java.util.Base64
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider

/**
 * Implements a suspend function type taking a calendar id and an image file, so callers can invoke
 * an instance directly like a function.
 */
public class AiImageCompletionUseCase @Inject constructor(
    private val environmentConfig: AppEnvironment,
    private val dispatchers: AppCoroutineDispatchers,
    private val firebaseInstallations: com.google.firebase.installations.FirebaseInstallations,
    private val zoneIdProvider: Provider<ZoneId>,
    private val localeManager: LocaleManager,
    private val getLabelColor: LabelInvoker,
    private val userFlagsState: UserFlagsState,
    private val completionEventRepository: ImageCompletionRepository,
) : suspend (Long, File) -> Result<AiCompletionResult> {
    private var useMockResult = false

    public override suspend operator fun invoke(calendarId: Long, sourceImageFile: File): Result<AiCompletionResult> {
        // Calendar id -20 gets no label color
        val color = if (calendarId != -20L) {
            val labelId = userFlagsState.getLastUsedLabelId(calendarId)
            // -1 marks that no label has been used yet
            if (labelId == -1L) {
                null
            } else {
                getLabelColor.invoke(calendarId, false, labelId)
            }
        } else {
            null
        }
        return if (useMockResult && environmentConfig.isDebuggable) {
            // Debug-only sample result after a fake delay
            delay(4000L)
            Result.success(sampleAiCompletionResult(color))
        } else {
            try {
                // Reading and encoding the whole file runs on the disk dispatcher rather than the
                // caller's context; for example, a 3-byte file encodes to 4 Base64 characters.
                val image = withContext(dispatchers.disk) {
                    Base64.getEncoder()
                        .encodeToString(sourceImageFile.readBytes())
                }
                // Awaits the Firebase installation id task; if that task fails, the exception
                // lands in the generic catch below and becomes a failed Result.
                val installationId = firebaseInstallations.id.await()
                // Each event from the repository is copied with labelColor replaced, so any color
                // it already carried is overwritten, even with null.
                val events = completionEventRepository.postAiImageCompletion(
                    image,
                    installationId,
                    localeManager.language,
                    localeManager.currentLocale,
                    zoneIdProvider.get(),
                ).map { it.copy(labelColor = color) }
                Result.success(AiCompletionResult(sourceImageFile, events))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
}
