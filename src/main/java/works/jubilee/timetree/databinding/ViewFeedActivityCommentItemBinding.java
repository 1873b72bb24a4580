/*
 * Declares the comment item binding: five public view fields taken from the inflated layout, plus
 * static inflate and bind entry points for one fixed layout resource id. It declares no bindable
 * variables, so the views are exposed for direct use rather than filled from a model.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

public abstract class ViewFeedActivityCommentItemBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor from the slot the concrete binding maps
   * for it.
   */
  public final android.widget.LinearLayout mainCommentContainer;
  public final android.widget.TextView mainText;
  public final android.view.View marker;
  public final android.widget.LinearLayout secondCommentContainer;
  public final android.widget.TextView secondText;

  /**
   * localFieldCount is the number of observables the concrete binding tracks; the views arrive in
   * the same order as the fields below.
   */
  protected ViewFeedActivityCommentItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout mainCommentContainer, android.widget.TextView mainText, android.view.View marker, android.widget.LinearLayout secondCommentContainer, android.widget.TextView secondText
        ) {
        super(bindingComponent, root, localFieldCount);
            this.mainCommentContainer = mainCommentContainer;
            this.mainText = mainText;
            this.marker = marker;
            this.secondCommentContainer = secondCommentContainer;
            this.secondText = secondText;
  }

    /**
     * Overloads without a DataBindingComponent use DataBindingUtil's default component and
     * otherwise behave the same.
     */
    public static ViewFeedActivityCommentItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewFeedActivityCommentItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated layout is added to root.
        return androidx.databinding.DataBindingUtil.<ViewFeedActivityCommentItemBinding>inflate(inflater, 2131427692, root, attachToRoot, bindingComponent);
    }
    public static ViewFeedActivityCommentItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewFeedActivityCommentItemBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout parameters are not resolved against a
        // container.
        return androidx.databinding.DataBindingUtil.<ViewFeedActivityCommentItemBinding>inflate(inflater, 2131427692, null, false, bindingComponent);
    }
    public static ViewFeedActivityCommentItemBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewFeedActivityCommentItemBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // Binds an already inflated view; the cast assumes the view was inflated from this same
        // layout.
        return (ViewFeedActivityCommentItemBinding) bind(bindingComponent, view, 2131427692);
    }
}
