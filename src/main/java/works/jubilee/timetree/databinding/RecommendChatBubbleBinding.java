/*
 * Binds a chat-bubble layout with a content area, an icon and start and end anchor images. It is
 * driven by four nullable variables: an anchor-start flag, a colour, an icon resource and a
 * message. Instances come from inflate or bind, each of which passes the
 * view_recommend_chat_bubble layout id to ViewDataBinding, while a concrete subclass implements
 * the abstract setters.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class RecommendChatBubbleBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView endAnchor;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final ImageView startAnchor;

  /**
   * Boxed types let each variable stay null until set; the getters return these fields unchanged,
   * and nothing in this class assigns them.
   */
  @Nullable
  protected Boolean mAnchorStart;

  @Nullable
  protected Integer mColor;

  @Nullable
  protected Integer mIconRes;

  /**
   * Typed as Integer rather than text, so callers pass a number for the message, not the string
   * itself.
   */
  @Nullable
  protected Integer mMessage;

  /**
   * Takes the views the subclass found in the inflated layout and exposes them as final public
   * fields.
   */
  protected RecommendChatBubbleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout content, ImageView endAnchor, ShapeableImageView icon,
      ImageView startAnchor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.endAnchor = endAnchor;
    this.icon = icon;
    this.startAnchor = startAnchor;
  }

  public abstract void setAnchorStart(@Nullable Boolean anchorStart);

  @Nullable
  public Boolean getAnchorStart() {
    return mAnchorStart;
  }

  public abstract void setColor(@Nullable Integer color);

  @Nullable
  public Integer getColor() {
    return mColor;
  }

  public abstract void setIconRes(@Nullable Integer iconRes);

  @Nullable
  public Integer getIconRes() {
    return mIconRes;
  }

  public abstract void setMessage(@Nullable Integer message);

  @Nullable
  public Integer getMessage() {
    return mMessage;
  }

  /**
   * With attachToRoot false, root only lends layout parameters and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static RecommendChatBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecommendChatBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_recommend_chat_bubble, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendChatBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecommendChatBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_recommend_chat_bubble, null, false, component);
  }

  /**
   * For a view inflated elsewhere; the cast in the two-argument overload assumes it came from
   * view_recommend_chat_bubble.
   */
  public static RecommendChatBubbleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecommendChatBubbleBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecommendChatBubbleBinding)ViewDataBinding.bind(component, view, works.jubilee.timetree.LayoutIds.view_recommend_chat_bubble);
  }
}
