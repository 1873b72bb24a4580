package works.jubilee.timetree.core.compose

import androidx.compose.runtime.staticCompositionLocalOf

/** The local used to inform composables that the edge to edge mode is enabled. */
public val LocalEdgeToEdge = staticCompositionLocalOf { defaultEdgeToEdge() }

/**
 * Composables outside any provider treat edge-to-edge as off.
 */
private fun defaultEdgeToEdge(): Boolean {
  return false
}
