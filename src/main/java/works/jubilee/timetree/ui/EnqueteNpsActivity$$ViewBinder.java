/*
 * Connects an EnqueteNpsActivity to its views. bind looks up three fields and eleven score views
 * by resource id. It also attaches click handlers that forward to the activity's close, send and
 * score methods. unbind clears the fields again. Every lookup is required, so a missing view makes
 * bind fail rather than leave a field null.
 */
package works.jubilee.timetree.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over T, so the same binding serves EnqueteNpsActivity and its subclasses.
 */
public class EnqueteNpsActivity$$ViewBinder<T extends EnqueteNpsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted strings name the member being bound and only describe a failure. finder hides where
   * views are searched, and source is the object it searches.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297231, "field 'mScoreContainer'");
    target.mScoreContainer = view;
    view = finder.findRequiredView(source, 2131296545, "field 'mCommentContainer'");
    target.mCommentContainer = view;
    // castView checks the found view against EditText and names the field in its error if the type
    // does not match.
    view = finder.findRequiredView(source, 2131296544, "field 'mComment'");
    target.mComment = (EditText) finder.castView(view, 2131296544, "field 'mComment'");
    // DebouncingOnClickListener drops a click that comes too soon after one already handled, so a
    // double tap on close or send calls the activity method once.
    view = finder.findRequiredView(source, 2131296294, "method 'onActionCloseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionCloseClick();
      }
    });
    view = finder.findRequiredView(source, 2131296328, "method 'onActionSendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionSendClick();
      }
    });
    // Eleven score views share onScoreClick. castParam turns the clicked View into the TextView
    // the method expects and names the method and parameter position in its error.
    view = finder.findRequiredView(source, 2131297220, "method 'onScoreClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScoreClick((TextView) finder.castParam(v, "doClick", 0, "onScoreClick", 0));
      }
    });
    view = finder.findRequiredView(source, 2131297221, "method 'onScoreClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScoreClick((TextView) finder.castParam(v, "doClick", 0, "onScoreClick", 0));
      }
    });
    view = finder.findRequiredView(source, 2131297223, "method 'onScoreClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScoreClick((TextView) finder.castParam(v, "doClick", 0, "onScoreClick", 0));
      }
    });
    view = finder.findRequiredView(source, 2131297224, "method 'onScoreClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScoreClick((TextView) finder.castParam(v, "doClick", 0, "onScoreClick", 0));
      }
    });
    view = finder.findRequiredView(source, 2131297225, "method 'onScoreClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScoreClick((TextView) finder.castParam(v, "doClick", 0, "onScoreClick", 0));
      }
    });
    view = finder.findRequiredView(source, 2131297226, "method 'onScoreClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScoreClick((TextView) finder.castParam(v, "doClick", 0, "onScoreClick", 0));
      }
    });
    view = finder.findRequiredView(source, 2131297227, "method 'onScoreClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScoreClick((TextView) finder.castParam(v, "doClick", 0, "onScoreClick", 0));
      }
    });
    view = finder.findRequiredView(source, 2131297228, "method 'onScoreClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScoreClick((TextView) finder.castParam(v, "doClick", 0, "onScoreClick", 0));
      }
    });
    view = finder.findRequiredView(source, 2131297229, "method 'onScoreClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScoreClick((TextView) finder.castParam(v, "doClick", 0, "onScoreClick", 0));
      }
    });
    view = finder.findRequiredView(source, 2131297230, "method 'onScoreClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScoreClick((TextView) finder.castParam(v, "doClick", 0, "onScoreClick", 0));
      }
    });
    view = finder.findRequiredView(source, 2131297222, "method 'onScoreClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScoreClick((TextView) finder.castParam(v, "doClick", 0, "onScoreClick", 0));
      }
    });
    // The score views are looked up again to fill mScores. The list follows this argument order,
    // not ascending id order. The activity sizes every score from index 0 and walks this order
    // when highlighting.
    target.mScores = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, 2131297220, "field 'mScores'"),
        (TextView) finder.findRequiredView(source, 2131297221, "field 'mScores'"),
        (TextView) finder.findRequiredView(source, 2131297223, "field 'mScores'"),
        (TextView) finder.findRequiredView(source, 2131297224, "field 'mScores'"),
        (TextView) finder.findRequiredView(source, 2131297225, "field 'mScores'"),
        (TextView) finder.findRequiredView(source, 2131297226, "field 'mScores'"),
        (TextView) finder.findRequiredView(source, 2131297227, "field 'mScores'"),
        (TextView) finder.findRequiredView(source, 2131297228, "field 'mScores'"),
        (TextView) finder.findRequiredView(source, 2131297229, "field 'mScores'"),
        (TextView) finder.findRequiredView(source, 2131297230, "field 'mScores'"),
        (TextView) finder.findRequiredView(source, 2131297222, "field 'mScores'"));
  }

  /**
   * Nulls the four fields bind assigned, so the activity no longer holds those views after unbind.
   */
  @Override public void unbind(T target) {
    target.mScoreContainer = null;
    target.mCommentContainer = null;
    target.mComment = null;
    target.mScores = null;
  }
}
