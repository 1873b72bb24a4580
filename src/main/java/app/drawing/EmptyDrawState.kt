/*
 * Provides one shared DrawState instance with no overrides.
 */
package app.drawing

object EmptyDrawState : DrawState()
