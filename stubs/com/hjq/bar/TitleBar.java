/*
 * A stand-in for the TitleBar library's (com.hjq.bar) title bar: a left item (back, shown as 返回
 * until a page sets its own), a centred title and a right item, styled by the default
 * ITitleBarStyle set once for the app.
 */
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {

    private static final float TITLE_SP = 17;
    private static final float CHILD_TITLE_SP = 14;
    private static final int HEIGHT_DP = 48;

    private static ITitleBarStyle defaultStyle = new ITitleBarStyle() {};

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public static void setDefaultStyle(ITitleBarStyle style) {
        defaultStyle = style;
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML attributes such as title are not read here; the library's TitleBar takes them from
        // attrs.
        ITitleBarStyle style = defaultStyle;
        leftView = child(Gravity.START | Gravity.CENTER_VERTICAL, style.getLeftTitleColor(context), CHILD_TITLE_SP);
        titleView = child(Gravity.CENTER, style.getTitleColor(context), TITLE_SP);
        rightView = child(Gravity.END | Gravity.CENTER_VERTICAL, style.getRightTitleColor(context), CHILD_TITLE_SP);
        // The library's default back arrow, as a word.
        leftView.setText("返回");
        Drawable background = style.getTitleBarBackground(context);
        if (background != null) {
            setBackground(background);
        }
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                HEIGHT_DP, getResources().getDisplayMetrics()));
        leftView.setOnClickListener(v -> { if (listener != null) listener.onLeftClick(this); });
        rightView.setOnClickListener(v -> { if (listener != null) listener.onRightClick(this); });
    }

    private TextView child(int gravity, int color, float sizeSp) {
        TextView view = new TextView(getContext());
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public TitleBar setRightTitle(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getRightView() {
        return rightView;
    }
}
