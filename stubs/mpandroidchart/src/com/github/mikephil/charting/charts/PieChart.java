/*
 * Stand-in for MPAndroidChart's PieChart (MPAndroidChart is not served by the registries here):
 * only the members this app calls. A View that draws the slices of its PieData, the hole, the
 * slice labels and values, and the legend with android.graphics; a tap highlights a slice and a
 * drag turns the pie. Offsets, sizes and radii are in dp, hole radii in percent of the pie's.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the pie of its PieData onto a Canvas in onDraw. Each pass first fits the pie box around
 * the extra offsets and an outside legend, then draws the slices, the hole, the labels and values,
 * and last the legend. A touch either drags the pie round, with the remaining spin carried on by a
 * posted Runnable, or is a tap that toggles one highlighted slice. Unlike the library's PieChart,
 * whose Chart base class extends ViewGroup, this one is a plain View.
 */
public class PieChart extends View {

    private static final float LEGEND_TEXT_SIZE = 11f;
    private static final float LEGEND_FORM_SIZE = 8f;
    private static final float LEGEND_FORM_TO_TEXT = 5f;
    private static final float LEGEND_X_OFFSET = 5f;

    private PieData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();

    private boolean usePercentValues;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    /** No center text is ever set in this app, so there is none to draw. */
    private boolean drawCenterText = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private float extraLeft, extraTop, extraRight, extraBottom;

    private float phaseY = 1f;
    private int highlighted = -1;

    private final RectF circleBox = new RectF();
    private final RectF sliceBox = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int touchSlop;
    private float downX, downY, touchStartAngle, touchStartRotation, lastAngle, angularVelocity;
    private long lastMoveTime;
    private boolean rotating;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Values are written as percentages of the pie's total instead of as they are. */
    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    /** How much of the spin a drag leaves is kept each frame: 0 stops at once, 1 never slows. */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** The see-through ring around the hole; drawn only when wider than the hole. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottom = offset;
    }

    /** Highlights the slice of the first given entry index; null or empty clears highlights. */
    public void highlightValues(int[] entryIndices) {
        // Takes plain entry indices and keeps only the first, so at most one slice is highlighted
        // at a time; the library's highlightValues takes Highlight objects and can highlight
        // several.
        highlighted = entryIndices == null || entryIndices.length == 0 ? -1 : entryIndices[0];
        invalidate();
    }

    /** Grows the slices from nothing to their full angles over the given time. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phaseY = 0f;
        animator.start();
    }

    /** Places the pie in the view, leaving room for the extra offsets and an outside legend. */
    public void calculateOffsets() {
        float left = dp(extraLeft), top = dp(extraTop), right = dp(extraRight), bottom = dp(extraBottom);
        List<LegendEntry> entries = legendEntries();
        if (!legend.isDrawInside() && !entries.isEmpty()) {
            float[] size = measureLegend(entries);
            if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL
                    && legend.getHorizontalAlignment() != Legend.LegendHorizontalAlignment.CENTER) {
                if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                    right += size[0] + dp(LEGEND_X_OFFSET);
                } else {
                    left += size[0] + dp(LEGEND_X_OFFSET);
                }
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += size[1] + dp(legend.getYOffset());
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                bottom += size[1] + dp(legend.getYOffset());
            }
        }
        float shift = data == null ? 0f : dp(data.getDataSet().getSelectionShift());
        float width = getWidth() - left - right;
        float height = getHeight() - top - bottom;
        float radius = Math.max(0f, Math.min(width, height) / 2f - shift);
        float centerX = left + width / 2f;
        float centerY = top + height / 2f;
        circleBox.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        calculateOffsets();
        // With no data, or a value sum of zero, only the legend is drawn; the library's chart
        // instead draws its no-data text when it has no data.
        if (data != null && data.getDataSet().getValueSum() > 0f) {
            drawSlices(canvas);
            drawHole(canvas);
            drawLabelsAndValues(canvas);
        }
        drawLegend(canvas);
    }

    private void drawSlices(Canvas canvas) {
        PieDataSet set = data.getDataSet();
        float total = set.getValueSum();
        float radius = circleBox.width() / 2f;
        float gap = radius > 0f ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntries().size(); i++) {
            float sweep = set.getEntries().get(i).getValue() / total * 360f * phaseY;
            if (sweep > 0f) {
                float drawSweep = sweep < 360f && sweep > gap ? sweep - gap : sweep;
                sliceBox.set(circleBox);
                if (i == highlighted) {
                    double middle = Math.toRadians(angle + sweep / 2f);
                    float shift = dp(set.getSelectionShift());
                    sliceBox.offset((float) Math.cos(middle) * shift, (float) Math.sin(middle) * shift);
                }
                paint.setColor(set.getColor(i));
                canvas.drawArc(sliceBox, angle + (sweep - drawSweep) / 2f, drawSweep, true, paint);
            }
            angle += sweep;
        }
    }

    private void drawHole(Canvas canvas) {
        if (!drawHole) {
            return;
        }
        float radius = circleBox.width() / 2f;
        if (transparentCircleRadius > holeRadius) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(circleBox.centerX(), circleBox.centerY(),
                    radius * transparentCircleRadius / 100f, paint);
        }
        paint.setColor(holeColor);
        canvas.drawCircle(circleBox.centerX(), circleBox.centerY(), radius * holeRadius / 100f, paint);
    }

    private void drawLabelsAndValues(Canvas canvas) {
        PieDataSet set = data.getDataSet();
        float total = set.getValueSum();
        float radius = circleBox.width() / 2f;
        float textRadius = drawHole ? (radius + radius * holeRadius / 100f) / 2f : radius * 0.7f;
        float valueSize = dp(data.getValueTextSize());
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntries().size(); i++) {
            PieEntry entry = set.getEntries().get(i);
            float sweep = entry.getValue() / total * 360f * phaseY;
            if (sweep > 0f) {
                double middle = Math.toRadians(angle + sweep / 2f);
                float x = circleBox.centerX() + (float) Math.cos(middle) * textRadius;
                float y = circleBox.centerY() + (float) Math.sin(middle) * textRadius;
                boolean hasLabel = entry.getLabel() != null && entry.getLabel().length() > 0;
                if (hasLabel) {
                    textPaint.setColor(entryLabelColor);
                    textPaint.setTextSize(sp(entryLabelTextSize));
                    canvas.drawText(entry.getLabel(), x, y, textPaint);
                }
                if (data.isDrawValues() && valueSize > 0f) {
                    float value = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
                    // The " %" is appended here whenever percent values are on; in the library the
                    // renderer only hands the percentage to the formatter, and the sign comes from
                    // a PercentFormatter.
                    String text = data.getValueFormatter().getFormattedValue(value)
                            + (usePercentValues ? " %" : "");
                    textPaint.setColor(data.getValueTextColor());
                    textPaint.setTextSize(valueSize);
                    canvas.drawText(text, x, hasLabel ? y + valueSize * 1.2f : y, textPaint);
                }
            }
            angle += sweep;
        }
    }

    /** The legend's custom entries, or else one per slice with its label and colour. */
    private List<LegendEntry> legendEntries() {
        if (legend.getCustom() != null) {
            return legend.getCustom();
        }
        List<LegendEntry> entries = new ArrayList<>();
        if (data != null) {
            PieDataSet set = data.getDataSet();
            for (int i = 0; i < set.getEntries().size(); i++) {
                entries.add(new LegendEntry(set.getEntries().get(i).getLabel(), Legend.LegendForm.DEFAULT,
                        Float.NaN, Float.NaN, null, set.getColor(i)));
            }
        }
        return entries;
    }

    private float formSize(LegendEntry entry) {
        return dp(Float.isNaN(entry.formSize) ? LEGEND_FORM_SIZE : entry.formSize);
    }

    private float entryWidth(LegendEntry entry) {
        float textWidth = entry.label == null ? 0f : textPaint.measureText(entry.label);
        return formSize(entry) + dp(LEGEND_FORM_TO_TEXT) + textWidth;
    }

    private float lineHeight(List<LegendEntry> entries) {
        textPaint.setTextSize(sp(LEGEND_TEXT_SIZE));
        float height = textPaint.descent() - textPaint.ascent();
        for (LegendEntry entry : entries) {
            height = Math.max(height, formSize(entry));
        }
        return height;
    }

    /** Width and height of the legend block. */
    private float[] measureLegend(List<LegendEntry> entries) {
        float lineHeight = lineHeight(entries);
        float width = 0f;
        for (LegendEntry entry : entries) {
            if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
                width = Math.max(width, entryWidth(entry));
            } else {
                width += entryWidth(entry) + dp(legend.getXEntrySpace());
            }
        }
        if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
            return new float[]{width,
                    entries.size() * lineHeight + (entries.size() - 1) * dp(legend.getYEntrySpace())};
        }
        return new float[]{width - dp(legend.getXEntrySpace()), lineHeight};
    }

    private void drawLegend(Canvas canvas) {
        List<LegendEntry> entries = legendEntries();
        if (entries.isEmpty()) {
            return;
        }
        float[] size = measureLegend(entries);
        float lineHeight = lineHeight(entries);
        float x;
        switch (legend.getHorizontalAlignment()) {
            case RIGHT:
                x = getWidth() - dp(LEGEND_X_OFFSET) - size[0];
                break;
            case CENTER:
                x = (getWidth() - size[0]) / 2f;
                break;
            default:
                x = dp(LEGEND_X_OFFSET);
        }
        float y;
        switch (legend.getVerticalAlignment()) {
            case BOTTOM:
                y = getHeight() - dp(legend.getYOffset()) - size[1];
                break;
            case CENTER:
                y = (getHeight() - size[1]) / 2f;
                break;
            default:
                y = dp(legend.getYOffset());
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.BLACK);
        float textOffset = lineHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        for (LegendEntry entry : entries) {
            float form = formSize(entry);
            paint.setColor(entry.formColor);
            canvas.drawRect(x, y + (lineHeight - form) / 2f, x + form, y + (lineHeight + form) / 2f, paint);
            if (entry.label != null) {
                canvas.drawText(entry.label, x + form + dp(LEGEND_FORM_TO_TEXT), y + textOffset, textPaint);
            }
            if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
                y += lineHeight + dp(legend.getYEntrySpace());
            } else {
                x += entryWidth(entry) + dp(legend.getXEntrySpace());
            }
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return super.onTouchEvent(event);
        }
        float angle = angleAt(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(spinner);
                downX = event.getX();
                downY = event.getY();
                touchStartAngle = angle;
                touchStartRotation = rotationAngle;
                lastAngle = angle;
                lastMoveTime = event.getEventTime();
                angularVelocity = 0f;
                rotating = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled && (rotating || Math.hypot(event.getX() - downX,
                        event.getY() - downY) > touchSlop)) {
                    rotating = true;
                    long elapsed = Math.max(1L, event.getEventTime() - lastMoveTime);
                    angularVelocity = normalize(angle - lastAngle + 180f) - 180f;
                    angularVelocity = angularVelocity / elapsed;
                    lastAngle = angle;
                    lastMoveTime = event.getEventTime();
                    setRotationAngle(touchStartRotation + angle - touchStartAngle);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (rotating) {
                    // degrees per millisecond to degrees per frame
                    angularVelocity *= 16f;
                    postOnAnimation(spinner);
                } else {
                    if (highlightPerTapEnabled) {
                        int index = sliceAt(event.getX(), event.getY());
                        highlighted = index == highlighted ? -1 : index;
                        invalidate();
                    }
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Keeps the pie turning after a drag, slowing by the friction coefficient each frame. */
    private final Runnable spinner = new Runnable() {
        @Override
        public void run() {
            angularVelocity *= dragDecelerationFrictionCoef;
            if (Math.abs(angularVelocity) > 0.05f) {
                setRotationAngle(rotationAngle + angularVelocity);
                postOnAnimation(this);
            }
        }
    };

    /** Index of the slice under the point, or -1. */
    private int sliceAt(float x, float y) {
        float radius = circleBox.width() / 2f;
        double distance = Math.hypot(x - circleBox.centerX(), y - circleBox.centerY());
        if (distance > radius || (drawHole && distance < radius * holeRadius / 100f)) {
            return -1;
        }
        PieDataSet set = data.getDataSet();
        float total = set.getValueSum();
        float angle = normalize(angleAt(x, y) - rotationAngle);
        float end = 0f;
        for (int i = 0; i < set.getEntries().size(); i++) {
            end += set.getEntries().get(i).getValue() / total * 360f * phaseY;
            if (angle < end) {
                return i;
            }
        }
        return -1;
    }

    private float angleAt(float x, float y) {
        return normalize((float) Math.toDegrees(Math.atan2(y - circleBox.centerY(), x - circleBox.centerX())));
    }

    private static float normalize(float degrees) {
        float result = degrees % 360f;
        return result < 0f ? result + 360f : result;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
