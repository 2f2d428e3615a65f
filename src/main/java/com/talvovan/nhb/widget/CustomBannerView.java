/*
 * A ViewPager that shows news thumbnails as an endlessly looping banner and moves forward one page
 * every five seconds. The adapter reports 10000 virtual pages once views exist and maps each
 * position onto a small list of ImageViews by modulo. updateData rebuilds that list, refreshes the
 * adapter, schedules the next advance and jumps near the middle. A Handler message drives each
 * advance, and a touch pauses it until the finger lifts.
 */
package com.talvovan.nhb.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talvovan.nhb.bean.NewsBean;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.util.LogUtils;
import com.talvovan.nhb.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 无限轮播view
 */
public class CustomBannerView extends ViewPager {
    /**
     * Delay in milliseconds between automatic page advances.
     */
    private int mCutDownTime = 5000;
    /**
     * Number of virtual pages the adapter reports. Starting near the middle leaves thousands of
     * pages in either direction.
     */
    private int mCount = 10000;
    private static final int SCROLL_MSG = 0x11;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SCROLL_MSG) {
                // Each message moves one page forward and then schedules the next. The loop keeps
                // going until stopLoop or a touch removes the pending message.
                CustomBannerView.this.setCurrentItem(CustomBannerView.this.getCurrentItem() + 1);
                startLoop();
            }
        }
    };

    List<ImageView> mImageViewList = new ArrayList<>();
    private Adapter mAdapter;
    private List<NewsBean> mDataList;
    private OnViewClickListener mOnClickListener;

    public CustomBannerView(@NonNull Context context) {
        this(context, null);
    }

    public CustomBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new Adapter();
        this.setAdapter(mAdapter);
        this.setCurrentItem(mCount / 2);
    }

    public void startLoop() {
        // Clearing first keeps at most one advance pending, so repeated calls do not speed up the
        // rotation.
        mHandler.removeMessages(SCROLL_MSG);
        mHandler.sendEmptyMessageDelayed(SCROLL_MSG, mCutDownTime);
    }

    public void stopLoop() {
        mHandler.removeMessages(SCROLL_MSG);
    }

    /**
     * Replaces the click listener and restarts the five-second timer. For the final jump, the
     * first call moves from item 0 to 5002, and a later call made while showing 5010 moves to
     * 5012.
     */
    public void updateData(List<NewsBean> dataList, OnViewClickListener l) {
        // Input that Utils.isEmpty rejects leaves the current pages, listener and timer unchanged.
        if (Utils.isEmpty(dataList)) {
            return;
        }
        this.mOnClickListener = l;
        mHandler.removeMessages(SCROLL_MSG);
        initImageViewList(dataList);
        mAdapter.notifyDataSetChanged();
        mHandler.sendEmptyMessageDelayed(SCROLL_MSG, mCutDownTime);
        // The first data starts in the middle (5000) so there is room to swipe back as well as
        // forward: before it the pager has no pages and stays at item 0.
        this.setCurrentItem(Math.max(this.getCurrentItem(), mCount / 2) + 2);
    }

    private void initImageViewList(List<NewsBean> dataList) {
        mImageViewList.clear();
        // A copy, so later changes to the caller's list do not alter the pages or what clicks
        // report.
        mDataList = new ArrayList<>(dataList);
        // Short lists are duplicated so the pager always has enough distinct views
        if (dataList.size() == 1) {
            // Example: one item becomes two here and four below, two items become four, three
            // become six, and four or more stay as given.
            mDataList.addAll(mDataList);
        }
        if (dataList.size() <= 3) {
            mDataList.addAll(mDataList);
        }

        for (int i = 0 ; i < mDataList.size(); i++) {
            final ImageView imageView = createImageView();
            Utils.displayImage(BaseRetrofit.getBaseUrl() + "file/download/image.do?fileId=" + mDataList.get(i % mDataList.size()).getThumbnail(),
                    imageView);
            final int finalI = i;
            // finalI indexes mDataList, which lines up one to one with mImageViewList, so a click
            // reports the bean shown in that view.
            imageView.setOnClickListener( v -> {
                if (mOnClickListener != null) {
                    mOnClickListener.onViewClick(mDataList.get(finalI));
                }
            });
            mImageViewList.add(imageView);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A finger going down cancels the pending advance, and lifting it starts a fresh
                // five-second wait.
                mHandler.removeMessages(SCROLL_MSG);
                break;
            case MotionEvent.ACTION_UP:
                mHandler.sendEmptyMessageDelayed(SCROLL_MSG, mCutDownTime);
                break;
        }

        return super.onTouchEvent(ev);
    }

    private ImageView createImageView() {
        LogUtils.d("创建---");
        ImageView imageView = new ImageView(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    private class Adapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageViewList.isEmpty() ? 0 : mCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Maps a virtual position onto the real views; getCount gives no pages while there are
            // none.
            int localPosition = position % mImageViewList.size();
            // Example: with four views, virtual position 5002 shows view 2.
            ImageView imageView = mImageViewList.get(localPosition);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that was added, which an updateData since then no longer lists.
            container.removeView((View) object);
        }
    }

    /**
     * Receives the NewsBean whose image was tapped.
     */
    public interface OnViewClickListener {
        void onViewClick(NewsBean bean);
    }
}
