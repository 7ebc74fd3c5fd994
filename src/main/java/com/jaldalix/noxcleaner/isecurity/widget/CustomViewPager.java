/*
 * ViewPager whose touch handling can be switched off, so the user can't swipe between pages while
 * calls such as setCurrentItem still work.
 */
package com.jaldalix.noxcleaner.isecurity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    /**
     * Starts true, so the pager behaves as a plain ViewPager until disabled.
     */
    public boolean pagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Swiping between pages only while paging is enabled
        return this.pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Swiping between pages only while paging is enabled
        return this.pagingEnabled && super.onTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event.
     */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
