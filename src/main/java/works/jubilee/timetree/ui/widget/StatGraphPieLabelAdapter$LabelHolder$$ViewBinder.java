/*
 * ButterKnife binder for StatGraphPieLabelAdapter.LabelHolder. bind looks up each label view by id
 * in the source and assigns it to the holder's package-private fields, and unbind clears the same
 * seven fields. findRequiredView fails when an id is absent, using the quoted field name in its
 * message. castView converts the view to the field's type for the name and percentage TextViews.
 * LabelHolder calls ButterKnife.bind in its constructor, which reaches this binder.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class StatGraphPieLabelAdapter$LabelHolder$$ViewBinder<T extends StatGraphPieLabelAdapter.LabelHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.stat_graph_pie_label_left_marker, "field \'leftMarker\'");
        target.leftMarker = view;
        view = (View) finder.findRequiredView(source, R.id.stat_graph_pie_label_left_name, "field \'leftName\'");
        target.leftName = finder.castView(view, R.id.stat_graph_pie_label_left_name, "field \'leftName\'");
        view = (View) finder.findRequiredView(source, R.id.stat_graph_pie_label_left_percent, "field \'leftPercentage\'");
        target.leftPercentage = finder.castView(view, R.id.stat_graph_pie_label_left_percent, "field \'leftPercentage\'");
        view = (View) finder.findRequiredView(source, R.id.stat_graph_pie_label_right_container, "field \'rightContainer\'");
        target.rightContainer = view;
        view = (View) finder.findRequiredView(source, R.id.stat_graph_pie_label_right_marker, "field \'rightMarker\'");
        target.rightMarker = view;
        view = (View) finder.findRequiredView(source, R.id.stat_graph_pie_label_right_name, "field \'rightName\'");
        target.rightName = finder.castView(view, R.id.stat_graph_pie_label_right_name, "field \'rightName\'");
        view = (View) finder.findRequiredView(source, R.id.stat_graph_pie_label_right_percent, "field \'rightPercentage\'");
        target.rightPercentage = finder.castView(view, R.id.stat_graph_pie_label_right_percent, "field \'rightPercentage\'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references stops the holder from keeping its views after unbinding.
        target.leftMarker = null;
        target.leftName = null;
        target.leftPercentage = null;
        target.rightContainer = null;
        target.rightMarker = null;
        target.rightName = null;
        target.rightPercentage = null;
    }
}
