/*
 * Draws a color wheel bitmap scaled into a square as wide as the view and centered vertically,
 * with a handle bitmap on top. The wheel pixel under the handle is read as the chosen color.
 * onMeasure sizes the square and the outer radius, onDraw places the handle and reports its color,
 * and onTouchEvent moves the handle and posts a redraw. Until a touch sets isRefresh, each draw
 * drops the handle at a new random point. Because the handle point is null until the first draw,
 * touches before then are ignored.
 */
package com.welnotro.novax.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welnotro.novax.R;
import com.welnotro.novax.util.ImageUtil;

/**
 * Color wheel picker with a draggable handle. The color under the handle is sent to the listener
 * on every draw, and lifting the finger calls chooseColorSendCmd.
 */
public class ColorView extends View {

    private Paint mPaint;
    // 色环图
    private Bitmap colorWheel;
    // 选颜色的图
    private Bitmap mMobileBitmap;
    private static final String Tag = "ColorView";
    // 色环中心点
    private int mCentX = 0;
    private int mCentY = 0;
    /**
     * Half the square's side, set in onMeasure. It is the outer limit for taps and drags.
     */
    private int mRadius;
    private float innerRoundRadius;
    private Point mPoint;
    private Rect mBgRect;// 色环区域
    private Rect mBarRect;// 小圆点区域
    /**
     * Once set, this is the same Point object as mPoint, so moving one moves the other.
     */
    private Point mCurrentPoint;
    /**
     * An eighth of the handle bitmap width, so an 80 px handle gives 10. It insets the ring limits
     * used by touches.
     */
    private int moreWidth;
    public int mColor;
    /**
     * False until a touch moves the handle. While false, onDraw replaces mPoint with a random
     * point on every draw.
     */
    private boolean isRefresh = false;

    public ColorView(Context context) {
        this(context, null);
    }

    public ColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 读取自定义的innerRoundRadius属性
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.innerRoundRadius);
        // The dimension is treated as a diameter and halved, so the default 240 gives a radius of
        // 120 px.
        innerRoundRadius = mTypedArray.getDimension(0, 240.0f) / 2.0f; // 读取自定义属性信息
        mTypedArray.recycle(); // 回收TypedArray，回收内存

        colorWheel = BitmapFactory.decodeStream(ImageUtil.getImgStream(
                getResources(), R.drawable.colorwheel));
        mMobileBitmap = BitmapFactory
                .decodeStream(ImageUtil.getImgStream(getResources(),
                        R.drawable.color_choose));
        moreWidth = mMobileBitmap.getWidth() / 8;
        mBgRect = new Rect();
        mBarRect = new Rect();
        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 重置居中点
        mCentX = getWidth() / 2;
        mCentY = getHeight() / 2;

        // The handle rect is centered on the origin because the canvas is translated to the handle
        // point before drawing. onTouchEvent overwrites this rect with absolute coordinates, so it
        // must be reset on every draw.
        mBarRect.left = -mMobileBitmap.getWidth() / 2;
        mBarRect.right = mMobileBitmap.getWidth() / 2;
        mBarRect.top = -mMobileBitmap.getHeight() / 2;
        mBarRect.bottom = mMobileBitmap.getHeight() / 2;

        canvas.save();
        if (!isRefresh) {
            mPoint = getPoint();
        } else {
            mPoint = mCurrentPoint;
        }
        // 画色环
        canvas.drawBitmap(colorWheel, null, mBgRect, mPaint);
        // The listener is called on every draw, not only on touch, so the random starting point is
        // reported too.
        if (null != mOnControlColorListener) {
            mOnControlColorListener.onColorChanged(getColor(mPoint));
        }
        // 画调节小圆点
        canvas.translate(mPoint.x, mPoint.y);
        canvas.drawBitmap(mMobileBitmap, null, mBarRect, mPaint);
        canvas.restore();
    }

    /***
     * 获取颜色值
     *
     * @param p
     * @return
     */
    private int getColor(Point p) {
        int vX = mBgRect.width();
        int vY = mBgRect.height();
        // Maps view coordinates to bitmap pixels through the square the wheel is drawn in. A 500
        // px bitmap in a 1000 px square gives scale 0.5, so x 600 reads column 300. getPixel
        // throws if the point is outside the bitmap.
        float srcWidthScale = colorWheel.getWidth() * 1.0f / vX;
        float srcHeightScale = colorWheel.getHeight() * 1.0f / vY;
        mColor = colorWheel.getPixel((int) ((p.x - mBgRect.left) * srcWidthScale),
                (int) ((p.y - mBgRect.top) * srcHeightScale));
        return mColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int imageWidth = MeasureSpec.getSize(widthMeasureSpec);
        int imageHeight = MeasureSpec.getSize(heightMeasureSpec);

        mBgRect.left = 0;
        mBgRect.right = imageWidth;
        // Square side equals the width, centered vertically: width 600 and height 800 give top 100
        // and bottom 700. A view wider than it is tall makes top negative.
        mBgRect.top = (imageHeight - imageWidth) / 2;
        mBgRect.bottom = mBgRect.top + imageWidth;

        mRadius = (mBgRect.right - mBgRect.left) / 2;
    }

    /***
     * 随机获取一个点
     *
     * @return
     */
    private Point getPoint() {
        // This local mRadius shadows the field. It sits 60 px inside the outer edge, so a 600 px
        // square gives 240, and the point lies on that circle around the view center.
        float mRadius = ((mBgRect.right - mBgRect.left) / 2) - 60;
        // XY
        int y = 0;
        int x = 0;
        // X = n*cos
        // Y = n*sin
        double angle = (Math.random() * 360);
        // 这个点在圆边上
        y = (int) (mRadius * Math.sin(angle) + mCentY);
        x = (int) (mRadius * Math.cos(angle) + mCentX);
        return new Point(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x, y;
        x = (int) event.getX();
        y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (null != mPoint) {
                    // mPoint是个可移动的点
                    mBarRect.left = mPoint.x - mMobileBitmap.getWidth() / 2;
                    mBarRect.right = mPoint.x + mMobileBitmap.getWidth() / 2;
                    mBarRect.top = mPoint.y - mMobileBitmap.getHeight() / 2;
                    mBarRect.bottom = mPoint.y + mMobileBitmap.getHeight() / 2;

                    if (mBarRect.contains(x, y)) {
                        // Grabbing the handle only arms dragging; the point does not move until
                        // ACTION_MOVE.
                        mCurrentPoint = mPoint;
                    } else {
                        int r = (int) Math.sqrt((mCentX - x) * (mCentX - x)
                                + (mCentY - y) * (mCentY - y));
                        // A tap off the handle jumps it to the tap only when the tap lies in the
                        // ring between innerRoundRadius - moreWidth and mRadius - moreWidth. Other
                        // taps change nothing.
                        if (r < mRadius - moreWidth && r >= innerRoundRadius - moreWidth) {
                            mPoint.x = x;
                            mPoint.y = y;
                            mCurrentPoint = mPoint;
                            isRefresh = true;
                            postInvalidate();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (null != mCurrentPoint) {
                    int r = (int) Math.sqrt((mCentX - x) * (mCentX - x)
                            + (mCentY - y) * (mCentY - y));
                    // 限定范围
                    if (r > mRadius) {
                        float rate = (mRadius - moreWidth) * 1.0f / r;
                        mCurrentPoint.x = (int) ((x - mCentX) * rate + mCentX);
                        mCurrentPoint.y = (int) ((y - mCentY) * rate + mCentY);
                    } else if (r <= innerRoundRadius) {
                        float rate = (innerRoundRadius - moreWidth) * 1.0f / r;
                        mCurrentPoint.x = (int) ((x - mCentX) * rate + mCentX);
                        mCurrentPoint.y = (int) ((y - mCentY) * rate + mCentY);

                    } else {
                        // Between the two limits the handle follows the finger exactly.
                        mCurrentPoint.x = x;
                        mCurrentPoint.y = y;
                    }
                    isRefresh = true;
                    postInvalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                // Lifting the finger reports the final choice. The color itself was already sent
                // by onColorChanged during the last draw.
                mOnControlColorListener.chooseColorSendCmd();
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Receives colors from onDraw and the lift event from onTouchEvent, and is set through
     * onControlColorListener.
     */
    public onControlColorListener mOnControlColorListener;

    public void onControlColorListener(onControlColorListener paramIControlColor) {
        mOnControlColorListener = paramIControlColor;
    }

    public interface onControlColorListener {
        void onColorChanged(int RGBColor);

        void chooseColorSendCmd();
    }

}
