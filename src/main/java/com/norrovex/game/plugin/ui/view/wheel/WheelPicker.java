/*
 * A custom view that draws a vertical list of items as text, centring the item at the current
 * scroll offset and colouring it apart from the others. Drags move mScrollY directly. On release a
 * Scroller fling is computed, its end is snapped to a whole item, and settle replays it frame by
 * frame before reporting the centred item to the listener. Drawing, selection and data changes all
 * derive the current position from mScrollY.
 */
package com.norrovex.game.plugin.ui.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下滚动一列文本，滚动停稳时回调所选项
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /**
     * onMeasure asks for this many rows, so at that height two items show above and two below the
     * centre one.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private final int mItemHeight;
    private List mData = new ArrayList();
    private OnItemSelectedListener mListener;
    private int mTextColor = Color.parseColor("#999999");
    private int mSelectedTextColor = Color.BLACK;
    private VelocityTracker mTracker;
    private float mLastY;
    // 滚动距离（px），第 n 项居中时为 n * mItemHeight
    private int mScrollY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Each row is twice the text size: 18sp at a scaled density of 2 is 36px text in 72px
        // rows.
        mItemHeight = (int) (mPaint.getTextSize() * 2);
        mScroller = new Scroller(context);
    }

    /**
     * 更换数据，当前位置仍在范围内时保持不变，否则停在最后一项
     */
    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        // Clamps the old position into the new list. At item 7 with a 5-item list, mScrollY
        // becomes 4 * mItemHeight; an empty list gives max(0, -1) = 0.
        mScrollY = Math.max(0, Math.min(getCurrentItemPosition(), mData.size() - 1)) * mItemHeight;
        invalidate();
    }

    public List getData() {
        return mData;
    }

    public int getCurrentItemPosition() {
        // Rounds to the nearest row. With 72px rows, mScrollY 100 gives 1.39, which rounds to 1,
        // and 110 gives 1.53, which rounds to 2. The clamp returns 0 for an empty list.
        int position = Math.round(mScrollY / (float) mItemHeight);
        return Math.max(0, Math.min(position, mData.size() - 1));
    }

    /**
     * 直接选中与 data 相等的项，不回调监听
     */
    public void setSelectedItemData(Object data) {
        // Matching uses equals through indexOf; data not in the list leaves the selection
        // unchanged.
        int position = mData.indexOf(data);
        if (position < 0) {
            return;
        }
        mScroller.forceFinished(true);
        mScrollY = position * mItemHeight;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedTextColor = color;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height asks for five rows but yields to an exact or
        // at-most spec through resolveSize.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int center = getHeight() / 2;
        int current = getCurrentItemPosition();
        for (int i = 0; i < mData.size(); i++) {
            // Item i sits i rows below the centre, shifted up by the scroll. With height 360, 72px
            // rows and mScrollY 144, item 2 lands at y 180, the centre.
            float y = center + i * mItemHeight - mScrollY;
            // Rows more than one item height outside the view are skipped, not drawn.
            if (y < -mItemHeight || y > getHeight() + mItemHeight) continue;
            mPaint.setColor(i == current ? mSelectedTextColor : mTextColor);
            // Subtracting half of descent plus ascent centres the glyphs vertically on y, since
            // ascent is negative.
            canvas.drawText(String.valueOf(mData.get(i)), getWidth() / 2f, y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTracker == null) mTracker = VelocityTracker.obtain();
        mTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                // Keeps a scrolling parent from taking the gesture once the finger is down.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down raises y, so the offset falls and earlier items move into the
                // centre; scrollToPixel clamps the offset to the list.
                scrollToPixel(mScrollY - (int) (event.getY() - mLastY));
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracker.computeCurrentVelocity(1000);
                // Velocity is in pixels per second. Its sign is flipped because a downward fling
                // must shrink mScrollY, and the fling is bounded to 0 through maxScroll.
                mScroller.fling(0, mScrollY, 0, (int) -mTracker.getYVelocity(), 0, 0, 0, maxScroll());
                // 停在最近的一项上
                mScroller.setFinalY(Math.round(mScroller.getFinalY() / (float) mItemHeight) * mItemHeight);
                // The tracker is recycled and cleared here, so the next touch obtains a fresh one.
                mTracker.recycle();
                mTracker = null;
                // settle runs on the next animation frame and keeps reposting itself until the
                // scroller finishes.
                postOnAnimation(this::settle);
                break;
        }
        return true;
    }

    private int maxScroll() {
        // The offset of the last item, which is zero for an empty or one-item list.
        return Math.max(0, mData.size() - 1) * mItemHeight;
    }

    private void scrollToPixel(int scrollY) {
        mScrollY = Math.max(0, Math.min(scrollY, maxScroll()));
        invalidate();
    }

    private void settle() {
        if (mScroller.computeScrollOffset()) {
            scrollToPixel(mScroller.getCurrY());
            postOnAnimation(this::settle);
            return;
        }
        // Lands exactly on the snapped final offset once the scroller reports that it has
        // finished.
        scrollToPixel(mScroller.getFinalY());
        int position = getCurrentItemPosition();
        // The size check skips the callback for an empty list, where the position is 0.
        if (mListener != null && position < mData.size()) {
            mListener.onItemSelected(this, mData.get(position), position);
        }
    }
}
