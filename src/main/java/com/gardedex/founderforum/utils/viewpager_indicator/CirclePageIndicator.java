/*
 * Draws a row of small circles, one per page of a bound ViewPager's adapter, outlining each one
 * and filling the circle at the pager's current item. Until setViewPager is called the count is
 * zero, so the view measures to its padding plus the stroke and draws nothing. After binding, the
 * adapter observer measures and redraws when the page count changes, and a page-change listener
 * redraws when another page is selected. onMeasure and onDraw share one layout: radius r, centres
 * 4r apart.
 */
package com.gardedex.founderforum.utils.viewpager_indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle per page of a ViewPager, the current page's circle filled.
 */
public class CirclePageIndicator extends View {
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewPager mViewPager;

    // page count or current page changed: measure and draw again
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The radius is 3 dp. At density 2 that is 6 px, so centres sit 24 px apart and the stroke
        // is 2 px wide.
        mRadius = 3 * density;
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setStrokeWidth(density);
        mPaintStroke.setColor(0xFF999999);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(0xFF555555);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // The pager must already have its adapter, since getAdapter() is dereferenced here.
        mViewPager.getAdapter().registerDataSetObserver(mObserver);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        // Calling onChanged directly forces the first measure and draw with the new page count.
        mObserver.onChanged();
    }

    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 3 pages at r = 6 px need (3·4−2)·6 = 60 px, plus padding, stroke and 1 px
        // against truncation. max(0, …) keeps zero pages from giving a negative width.
        int count = getCount();
        // circles are 2r wide with a 2r gap, plus room for the stroke
        int width = (int) (getPaddingLeft() + getPaddingRight() + Math.max(0, count * 4 - 2) * mRadius
                + mPaintStroke.getStrokeWidth() + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + mPaintStroke.getStrokeWidth() + 1);
        // resolveSize lets an exact or at-most spec from the parent override the desired size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) return;
        float inner = getWidth() - getPaddingLeft() - getPaddingRight();
        // The row is centred in the inner width, then shifted by r from the left edge to the first
        // centre. With inner 100 px, 3 pages and r 6 this gives (100−60)/2 + 6 = 26, then 50 and
        // 74.
        float x = getPaddingLeft() + (inner - (count * 4 - 2) * mRadius) / 2 + mRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The fill is chosen by index, so a current item outside 0..count−1 leaves every circle
        // outlined.
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < count; i++, x += 4 * mRadius) {
            canvas.drawCircle(x, y, mRadius, i == current ? mPaintFill : mPaintStroke);
        }
    }
}
