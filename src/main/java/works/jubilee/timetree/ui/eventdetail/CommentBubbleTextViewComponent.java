/*
 * Declares the hook that fills a CommentTextView's injected field.
 */
package works.jubilee.timetree.ui.eventdetail;

public interface CommentBubbleTextViewComponent {
  void injectCommentBubbleTextView(CommentTextView view);
}
