/*
 * Lays out and styles a vertical bar graph of titled percentages for a custom view to draw.
 * loadData parses a JSON object with parallel "titles" and "percentages" arrays into bars and
 * records the largest percentage. layoutBars must then be called with the view size to derive slot
 * widths, text sizes and vertical offsets. The per-index getters turn that into rectangles, text
 * positions and paints. All bars share three Paint objects whose color is rewritten on each call,
 * so a caller must draw with a returned paint before asking for the next one.
 */
package works.jubilee.timetree.viewmodel;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class BarGraphViewModel {

    /**
     * Width of one slot. Each bar spans two slots: half a slot of gap, the bar itself, and half a
     * slot of gap.
     */
    private int barElementSize;
    private int barWidth;
    private int barGraphMaxHeight;
    private int barGraphY;
    private int barTitleY;
    private int barPercentageY;
    private int titleSize;
    private int percentageSize;
    private int barDefaultColor;
    private int barMaximumColor;
    private int percentageDefaultColor;

    private int percentageMaximumColor;
    private int percentageNoneColor;
    /**
     * Largest percentage in the data, never below 1, so the height divisions in getBarRect and
     * getPercentagePosition cannot divide by zero.
     */
    private int barPercentageMax;
    private int barMargin;
    private List<Bar> bars;
    private Paint barTitlePaint;
    private Paint barGraphPaint;
    private Paint barPercentagePaint;

    public BarGraphViewModel(Context context) {
        int colorTimetree = AndroidCompatUtils.getColor(context, R.color.timetree);
        barDefaultColor = AndroidCompatUtils.getColor(context, R.color.bar_graph_default);
        barMaximumColor = AndroidCompatUtils.getColor(context, R.color.bar_graph_maximum);
        // The default and maximum percentage colors start equal; only setMaximumColor makes them
        // differ.
        percentageDefaultColor = AndroidCompatUtils.getColor(context, R.color.timetree);
        percentageMaximumColor = AndroidCompatUtils.getColor(context, R.color.timetree);
        percentageNoneColor = AndroidCompatUtils.getColor(context, R.color.bar_graph_percentage_none);
        // Starting text sizes only; layoutBars replaces them with sizes derived from the slot
        // width.
        titleSize = context.getResources().getDimensionPixelOffset(R.dimen.bar_graph_title_size);
        percentageSize = context.getResources().getDimensionPixelOffset(R.dimen.bar_graph_percentage_size);
        bars = new ArrayList<>();
        barMargin = context.getResources().getDimensionPixelSize(R.dimen.bar_graph_padding);
        barTitlePaint = new Paint();
        barTitlePaint.setAntiAlias(true);
        barTitlePaint.setStyle(Paint.Style.STROKE);
        barTitlePaint.setTextSize(titleSize);
        barTitlePaint.setTypeface(Typeface.DEFAULT);
        barTitlePaint.setColor(colorTimetree);
        barGraphPaint = new Paint();
        barGraphPaint.setAntiAlias(true);
        barGraphPaint.setStyle(Paint.Style.FILL);
        barPercentagePaint = new Paint();
        barPercentagePaint.setAntiAlias(true);
        barPercentagePaint.setStyle(Paint.Style.STROKE);
        barPercentagePaint.setTextSize(percentageSize);
        barPercentagePaint.setTypeface(Typeface.DEFAULT);
        barPercentagePaint.setColor(percentageDefaultColor);
    }

    public int getBarCount() {
        return bars.size();
    }

    /**
     * Changes the bar fill and the percentage text color used for bars that equal the maximum.
     */
    public void setMaximumColor(int maximumColor) {
        barMaximumColor = maximumColor;
        percentageMaximumColor = maximumColor;
    }

    public void layoutBars(int width, int height) {
        // With no bars nothing is computed, which also avoids dividing by zero, and every layout
        // field keeps its previous value.
        if (bars.size() == 0) {
            //不正
            return;
        }
        barWidth = width;
        // Worked example: width 400 with 4 bars gives a slot of 50, a title size of 25 and a
        // percentage size of (int)(50/1.5) = 33.
        barElementSize = barWidth / (bars.size() * 2);
        titleSize = barElementSize / 2;
        barTitlePaint.setTextSize(titleSize);
        percentageSize = (int) (barElementSize / 1.5f);
        barPercentagePaint.setTextSize(percentageSize);
        // Title baseline sits a quarter of the title size above the bottom edge; the percentage
        // baseline starts at its own text height from the top.
        barTitleY = height - titleSize / 4;
        barPercentageY = percentageSize;
        barGraphY = percentageSize + barMargin;
        // The plot area is the height minus the percentage text, two margins and the title with
        // its quarter offset. For example, height 300 and margin 10 give 300-33-20-25-6 = 216.
        barGraphMaxHeight = height - percentageSize - barMargin - barMargin - titleSize - titleSize / 4;
    }

    public void loadData(String jsonResponse) {
        if (TextUtils.isEmpty(jsonResponse)) {
            //不正
            return;
        }
        try {
            JSONObject object = new JSONObject(jsonResponse);
            JSONArray titles = object.getJSONArray("titles");
            JSONArray percentages = object.getJSONArray("percentages");
            // The list is cleared before the length check, so mismatched arrays leave no bars. A
            // missing "titles" or "percentages" key throws before this point, which keeps the old
            // bars.
            bars.clear();
            if (titles.length() != percentages.length()) {
                //不正
                return;
            }
            // Reset to 1 rather than 0, so all-zero data still yields a positive divisor and no
            // bar counts as the maximum.
            barPercentageMax = 1;
            final int count = titles.length();
            for (int i = 0; i < count; i++) {
                final String title = titles.getString(i);
                final int percentage = percentages.getInt(i);
                bars.add(new Bar(title, percentage));
                if (percentage > barPercentageMax) {
                    barPercentageMax = percentage;
                }
            }
        } catch (JSONException e) {
            //不正なJSON
        }

    }

    public Paint getTitlePaint() {
        return barTitlePaint;
    }

    public String getBarTitle(int index) {
        return bars.get(index).title;
    }

    public Point getTitlePosition(int barIndex) {
        Bar bar = bars.get(barIndex);
        Rect bounds = new Rect();
        barTitlePaint.getTextBounds(bar.title, 0, bar.title.length(), bounds);
        Point point = new Point();
        int barTop = (barElementSize / 2) + (barIndex * 2 * barElementSize);
        // Centers the measured text inside the bar. With a slot of 50, bar 1 starts at 25+100 =
        // 125, and a 30-pixel-wide title lands at x 135.
        point.x = barTop + (barElementSize - bounds.width()) / 2;
        point.y = barTitleY;
        return point;
    }

    public Rect getAxisRect() {
        // A one-pixel-high strip just below the bars' common bottom edge, spanning the full
        // laid-out width.
        return new Rect(0, barGraphY + barGraphMaxHeight + 1, barWidth, barGraphY + barGraphMaxHeight + 2);
    }

    public Paint getDefaultBarPaint() {
        barGraphPaint.setColor(barDefaultColor);
        return barGraphPaint;
    }

    public Rect getBarRect(int index) {
        Bar bar = bars.get(index);
        Rect rect = new Rect();
        rect.left = (barElementSize / 2) + (index * 2 * barElementSize);
        rect.right = rect.left + barElementSize;
        // Height scales linearly with the maximum. With percentage 40, maximum 80 and plot height
        // 216, the bar rises 40*216/80 = 108 pixels above the bottom.
        rect.top = barGraphY + barGraphMaxHeight - bar.percentage * barGraphMaxHeight / barPercentageMax;
        rect.bottom = barGraphY + barGraphMaxHeight;
        return rect;
    }

    public Paint getBarPaint(int index) {
        Bar bar = bars.get(index);
        // Every bar tied at the maximum gets the maximum color.
        int color = (bar.percentage == barPercentageMax)
                ? barMaximumColor : barDefaultColor;
        barGraphPaint.setColor(color);
        return barGraphPaint;
    }

    public String getPercentageText(int index) {
        Bar bar = bars.get(index);
        return String.valueOf(bar.percentage) + "%";
    }

    public Point getPercentagePosition(int index) {
        Bar bar = bars.get(index);
        Rect bounds = new Rect();
        final String text = getPercentageText(index);
        barPercentagePaint.getTextBounds(text, 0, text.length(), bounds);
        Point point = new Point();
        int barTop = (barElementSize / 2) + (index * 2 * barElementSize);
        point.x = barTop + (barElementSize - bounds.width()) / 2;
        // Places the text baseline one margin above the bar's top. For 40 of 80, the baseline is
        // at 33+108 = 141 while the bar top is at 33+10+108 = 151.
        point.y = barPercentageY + barGraphMaxHeight * (barPercentageMax - bar.percentage) / barPercentageMax;
        return point;
    }

    public Paint getPercentagePaint(int index) {
        Bar bar = bars.get(index);
        // Zero is checked first, so an empty answer uses the "none" color even when every value is
        // zero.
        if (bar.percentage == 0) {
            //無回答
            barPercentagePaint.setColor(percentageNoneColor);
        } else if (bar.percentage == barPercentageMax) {
            //最大値の回答
            barPercentagePaint.setColor(percentageMaximumColor);
        } else {
            barPercentagePaint.setColor(percentageDefaultColor);
        }
        return barPercentagePaint;
    }

    /**
     * Immutable pair of a title and its integer percentage, read only within this class.
     */
    private class Bar {
        private String title;
        private int percentage;

        Bar(String title, int percentage) {
            this.title = title;
            this.percentage = percentage;
        }
    }
}
