/* Stand-in for FlycoTabLayout's CommonTabLayout (not served): a row of tabs (icon over title, and a
   red dot as badge) that switch on tap. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private int current;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    /**
     * XML attributes reach only LinearLayout, so the library's tl_ attributes, such as the
     * indicator and text colours, are never read and the colours below are fixed.
     */
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Each tab is a FrameLayout holding (0) a column of icon and title, (1) the dot. */
    public void setTabData(ArrayList<CustomTabEntity> tabData) {
        // An empty list just leaves no tabs here, unlike FlycoTabLayout, which throws
        // IllegalStateException for a null or empty list.
        tabs = tabData;
        removeAllViews();
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER);
            column.addView(new ImageView(getContext()), new LinearLayout.LayoutParams((int) (24 * dp), (int) (24 * dp)));
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setText(tabs.get(i).getTabTitle());
            title.setTextSize(12);
            column.addView(title);
            tab.addView(column, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
            View dot = new View(getContext());
            GradientDrawable red = new GradientDrawable();
            red.setShape(GradientDrawable.OVAL);
            red.setColor(0xFFFF3B30);
            dot.setBackground(red);
            dot.setVisibility(GONE);
            FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams((int) (8 * dp), (int) (8 * dp), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            dotParams.leftMargin = (int) (28 * dp);
            dotParams.topMargin = (int) (4 * dp);
            tab.addView(dot, dotParams);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != current) {
                        setCurrentTab(position);
                        if (listener != null) listener.onTabSelect(position);
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, -1, 1));
        }
        setCurrentTab(current < tabs.size() ? current : 0);
    }

    public void setCurrentTab(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout column = (LinearLayout) ((FrameLayout) getChildAt(i)).getChildAt(0);
            boolean selected = i == position;
            ((ImageView) column.getChildAt(0)).setImageResource(selected ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon());
            ((TextView) column.getChildAt(1)).setTextColor(selected ? 0xFF333333 : 0xFF999999);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the badge dot of the tab. */
    public void showDot(int position) {
        dot(position).setVisibility(VISIBLE);
    }

    /** Hides the badge dot of the tab. */
    public void hideMsg(int position) {
        dot(position).setVisibility(GONE);
    }

    private View dot(int position) {
        return ((FrameLayout) getChildAt(position)).getChildAt(1);
    }
}
