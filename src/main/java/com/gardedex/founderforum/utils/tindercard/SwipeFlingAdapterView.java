/*
 * Shows up to MAX_VISIBLE adapter items as stacked children, built in onLayout whenever the
 * data-changed flag is set, and lets onTouchEvent drag only the top child. Touch state and the
 * exit animation hold back rebuilding, so the stack is refreshed only after the card settles or
 * leaves. On an exit the view removes the card, calls the listener's removeFirstObjectInAdapter
 * and then the matching exit callback, and rebuilds from the new item 0. The listener also gets
 * onScroll progress during drags, and onAdapterAboutToEmpty when few items remain.
 */
package com.gardedex.founderforum.utils.tindercard;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A stack of cards from an Adapter, item 0 on top. The top card is dragged with the finger; past a
 * quarter of the view's width, or flung sideways, it leaves the screen and the listener is told which
 * side it left by. Otherwise it springs back, and a touch without movement is a click.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {
    private static final String TAG = "SwipeFlingAdapterView";
    /**
     * At most four children exist at once; only those items are asked for views, whatever the
     * adapter's size.
     */
    private static final int MAX_VISIBLE = 4;
    /**
     * onAdapterAboutToEmpty fires on every rebuild while the adapter holds six items or fewer,
     * zero included, so it can be called many times in a row.
     */
    private static final int MIN_ADAPTER_STACK = 6;
    /**
     * Degrees of tilt when the card is dragged one full view width; an exiting card turns to twice
     * this.
     */
    private static final float MAX_ROTATION = 15f;
    private static final int ANIM_DURATION = 200;

    private Adapter mAdapter;
    private onFlingListener mFlingListener;
    private OnItemClickListener mOnItemClickListener;
    private View mActiveCard;
    private int mWidthMeasureSpec, mHeightMeasureSpec;

    private final int mTouchSlop, mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX, mDownY;
    /**
     * mDataChanged marks a pending rebuild; mTouching and mExiting postpone that rebuild while a
     * card is moving.
     */
    private boolean mTouching, mMoved, mExiting, mDataChanged;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // An invalidated adapter is handled like a change: the stack is rebuilt from whatever
            // getCount returns next.
            onChanged();
        }
    };

    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScroll(float scrollProgressPercent);
    }

    public interface OnItemClickListener {
        void onItemClicked(int itemPosition, Object dataObject);
    }

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        // Four times the platform minimum, so only a firm sideways throw counts as a fling; slower
        // releases depend on the quarter-width distance.
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
    }

    public void setFlingListener(onFlingListener flingListener) {
        mFlingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mDataSetObserver);
        mAdapter = adapter;
        if (mAdapter != null) mAdapter.registerDataSetObserver(mDataSetObserver);
        // Forced even for a null adapter, so swapping or clearing the adapter drops the old cards
        // on the next layout.
        mDataSetObserver.onChanged();
    }

    /** The top card, or null when the stack is empty. */
    @Override
    public View getSelectedView() {
        return mActiveCard;
    }

    @Override
    public void setSelection(int position) {
        // the top card is always item 0; a card stack cannot jump to another item
        throw new UnsupportedOperationException("SwipeFlingAdapterView has no selection");
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidthMeasureSpec = widthMeasureSpec;
        mHeightMeasureSpec = heightMeasureSpec;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // cards are rebuilt only after a data change, and never under a card that is moving
        if (mDataChanged && !mTouching && !mExiting) {
            mDataChanged = false;
            // All old cards go, even ones still valid; each rebuild asks the adapter for fresh
            // views and passes no view to reuse.
            removeAllViewsInLayout();
            mActiveCard = null;
            int count = mAdapter == null ? 0 : mAdapter.getCount();
            // the bottom card first, so item 0 is drawn on top
            for (int i = Math.min(count, MAX_VISIBLE) - 1; i >= 0; i--) {
                // After the loop mActiveCard holds item 0's view, the last one added. With a count
                // of 0 it stays null, and onTouchEvent then ignores touches.
                mActiveCard = mAdapter.getView(i, null, this);
                LayoutParams lp = mActiveCard.getLayoutParams();
                // Params are widened to MarginLayoutParams because layoutCard casts them; a view
                // with no params gets full width and its own height.
                addViewInLayout(mActiveCard, -1, lp instanceof MarginLayoutParams ? lp
                        : new MarginLayoutParams(lp != null ? lp
                        : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)), true);
            }
            if (mFlingListener != null && count <= MIN_ADAPTER_STACK) {
                mFlingListener.onAdapterAboutToEmpty(count);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            layoutCard(getChildAt(i));
        }
    }

    private void layoutCard(View card) {
        MarginLayoutParams lp = (MarginLayoutParams) card.getLayoutParams();
        int horizontal = getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin;
        int vertical = getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin;
        card.measure(getChildMeasureSpec(mWidthMeasureSpec, horizontal, lp.width),
                getChildMeasureSpec(mHeightMeasureSpec, vertical, lp.height));
        int w = card.getMeasuredWidth();
        int h = card.getMeasuredHeight();
        // centred in the space left by padding and margins
        int l = getPaddingLeft() + lp.leftMargin + (getWidth() - horizontal - w) / 2;
        // Same rule vertically. Example: view width 1080, no padding, margins of 20 on each side,
        // card 900 wide: l = 20 + (1080 - 40 - 900) / 2 = 90.
        int t = getPaddingTop() + lp.topMargin + (getHeight() - vertical - h) / 2;
        card.layout(l, t, l + w, t + h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View card = mActiveCard;
        // While a card is flying out, touches are refused, so a second gesture cannot grab the
        // leaving card.
        if (card == null || mExiting) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The check uses the card's layout frame, not its translation; downs outside it
                // are refused, so the rest of that gesture is not delivered here.
                if (event.getX() < card.getLeft() || event.getX() > card.getRight()
                        || event.getY() < card.getTop() || event.getY() > card.getBottom()) {
                    return false;
                }
                // Cancelling a running spring-back leaves the card where it is, and subtracting
                // its translation makes the drag continue from there instead of jumping.
                card.animate().cancel();
                mDownX = event.getX() - card.getTranslationX();
                mDownY = event.getY() - card.getTranslationY();
                mTouching = true;
                mMoved = false;
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(event);
                // keep a scrolling parent from taking the drag
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mTouching) return false;
                mVelocityTracker.addMovement(event);
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                // Movement under the touch slop is swallowed but does not start a drag, so a small
                // jitter still ends as a click.
                if (!mMoved && Math.hypot(dx, dy) < mTouchSlop) return true;
                mMoved = true;
                card.setTranslationX(dx);
                card.setTranslationY(dy);
                // Example: in a 1080 px view, a 540 px drag to the right tilts the card 7.5
                // degrees.
                card.setRotation(MAX_ROTATION * dx / getWidth());
                if (mFlingListener != null) mFlingListener.onScroll(getScrollProgress(dx));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mTouching) return false;
                mVelocityTracker.addMovement(event);
                mVelocityTracker.computeCurrentVelocity(1000);
                float vx = mVelocityTracker.getXVelocity();
                float vy = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mTouching = false;
                float moved = card.getTranslationX();
                // A fling needs horizontal speed above the threshold and above the vertical speed.
                // Its direction must also match the drag, unless the card has no sideways offset.
                boolean fling = Math.abs(vx) > mMinFlingVelocity && Math.abs(vx) > Math.abs(vy)
                        && (moved == 0 || Math.signum(vx) == Math.signum(moved));
                if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    resetCard(card);
                } else if (!mMoved) {
                    resetCard(card);
                    if (mOnItemClickListener != null) mOnItemClickListener.onItemClicked(0, mAdapter.getItem(0));
                } else if (Math.abs(moved) > getWidth() / 4f || fling) {
                    exitCard(card, (fling ? vx : moved) < 0);
                } else {
                    resetCard(card);
                }
                return true;
        }
        return false;
    }

    private float getScrollProgress(float dx) {
        // Example: in a 1080 px view, a 135 px drag gives 0.5, and anything past 270 px either way
        // is clamped to plus or minus 1.
        return Math.max(-1f, Math.min(1f, dx / (getWidth() / 4f)));
    }

    private void resetCard(View card) {
        card.animate().translationX(0).translationY(0).rotation(0).setDuration(ANIM_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // A data change that arrived during the drag is applied once the card is
                        // back in place.
                        if (mDataChanged) requestLayout();
                    }
                });
        if (mFlingListener != null) mFlingListener.onScroll(0);
    }

    /** Sends the top card off the screen, then tells the listener which side it left by. */
    private void exitCard(final View card, final boolean left) {
        mExiting = true;
        // Read now, while the card is still item 0, and handed to the exit callback after
        // removeFirstObjectInAdapter has changed the adapter.
        final Object dataObject = mAdapter.getItem(0);
        // Moving by the view width plus the card width carries the card's frame wholly outside the
        // view on the chosen side.
        float exitX = (left ? -1 : 1) * (getWidth() + card.getWidth());
        card.animate().translationX(exitX).rotation((left ? -2 : 2) * MAX_ROTATION).setDuration(ANIM_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "card exit " + (left ? "left" : "right"));
                        mExiting = false;
                        // Removing the view and setting the flag here makes the stack rebuild even
                        // when the adapter sends no change notice.
                        removeViewInLayout(card);
                        mActiveCard = null;
                        mDataChanged = true;
                        if (mFlingListener != null) {
                            // Removal comes before the exit callback, so that callback sees the
                            // adapter without this item.
                            mFlingListener.removeFirstObjectInAdapter();
                            if (left) {
                                mFlingListener.onLeftCardExit(dataObject);
                            } else {
                                mFlingListener.onRightCardExit(dataObject);
                            }
                        }
                        requestLayout();
                    }
                });
    }
}
