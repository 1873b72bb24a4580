/*
 * Pairs an interest count with an optional NorroTiaInterestMessage, which may be null.
 */
package app.norrotia.model

import app.cyranix.NorroTiaInterestMessage

public data class PublicEventInterestMessageWithCount(
    val interestCount: Int,
    val interestMessage: NorroTiaInterestMessage?,
)
