/*
 * Draws a pie chart over its inflated layout. On every draw pass the view model recomputes the
 * slice geometry for the current width and height. The view then paints each slice, a separator
 * over each non-empty slice, and a title and a percentage label for each non-empty slice. The two
 * binding adapters push the highlight color and the info string into the view model and invalidate
 * the view, so the next draw reads the new data.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;

import works.jubilee.timetree.LayoutIds;

public class CircleGraphView extends RelativeLayout {

    private final CircleGraphViewModel viewModel;

    public CircleGraphView(final Context context) {
        this(context, null);
    }

    public CircleGraphView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleGraphView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips its own drawing by default, so without this line the overridden draw
        // would never run and no pie would appear.
        setWillNotDraw(false);
        DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.view_circle_graph, this, true);
        viewModel = new CircleGraphViewModel(getContext());
    }

    @Override
    public void draw(@NonNull final Canvas canvas) {
        // The background and children are drawn first, so the pie and labels are painted on top of
        // them. The geometry is recomputed on every frame, so size changes need no separate
        // handling.
        super.draw(canvas);

        viewModel.updatePie(getWidth(), getHeight());
        drawPies(canvas);
        drawLabels(canvas);
    }

    private void drawPies(@NonNull final Canvas canvas) {
        final int size = viewModel.getElementCount();
        // Draw Pies
        for (int i = 0; i < size; i++) {
            canvas.drawArc(viewModel.getPieRect(i), viewModel.getPieStartDegree(i), viewModel.getPieDegree(i), true, viewModel.getPiePaint(i));
        }
        // Separators are drawn in a second pass so each one lies over every wedge and is not
        // covered by a wedge drawn later. A slice with no positive angle gets no separator.
        for (int i = 0; i < size; i++) {
            if (viewModel.getPieDegree(i) > 0) {
                canvas.drawArc(viewModel.getSeparatorRect(i), viewModel.getPieStartDegree(i), viewModel.getPieDegree(i), true, viewModel.getSeparatorPaint());
            }
        }
    }

    private void drawLabels(@NonNull final Canvas canvas) {
        final int size = viewModel.getElementCount();
        // Draw Title
        for (int i = 0; i < size; i++) {
            if (viewModel.getPieDegree(i) > 0) {
                Point point = viewModel.getTitlePoint(i);
                canvas.drawText(viewModel.getTitle(i), point.x, point.y, viewModel.getTitlePaint(i));
                point = viewModel.getPercentagePoint(i);
                canvas.drawText(viewModel.getPercentage(i), point.x, point.y, viewModel.getPercentagePaint(i));
            }
        }
    }

    @BindingAdapter("highlightColor")
    public static void setHighlightColor(final CircleGraphView view, @ColorInt final int color) {
        // The draw pass reads the color from the view model, so invalidating is what makes the
        // change visible.
        view.viewModel.setHighlightColor(color);
        view.invalidate();
    }

    @BindingAdapter("info")
    public static void setInfo(@NonNull final CircleGraphView view, @Nullable final String info) {
        view.viewModel.setInfo(info);
        view.invalidate();
    }

}
