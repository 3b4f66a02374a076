/*
 * Custom View that draws a rounded bar whose fill grows from the bottom, or from the left when
 * horizontal, in proportion to value over maxValue, with an optional square icon in the
 * bottom-left corner. XML attributes set colors, range, orientation, icon, padding and corner
 * radius. onTouchEvent turns taps and drags into applyTouch calls, which move the fill, report the
 * percent and, in vertical mode, write a brightness or volume setting chosen by a stream type from
 * the subclass. A press held still for 500 ms goes to LongPressTask instead.
 */
package com.alrivex;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.welrovan.controlcenter.R;

public class ControlBarView extends View {

    private Context context;
    /**
     * 默认的填充色
     */
    private final int defaultFillColor = Color.BLACK;
    private final int defaultOverlayColor = 0xFFFF4081;
    /**
     * 填充色
     */
    private int fillColor = Color.BLACK;
    private int overlayColor = 0xFFFF4081;
    /**
     * 圆角半径
     */
    private float cornerRadius = 20.0f;
    /**
     * 填充画笔
     */
    private Paint fillPaint;
    /**
     * 覆盖画笔
     */
    private Paint overlayPaint;
    /**
     * 控件边界
     */
    private RectF bounds = new RectF();
    /**
     * 进度的边界
     */
    private RectF progressRect = new RectF();
    /**
     * 进度条的方向，1为垂直方向，2为水平方向
     */
    private final int verticalMode = 1;
    private final int horizontalMode = 2;
    /**
     * Any attribute value other than 1 takes the horizontal branches, since every check compares
     * only against verticalMode.
     */
    private int orientation = verticalMode;
    /**
     * 最大值
     */
    private int maxValue  = 100;
    /**
     * 当前进度
     */
    private int progress;

    /**
     * Current level in 0..maxValue units, not percent; it starts at 15 unless the XML sets it and
     * drives updateProgressRect.
     */
    int value             = 15;
    /**
     * Percent from the last touch, kept across calls so the listener fires only when the whole
     * percent changes.
     */
    private int lastPercent         = 0;
    int savedValue        = 0;

    /**
     * 进度条上绘制的图标
     */
    int          iconResId;
    /**
     * 内容与边界之间的间隔
     */
    private float      padding;
    /**
     * Icon bitmap and its source and target rects; the rects stay null until onSizeChanged runs
     * with a bitmap.
     */
    private Bitmap     bitmap;
    private Rect       srcRect;
    private Rect       dstRect;
    /**
     * 属性动画
     */
    private ValueAnimator animator;
    /**
     * 长按回调
     */
    OnSelectListener selectListener;
    /**
     * 监听进度值变化
     */
    private OnProgressListener progressListener;
    /**
     * 调节类型，由子类传入
     */
    private int  streamType;
    /**
     * 长按计时开始
     */
    boolean longPressPending = false;
    /**
     * 标记当前按下的这次事件，是否可以触发控制栏的改变
     */
    boolean canTrigger       = true;
    /**
     * 按下时的坐标
     */
    float  downX             = 0;
    float  downY             = 0;

    /**
     * 长按事件回调
     */
    private Runnable longPressRunnable = new LongPressTask(this);

    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer lets overlayPaint's SRC_ATOP paint the fill only over the rounded
        // bar's pixels, so the fill keeps the rounded corners.
        canvas.saveLayer(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        fillPaint.setColor(fillColor);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        canvas.drawRect(progressRect, overlayPaint);

        fillPaint.setXfermode(null);

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, srcRect, dstRect, fillPaint);
        }
        canvas.restore();
        canvas.save();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds are the view size minus its padding; the padding field only insets the icon.
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        //根据进度，获取到占比，来获取控件中进度条的显示区域
        updateProgressRect();
        // srcRect and dstRect are computed only here, on a size change or a new icon.
        if (bitmap != null) {
            srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            //图标为正方形，贴近底部和左侧绘制
            if (orientation == verticalMode) {
                // A square as wide as the bar less padding on each side, e.g. width 100 and
                // padding 10 give an 80 px square from bottom-90 to bottom-10.
                int size = (int) (bounds.width() - padding * 2);
                dstRect = new Rect((int) bounds.left + (int) padding, (int) (bounds.bottom - size - padding), (int) bounds.right - (int) padding, (int) bounds.bottom - (int) padding);
            } else {
                int size = (int) (bounds.height() - padding * 2);
                dstRect = new Rect((int) bounds.left + (int) padding, (int) (bounds.bottom - padding - size), (int) (bounds.left + padding + size), (int) (bounds.bottom - padding));
            }
        }
    }

    /**
     * 更新底部进度条的高度,如果对控件单击后，需要改变它的进度，则必须控制底部的进度条随着动
     */
    void updateProgressRect() {
        // E.g. height 200, value 15 and maxValue 100 put the fill's top 30 px above the bottom;
        // the float size keeps the division from truncating.
        if (orientation == verticalMode) {
            progressRect.set(bounds.left, bounds.bottom - bounds.height() * value / maxValue, bounds.right, bounds.bottom);
        } else {
            progressRect.set(bounds.left, bounds.top, bounds.left + bounds.width() * value / maxValue, bounds.bottom);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        // disable hardware acceleration on the view
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Y);
            fillColor = typedArray.getColor(R.styleable.Z, defaultFillColor);
            overlayColor = typedArray.getColor(R.styleable.ac, defaultOverlayColor);
            value = typedArray.getInteger(R.styleable.af, value);
            maxValue = typedArray.getInteger(R.styleable.ad, maxValue);

            // maxValue is a divisor in updateProgressRect and in the brightness write of
            // applyTouch, so zero or less is refused; without attributes it stays 100.
            if (maxValue <= 0) {
                throw new RuntimeException("Max 必须大于 0");
            }
            orientation = typedArray.getInteger(R.styleable.ae, verticalMode);
            iconResId = typedArray.getResourceId(R.styleable.ab, 0);
            padding = typedArray.getDimensionPixelSize(R.styleable.aa, 10);
            cornerRadius = typedArray.getDimensionPixelSize(R.styleable.ag, 20);
            if(maxValue < value)
                value = maxValue;
            typedArray.recycle();
            //初始化图标资源
            if(iconResId!=0)
                bitmap = ((BitmapDrawable) getResources().getDrawable(iconResId)).getBitmap();
        }

        // The paints are built whether or not attributes were given, so a view made in code still
        // draws.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(fillColor);

        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        overlayPaint.setColor(overlayColor);
    }

    public final void setIconResource(int id) {
        // The drawable must be a BitmapDrawable or the cast fails. The rects are worked out anew
        // for the new bitmap, and the bar redraws with it.
        bitmap = ((BitmapDrawable) getResources().getDrawable(id)).getBitmap();
        // Before layout the sizes are 0, so the rects come out empty or inverted until the first
        // real onSizeChanged replaces them.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    /**
     * 根据触摸位置更新进度，垂直方向时按类型写入系统设置
     *
     * @param ev         触摸事件
     * @param streamType 调节类型
     */
    public void applyTouch(MotionEvent ev, int streamType) {
        // Vertical mode moves only the fill's top to the touch y, clamped to the bounds; its
        // bottom stays at bounds.bottom.
        if (orientation == verticalMode) {
            if (ev.getY() < bounds.top) {
                progressRect.top = bounds.top;
            } else if (ev.getY() > bounds.bottom) {
                progressRect.top = bounds.bottom;
            } else {
                progressRect.top = ev.getY();
            }
            // E.g. bounds 0..200 and a touch at y 50 leave a 150 px fill, so 150 / 200 * 100 = 75
            // percent.
            int percent = (int) (progressRect.height() / bounds.height() * 100);
            if (lastPercent != percent) {
                lastPercent = percent;
                // The percent is scaled back to value units, e.g. 75 percent with maxValue 200
                // gives 150; progress mirrors it for getProgress.
                value = (lastPercent * maxValue) / 100;
                progress = value;
                if (progressListener != null)
                    progressListener.onProgressChanged(lastPercent);
            }
            // Stored so onTouchEvent passes it back in later; a plain ControlBarView starts at 0,
            // which matches no case and writes nothing.
            this.streamType = streamType;
            // The setting is written on every call, even when the percent is unchanged; type 1
            // scales to 0..255, e.g. 75 of 100 gives 191.
            if (this.streamType == 1) {
                // 亮度
                Utils.VolumeBrightnessHelper.setBrightness(value * 255 / maxValue, getContext());
            } else if (this.streamType == 2) {
                // Type 2 passes value as a float; types 3, 4 and 5 pass it with the type number as
                // the stream argument.
                Utils.VolumeBrightnessHelper.setVolume(getContext(), (float) value);
            } else if (this.streamType == 3) {
                Utils.VolumeBrightnessHelper.setStreamVolume(getContext(), value, 3);
            } else if (this.streamType == 4) {
                Utils.VolumeBrightnessHelper.setStreamVolume(getContext(), value, 4);
            } else if (this.streamType == 5) {
                Utils.VolumeBrightnessHelper.setStreamVolume(getContext(), value, 5);
            }
        } else {
            // Horizontal mode moves the fill's right edge and updates value and the listener only;
            // progress and system settings stay as they were.
            if (ev.getX() > bounds.right) {
                progressRect.right = bounds.right;
            } else if (ev.getX() < bounds.left) {
                progressRect.right = bounds.left;
            } else {
                progressRect.right = ev.getX();
            }
            int percent = (int) (progressRect.width() / bounds.width() * 100);
            if (lastPercent != percent) {
                lastPercent = percent;
                value = (lastPercent * maxValue) / 100;
                if (progressListener != null)
                    progressListener.onProgressChanged(lastPercent);
            }
        }
    }

    /**
     * 监听控件的进度发生变化后的回调
     *
     * @param onProgressListener 进度回调
     */
    public final void setOnProgressListener(OnProgressListener onProgressListener) {
        progressListener = onProgressListener;
    }

    /**
     * 监听长按事件，只对音量和亮度控件生效
     *
     * @param onSelectListener 长按回调
     */
    public final void setOnSelectListener(OnSelectListener onSelectListener) {
        selectListener = onSelectListener;
    }

    /**
     * 返回当前进度
     */
    public final int getProgress() {
        // Set only by vertical touches, so it is 0 until the first one; setValue and animateValue
        // leave it alone.
        return progress;
    }

    /**
     * 进度改变的回调
     */
    public interface OnProgressListener {
        /**
         * 进度改变
         *
         * @param progress 进度百分比
         */
        void onProgressChanged(int progress);
    }

    /**
     * 长按点击事件的回调
     */
    public interface OnSelectListener {
        void onSelect();
    }


    /**
     * 以动画方式过渡到目标值
     *
     * @param value 目标值
     */
    public void animateValue(int value) {
        // The target is clamped to 0..maxValue and the animation runs from the old level; value
        // holds the target at once, then each frame overwrites it.
        int oldValue = this.value;
        this.value = value;
        if (maxValue < this.value) {
            this.value = maxValue;
        } else if (this.value < 0) {
            this.value = 0;
        }
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(oldValue, this.value);
        animator.addUpdateListener(new ValueAnimationListener(this));
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * 设置当前值，超出范围时截断，并刷新进度条
     *
     * @param value 新的值
     */
    public final void setValue(int value) {
        // E.g. 130 with maxValue 100 becomes 100 and -5 becomes 0; the fill updates at once with
        // no animation and no listener call.
        this.value = value;
        if (maxValue < this.value) {
            this.value = maxValue;
        } else if (this.value < 0) {
            this.value = 0;
        }
        updateProgressRect();
        invalidate();
    }

    public ControlBarView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ControlBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ControlBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private static String TAG = "ControlBarView";

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without permission to write system settings, a press never adjusts the bar: it
                // opens that permission screen, shows a toast, broadcasts, and is consumed.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.System.canWrite(getContext())) {
                        // 没有修改系统设置的权限时，跳转到授权页面
                        try {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Toast.makeText(getContext(), R.string.C, Toast.LENGTH_LONG).show();
                            getContext().startActivity(intent);
                            Intent closeIntent = new Intent(getContext().getPackageName() + ".service_close_control_center");
                            getContext().sendBroadcast(closeIntent);
                        } catch (ActivityNotFoundException e) {
                            // If no activity handles the permission screen, one brand checked by
                            // Build.BRAND gets the app details screen instead; other brands get
                            // nothing more.
                            if (TextUtils.equals("Meizu", Build.BRAND)) {

                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT >= 9) {
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                                } else if (Build.VERSION.SDK_INT <= 8) {
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                    intent.putExtra("com.android.settings.ApplicationPkgName", getContext().getPackageName());
                                }
                                getContext().startActivity(intent);
                            }
                            e.printStackTrace();
                        }
                        // The release of this press must not count as a tap either.
                        canTrigger = false;
                        return true;
                    }
                }
                // A press outside the bar is left to View's default handling and posts no long
                // press.
                if (!bounds.contains(event.getX(), event.getY()))
                    break;

                // canTrigger is re-armed on each press, since a long press or the permission path
                // clears it.
                canTrigger = true;
                downX = event.getX();
                downY = event.getY();
                longPressPending = true;
                postDelayed(longPressRunnable, 500);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The local progress is the finger's distance in px from the down point, e.g. 12
                // right and 16 down give exactly 20, still a hold.
                double progress = Math.sqrt((event.getX() - downX) * (event.getX() - downX) + (event.getY() - downY) * (event.getY() - downY));
                // Past 20 px the press becomes a drag: the long press is cancelled and each
                // further move sets the level at the finger.
                if (progress > 20.0) {
                    longPressPending = false;
                    removeCallbacks(longPressRunnable);
                    // 移动超过阈值，取消长按并按当前位置调整进度
                    applyTouch(event, streamType);
                    invalidate();
                    return false;
                }
                invalidate();
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                longPressPending = false;
                removeCallbacks(longPressRunnable);
                // canTrigger is false only after a long press or the permission path; otherwise a
                // tap or a drag's end sets the level at the release point.
                if (!longPressPending && canTrigger) {
                    applyTouch(event, streamType);
                    invalidate();
                }
                break;
        }
        invalidate();
        return super.onTouchEvent(event);
    }
}
