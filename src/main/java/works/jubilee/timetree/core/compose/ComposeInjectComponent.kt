/*
 * Declares a component whose nested Builder creates it through build().
 */
package works.jubilee.timetree.core.compose

interface ComposeInjectComponent {
    interface Builder {
        fun build(): ComposeInjectComponent
    }
}
