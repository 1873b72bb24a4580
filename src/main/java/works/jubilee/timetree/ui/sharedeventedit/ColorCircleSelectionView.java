/*
 * A single-select grid of tinted color circles built on SelectionView. ColorAdapter supplies one
 * cell per color and tints that cell's circle drawable. When a selection changes, the selected
 * cell shows its check mark and grows, and the cell that lost selection shrinks back with an
 * animation. The first selection after construction is scaled at once; later ones animate with a
 * bouncing interpolator. onMeasure gives every cell the same fixed size and sizes the whole view
 * to the column and row grid.
 */
package works.jubilee.timetree.ui.sharedeventedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.ui.common.SelectionView;

/**
 * カラーサークルセレクター
 */
public class ColorCircleSelectionView extends SelectionView {
    /**
     * False until the first selection, which is applied as a direct 1.6 scale with no animation;
     * every later selection animates.
     */
    public boolean mIsFirstSelected = false;

    public ColorCircleSelectionView(Context context) {
        super(context);
        initView();
    }

    public ColorCircleSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ColorCircleSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // One selected cell that cannot be toggled off, up to 10 cells per row, and no borders or
        // backgrounds.
        setCanToggle(false);
        setCanMultiSelect(false);
        setCellMargin(getResources().getDimensionPixelSize(R.dimen.color_circle_selection_view_cell_margin));
        setDrawBorder(false);
        setMaxColumn(10);
        setBackground(null);
    }

    @Override
    public void setAdapter(SelectionView.MenuAdapter adapter) {
        // The cast makes ColorAdapter mandatory; any other MenuAdapter throws ClassCastException
        // here.
        super.setAdapter((ColorAdapter) adapter);
    }

    @Override
    protected void onChildSelectedChanged(View view, boolean selected) {
        super.onChildSelectedChanged(view, selected);
        // The branch follows the view's own selected state rather than the selected parameter.
        if (view.isSelected()) {
            // Show check mark
            view.findViewById(R.id.check_mark).setVisibility(VISIBLE);
            // animation
            if (mIsFirstSelected) {
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_out_to_1_8);
                anim.setInterpolator(new Interpolator() {

                    @Override
                    public float getInterpolation(float input) {
                        // value = 0.5 + cos((2.5·input + 1)π)/2, scaled per segment. At input 0.2
                        // value is 0.5, giving 1.0. At 0.4 both segments give 2.0, and at 0.8 both
                        // give 0.5. At 1.0 value is 0.5, giving 1.0. The animation therefore
                        // overshoots, dips below, and settles at the end of the animation.
                        float value = 0.5f + (float) (Math.cos((input * 2.5 + 1) * Math.PI) / 2f);
                        if (input < 0.4) {
                            return 2 * value;
                        } else if (input < 0.8) {
                            return 1.5f * value + 0.5f;
                        } else {
                            return 1.0f * value + 0.5f;
                        }
                    }
                });
                view.startAnimation(anim);
            } else {
                mIsFirstSelected = true;
                // Sets the enlarged state directly so the first selected cell appears already
                // enlarged without playing the animation.
                view.setScaleX(1.6f);
                view.setScaleY(1.6f);
            }
        } else {
            // reset
            if (view.getScaleX() > 1.0f) {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
            }
            // hide check mark
            view.findViewById(R.id.check_mark).setVisibility(INVISIBLE);
            // animation
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_in_to_1_0);
            view.startAnimation(anim);
        }
    }

    /**
     * {@inheritDoc}
     * 子viewのサイズ指定. 子viewが無いときは何もしない.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }

        // Each child is forced to exactly this cell size, whatever size its layout asks for.
        final int width = getResources().getDimensionPixelSize(R.dimen.color_circle_selection_view_cell_width);
        final int height = getResources().getDimensionPixelSize(R.dimen.color_circle_selection_view_cell_height);

        final int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        final int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            final View child = getChildAt(childIndex);
            child.measure(widthSpec, heightSpec);
        }

        // Columns times (cell + margin), minus the one trailing margin. For example, a 40 px cell,
        // an 8 px margin and 10 columns give 48·10 − 8 = 472 px. This overrides the size that
        // super.onMeasure set.
        final int viewWidth = (width + getCellMargin()) * getColumn() - getCellMargin();
        final int viewHeight = (height + getCellMargin()) * getRow() - getCellMargin();
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected Drawable getCellBackground(int index) {
        // Returning null removes the per-cell background the base view would draw.
        return null;
    }

    public static class ColorAdapter extends MenuAdapter {
        /**
         * Read once when the class loads, from the application context.
         */
        private static final String CHECK_STRING = AppServices.getApplicationContext().getString(
                R.string.ic_check);

        private int[] mMenuColors;
        private Context mContext;

        public ColorAdapter(Context context, int[] colors) {
            // The menu labels are one check glyph per color, so the item count always equals
            // colors.length.
            super(context, makeCheckStrings(colors.length));
            mMenuColors = colors;
            mContext = context;
        }

        private static String[] makeCheckStrings(int number) {
            String[] checkStrings = new String[number];
            for (int i = 0; i < number; i++) {
                checkStrings[i] = CHECK_STRING;
            }
            return checkStrings;
        }

        public int getColor(int position) {
            return mMenuColors[position];
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // A new cell is inflated on every call, and convertView is never reused.
            View cell = inflater.inflate(R.layout.view_color_circle_item, parent, false);

            int color = getColor(position);

            ImageView circle = (ImageView) cell.findViewById(R.id.circle);
            Drawable circleDrawable = circle.getDrawable();
            // SRC_ATOP paints the color only over the drawable's opaque pixels, keeping the
            // circle's shape.
            circleDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));

            return cell;
        }

    }
}
