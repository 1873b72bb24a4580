/*
 * Binds the views of an OvenDetailEventFragment to its fields and click handlers, and clears those
 * fields again on unbind. bind lets the parent binder fill the inherited fields first, then looks
 * up each view in source by its resource id. Where a field has a narrower type than View, it casts
 * the view, and it attaches debounced click listeners that call the matching handler methods on
 * the fragment. unbind lets the parent clear its fields first and then sets to null each of the 22
 * fields this class assigned, leaving the fragment without references to the old view tree.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets the binder fill the fragment's package-visible fields directly, with no
 * reflection, and lets the parent binder handle the fields the fragment inherits.
 */
public class OvenDetailEventFragment$$ViewBinder<T extends works.jubilee.timetree.ui.OvenDetailEventFragment> extends works.jubilee.timetree.ui.DetailEventFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds first, so the inherited views exist before any of the handlers wired below
    // can run.
    super.bind(finder, target, source);

    // One local is reused for every lookup, because each view is needed only long enough to assign
    // it and attach its listener.
    View view;
    view = finder.a(source, 2131296904, "field 'mJoinButton'");
    // castView takes the same id and description as the lookup, so a view of the wrong type is
    // reported against this field name.
    target.mJoinButton = finder.castView(view, 2131296904, "field 'mJoinButton'");
    view = finder.a(source, 2131296730, "field 'mEventProgressBar'");
    target.mEventProgressBar = finder.castView(view, 2131296730, "field 'mEventProgressBar'");
    view = finder.a(source, 2131296554, "field 'mCommentList'");
    target.mCommentList = finder.castView(view, 2131296554, "field 'mCommentList'");
    view = finder.a(source, 2131296553, "field 'mCommentInputContainer'");
    target.mCommentInputContainer = finder.castView(view, 2131296553, "field 'mCommentInputContainer'");
    // This view is both stored and made clickable, which is why its description names both the
    // field and the method.
    view = finder.a(source, 2131296544, "field 'mComment' and method 'clickCommentEdit'");
    target.mComment = finder.castView(view, 2131296544, "field 'mComment'");
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap
    // cannot, for example, submit the same comment twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.clickCommentEdit();
        }
      });
    view = finder.a(source, 2131296545, "field 'mCommentContainer'");
    target.mCommentContainer = finder.castView(view, 2131296545, "field 'mCommentContainer'");
    view = finder.a(source, 2131296853, "field 'mCommentSendButton' and method 'submitTextComment'");
    target.mCommentSendButton = finder.castView(view, 2131296853, "field 'mCommentSendButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.submitTextComment();
        }
      });
    view = finder.a(source, 2131296549, "field 'mCommentEditContainer'");
    target.mCommentEditContainer = finder.castView(view, 2131296549, "field 'mCommentEditContainer'");
    view = finder.a(source, 2131296547, "field 'mCommentEdit'");
    target.mCommentEdit = finder.castView(view, 2131296547, "field 'mCommentEdit'");
    view = finder.a(source, 2131296550, "field 'mCommentEditOk' and method 'submitCommentEdit'");
    target.mCommentEditOk = finder.castView(view, 2131296550, "field 'mCommentEditOk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.submitCommentEdit();
        }
      });
    view = finder.a(source, 2131296831, "field 'mCameraIcon' and method 'selectImageSource'");
    target.mCameraIcon = finder.castView(view, 2131296831, "field 'mCameraIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.selectImageSource();
        }
      });
    view = finder.a(source, 2131296700, "field 'mEventDetailsContainer'");
    target.mEventDetailsContainer = finder.castView(view, 2131296700, "field 'mEventDetailsContainer'");
    view = finder.a(source, 2131296458, "field 'mBottomShadow'");
    // The field is declared as a plain View, so the view is stored without a cast.
    target.mBottomShadow = view;
    view = finder.a(source, 2131296753, "field 'mFailureInfo' and method 'onFailureInfoClick'");
    target.mFailureInfo = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.onFailureInfoClick();
        }
      });
    view = finder.a(source, 2131296754, "field 'mFailureInfoText'");
    target.mFailureInfoText = finder.castView(view, 2131296754, "field 'mFailureInfoText'");
    view = finder.a(source, 2131296576, "field 'mCountContainer'");
    target.mCountContainer = finder.castView(view, 2131296576, "field 'mCountContainer'");
    view = finder.a(source, 2131296982, "field 'mCommentLoadingMessage'");
    target.mCommentLoadingMessage = finder.castView(view, 2131296982, "field 'mCommentLoadingMessage'");
    view = finder.a(source, 2131296546, "field 'mCommentCountView'");
    target.mCommentCountView = finder.castView(view, 2131296546, "field 'mCommentCountView'");
    view = finder.a(source, 2131296555, "field 'mCommentSeparatorView'");
    target.mCommentSeparatorView = view;
    view = finder.a(source, 2131296866, "field 'mImageCountView'");
    target.mImageCountView = finder.castView(view, 2131296866, "field 'mImageCountView'");
    view = finder.a(source, 2131296868, "field 'mImageSeparatorView'");
    target.mImageSeparatorView = view;
    view = finder.a(source, 2131296966, "field 'mLikeCountView'");
    target.mLikeCountView = finder.castView(view, 2131296966, "field 'mLikeCountView'");
    // This view gets only a click handler, so no field is assigned and unbind has nothing to clear
    // for it.
    view = finder.a(source, 2131296548, "method 'cancelCommentEdit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.cancelCommentEdit();
        }
      });
    // Two separate views, this one and the next, call toggleEventDetail, so tapping either flips
    // the detail state.
    view = finder.a(source, 2131296684, "method 'toggleEventDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.toggleEventDetail();
        }
      });
    view = finder.a(source, 2131296743, "method 'toggleEventDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.toggleEventDetail();
        }
      });
    view = finder.a(source, 2131297146, "method 'onOgpContainerClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.onOgpContainerClick();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields assigned in bind are cleared here; the click listeners stay on the views, so
    // the views must not be reused after unbind.
    target.mJoinButton = null;
    target.mEventProgressBar = null;
    target.mCommentList = null;
    target.mCommentInputContainer = null;
    target.mComment = null;
    target.mCommentContainer = null;
    target.mCommentSendButton = null;
    target.mCommentEditContainer = null;
    target.mCommentEdit = null;
    target.mCommentEditOk = null;
    target.mCameraIcon = null;
    target.mEventDetailsContainer = null;
    target.mBottomShadow = null;
    target.mFailureInfo = null;
    target.mFailureInfoText = null;
    target.mCountContainer = null;
    target.mCommentLoadingMessage = null;
    target.mCommentCountView = null;
    target.mCommentSeparatorView = null;
    target.mImageCountView = null;
    target.mImageSeparatorView = null;
    target.mLikeCountView = null;
  }
}
