/*
 * Function object passing each submitted comment message, unchanged, to the view model's submit
 * handler.
 */
package works.jubilee.timetree.ui.eventdetail

internal class CommentSubmitFunction(
    private val viewModel: EventDetailViewModel2
) : (String) -> Unit {
    override fun invoke(message: String) {
        viewModel.onCommentSubmitClick(message)
    }
}
