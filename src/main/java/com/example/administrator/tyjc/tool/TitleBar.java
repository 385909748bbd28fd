/*
 * Builds a three-part title bar in code: a left back label that can carry an icon, a single-line
 * centred title, and a horizontal row of action buttons on the right. The constructor sets the
 * minimum height and a default background, then adds the three children, and the setters later
 * change only those children. Buttons come from Action objects through addAction, and the action
 * text colour is remembered so buttons added later match the ones already shown.
 */
package com.example.administrator.tyjc.tool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：左边返回（图片+文字），中间标题，右边文字按钮。
 * 子控件在代码里创建；布局中高度写 wrap_content 时至少48dp，未设背景时用 #5c646c。
 */
public class TitleBar extends RelativeLayout {

    /**
     * 48dp in pixels, used both as the bar's minimum height and as the height of every right-side
     * button.
     */
    private final int barHeight;
    private final TextView mLeftText;
    private final TextView mCenterText;
    private final LinearLayout mRightLayout;
    /**
     * Colour given to text actions when they are created; setActionTextColor updates it and
     * recolours the existing ones.
     */
    private int mActionTextColor = Color.WHITE;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = dp(48);
        setMinimumHeight(barHeight);
        // The super constructor has already applied any background from the layout attributes, so
        // the grey default applies only when none was given.
        if (getBackground() == null) {
            setBackgroundColor(Color.parseColor("#5c646c"));
        }

        mLeftText = new TextView(context);
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setMinHeight(barHeight);
        mLeftText.setPadding(dp(12), 0, dp(12), 0);
        mLeftText.setCompoundDrawablePadding(dp(4));
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftText, leftParams);

        mCenterText = new TextView(context);
        mCenterText.setGravity(Gravity.CENTER);
        mCenterText.setSingleLine(true);
        mCenterText.setEllipsize(TextUtils.TruncateAt.END);
        // Together with single line and END ellipsis, this limits a long title to about ten ems,
        // ending in an ellipsis.
        mCenterText.setMaxEms(10);
        mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(mCenterText, centerParams);

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(mRightLayout, rightParams);
    }

    /**
     * Adds 0.5 before the cast so it rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus
     * 0.5 gives 5px.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(CharSequence title) {
        mCenterText.setText(title);
    }

    public void setTitleColor(int color) {
        mCenterText.setTextColor(color);
    }

    public void setLeftImageResource(int resId) {
        // A resource id of 0 clears the icon instead of loading one.
        Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are fixed at 24dp
            // square; with empty bounds the icon would not show.
            drawable.setBounds(0, 0, dp(24), dp(24));
        }
        mLeftText.setCompoundDrawables(drawable, null, null, null);
    }

    public void setLeftTextColor(int color) {
        mLeftText.setTextColor(color);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
    }

    public void setActionTextColor(int color) {
        mActionTextColor = color;
        // Only TextView children are recoloured; image buttons are left as they are.
        for (int i = 0; i < mRightLayout.getChildCount(); i++) {
            View child = mRightLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    /** 在右边加一个按钮，点击时调用 action.performAction(view) */
    public View addAction(final Action action) {
        final View view;
        // A non-zero drawable id wins, so the button becomes an icon and its text is ignored;
        // otherwise it becomes a text button in the current action colour.
        if (action.getDrawable() != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(action.getDrawable());
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view = image;
        } else {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(action.getText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setTextColor(mActionTextColor);
            view = text;
        }
        view.setPadding(dp(10), 0, dp(10), 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // Each button is as wide as its content plus 10dp on each side, and as tall as the bar.
        mRightLayout.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, barHeight));
        return view;
    }

    /** 标题栏右边的按钮 */
    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    /** 文字按钮 */
    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public String getText() {
            return mText;
        }

        @Override
        public int getDrawable() {
            return 0;
        }
    }
}
