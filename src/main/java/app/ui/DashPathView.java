/*
 * Draws one glowing outline, a triangle with a quadrilateral and a vertical line inside it, and
 * animates it being traced from its first point to its last. The static block sizes everything
 * once from the screen height. initialize() builds the paint and the path, measures the path and
 * starts an ObjectAnimator that drives setPhase from 1 to 0. Each setPhase call swaps the stroke's
 * dash effect and invalidates, so onDraw shows a longer piece of the path each frame. initialize()
 * must run before the view is drawn, because path and strokePaint are only assigned there.
 */
package app.ui;

import com.welnonex.R;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.view.View;

import utils.ScreenMetrics;

public class DashPathView extends View {

    /**
     * Shared by every instance and fixed at class loading, so the same sizes apply on every screen
     * rotation.
     */
    public static int shapeSize, strokeWidth, offset, shapeHeight, totalSize;
    public static int ANIMATION_DURATION = 2000;
    
    Paint strokePaint, fillPaint;
    Path path;
    Point startPoint, endPoint, peakPoint, centerUpperPoint, centerLowerPoint,
          leftUpperPoint, rightUpperPoint, leftLowerPoint, rightLowerPoint;
    float pathLength;

    public DashPathView(Context ctx) {
        super(ctx);
    }

    static {
        // Example with a screen height of 2000: shapeSize 1600, strokeWidth 16, offset 32,
        // shapeHeight 1392, totalSize 1632.
        shapeSize = 8 * ScreenMetrics.getScreenHeight() / 10;
        strokeWidth = shapeSize / 100;
        offset = strokeWidth * 2;
        shapeHeight = shapeSize * 87 / 100;
        totalSize = shapeSize + offset;
    }

    /**
     * The dash pattern is one "on" run and one "off" run, each as long as the whole path, so an
     * offset of phase*length leaves only the first (1 - phase) * length of the path drawn. Phase 1
     * hides everything, phase 0.5 draws the first half and phase 0 draws the whole path. density
     * acts only as a lower bound on that offset.
     */
    private static PathEffect createDashEffect(float length, float phase, float density) {
        float effectLength = length;
        return new DashPathEffect(new float[]{effectLength, effectLength}, Math.max(phase * length, density));
    }

    public void initialize() {
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(getResources().getColor(R.color.LightGreenTransparent));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setAntiAlias(true);
        // A SOLID blur adds a glow of 1.4 stroke widths outside the stroke. Together with half the
        // stroke (0.5) this needs 1.9 stroke widths, which stays within the 2-stroke offset at the
        // top and left edges.
        strokePaint.setMaskFilter(new BlurMaskFilter(1.4f * strokeWidth, BlurMaskFilter.Blur.SOLID));

        path = new Path();

        peakPoint = new Point(offset + shapeSize / 2, offset);
        startPoint = new Point(offset, offset + shapeHeight);
        endPoint = new Point(offset + shapeSize, offset + shapeHeight);
        leftUpperPoint = new Point(offset + shapeSize / 3, offset + shapeHeight / 3);
        rightUpperPoint = new Point(offset + 2 * shapeSize / 3, offset + shapeHeight / 3);
        leftLowerPoint = new Point(offset + shapeSize / 6, offset + 2 * shapeHeight / 3);
        rightLowerPoint = new Point(offset + 5 * shapeSize / 6, offset + 2 * shapeHeight / 3);
        centerUpperPoint = new Point(offset + shapeSize / 2, offset + shapeHeight / 3);
        centerLowerPoint = new Point(offset + shapeSize / 2, offset + shapeHeight);

        // There is one continuous path with no extra moveTo, so the segment from startPoint up to
        // leftUpperPoint is drawn as well. The order of these calls is the order in which the
        // animation reveals the lines.
        path.moveTo(startPoint.x, startPoint.y);
        path.lineTo(endPoint.x, endPoint.y);
        path.lineTo(peakPoint.x, peakPoint.y);
        path.lineTo(startPoint.x, startPoint.y);
        path.lineTo(leftUpperPoint.x, leftUpperPoint.y);
        path.lineTo(rightUpperPoint.x, rightUpperPoint.y);
        path.lineTo(rightLowerPoint.x, rightLowerPoint.y);
        path.lineTo(leftLowerPoint.x, leftLowerPoint.y);
        path.lineTo(leftUpperPoint.x, leftUpperPoint.y);
        path.lineTo(centerUpperPoint.x, centerUpperPoint.y);
        path.lineTo(centerLowerPoint.x, centerLowerPoint.y);

        fillPaint = new Paint();
        fillPaint.setStrokeWidth(10);
        fillPaint.setTextSize(40);
        fillPaint.setColor(Color.RED);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);

        // This is measured after the last lineTo, so the dash length covers the full path. A
        // shorter value would leave the tail drawn even at phase 1.
        PathMeasure pathMeasure = new PathMeasure(path, false);
        pathLength = pathMeasure.getLength();

        // ObjectAnimator finds setPhase by reflection from the property name "phase", so renaming
        // that method stops the animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phase", 1.0f, 0.0f);
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, strokePaint);
    }

    public void setPhase(float phase) {
        strokePaint.setPathEffect(createDashEffect(pathLength, phase, 0.0f));
        invalidate();
    }
}
