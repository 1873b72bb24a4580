/*
 * Holds the data and geometry for a vertical bar graph of labelled percentages and leaves drawing
 * to its caller. setInfo parses titles and percentages from JSON and records the largest value.
 * updateBar then derives slot width, text sizes and vertical positions from the view size, and the
 * per-index getters return text, points, rectangles and paints. updateBar has to run after setInfo
 * and before the getters, since all geometry depends on the bar count. The Paint objects are
 * shared and recolored by the getters, so each paint should be used before asking for the next
 * one.
 */
package works.jubilee.timetree.ui.publiceventdetail;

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
    private class Bar {
        private String  title;
        private int     percentage;

        Bar(String title, int percentage) {
            this.title = title;
            this.percentage = percentage;
        }
    }

    /**
     * Total width and one slot width. Each bar is one slot wide with half a slot of space on each
     * side, so n bars take 2n slots.
     */
    private int barWidth;
    private int barElementSize;

    /**
     * Baselines for titles and percentage labels, the top of the plotting area and its full
     * height, all set by updateBar.
     */
    private int barTitleY;
    private int barPercentageY;
    private int barGraphY;
    private int barGraphMaxHeight;

    private int barDefaultColor;
    private int barMaximumColor;

    private int percentageDefaultColor;
    private int percentageMaximumColor;
    private int percentageNoneColor;

    private int titleSize;
    private int percentageSize;
    private int barMargin;

    private List<Bar> bars;

    private Paint barTitlePaint;
    private Paint barGraphPaint;
    private Paint barPercentagePaint;
    /**
     * Largest percentage seen, at least 1; it is the divisor for bar heights and the value that
     * earns the highlight color.
     */
    private int barPercentageMax;

    public BarGraphViewModel(Context context) {
        int titleColor = AndroidCompatUtils.getResourceColor(context, R.color.colorPublicEventDescription);
        barDefaultColor = AndroidCompatUtils.getResourceColor(context, R.color.colorPublicEventDarkRed);
        barMaximumColor = AndroidCompatUtils.getResourceColor(context, R.color.colorLightBlue);
        percentageDefaultColor = AndroidCompatUtils.getResourceColor(context, R.color.colorPublicEventDescription);
        // Same resource as the default until setHighlightColor replaces it, so the maximum's label
        // only stands out after that call.
        percentageMaximumColor = AndroidCompatUtils.getResourceColor(context, R.color.colorPublicEventDescription);
        percentageNoneColor = AndroidCompatUtils.getResourceColor(context, R.color.colorPublicEventLineAlpha);
        titleSize = context.getResources().getDimensionPixelOffset(R.dimen.public_event_text_middle);
        percentageSize = context.getResources().getDimensionPixelOffset(R.dimen.public_event_text_middle);

        bars = new ArrayList<>();

        barMargin = context.getResources().getDimensionPixelSize(R.dimen.public_event_margin_tiny);

        barTitlePaint = new Paint();
        barTitlePaint.setAntiAlias(true);
        barTitlePaint.setStyle(Paint.Style.STROKE);
        barTitlePaint.setTextSize(titleSize);
        barTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        barTitlePaint.setColor(titleColor);

        barGraphPaint = new Paint();
        barGraphPaint.setAntiAlias(true);
        barGraphPaint.setStyle(Paint.Style.FILL);

        barPercentagePaint = new Paint();
        barPercentagePaint.setAntiAlias(true);
        barPercentagePaint.setStyle(Paint.Style.STROKE);
        barPercentagePaint.setTextSize(percentageSize);
        barPercentagePaint.setTypeface(Typeface.DEFAULT_BOLD);
        barPercentagePaint.setColor(percentageDefaultColor);
    }

    /**
     * ハイライトする色を割り当てる
     * @param color colorAccent
     */
    public void setHighlightColor(int color) {
        barMaximumColor = color;
        // Bars and percentage labels at the maximum share one color.
        percentageMaximumColor = barMaximumColor;
    }

    /**
     * JSONより件数を取得する
     * @param text JSON
     */
    public void setInfo(String text) {
        if(TextUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(text);
            JSONArray titlesArray = obj.getJSONArray("titles");
            JSONArray percentagesArray = obj.getJSONArray("percentages");

            // Clearing only happens after both arrays are found, so JSON missing either key throws
            // first and leaves the previous bars in place.
            bars.clear();

            // 件数が異なる場合はエラーとする
            if(titlesArray.length() != percentagesArray.length()) {
                // Mismatched lengths leave the graph empty, and barPercentageMax keeps its earlier
                // value.
                return;
            }
            // Starting at 1 keeps the divisor non-zero when every value is 0 or negative;
            // percentages [0, 0] give a max of 1 and bars of height 0.
            barPercentageMax = 1;
            for(int i=0; i < titlesArray.length(); ++i) {
                String title = titlesArray.getString(i);
                int percentage = percentagesArray.getInt(i);
                bars.add(new Bar(title, percentage));
                barPercentageMax = (percentage > barPercentageMax) ? percentage : barPercentageMax;
            }
        } catch (JSONException e) {
            // 解析エラー時は、何もしない
        }
    }

    public int getBarElementCount() {
        return bars.size();
    }

    public void updateBar(int width, int height) {
        // With no bars the previous geometry is kept, which also avoids the division by zero
        // below.
        if(bars.size() == 0) {
          return;
        }

        barWidth = width;
        // Width 400 with 4 bars gives a slot of 400 / 8 = 50 px, so bar 0 spans x 25–75 and bar 1
        // spans 125–175.
        barElementSize = barWidth / (bars.size() * 2);

        // Text scales with the slot: 50 / 1.7 = 29.4, truncated to 29 px for both titles and
        // percentages.
        titleSize = (int) (barElementSize / 1.7f);
        barTitlePaint.setTextSize(titleSize);
        percentageSize = (int) (barElementSize / 1.7f);
        barPercentagePaint.setTextSize(percentageSize);

        // The title baseline sits a quarter of the text size above the bottom: height 300 with
        // text 29 gives 300 - 7 = 293.
        barTitleY = height - titleSize / 4;
        barPercentageY = percentageSize;

        // Bars start below the top percentage line plus one margin.
        barGraphY = percentageSize + barMargin;

        // The height left after the percentage line, two margins, and the title with its
        // quarter-size gap. Height 300, text 29 and margin 4 give 300 - 29 - 8 - 29 - 7 = 227.
        barGraphMaxHeight = height - percentageSize - barMargin - barMargin - titleSize - titleSize / 4;
    }

    public String getTitleText(int index) {
        String title = bars.get(index).title;
        // breakText counts how many leading characters fit in 1.9 slots, just under the bar pitch
        // of 2 slots, so neighbouring titles stay apart; the title is cut with no ellipsis.
        int titleEnd = barTitlePaint.breakText(title, true, barElementSize * 1.9f, null);
        // Clamping keeps the substring end within the title length.
        titleEnd = Math.min(titleEnd, title.length());

        return title.substring(0, titleEnd);
    }

    public Point getTitlePoint(int index) {
        String title = getTitleText(index);
        Rect titleRect = new Rect();
        barTitlePaint.getTextBounds(title, 0, title.length(), titleRect);

        Point titlePoint = new Point();
        // Slot start plus half the leftover width centers the title on its bar; a title wider than
        // the bar gets a negative offset and spills out equally on both sides.
        titlePoint.x = barElementSize / 2 + barElementSize * 2 * index + (barElementSize - titleRect.width()) / 2;
        titlePoint.y = barTitleY;

        return titlePoint;
    }

    public Paint getTitlePaint() {
        return barTitlePaint;
    }

    public Rect getGraphRect(int index) {
        Bar bar = bars.get(index);

        Rect rect = new Rect();
        rect.left = barElementSize / 2 + barElementSize * 2 * index;
        rect.right = rect.left + barElementSize;
        // Bars grow upward from a shared bottom line, with height scaled by the maximum. With max
        // 60, percentage 30 and plot height 200, the top lands 100 px below barGraphY, while the
        // largest bar reaches barGraphY. Multiplying before dividing keeps integer precision.
        rect.top = barGraphY + barGraphMaxHeight - barGraphMaxHeight * bar.percentage / barPercentageMax;
        rect.bottom = barGraphY + barGraphMaxHeight;

        return rect;
    }

    public Paint getGraphPaint(int index) {
        Bar bar = bars.get(index);

        // Every bar equal to the maximum is highlighted, so ties all get barMaximumColor.
        int graphColor = (bar.percentage == barPercentageMax) ? barMaximumColor : barDefaultColor;
        barGraphPaint.setColor(graphColor);

        return barGraphPaint;
    }

    public String getPercentageText(int index) {
        Bar bar = bars.get(index);
        // Shows the raw value, so 30 becomes "30%"; values are not rescaled to the maximum.
        return String.valueOf(bar.percentage) + "%";
    }

    public Point getPercentagePoint(int index) {
        Bar bar = bars.get(index);

        Rect percentageTextRect = new Rect();
        String percentageText = getPercentageText(index);
        barPercentagePaint.getTextBounds(percentageText, 0, percentageText.length(), percentageTextRect);

        Point percentagePoint = new Point();
        percentagePoint.x = barElementSize / 2 + barElementSize * 2 * index + (barElementSize - percentageTextRect.width()) / 2;
        // The label baseline tracks the bar top and sits barMargin above it: barGraphY is
        // barPercentageY plus barMargin, and both subtract the same scaled gap, though rounding
        // can differ by a pixel.
        percentagePoint.y = barPercentageY + barGraphMaxHeight * (barPercentageMax - bar.percentage) / barPercentageMax;

        return percentagePoint;
    }

    public Paint getPercentagePaint(int index) {
        Bar bar = bars.get(index);

        // Zero values get the faint color, the maximum gets the highlight, and the rest get the
        // default; since the maximum is at least 1, these cases never overlap.
        if(bar.percentage == 0) {
            barPercentagePaint.setColor(percentageNoneColor);
        } else if(bar.percentage == barPercentageMax) {
            barPercentagePaint.setColor(percentageMaximumColor);
        } else {
            barPercentagePaint.setColor(percentageDefaultColor);
        }

        return barPercentagePaint;
    }

    public Rect getSeparatorRect() {
        // A 1 px line one pixel below the bars' shared bottom, across the full width.
        return new Rect(0, barGraphY + barGraphMaxHeight + 1, barWidth, barGraphY + barGraphMaxHeight + 2);
    }

    public Paint getSeparatorPaint() {
        // Reuses the bar paint, so this color overwrites whatever getGraphPaint last set.
        barGraphPaint.setColor(barDefaultColor);

        return barGraphPaint;
    }
}
