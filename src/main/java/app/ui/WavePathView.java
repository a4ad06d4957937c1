/*
 * Draws a glowing five-point star and then the pentagon through the same five corners as one path,
 * and animates it being traced from start to finish. Sizes are computed once, at class loading,
 * from the screen height. initialize() sets the paint, the points and the path, measures the path
 * and starts an ObjectAnimator that calls setPhase from 1 to 0. Each call replaces the dash effect
 * and invalidates, so onDraw reveals more of the outline.
 */
package app.ui;

import com.welnonex.R;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.view.View;

import utils.ScreenMetrics;

public class WavePathView extends View {

    /**
     * Example with a screen height of 2000: baseSize 1400, strokeWidth 14, offset 280, totalSize
     * 1960.
     */
    public static int baseSize, strokeWidth, offset, totalSize;
    public static int ANIMATION_DURATION = 2000;

    Paint strokePaint, fillPaint;
    Path path;
    /**
     * Moves every point up by 12% of baseSize. The 20% offset keeps the highest corner inside the
     * view: with baseSize 1400 its y is 280 - 168 = 112.
     */
    float verticalOffset = -0.12f;
    public static Point startPoint, bottomPoint, rightPoint, leftPoint, middlePoint,
            bottomLeftPoint, lowerRightPoint, upperRightPoint, upperLeftPoint,
            lowerLeftPoint, centerPoint;
    float pathLength;

    public WavePathView(Context ctx) {
        super(ctx);
    }

    static {
        baseSize = 7 * ScreenMetrics.getScreenHeight() / 10;
        strokeWidth = baseSize / 100;
        offset = (int) (baseSize * 0.2f);
        totalSize = baseSize + 2 * offset;
    }

    /**
     * The on and off dash runs are each one full path length long. An offset of phase*length
     * therefore draws only the first (1 - phase) of the path: phase 1 shows nothing and phase 0
     * shows the whole path.
     */
    private static PathEffect createDashEffect(float length, float phase, float density) {
        float effectLength = length;
        return new DashPathEffect(new float[]{effectLength, effectLength}, Math.max(phase * length, density));
    }

    public void initialize() {
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(getResources().getColor(R.color.grey_700_transparent));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setAntiAlias(true);
        strokePaint.setMaskFilter(new BlurMaskFilter(1.4f * strokeWidth, BlurMaskFilter.Blur.SOLID));

        path = new Path();

        // With baseSize 1400, startPoint is (532, 1512), rightPoint (1428, 1512), bottomLeftPoint
        // (280, 644), bottomPoint (1680, 644) and leftPoint (980, 112). These are the five outer
        // corners, despite their names.
        startPoint = new Point(offset + (int) (0.18 * baseSize), offset + (int) (baseSize * (1.0 + verticalOffset)));
        leftPoint = new Point(offset + (int) (0.5 * baseSize), offset + (int) (baseSize * (0.0 + verticalOffset)));

        rightPoint = new Point(offset + (int) (0.82 * baseSize), offset + (int) (baseSize * (1.0 + verticalOffset)));

        bottomLeftPoint = new Point(offset + (int) (0.0 * baseSize), offset + (int) (baseSize * (0.38 + verticalOffset)));
        bottomPoint = new Point(offset + (int) (1 * baseSize), offset + (int) (baseSize * (0.38 + verticalOffset)));
        middlePoint = new Point(offset + (int) (0.5 * baseSize), offset + (int) (baseSize * (0.76 + verticalOffset)));
        lowerRightPoint = new Point(offset + (int) (0.7 * baseSize), offset + (int) (baseSize * (0.61 + verticalOffset)));
        upperRightPoint = new Point(offset + (int) (0.62 * baseSize), offset + (int) (baseSize * (0.38 + verticalOffset)));
        upperLeftPoint = new Point(offset + (int) (0.38 * baseSize), offset + (int) (baseSize * (0.38 + verticalOffset)));
        lowerLeftPoint = new Point(offset + (int) (0.3 * baseSize), offset + (int) (baseSize * (0.61 + verticalOffset)));

        centerPoint = new Point(offset + (int) (0.5 * baseSize), offset + (int) (baseSize * (0.5 + verticalOffset)));

        // The first five segments visit every second corner and form the star. The next five run
        // round the corners in order and form the pentagon. Reordering these calls changes both
        // the shape and the order in which it is revealed.
        path.moveTo(startPoint.x, startPoint.y);
        path.lineTo(leftPoint.x, leftPoint.y);
        path.lineTo(rightPoint.x, rightPoint.y);
        path.lineTo(bottomLeftPoint.x, bottomLeftPoint.y);
        path.lineTo(bottomPoint.x, bottomPoint.y);
        path.lineTo(startPoint.x, startPoint.y);
        path.lineTo(bottomLeftPoint.x, bottomLeftPoint.y);
        path.lineTo(leftPoint.x, leftPoint.y);
        path.lineTo(bottomPoint.x, bottomPoint.y);
        path.lineTo(rightPoint.x, rightPoint.y);
        path.lineTo(startPoint.x, startPoint.y);

        fillPaint = new Paint();
        fillPaint.setStrokeWidth(10);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);

        // Measured over the finished path, so one dash run spans all ten segments.
        PathMeasure pathMeasure = new PathMeasure(path, false);
        pathLength = pathMeasure.getLength();

        // The property name "phase" must match setPhase, which ObjectAnimator calls by reflection.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phase", 1.0f, 0.0f);
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, strokePaint);
    }

    /**
     * Uses strokePaint and pathLength, so it may only run after initialize() has assigned them.
     */
    public void setPhase(float phase) {
        strokePaint.setPathEffect(createDashEffect(pathLength, phase, 0.0f));
        invalidate();
    }
}
