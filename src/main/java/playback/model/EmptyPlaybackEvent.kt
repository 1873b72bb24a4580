/*
 * Stateless singleton, so every reference is the same instance and can be compared by identity.
 */
package playback.model

object EmptyPlaybackEvent
