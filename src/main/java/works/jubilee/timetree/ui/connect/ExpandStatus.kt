package works.jubilee.timetree.ui.connect

/**
 * The sections of the connected public calendar list that are open.
 */
enum class ExpandStatus {
    FLAGS_CONNECTED_EXPANDED,
    FLAGS_RECOMMEND_EXPANDED;

    companion object {
        val FLAGS_DEFAULT: Set<ExpandStatus> = setOf(FLAGS_CONNECTED_EXPANDED, FLAGS_RECOMMEND_EXPANDED)
    }
}
