/*
 * Draws a pie chart of up to ten caller-supplied slices plus a merged "others" slice, either on
 * screen in onDraw or into a square Bitmap from getImage. Callers fill slots with clearPies and
 * addPie, then call redraw. Each draw pass first runs updatePieStates to decide which slots are
 * shown. It then paints a grey 0% disc, the slices, white separating outlines, leader-line labels
 * and percentage texts. Every step walks the slots in index order from a start angle of 270°, so
 * their angles agree, and all steps share two circle rectangles computed once from the first
 * canvas.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;

/*
 * スタッツグラフ
 */
public class StatGraphPieView extends View {

	/**
	 * Android arcs measure degrees clockwise from the 3 o'clock direction, so 270° starts the
	 * first slice at 12 o'clock.
	 */
	private static final float PIE_START_DEGREE = 270;
	private static final float PIE_MAX_DEGREE = 360;
	/**
	 * 18° is 5% of the circle; nonzero slices below it are candidates for merging into "others".
	 */
	private static final float PIE_SHOW_MIN_DEGREE = 18;
	/**
	 * 36° is 10% of the circle; slices narrower than this get no percentage text.
	 */
	private static final float PIE_SHOW_PERCENTAGE_MIN_DEGREE = 36;

	/**
	 * Slots 0 to 9 hold caller slices and slot 10 is reserved for the "others" aggregate.
	 */
	private static final int MAX_PIE_ELEMENT = 11;

	private static final String ICON_FONT_PATH = "fonts/icons.ttf";

	// コンストラクタ
	public StatGraphPieView(final Context context) {
		super(context);
		initPaints();
	}

	// コンストラクタ
	public StatGraphPieView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	//コンストラクタ
	public StatGraphPieView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}

	// Pieの情報を格納するクラス
	private class PieElement {
		/**
		 * A degree of 0 marks the slot as free for addPie, and draw is recomputed by
		 * updatePieStates on every pass.
		 */
		public boolean draw = false;
		public int     color = 0;
		public String  name = "";
		public float   percentage = 0;
		public float   degree = 0;
	};

	// 最大10個+「その他」に対応
	private PieElement mPies[] = new PieElement[11];

	// Paint
	private Paint mPiePaint;
	private Paint mBorderPaint;
	private Paint mLabelPaint;
	private Paint mLabelTextPaint;
	private Paint mPercentagePaint;
	/**
	 * Minimum horizontal gap kept between label text and the left or right view edge.
	 */
	private int   mGlobalMargin;

	// 描画領域
	private RectF mRectBase;
	/**
	 * Both rectangles are null until the first computeRects call; they are squares sharing one
	 * center, the highlight one larger by 5% of the canvas height on each side.
	 */
	private RectF mRectHighlight;

	/*
	 * 文字列を指定幅に収まるよう短くする
	 */
	private String ellipsize(final String str, final int width) {
		// Reserves the measured width of the two-dot suffix, then keeps as many leading characters
		// as breakText says fit in the rest; the suffix is always appended, and both callers only
		// reach this once the text is known to overflow.
		Rect rect = new Rect();
		mLabelTextPaint.getTextBounds("..", 0, 2, rect);
		final int limitedWidth = width - rect.width();
		int numChar = mLabelTextPaint.breakText(str, true, limitedWidth, null);
		numChar = Math.min(numChar, str.length());
		return str.substring(0, numChar) + "..";
	}

	/*
	 * 円グラフの半径を描画領域とキャンバスの大きさから決定する
	 */
	private void computeRects(final Canvas canvas) {
		// Margin関係
		final int pieLeftMargin = (int) ((canvas.getWidth() - canvas.getHeight()) / 2 + canvas.getHeight() * 0.14f);
		final int pieTopMargin = (int) (canvas.getHeight() * 0.14f);
		
		final int pieLeftMarginHighlight = (int) ((canvas.getWidth() - canvas.getHeight()) / 2 + canvas.getHeight() * 0.09f);
		final int pieTopMarginHighlight = (int) (canvas.getHeight() * 0.09f);

		// 0%の円
		mRectBase = new RectF(
				pieLeftMargin,
				pieTopMargin,
				canvas.getWidth() - pieLeftMargin,
				canvas.getHeight() - pieTopMargin);

		mRectHighlight = new RectF(
				pieLeftMarginHighlight,
				pieTopMarginHighlight,
				canvas.getWidth() - pieLeftMarginHighlight,
				canvas.getHeight() - pieTopMarginHighlight);
	}

	/*
	 * 0%の円を描画する
	 */
	private void drawZeroPie(final Canvas canvas) {
		Rect rect = new Rect();
		// 0%の円
		mPiePaint.setColor(AndroidCompatUtils.getColor(getContext(), R.color.pie_graph_zero_pie));
		// A full 360° grey disc is the backdrop; slices drawn later cover it, so it only shows
		// where no slice is drawn.
		canvas.drawArc(mRectBase, PIE_START_DEGREE, PIE_MAX_DEGREE, true, mPiePaint);
		final String zeroPercentage = "0%";
		mPercentagePaint.getTextBounds(zeroPercentage, 0, zeroPercentage.length(), rect);
		// With center alignment on mPercentagePaint, adding half the text height to the baseline
		// centers the text vertically on the disc.
		canvas.drawText(zeroPercentage, mRectBase.centerX(), mRectBase.centerY() + rect.height() / 2, mPercentagePaint);
	}

	/*
	 * Paintの設定を行う
	 */
	private void initPaints() {
		// Pieの要素を最大数だけ初期化する
		for (int i = 0; i < MAX_PIE_ELEMENT; i++) {
			// Slots are created here once and reused; clearPies and addPie only overwrite their
			// fields.
			mPies[i] = new PieElement();
		}

		// 円Paint
		mPiePaint = new Paint();
		mPiePaint.setAntiAlias(true);
		mPiePaint.setColor(AndroidCompatUtils.getColor(getContext(), R.color.drawer_selected_left));

		// 円枠Paint
		mBorderPaint = new Paint();
		mBorderPaint.setAntiAlias(true);
		mBorderPaint.setColor(AndroidCompatUtils.getColor(getContext(), R.color.white));
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.dp_2));

		// ラベル用Paint
		mLabelPaint = new Paint();
		mLabelPaint.setAntiAlias(true);
		mLabelPaint.setStyle(Paint.Style.STROKE);
		mLabelPaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.dp_1));
		mLabelPaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.font_10));
		mLabelPaint.setTypeface(Typeface.DEFAULT);


		// ラベル用Text
		mLabelTextPaint = new Paint();
		mLabelTextPaint.setAntiAlias(true);
		mLabelTextPaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.font_10));
		mLabelTextPaint.setTypeface(Typeface.DEFAULT);

		// パーセンテージ用Text
		mPercentagePaint = new Paint();
		mPercentagePaint.setAntiAlias(true);
		mPercentagePaint.setColor(AndroidCompatUtils.getColor(getContext(), R.color.white));
		mPercentagePaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.font_10));
		mPercentagePaint.setTypeface(Typeface.DEFAULT_BOLD);
		// Center alignment lets every percentage text be positioned by its midpoint.
		mPercentagePaint.setTextAlign(Paint.Align.CENTER);

		// 位置補正量
		mGlobalMargin = (getResources().getDimensionPixelOffset(R.dimen.spacing_16));
	}

	/*
	 * 円グラフを描画する
	 */
	private void drawPies(final Canvas canvas) {
		// Slices are laid clockwise one after another; the running angle is wrapped with modulo
		// 360 so it stays comparable with the 270° start.
		float currentStartAngle = PIE_START_DEGREE;

		// 最初の扇だけハイライト用の大きい領域で描画する
		for (int i = 0; i < MAX_PIE_ELEMENT; i++) {
			// A slice that starts exactly at 270°, as the first drawn one does, uses the larger
			// highlight rectangle and so sticks out past the others.
			if (mPies[i].draw) {
				// 色
				mPiePaint.setColor(mPies[i].color);

				// 円
				canvas.drawArc(
						(currentStartAngle == PIE_START_DEGREE) ? mRectHighlight : mRectBase,
						currentStartAngle,
						mPies[i].degree,
						true,
						mPiePaint);

				// 次の開始場所
				currentStartAngle = (currentStartAngle + mPies[i].degree) % PIE_MAX_DEGREE;
			}
		}
	}

	/*
	 * 円の状態を更新する
	 */
	private void updatePieStates() {

		// hasElse becomes true only when a second small nonzero slice is met, because elseDegree
		// is already positive by then; a single small slice is never merged.
		float elseDegree = 0;
		float elsePercentage = 0;
		boolean hasElse = false;

		// 一定角以上のものだけ描画する
		for (int i = 0; i < 10; i++) {
			// Example: 3%, 2% and 40% give 10.8°, 7.2° and 144°; the first two are hidden and
			// summed into a 5% / 18° others slice.
			if (mPies[i].degree >= PIE_SHOW_MIN_DEGREE) {
				mPies[i].draw = true;
			} else {
				// そうでない場合は0より大きい場合もそうでない場合も描画しない
				if (mPies[i].degree > 0) {
					if (elseDegree > 0) {
						hasElse = true;
					}
					elseDegree += mPies[i].degree;
					elsePercentage += mPies[i].percentage;
				}
				mPies[i].draw = false;
			}
		}

		// 一定角未満のものが複数あればまとめて「その他」に集計する
		if (hasElse) {
			// Slot 10 is rebuilt on each pass from the sums of the hidden slices.
			mPies[10].draw           = true;
			mPies[10].color          = AndroidCompatUtils.getColor(getContext(), R.color.pie_graph_zero_pie);
			mPies[10].name           = getResources().getString(R.string.app_common_section_auto_stats_others);
			mPies[10].percentage     = elsePercentage;
			mPies[10].degree         = elseDegree;
		} else {
			// With at most one small slice there is nothing to merge, so every nonzero slot,
			// including that small one, is shown and "others" is hidden.
			mPies[10].draw = false;
			for (int i = 0; i < 10; i++) {
				// 0でないものは全て表示する
				if (mPies[i].degree != 0) {
					mPies[i].draw = true;
				}
			}
		}
	}

	/*
	 * 扇の枠を描画する
	 */
	private void drawPieBorders(final Canvas canvas) {

		// 描画する扇の数
		int numberOfFigures = countDrawnPies();

		// A single slice needs no separators, so outlines are drawn only for two or more slices.
		if (numberOfFigures > 1) {
			float currentStartAngle = PIE_START_DEGREE;
			// Each outline is pushed outward by half the stroke width along the slice's mid-angle;
			// e.g. a 90° slice from 270° is shifted toward 315°, up and to the right.
			final float delta = mBorderPaint.getStrokeWidth() / 2;

			for (int i = 0; i < MAX_PIE_ELEMENT; i++) {
				if (mPies[i].draw) {
					// 扇の中間角(ラジアン)
					final float radian = (float) ((mPies[i].degree / 2 + currentStartAngle) % 360 * Math.PI / 180);
					float offsetX = (float)(delta * Math.cos(radian));
				    float offsetY = (float)(delta * Math.sin(radian));
				    if (currentStartAngle == PIE_START_DEGREE) {
				    	mRectHighlight.offset(offsetX, offsetY);
				    	canvas.drawArc(mRectHighlight, currentStartAngle, mPies[i].degree, true, mBorderPaint);
				    	// The shared rectangle is moved back right after drawing because later
				    	// slices and later steps reuse it.
				    	mRectHighlight.offset(-offsetX, -offsetY);
				    } else {
				    	mRectBase.offset(offsetX, offsetY);
				    	canvas.drawArc(mRectBase, currentStartAngle, mPies[i].degree, true, mBorderPaint);
				    	mRectBase.offset(-offsetX, -offsetY);
					}
					currentStartAngle = (currentStartAngle + mPies[i].degree) % PIE_MAX_DEGREE;
				}
			}
		}
	}

	/*
	 * 扇の個数を得る
	 */
	private int countDrawnPies() {
		int count = 0;
		for (int i = 0; i < MAX_PIE_ELEMENT; i++) {
			if (mPies[i].draw) {
				count++;
			}
		}
		return count;
	}

	/*
	 * ラベルを描画する
	 */
	private void drawPieLabels(final Canvas canvas) {
		float currentStartAngle = PIE_START_DEGREE;

		final float pieRadius = mRectBase.width() / 2;
		final float highlightPieRadius = mRectHighlight.width() / 2;

		// 最大数の扇の中間Degreeを計算して描画する
		for (int i = 0; i < MAX_PIE_ELEMENT; i++) {
			if (mPies[i].draw) {
				// Each label hangs off the slice's mid-angle; a 90° slice from 270° gives (45 +
				// 270) % 360 = 315, on the right half.
				final float middleDegree = ( mPies[i].degree / 2 + currentStartAngle) % 360;
				final float radian = (float) (middleDegree * Math.PI / 180);

				// 0度からの相対位置
				float offsetX;
				// The highlighted slice uses the larger radius so its leader starts on its own
				// arc; both rectangles share one center, so mRectBase's center serves for either.
				if (currentStartAngle == PIE_START_DEGREE) {
					offsetX = (float)(highlightPieRadius * Math.cos(radian));
				} else {
					offsetX = (float)(pieRadius * Math.cos(radian));
				}
				float offsetY;
				if (currentStartAngle == PIE_START_DEGREE) {
					offsetY = (float)(highlightPieRadius * Math.sin(radian));
				} else {
					offsetY = (float)(pieRadius * Math.sin(radian));
				}

				// エッジあたりの位置
				final float startX = mRectBase.centerX() + offsetX * 0.9f;
				// A dot at 0.9 of the radius and a leader line out to 1.15 of the radius, then a
				// horizontal tail of 7 stroke widths, form the label pointer.
				final float startY = mRectBase.centerY() + offsetY * 0.9f;

				// エッジより少し外側の位置
				final float middleX = mRectBase.centerX() + offsetX * 1.15f;
				final float middleY = mRectBase.centerY() + offsetY * 1.15f;

				// ポケットサイズ数
				final float vpD = mLabelPaint.getStrokeWidth() * 11;

				// 半径に対して小さい円
				mLabelPaint.setColor(ColorUtils.getDarkerColor(mPies[i].color));
				canvas.drawCircle(startX, startY, mLabelPaint.getStrokeWidth(), mLabelPaint);
				canvas.drawLine(startX, startY, middleX, middleY, mLabelPaint);

				// ポケットを付ける
				if (middleDegree > 90 && middleDegree <= 270) {
					canvas.drawLine(middleX, middleY, middleX - mLabelPaint.getStrokeWidth()*7, middleY, mLabelPaint);
				} else {
					canvas.drawLine(middleX, middleY, middleX + mLabelPaint.getStrokeWidth()*7, middleY, mLabelPaint);
				}

				// 説明文
				String name = mPies[i].name;
				mLabelTextPaint.setColor(mPies[i].color);

				final Rect rect = new Rect();
				mLabelTextPaint.getTextBounds(name, 0, name.length(), rect);

				/*
				 * ラベル表示を短くする
				 */
				if (middleDegree > 90 && middleDegree <= 270) {
					// The text ends at middleX - vpD; if its start would pass mGlobalMargin it is
					// shortened to the space left, and rect is set to that space so the shortened
					// text starts exactly at the margin.
					if (middleX - vpD - rect.width() < mGlobalMargin) {
						name = ellipsize(name, (int) (middleX - vpD - mGlobalMargin));
						rect.left = mGlobalMargin;
						rect.right = (int) (middleX - vpD);
					}
					// Adding half the text height to middleY centers the text vertically on the
					// tail.
					canvas.drawText(name, middleX - vpD - rect.width(), middleY + rect.height() / 2, mLabelTextPaint);
				} else {
					// On the right the text starts at middleX + vpD and is shortened to fit before
					// the right margin.
					if (middleX + vpD + rect.width() > canvas.getWidth() - mGlobalMargin) {
						name = ellipsize(name, (int) (canvas.getWidth() - mGlobalMargin - (middleX + vpD)));
					}
					canvas.drawText(name, middleX + vpD, middleY + rect.height() / 2, mLabelTextPaint);
				}

				currentStartAngle = (currentStartAngle + mPies[i].degree) % PIE_MAX_DEGREE;
			}
		}
	}

	/*
	 * パーセンテージを描画する
	 */
	private void drawPercentages(final Canvas canvas) {

		// 描画する扇の数が0ではない
		int numberOfFigures = countDrawnPies();
		// With no slice shown nothing is drawn here, leaving the 0% text from drawZeroPie.
		if (numberOfFigures != 0) {
			final Rect rect = new Rect();
			float currentStartAngle = PIE_START_DEGREE;
			final float pieRadius = mRectBase.width() / 2;
			for (int i = 0; i < MAX_PIE_ELEMENT; i++) {
				if (mPies[i].draw) {
					// Narrow slices skip the text but still advance the running angle, so later
					// texts stay on their own slices.
					if (mPies[i].degree < PIE_SHOW_PERCENTAGE_MIN_DEGREE) {
						// 一定角度未満は表示しない
						currentStartAngle = (currentStartAngle + mPies[i].degree) % PIE_MAX_DEGREE;
					} else {
						final String format = "%.1f%%";
						// One decimal is formatted and a ".0" removed, so 25 becomes "25%" while
						// 12.5 stays "12.5%".
						final String percentStr = String.format(format, mPies[i].percentage).replace(".0", "");
						mPercentagePaint.getTextBounds(percentStr, 0, percentStr.length(), rect);

						// With only one slice drawn, its text is centered on the disc instead of
						// at its mid-angle, and the loop stops.
						if (numberOfFigures == 1) {
							canvas.drawText(percentStr, mRectBase.centerX(), mRectBase.centerY() + rect.height() / 2, mPercentagePaint);
							break;
						} else {
							// Otherwise the text sits at 0.6 of the base radius along the slice's
							// mid-angle.
							final float radian = (float) ((mPies[i].degree / 2 + currentStartAngle) % 360 * Math.PI / 180);
							final float offsetX = (float)(pieRadius * Math.cos(radian));
							final float offsetY = (float)(pieRadius * Math.sin(radian));

							// 中心から半径の0.6倍の位置にTextを表示する
							final float percentageOffsetX = offsetX * 0.6f;
							final float percentageOffsetY = offsetY * 0.6f;
							canvas.drawText(percentStr, mRectBase.centerX() + percentageOffsetX, mRectBase.centerY() + percentageOffsetY + rect.height() / 2, mPercentagePaint);
							currentStartAngle = (currentStartAngle + mPies[i].degree) % PIE_MAX_DEGREE;
						}
					}
				}
			}
		}
	}

	/*
	 * フッターを描画する
	 */
	private void drawFooter(final Canvas canvas) {
		// mLabelTextPaint is shared with the labels, so the footer changes its color and size; the
		// size is restored at the end, and the label pass sets its color per slice.
		mLabelTextPaint.setColor(AndroidCompatUtils.getColor(getContext(), R.color.pie_graph_footer_text));
		mLabelTextPaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.pie_graph_footer_text_size));
		final Rect rect = new Rect();


		final int space = getResources().getDimensionPixelOffset(R.dimen.spacing_5);

		mLabelTextPaint.getTextBounds(getResources().getString(R.string.app_common_section_auto_stats_removed), 0, getResources().getString(R.string.app_common_section_auto_stats_removed).length(), rect);
		final int textWidth = rect.width();
		final Paint iconPaint = getIconPaint();

		iconPaint.getTextBounds(getResources().getString(R.string.app_common_section_auto_stats_remove_small_icon), 0, getResources().getString(R.string.app_common_section_auto_stats_remove_small_icon).length(), rect);
		final int iconWidth = rect.width();

		// Centers the icon, the gap and the text together under the pie by starting at the center
		// minus half their combined width; both share a baseline at 95% of the canvas height.
		final float displayOffset = mRectBase.centerX() - (textWidth + (iconWidth + space)) / 2;
		canvas.drawText(getResources().getString(R.string.app_common_section_auto_stats_remove_small_icon), displayOffset, canvas.getHeight() * 0.95f, iconPaint);
		canvas.drawText(getResources().getString(R.string.app_common_section_auto_stats_removed), displayOffset + iconWidth + space, canvas.getHeight() * 0.95f, mLabelTextPaint);

		mLabelTextPaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.font_10));
	}


	/*
	 * 一文字アイコンフォントをロードする
	 */
	private Paint getIconPaint() {
		// A new Typeface is loaded from assets and a new Paint built on every call.
		final Typeface iconTypeFace = Typeface.createFromAsset(this.getContext().getAssets(), ICON_FONT_PATH);
		final Paint paint = new Paint();
		paint.setTypeface(iconTypeFace);
		paint.setColor(AndroidCompatUtils.getColor(getContext(), R.color.pie_graph_footer_text));
		paint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.pie_graph_footer_icon_size));
		return paint;
	}

	/*
	 * Pieの状態をクリアする
	 */
	public void clearPies() {
		// Zeroing degree frees every slot for addPie; color and name are kept until the slot is
		// reused.
		for (int i = 0; i < MAX_PIE_ELEMENT; i++) {
			mPies[i].draw     = false;
			mPies[i].percentage = 0;
			mPies[i].degree   = 0;
		}
	}

	/*
	 * Pieを追加する
	 */
	public void addPie(final int color, final String name, final float percentage, final float degree) {
		// Takes the first of slots 0 to 9 whose degree is 0; when all ten are used, the slice is
		// dropped.
		for (int i = 0; i < MAX_PIE_ELEMENT -1; i++) {
			if (mPies[i].degree == 0) {
				mPies[i].draw = false;
				mPies[i].color = color;
				mPies[i].name = name;
				mPies[i].percentage = percentage;
				// The angle comes from percentage: 25% gives 25 * 360 / 100 = 90°. A 0% slice
				// leaves its slot looking free, so the next addPie overwrites it.
				mPies[i].degree = mPies[i].percentage * PIE_MAX_DEGREE / 100.0f;
				break;
			}
		}
	}
	
	/*
	* Viewを再描画する
	*/
	public void redraw() {
		// Invalidating schedules onDraw, which recomputes the shown slices from the current slots.
		invalidate();
	}

	/*
	 * 画像を取得する
	 */
	public Bitmap getImage() {
		// The bitmap is square, with the view width for both sides, and gets a white background
		// and the footer that onDraw leaves out.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getWidth(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);

		// Rectの計算を行う
		if (mRectBase == null) {
			// If the view was never drawn the rectangles are still null; they are computed from an
			// off-screen canvas of the view's size so the layout matches on-screen drawing.
			computeRects(new Canvas(Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888)));
		}

		// Moves the chart down by half the extra height to center it in the square; a 400 px wide
		// view measured by onMeasure is 300 high, so the offset is 50.
		final float offset = (getWidth() - getHeight()) / 2;
		mRectBase.offset(0, offset);
		mRectHighlight.offset(0, offset);

		// ステートの更新を行う
		updatePieStates();

		// 背景を書く
		canvas.drawColor(AndroidCompatUtils.getColor(getContext(), R.color.white));

		// 0%の円を描く
		drawZeroPie(canvas);

		// 円グラフを描画する
		drawPies(canvas);

		// 円の境目を描く
		drawPieBorders(canvas);

		// ラベルを描く
		drawPieLabels(canvas);

		// パーセンテージを描く
		drawPercentages(canvas);

		// フッターを描画する
		drawFooter(canvas);

		// The shift is undone because the rectangles stay cached for later onDraw passes.
		mRectBase.offset(0, -offset);
		mRectHighlight.offset(0, -offset);

		return bitmap;
	}

	/*
	 * 描画
	 */
	@Override
	protected void onDraw(final Canvas canvas) {
		// Layers are painted in order, each over the previous one: backdrop, slices, outlines,
		// labels, percentages.
		super.onDraw(canvas);

		// Rectの計算を行う
		if (mRectBase == null) {
			// Rectangles are computed from the first canvas only and then reused on every later
			// draw.
			computeRects(canvas);
		}

		// ステートの更新を行う
		updatePieStates();

		// 0%の円を描く
		drawZeroPie(canvas);

		// 円グラフを描画する
		drawPies(canvas);

		// 円の境目を描く
		drawPieBorders(canvas);

		// ラベルを描く
		drawPieLabels(canvas);

		// パーセンテージを描く
		drawPercentages(canvas);

		// フッターの描画はonDrawで行わない
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Height is three quarters of the measured width, e.g. 400 wide gives 300 high, so width
		// exceeds height and computeRects centers the pie horizontally.
		setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * 0.75));
	}
};
