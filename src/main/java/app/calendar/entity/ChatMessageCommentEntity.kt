/*
 * Pairs a message id with its comment text and an optional Ogp list.
 */
package app.calendar.entity

import works.jubilee.timetree.db.Ogp

/**
 * ogps defaults to null, so callers may omit it.
 */
data class ChatMessageCommentEntity(
    val messageId: Long,
    val comment: String,
    val ogps: List<Ogp>? = null,
)
