/*
 * Pie-chart view that draws its slices and labels straight onto the canvas from a
 * CircleGraphViewModel. The two static setters push a highlight color or a pie definition string
 * into the view model and invalidate. Each draw then lays the pies out for the canvas size and
 * paints arcs, then separators, then labels, so later layers sit on top.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewCircleGraphBinding;
import works.jubilee.timetree.viewmodel.CircleGraphViewModel;

public class CircleGraphView extends RelativeLayout {

    private CircleGraphViewModel viewModel;
    private ViewCircleGraphBinding binding;

    public CircleGraphView(Context context) {
        this(context, null);
    }

    public CircleGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip their own drawing by default, so this flag is needed for the draw
        // override below to run.
        setWillNotDraw(false);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_circle_graph, this, true);
        viewModel = new CircleGraphViewModel(getContext());
    }

    private void drawArcs(Canvas canvas) {
        int count = viewModel.getPieCount();
        for (int i = 0; i < count; i++) {
            canvas.drawArc(viewModel.getPieRect(i), viewModel.getStartAngle(i), viewModel.getSweepDegree(i), true, viewModel.getGraphPaint(i));
        }
        // A second pass, so separators are painted over all slices rather than under later ones;
        // slices with zero sweep get no separator.
        for (int i = 0; i < count; i++) {
            if (viewModel.getSweepDegree(i) > 0) {
                canvas.drawArc(viewModel.getSeparatorRect(i), viewModel.getStartAngle(i), viewModel.getSweepDegree(i), true, viewModel.getSeparatorPaint());
            }
        }
    }

    public static void setCircleValue(CircleGraphView view, int colorInt) {
        view.viewModel.setPieHighlightColor(colorInt);
        view.invalidate();
    }

    public static void setCircleLabel(CircleGraphView view, String value) {
        view.viewModel.loadPies(value);
        view.invalidate();
    }

    private void drawLabels(Canvas canvas) {
        int count = viewModel.getPieCount();
        for (int i = 0; i < count; i++) {
            // Labels are skipped for slices whose sweep is not positive, matching the separator
            // rule.
            if (viewModel.getSweepDegree(i) > 0) {
                Point point = viewModel.getPieCenter(i);
                canvas.drawText(viewModel.getTitle(i), point.x, point.y, viewModel.getTextPaint(i));
                Point p = viewModel.getTextPosition(i);
                canvas.drawText(viewModel.getPercentageText(i), p.x, p.y, viewModel.getLabelPaint(i));
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Layout is recomputed on every draw from the canvas size, so the view model always
        // matches the current dimensions.
        viewModel.layoutPies(canvas.getWidth(), canvas.getHeight());
        drawArcs(canvas);
        drawLabels(canvas);
    }

}
