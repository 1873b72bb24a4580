/*
 * Binds this fragment's own views and click handlers, after the parent binder has bound the views
 * the parent fragment declares, and clears the same fields again on unbind. bind looks up each
 * view by resource id with findRequiredView, casts it to the field's type and stores it on the
 * target. For views that also have a handler, it attaches a DebouncingOnClickListener that
 * forwards the click to a method on the target. unbind calls super first and then nulls every
 * field that bind assigned, so the two method bodies must be changed together when a field is
 * added or removed.
 */
package works.jubilee.timetree.ui.eventdetail;

import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.ui.common.ProgressButton;
import works.jubilee.timetree.ui.feed.RoundActionButton;
import works.jubilee.timetree.ui.feed.RoundCommentView;

/**
 * T is bounded to OvenDetailEventFragment so the fields and handler methods can be reached without
 * casts; extending the parent binder keeps the inherited views bound by the same call.
 */
public class OvenDetailEventFragment$$ViewBinder<T extends OvenDetailEventFragment> extends DetailEventFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
    // Runs before the subclass lookups so the parent's fields are filled first; the subclass part
    // then only touches fields declared on OvenDetailEventFragment.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an exception when the id is absent from the inflated layout; the
    // quoted description only names the field in that error message, and castView gets the same
    // text for a failed cast.
    view = finder.findRequiredView(source, 2131297374, "field 'rootContainer'");
    target.rootContainer = finder.castView(view, 2131297374, "field 'rootContainer'");
    view = finder.findRequiredView(source, 2131296613, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, 2131296613, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, 2131296408, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, 2131296408, "field 'appBarLayout'");
    view = finder.findRequiredView(source, 2131297584, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131297584, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131297116, "field 'minimumEventTitle'");
    target.minimumEventTitle = finder.castView(view, 2131297116, "field 'minimumEventTitle'");
    view = finder.findRequiredView(source, 2131296794, "field 'mEventProgressBar'");
    target.mEventProgressBar = finder.castView(view, 2131296794, "field 'mEventProgressBar'");
    view = finder.findRequiredView(source, 2131296599, "field 'mCommentList'");
    target.mCommentList = finder.castView(view, 2131296599, "field 'mCommentList'");
    view = finder.findRequiredView(source, 2131296598, "field 'mCommentInputContainer'");
    target.mCommentInputContainer = finder.castView(view, 2131296598, "field 'mCommentInputContainer'");
    // A single lookup serves both the field and the click handler: the listener is attached to the
    // same View object that castView has just stored in the field.
    view = finder.findRequiredView(source, 2131296975, "field 'inviteButton' and method 'onInviteClick'");
    target.inviteButton = finder.castView(view, 2131296975, "field 'inviteButton'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous one
    // has finished being dispatched, so quick repeated taps reach onInviteClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.onInviteClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131296450, "field 'attendButton' and method 'onAttendClick'");
    target.attendButton = finder.castView(view, 2131296450, "field 'attendButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.onAttendClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131297042, "field 'likeButton' and method 'onLikeClick'");
    target.likeButton = finder.castView(view, 2131297042, "field 'likeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.onLikeClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131296935, "field 'imageButton' and method 'onImageClick'");
    target.imageButton = finder.castView(view, 2131296935, "field 'imageButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.onImageClick(v);
      }
    });
    // The handler method takes no View, so doClick ignores v and just calls clickCommentEdit on
    // the target.
    view = finder.findRequiredView(source, 2131296587, "field 'mComment' and method 'clickCommentEdit'");
    target.mComment = finder.castView(view, 2131296587, "field 'mComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.clickCommentEdit();
      }
    });
    view = finder.findRequiredView(source, 2131296593, "field 'mCommentEditContainer'");
    target.mCommentEditContainer = finder.castView(view, 2131296593, "field 'mCommentEditContainer'");
    view = finder.findRequiredView(source, 2131296591, "field 'mCommentEdit'");
    target.mCommentEdit = finder.castView(view, 2131296591, "field 'mCommentEdit'");
    view = finder.findRequiredView(source, 2131296594, "field 'mCommentEditOk' and method 'submitCommentEdit'");
    target.mCommentEditOk = finder.castView(view, 2131296594, "field 'mCommentEditOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.submitCommentEdit();
      }
    });
    view = finder.findRequiredView(source, 2131296763, "field 'mEventDetailsContainer'");
    target.mEventDetailsContainer = finder.castView(view, 2131296763, "field 'mEventDetailsContainer'");
    // A plain View field needs no castView step, because findRequiredView already returns a View.
    view = finder.findRequiredView(source, 2131296486, "field 'mBottomShadow'");
    target.mBottomShadow = view;
    view = finder.findRequiredView(source, 2131296814, "field 'mFailureInfo' and method 'onFailureInfoClick'");
    target.mFailureInfo = finder.castView(view, 2131296814, "field 'mFailureInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.onFailureInfoClick();
      }
    });
    view = finder.findRequiredView(source, 2131296619, "field 'mCountContainer'");
    target.mCountContainer = finder.castView(view, 2131296619, "field 'mCountContainer'");
    view = finder.findRequiredView(source, 2131297064, "field 'mCommentLoadingMessage'");
    target.mCommentLoadingMessage = finder.castView(view, 2131297064, "field 'mCommentLoadingMessage'");
    view = finder.findRequiredView(source, 2131296590, "field 'mCommentCountView'");
    target.mCommentCountView = finder.castView(view, 2131296590, "field 'mCommentCountView'");
    view = finder.findRequiredView(source, 2131296600, "field 'mCommentSeparatorView'");
    target.mCommentSeparatorView = view;
    view = finder.findRequiredView(source, 2131296937, "field 'mImageCountView'");
    target.mImageCountView = finder.castView(view, 2131296937, "field 'mImageCountView'");
    view = finder.findRequiredView(source, 2131296940, "field 'mImageSeparatorView'");
    target.mImageSeparatorView = view;
    view = finder.findRequiredView(source, 2131297043, "field 'mLikeCountView'");
    target.mLikeCountView = finder.castView(view, 2131297043, "field 'mLikeCountView'");
    view = finder.findRequiredView(source, 2131296987, "field 'joinSharedEventButton'");
    target.joinSharedEventButton = finder.castView(view, 2131296987, "field 'joinSharedEventButton'");
    // Views that only carry a click handler are never stored on the target, so unbind has no field
    // to clear for them.
    view = finder.findRequiredView(source, 2131296592, "method 'cancelCommentEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.cancelCommentEdit();
      }
    });
    // Two different view ids are both wired to toggleEventDetail, so tapping either one flips the
    // same mIsDetailShowing state.
    view = finder.findRequiredView(source, 2131296746, "method 'toggleEventDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.toggleEventDetail();
      }
    });
    view = finder.findRequiredView(source, 2131296803, "method 'toggleEventDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.toggleEventDetail();
      }
    });
  }

  @Override
  public void unbind(final T target) {
    // Clears the parent's fields first, then every field assigned in bind above, in the same
    // order, so the fragment holds no view references once it is unbound.
    super.unbind(target);

    target.rootContainer = null;
    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.minimumEventTitle = null;
    target.mEventProgressBar = null;
    target.mCommentList = null;
    target.mCommentInputContainer = null;
    target.inviteButton = null;
    target.attendButton = null;
    target.likeButton = null;
    target.imageButton = null;
    target.mComment = null;
    target.mCommentEditContainer = null;
    target.mCommentEdit = null;
    target.mCommentEditOk = null;
    target.mEventDetailsContainer = null;
    target.mBottomShadow = null;
    target.mFailureInfo = null;
    target.mCountContainer = null;
    target.mCommentLoadingMessage = null;
    target.mCommentCountView = null;
    target.mCommentSeparatorView = null;
    target.mImageCountView = null;
    target.mImageSeparatorView = null;
    target.mLikeCountView = null;
    target.joinSharedEventButton = null;
  }
}
