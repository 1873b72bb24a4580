/*
 * bind fills five view fields of a FeedFragment target from finder calls keyed by resource ID and
 * a field label, and unbind sets the same five fields back to null.
 */
package works.jubilee.timetree.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

import works.jubilee.timetree.ui.common.IconTextView;

public class FeedFragment$$ViewBinder<T extends FeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each typed field takes two calls, the first on source and the second on that result, before
    // the cast to its view class.
    view = (View) finder.a(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.a(view, R.id.progress_bar, "field 'mProgressBar'");
    view = (View) finder.a(source, 2131296767, "field 'mFeedList'");
    target.mFeedList = (RecyclerView) finder.a(view, 2131296767, "field 'mFeedList'");
    view = (View) finder.a(source, 2131297069, "field 'mNoFeed'");
    // mNoFeed stays a plain View, so it takes the first result directly, with no second call or
    // cast.
    target.mNoFeed = view;
    view = (View) finder.a(source, 2131297070, "field 'mNoFeedIcon'");
    target.mNoFeedIcon = (IconTextView) finder.a(view, 2131297070, "field 'mNoFeedIcon'");
    view = (View) finder.a(source, 2131297071, "field 'mNoFeedText'");
    target.mNoFeedText = (TextView) finder.a(view, 2131297071, "field 'mNoFeedText'");
  }

  @Override
  public void unbind(T target) {
    // unbind must clear every field that bind sets; a field added to bind without a matching null
    // here keeps holding its view.
    target.mProgressBar = null;
    target.mFeedList = null;
    target.mNoFeed = null;
    target.mNoFeedIcon = null;
    target.mNoFeedText = null;
  }
}
