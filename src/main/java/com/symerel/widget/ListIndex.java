/*
 * A vertical letter index strip that draws 27 labels ("#" then A to Z) top to bottom. Each touch
 * maps the y position to a label, shows it in a small popup dialog, and passes it to the
 * OnIndexChangeListener. While pressed, the strip's pill-shaped background turns half-transparent
 * black and the popup is shown. Release or cancel clears the background and dismisses the popup.
 * The popup is a Dialog built once in init around a ToastText square a quarter of the screen width
 * wide.
 */
package com.symerel.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 列表索引
 *
 */
public class ListIndex extends View {
    private OnIndexChangeListener indexChangeListener;
    private Context context;
    /**
     * Holds 27 entries; the 27f in getIndex and the 82f step in onDraw both depend on that count.
     */
    private String[] index;
    private Paint bgPaint;
    private Paint textPaint;
    private Path path;

    private Dialog dialog = null;
    private DisplayMetrics display;

    private ToastText toast;

    /**
     * 初始化
     *
     * @param context
     */
    public ListIndex(Context context) {
        super(context);
        index = new String[]{"#", "A", "B", "C", "D", "E", "F",
                "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
                "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        this.context = context;
        init();
    }

    /**
     * 初始化
     *
     * @param context
     * @param attrs
     */
    public ListIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        index = new String[]{"#", "A", "B", "C", "D", "E", "F",
                "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
                "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        this.context = context;
        init();
    }

    /**
     * Needs this.context, so both constructors assign it before calling init.
     */
    public void init() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.TRANSPARENT);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.argb(0xFF, 0x22, 0x22, 0x22));
        path = new Path();


        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        display = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(display);
        toast = new ToastText(context);
        LinearLayout vg = new LinearLayout(context);
        // A square popup; on a 1080-pixel-wide screen it is 270 by 270.
        vg.addView(toast, display.widthPixels / 4, display.widthPixels / 4);

        dialog = new Dialog(context);
        dialog.setContentView(vg);
        WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
        // Zero dim keeps the content behind the popup undarkened while the user drags.
        attrs.dimAmount = 0.0f;
        attrs.width = display.widthPixels / 4;
        dialog.getWindow().setAttributes(attrs);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    public void setIndexChangeListener(OnIndexChangeListener indexChangeListener) {
        this.indexChangeListener = indexChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for every event, including moves and release, so the listener can be called many
        // times with the same label.
        float y = event.getY();
        toast.setText(index[getIndex(y)]);
        if (indexChangeListener != null)
            indexChangeListener.onIndexChange(index[getIndex(y)]);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                bgPaint.setColor(Color.argb(0x7f, 0x00, 0x00, 0x00));
                invalidate();
                dialog.show();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                bgPaint.setColor(Color.TRANSPARENT);
                invalidate();
                dialog.dismiss();
                break;
        }
        return true;
    }

    private int getIndex(float y) {
        float iHeight = (float) getHeight();
        // Example: height 810, y 300 gives 300/810*27 = 10.0, plus 0.2 rounds to 10, minus 1 gives
        // 9, which is "I".
        int index = Math.round(y / iHeight * 27f + 0.2f) - 1;
        // a touch dragged below the view must not run past the last letter
        if (index > this.index.length - 1) {
            index = this.index.length - 1;
        }
        // A touch above the view gives a negative value, which is clamped to the first label.
        return index < 0 ? 0 : index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float iWidth = (float) getWidth();
        float iHeight = (float) getHeight();
        float textLeft = iWidth / 2;
        // Each label takes 3 steps and one extra step offsets the top, so 27*3+1 = 82 steps fill
        // the height; the text size is 2 steps.
        float step = iHeight / 82f;
        float textBottom;

        path.reset();
        // A corner radius of half the width gives rounded ends.
        path.addRoundRect(new RectF(0, 0, iWidth, iHeight), iWidth / 2, iWidth / 2, Path.Direction.CCW);
        canvas.drawPath(path, bgPaint);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(step * 2);
        for (int i = 0; i < index.length; i++) {
            // Ascent is negative, so subtracting ascent plus descent moves the baseline down by
            // roughly the glyph height below the label's slot start.
            textBottom = i * 3 * step + step - (textPaint.ascent() + textPaint.descent());
            canvas.drawText(index[i], textLeft, textBottom, textPaint);
        }
    }


    /**
     * Popup content: a rounded dark square with the current label centered in white at half the
     * square's width.
     */
    class ToastText extends View {
        private Paint textPaint;
        private Paint bgPaint;
        private Path path;
        private String text;

        public ToastText(Context context) {
            super(context);
            init();
        }

        public void init() {
            path = new Path();
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.WHITE);
            bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgPaint.setColor(Color.argb(0x7f, 0x00, 0x00, 0x00));
            text = null;
        }

        public void setText(String text) {
            this.text = text;
            invalidate();
        }

        protected void onDraw(Canvas canvas) {
            float iWidth = (float) getWidth();
            float iHeight = (float) getHeight();
            path.reset();
            path.addRoundRect(new RectF(0, 0, iWidth, iHeight), 10f, 10f, Path.Direction.CCW);
            canvas.drawPath(path, bgPaint);
            if (text != null) {
                textPaint.setTextSize(iWidth / 2);
                textPaint.setTextAlign(Paint.Align.CENTER);
                // Averaging height with the negated ascent and descent centers the glyph
                // vertically.
                canvas.drawText(text, iWidth / 2, (iHeight - textPaint.ascent() - textPaint.descent()) / 2, textPaint);
            }
        }
    }

    /**
     * 列表滑块索引切换事件
     *
     */
    public interface OnIndexChangeListener {
        /**
         * 索引切换方法
         *
         * @param index
         */
        public void onIndexChange(String index);
    }
}
