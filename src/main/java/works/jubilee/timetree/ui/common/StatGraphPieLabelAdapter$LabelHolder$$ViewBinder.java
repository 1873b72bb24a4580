/*
 * Copies the seven views of one pie-label row into a LabelHolder's fields, and later clears them.
 * bind looks up each view by id in source. It casts the name and percentage views to their field
 * type and keeps the markers and right container as plain Views. unbind sets every field to null,
 * so the holder stops referring to the row's views.
 */
package works.jubilee.timetree.ui.common;

import android.view.View;

import butterknife.ButterKnife;

public class StatGraphPieLabelAdapter$LabelHolder$$ViewBinder<T extends StatGraphPieLabelAdapter.LabelHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup passes the target field's name, so a missing id is reported against that field.
    view = finder.findRequiredView(source, works.jubilee.timetree.R.id.left_marker, "field 'leftMarker'");
    target.leftMarker = view;
    view = finder.findRequiredView(source, works.jubilee.timetree.R.id.left_name, "field 'leftName'");
    target.leftName = finder.castView(view, works.jubilee.timetree.R.id.left_name, "field 'leftName'");
    view = finder.findRequiredView(source, works.jubilee.timetree.R.id.left_percentage, "field 'leftPercentage'");
    target.leftPercentage = finder.castView(view, works.jubilee.timetree.R.id.left_percentage, "field 'leftPercentage'");
    view = finder.findRequiredView(source, works.jubilee.timetree.R.id.right_container, "field 'rightContainer'");
    target.rightContainer = view;
    view = finder.findRequiredView(source, works.jubilee.timetree.R.id.right_marker, "field 'rightMarker'");
    target.rightMarker = view;
    view = finder.findRequiredView(source, works.jubilee.timetree.R.id.right_name, "field 'rightName'");
    target.rightName = finder.castView(view, works.jubilee.timetree.R.id.right_name, "field 'rightName'");
    view = finder.findRequiredView(source, works.jubilee.timetree.R.id.right_percentage, "field 'rightPercentage'");
    target.rightPercentage = finder.castView(view, works.jubilee.timetree.R.id.right_percentage, "field 'rightPercentage'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, bind must run again before the holder's fields can be used.
    target.leftMarker = null;
    target.leftName = null;
    target.leftPercentage = null;
    target.rightContainer = null;
    target.rightMarker = null;
    target.rightName = null;
    target.rightPercentage = null;
  }
}
