/*
 * Draws a bar graph by hand over an inflated layout. On every draw, the view model recomputes its
 * geometry from the current width and height. The view then paints, in order, the titles, the
 * bars, the percentage labels and a separator, taking each rectangle, point, text and paint from
 * the view model. The static setters pass the highlight color and the status string to the view
 * model.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import works.jubilee.timetree.LayoutIds;

public class BarGraphView extends RelativeLayout {

    /**
     * Holds all graph state. The drawing helpers only read from it, after updateBar has run for
     * the current size.
     */
    private final BarGraphViewModel viewModel;

    private void drawGraphRects(Canvas canvas) {
        final int elementCount = viewModel.getBarElementCount();
        for (int i = 0; i < elementCount; i++) {
            // Draws one rectangle per bar element, each with its own paint.
            canvas.drawRect(viewModel.getGraphRect(i), viewModel.getGraphPaint(i));
        }
    }
    private void drawPercentages(Canvas canvas) {
        final int elementCount = viewModel.getBarElementCount();
        for (int i = 0; i < elementCount; i++) {
            final Point point = viewModel.getPercentagePoint(i);
            final Paint paint = viewModel.getPercentagePaint(i);
            canvas.drawText(viewModel.getPercentageText(i), point.x, point.y, paint);
        }
    }

    private void drawSeparator(Canvas canvas) {
        canvas.drawRect(viewModel.getSeparatorRect(), viewModel.getSeparatorPaint());
    }

    private void drawTitles(Canvas canvas) {
        final int elementCount = viewModel.getBarElementCount();
        for (int i = 0; i < elementCount; i++) {
            final Point point = viewModel.getTitlePoint(i);
            // All titles share one paint. Percentage labels get a paint per element.
            final Paint paint = viewModel.getTitlePaint();
            canvas.drawText(viewModel.getTitleText(i), point.x, point.y, paint);
        }
    }

    public static void setHighlightColor(BarGraphView view, final int highlightColor) {
        view.viewModel.setHighlightColor(highlightColor);
    }

    public static void setInfo(BarGraphView view, String barStatus) {
        view.viewModel.setInfo(barStatus);
    }

    @Override
    public void draw(Canvas canvas) {
        // Children and background are drawn first, so the graph appears on top of the inflated
        // layout.
        super.draw(canvas);
        // Recomputed on every frame, so a size change takes effect without any extra call.
        viewModel.updateBar(getWidth(),getHeight());
        drawTitles(canvas);
        drawGraphRects(canvas);
        drawPercentages(canvas);
        // The separator is drawn last, so it covers any bar pixels under it.
        drawSeparator(canvas);
    }

    public BarGraphView(Context context) {
        this(context, null);
    }

    public BarGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A ViewGroup skips its own drawing by default. Without this, draw would not paint the
        // graph.
        setWillNotDraw(false);
        // Inflates the layout directly into this view as its child.
        DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.view_bar_graph, this, true);
        viewModel = new BarGraphViewModel(getContext());
    }

}
