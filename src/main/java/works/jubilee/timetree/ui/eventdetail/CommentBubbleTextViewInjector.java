/*
 * Declares one method that fills a CommentBubbleTextView's injected dependencies.
 */
package works.jubilee.timetree.ui.eventdetail;

public interface CommentBubbleTextViewInjector {
  void injectCommentBubbleTextView(CommentBubbleTextView commentBubbleTextView);
}
