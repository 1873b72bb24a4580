/*
 * Declares a suspending call that yields a gift tab button animation.
 */
package works.jubilee.timetree.gift.domain

interface GiftQuery {
    suspend operator fun invoke(): GiftTabButtonAnimations.GiftTabButtonAnimation
}
