/*
 * A RelativeLayout that makes one side follow the other by a width:height ratio. The ratio is read
 * from XML attributes or set with resetSize, and onMeasure applies it by replacing the dependent
 * measure spec with an exact size.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.norrovex.admob.R;

/**
 * 按比例调整大小的RelativeLayout
 */
public class RatioRelativeLayout extends RelativeLayout {

    private float mRatioWidth, mRatioHeight;
    // type==0,用宽计算高度，ps：RatioRelativeLayout的宽度必须是match_parent或确定的值，不能wrap_content
    // type==1,用高计算宽度，ps：RatioRelativeLayout的高度必须是match_parent或确定的值，不能wrap_content
    private int type;

    public RatioRelativeLayout(Context context) {
        this(context, null);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Both ratio sides default to 1 (square) and type defaults to 0 (height from width); the
     * TypedArray is recycled once it has been read.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        mRatioWidth = ta.getInt(R.styleable.RatioLayout_ratioWidthLayout, 1);
        mRatioHeight = ta.getInt(R.styleable.RatioLayout_ratioHeightLayout, 1);
        type = ta.getInt(R.styleable.RatioLayout_ratioType, 0);
        ta.recycle();
    }

    /**
     * requestLayout makes the new ratio take effect on the next measure pass.
     */
    public void resetSize(int ratioWidth, int ratioHeight) {
        mRatioWidth = ratioWidth;
        mRatioHeight = ratioHeight;
        this.requestLayout();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Type 0 example: with a 16:9 ratio and a width of 1080, 1080 * 9/16 = 607.5, rounded up
        // to a 608 px EXACTLY height; the incoming height spec is discarded.
        if (type == 0) {
            float ratio = mRatioHeight / mRatioWidth;
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = (int) Math.ceil(width * ratio);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightMeasureSpec, View.MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Any type other than 0 takes this branch: the width becomes ceil(height *
            // width/height ratio) and the height spec passes through unchanged.
            float ratio = mRatioWidth / mRatioHeight;
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            widthMeasureSpec = (int) Math.ceil(height * ratio);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, View.MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
