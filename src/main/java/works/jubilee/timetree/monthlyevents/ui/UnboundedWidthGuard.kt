/*
 * Throws IllegalStateException whenever invoked, reporting an unmeasurable, infinite grid width.
 */
package works.jubilee.timetree.monthlyevents.ui

/**
 * 横幅が計測できない（無限）場合に例外を投げる。
 */
internal object UnboundedWidthGuard : () -> Unit {
    override fun invoke() {
        error("VerticalGrid's width should be measurable, not an infinite.")
    }
}
