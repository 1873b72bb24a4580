/*
 * Wraps an inflated event-cover layout in a rounded, outlined frame whose height can be changed
 * directly or by an animation. EventCoverState holds the height limits: maxHeight is taken from
 * the root once, after its next layout, while minHeight and the blur height follow the info
 * container on every global layout. addHeight and slideHeight clamp a requested change to what
 * getEnlargeHeight or getReduceHeight allow, then set this view's layout height. onSizeChanged
 * builds the clip and border paths that draw uses, so drawing depends on a size change having
 * happened first.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import app.resource.DimensionRes;
import app.resources3.StyleableIds;

import app.calendar.view.EventCoverState;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import app.res.ThemeColorResources;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.ViewKt;

import designsystem.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import works.jubilee.timetree.core.ui.display.ViewExtKtKt;
import works.jubilee.timetree.core.ui.display.ViewExtensionsKtKt;
import works.jubilee.timetree.databinding.ViewPublicEventOgpBinding;
import works.jubilee.timetree.databinding.EventCardBindings;

public class PublicEventOgpView extends RelativeLayout {
    /**
     * Radius of the clip and the border, taken from the peoCornerRadius attribute or, if that is
     * absent, from the default dimension.
     */
    private final float cornerRadius;
    private final ViewPublicEventOgpBinding binding;
    private final EventCoverState viewModel;
    private final Paint borderPaint;
    private Path path;
    private Path borderPath;
    private Function0<Unit> infoContainerLayout;

    public PublicEventOgpView(Context context) {
        this(context, null);
    }

    public PublicEventOgpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventOgpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Try-with-resources closes the TypedArray once the radius has been read.
        try (TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.PublicEventOgpView)) {
            cornerRadius = typedArray.getDimension(
                    StyleableIds.PublicEventOgpView_peoCornerRadius,
                    context.getResources().getDimensionPixelOffset(DimensionRes.public_event_info_corner_radius)
            );
        }

        setWillNotDraw(false);
        // Inflated with attachToRoot set to true, so the layout becomes a child of this view.
        binding = ViewPublicEventOgpBinding.inflate(LayoutInflater.from(context), this, true);
        viewModel = new EventCoverState();
        EventCardBindings.setViewModel(binding, viewModel);

        // A 1 px anti-aliased stroke in the theme border color, drawn over the clipped content.
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(ThemeKt.obtainThemeColor(getContext(), ThemeColorResources.borderColor));
        borderPaint.setStrokeWidth(1f);
        borderPaint.setStyle(Paint.Style.STROKE);

        // Runs once, after the next layout, so maxHeight is the root's first laid-out height.
        ViewKt.doOnNextLayout(binding.getRoot(), this::updateMaxHeight);
        observerInfoContainerLayout();
    }

    private Unit updateMaxHeight(View view) {
        viewModel.maxHeight = binding.getRoot().getHeight();
        return null;
    }

    private Unit updateInfoContainerHeight() {
        viewModel.minHeight = binding.infoContainer.getHeight();
        // The blur area's height matches the info container.
        binding.blurImage.setBlurHeight(binding.infoContainer.getHeight());
        return null;
    }

    private void applyAnimatedHeight(ValueAnimator animator) {
        ViewExtensionsKtKt.layoutHeight(this, (Float) animator.getAnimatedValue());
    }

    public void addHeight(float delta) {
        // Does nothing at all when the state is not resizable.
        if (!viewModel.isResizable()) return;

        // Clamps by sign: a delta of -50 with 30 px left to shrink applies -30, and a delta of +50
        // with 80 px left to grow applies +50.
        float appliedDelta = (delta < 0) ? -Math.min(getReduceHeight(), -delta) : Math.min(getEnlargeHeight(), delta);
        float finalHeight = binding.getRoot().getHeight() + appliedDelta;
        ViewExtensionsKtKt.layoutHeight(this, finalHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Children are clipped to the rounded rectangle; the border is drawn after restore, so it
        // is not clipped.
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restore();
        canvas.drawPath(borderPath, borderPaint);
    }

    public float getEnlargeHeight() {
        return viewModel.getEnlargeHeight(binding.getRoot().getHeight());
    }

    public View getInfoContainer() {
        return binding.infoContainer;
    }

    public float getMaxHeight() {
        return viewModel.maxHeight;
    }

    public float getMinHeight() {
        return viewModel.minHeight;
    }

    public float getReduceHeight() {
        // Refreshes minHeight and the blur height from the info container before asking the state,
        // so the limit uses the container's current height.
        viewModel.minHeight = binding.infoContainer.getHeight();
        binding.blurImage.setBlurHeight(binding.infoContainer.getHeight());
        return viewModel.getReduceHeight(binding.getRoot().getHeight());
    }

    public void observerInfoContainerLayout() {
        // The function reference is created once and reused on later calls.
        if (infoContainerLayout == null) {
            infoContainerLayout = this::updateInfoContainerHeight;
        }

        ViewExtKtKt.attachGlobalLayoutListener(binding.infoContainer, infoContainerLayout);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        viewModel.resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewModel.onDestroy();
        EventCardBindings.executeBinding(binding);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path = new Path();
        path.addRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, Path.Direction.CW);
        path.close();

        // The border is inset by half a pixel so the 1 px stroke, which is centered on the path,
        // stays inside the bounds; the radius shrinks by the same half pixel to follow the clip's
        // curve.
        float radius = cornerRadius - 0.5f;
        borderPath = new Path();
        borderPath.addRoundRect(new RectF(0.5f, 0.5f, w - 0.5f, h - 0.5f), radius, radius, Path.Direction.CW);
        borderPath.close();
    }

    public void slideHeight(float delta) {
        if (!viewModel.isResizable()) return;

        float appliedDelta = (delta < 0) ? -Math.min(getReduceHeight(), -delta) : Math.min(getEnlargeHeight(), delta);
        // Animates from the current root height to the clamped target over 200 ms, slowing toward
        // the end; each frame sets the layout height through applyAnimatedHeight.
        final ValueAnimator animator = ValueAnimator.ofFloat(binding.getRoot().getHeight(), binding.getRoot().getHeight() + appliedDelta);
        animator.setDuration(200L);
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        animator.addUpdateListener(this::applyAnimatedHeight);
        animator.start();
    }
}
