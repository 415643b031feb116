/*
 * A RelativeLayout that, on every measure pass, resizes its children from JSON stored in their
 * content descriptions. When "base" is "width" or "height", each listed size, margin, minimum size
 * or text size is a fraction multiplied by the display width or height in pixels. Display metrics
 * are fetched once and cached. A child whose description fails to parse keeps its previous layout.
 */
package com.symerel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class LayoutRelative extends RelativeLayout {
    /**
     * Filled lazily by getDisplayMetrics and reused afterwards.
     */
    private DisplayMetrics display;

    public LayoutRelative(Context context) {
        super(context);

    }

    public LayoutRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutRelative(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Queries the default display only on the first call, so later size changes of the display are
     * not picked up.
     */
    private DisplayMetrics getDisplayMetrics() {
        if (display == null) {
            display = new DisplayMetrics();
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(display);
        }
        return display;
    }

    private int getDisplayWidth() {
        // Falls back to 480 when the metrics report zero or less; getDisplayHeight likewise falls
        // back to 800.
        return getDisplayMetrics().widthPixels > 0 ? getDisplayMetrics().widthPixels : 480;
    }

    private int getDisplayHeight() {
        return getDisplayMetrics().heightPixels > 0 ? getDisplayMetrics().heightPixels : 800;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int display_width = getDisplayWidth();
        int display_height = getDisplayHeight();

        View v;
        JSONObject data;
        for (int index = 0; index < getChildCount(); index++) {
            v = getChildAt(index);
            try {
                // Expected form, for example {"base":"width","width":0.5}; on a 1080-pixel-wide
                // display that gives the child a width of 540.
                String description = (String) v.getContentDescription();
                if (description != null) {
                    data = new JSONObject(description);
                    if (data.has("base")) {
                        // A "base" other than "width" or "height", or no "base" at all, leaves the
                        // child untouched.
                        if (data.getString("base").equals("width")) {
                            resize(v, data, display_width);
                        } else if (data.getString("base").equals("height")) {
                            resize(v, data, display_height);
                        }
                    }
                }
            } catch (JSONException e) {
                // Reached for descriptions that are not valid JSON or have wrong-typed values; the
                // loop continues with the next child.
                e.printStackTrace();
            }
        }
        // Runs after every child's params are rewritten, so measurement uses the new sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Each present key is a fraction of display_base, truncated toward zero by the int cast; for
     * example top 0.05 with base 800 gives a 40-pixel top margin. Absent keys keep their current
     * values. The child's params must be RelativeLayout.LayoutParams.
     */
    protected void resize(View v, JSONObject parameters, int display_base) throws JSONException, NullPointerException {
        RelativeLayout.LayoutParams params = (LayoutParams) v.getLayoutParams();
        if (parameters.has("width")) {
            params.width = (int) (display_base * parameters.getDouble("width"));
        }
        if (parameters.has("height")) {
            params.height = (int) (display_base * parameters.getDouble("height"));
        }
        if (parameters.has("left")) {
            params.leftMargin = (int) (display_base * parameters.getDouble("left"));
        }
        if (parameters.has("right")) {
            params.rightMargin = (int) (display_base * parameters.getDouble("right"));
        }
        if (parameters.has("top")) {
            params.topMargin = (int) (display_base * parameters.getDouble("top"));
        }
        if (parameters.has("bottom")) {
            params.bottomMargin = (int) (display_base * parameters.getDouble("bottom"));
        }
        if (parameters.has("minWidth")) {
            v.setMinimumWidth((int) (display_base * parameters.getDouble("minWidth")));
        }
        if (parameters.has("minHeight")) {
            v.setMinimumHeight((int) (display_base * parameters.getDouble("minHeight")));
        }
        // Sets the size in raw pixels rather than scaled units, and requires the child to be a
        // TextView.
        if (parameters.has("textSize")) {
            ((TextView) v).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    (float) (display_base * parameters.getDouble("textSize"))
            );
        }
        // Reapplies the edited params object so the changes take effect.
        v.setLayoutParams(params);
    }

}
