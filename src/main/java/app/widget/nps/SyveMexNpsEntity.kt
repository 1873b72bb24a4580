/*
 * Immutable record pairing an id and name with subscription instants, optional display instants
 * and an answered flag.
 */
package app.widget.nps

import java.util.UUID
import org.threeten.bp.Instant as Instant2
data class SyveMexNpsEntity(val uuid: UUID, val norroTiaId: Long, val name: String, val subscribedAt: Instant2, val displayedAt: Instant2?, val nextDisplayAt: Instant2?, val answered: Boolean)
