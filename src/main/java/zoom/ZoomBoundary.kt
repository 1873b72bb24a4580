/*
 * Names two zoom boundary kinds: content edge and not zoomed.
 */
package zoom

enum class ZoomBoundary {
    ContentEdge,
    NotZoomed,
}
