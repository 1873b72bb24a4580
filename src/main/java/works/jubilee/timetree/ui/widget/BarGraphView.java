/*
 * Paints a bar chart over an inflated view_bar_graph layout, taking all geometry, texts and paints
 * from a BarGraphViewModel. Each draw pass lets the layout draw first, has the view model lay the
 * bars out for the canvas size, then paints labels, bars, value texts and an outline frame in that
 * order. The two static setters take the view as their first argument and pass a selected position
 * or JSON data to the view model.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewBarGraphBinding;
import works.jubilee.timetree.viewmodel.BarGraphViewModel;

/**
 * 棒グラフビュー
 */
public class BarGraphView extends RelativeLayout {
    private ViewBarGraphBinding binding;
    private BarGraphViewModel viewModel;

    public BarGraphView(Context context) {
        this(context, null);
    }

    public BarGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips its own drawing by default; clearing that flag lets the draw override
        // run.
        setWillNotDraw(false);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_bar_graph, this, true);
        viewModel = new BarGraphViewModel(getContext());
    }

    /**
     * 各バーのラベルを描画
     */
    private void drawLabels(@NonNull Canvas canvas) {
        int barCount = viewModel.getBarCount();
        for (int i = 0; i < barCount; ++i) {
            Point p = viewModel.getTitlePosition(i);
            Paint paint = viewModel.getTitlePaint();
            canvas.drawText(viewModel.getBarTitle(i), p.x, p.y, paint);
        }
    }

    /**
     * Passes the position to the view model's setMaximumColor without requesting a redraw here.
     */
    public static void setSelectedPosition(BarGraphView view, int selectedPosition) {
        view.viewModel.setMaximumColor(selectedPosition);
    }

    /**
     * Hands the JSON string to the view model's loadData.
     */
    public static void setHeaderText(BarGraphView view, String jsonData) {
        view.viewModel.loadData(jsonData);
    }

    /**
     * 各バーを描画
     */
    private void drawBars(@NonNull Canvas canvas) {
        int barCount = viewModel.getBarCount();
        for (int index = 0; index < barCount; ++index) {
            canvas.drawRect(viewModel.getBarRect(index), viewModel.getBarPaint(index));
        }
    }

    /**
     * 各バーの値を描画
     */
    private void drawValues(@NonNull Canvas canvas) {
        int barCount = viewModel.getBarCount();
        for (int index = 0; index < barCount; ++index) {
            Point p = viewModel.getPercentagePosition(index);
            Paint paint = viewModel.getPercentagePaint(index);
            canvas.drawText(viewModel.getPercentageText(index), p.x, p.y, paint);
        }
    }

    /**
     * 外枠を描画
     */
    private void drawOutline(@NonNull Canvas canvas) {
        canvas.drawRect(viewModel.getAxisRect(), viewModel.getDefaultBarPaint());
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        // Layout is redone on every pass from the canvas size, before any drawing, because every
        // draw method reads its positions from the view model.
        viewModel.layoutBars(canvas.getWidth(), canvas.getHeight());
        // Later steps paint over earlier ones, so the outline ends on top of the bars.
        drawLabels(canvas);
        drawBars(canvas);
        drawValues(canvas);
        drawOutline(canvas);
    }
}
