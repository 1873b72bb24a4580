package works.jubilee.timetree.databinding;

/**
 * Binding for the view_feed_pic_suggest_item layout: the container that FeedPicSuggestItemView
 * puts the suggested event's FeedEventItemView into.
 */
public abstract class ViewFeedPicSuggestItemBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.LinearLayout eventContainer;

    protected ViewFeedPicSuggestItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
        , android.widget.LinearLayout eventContainer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.eventContainer = eventContainer;
    }
}
