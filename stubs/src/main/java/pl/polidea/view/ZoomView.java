// Stands in for pl.polidea.view.ZoomView: a container whose one child zooms (pinch, double tap) and pans.
package pl.polidea.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

public class ZoomView extends FrameLayout {
    private static final float MAX_ZOOM = 4f;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private float mZoom = 1f, mPanX, mPanY;

    public ZoomView(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(mZoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(mZoom > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mPanX -= distanceX;
                mPanY -= distanceY;
                apply();
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mScaleDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }

    // keeps the content point under (focusX, focusY) in place
    private void zoomTo(float zoom, float focusX, float focusY) {
        zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom));
        mPanX = focusX - (focusX - mPanX) * zoom / mZoom;
        mPanY = focusY - (focusY - mPanY) * zoom / mZoom;
        mZoom = zoom;
        apply();
    }

    private void apply() {
        View child = getChildAt(0);
        if (child == null) {
            return;
        }
        // the zoomed child always covers its own area
        mPanX = Math.max(child.getWidth() * (1 - mZoom), Math.min(0, mPanX));
        mPanY = Math.max(child.getHeight() * (1 - mZoom), Math.min(0, mPanY));
        child.setPivotX(0);
        child.setPivotY(0);
        child.setScaleX(mZoom);
        child.setScaleY(mZoom);
        child.setTranslationX(mPanX);
        child.setTranslationY(mPanY);
    }
}
