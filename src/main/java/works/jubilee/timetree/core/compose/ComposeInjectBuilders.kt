/*
 * Declares a builder contract whose build call returns a ComposeInjectBuilders.
 */
package works.jubilee.timetree.core.compose

interface ComposeInjectBuilders {

    interface Builder {

        fun build(): ComposeInjectBuilders

    }

}
