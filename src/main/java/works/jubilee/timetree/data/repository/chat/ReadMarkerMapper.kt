/*
 * Maps each read marker in the response to its timestamp, keeping the response order.
 */
package works.jubilee.timetree.data.repository.chat

import app.chat.model.AppChatReadOtherResponse
import works.jubilee.timetree.type.MicroTimestamp

fun AppChatReadOtherResponse.extractTimestamps(): List<MicroTimestamp> = readMarkers.map { marker -> marker.timestamp }
