package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.x's {@code com.scwang.smartrefresh.layout.SmartRefreshLayout}
 * (the old package is not served): pull-to-refresh is the
 * served AndroidX SwipeRefreshLayout; load-more is fired once when the content child can't scroll
 * further down (at the moment it scrolls there, or on an upward drag at its end) and re-armed by
 * {@link #finishLoadMore(int)}.
 * Inside this class the simple name OnRefreshListener means SwipeRefreshLayout's own, so the old
 * listener types are written with their full names.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private com.scwang.smartrefresh.layout.listener.OnLoadMoreListener loadMoreListener;
    private boolean loadingMore;
    private boolean wasAtEnd;
    private float downY;
    private final int touchSlop;

    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkEnd();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Pull-down shows SwipeRefreshLayout's round spinner over the content, unlike
     * SmartRefreshLayout, which draws a header view above the content.
     */
    public RefreshLayout setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(com.scwang.smartrefresh.layout.listener.OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
                loadingMore = false;
            }
        }, delayed);
        return this;
    }

    /**
     * Only re-arms load-more after the delay, because nothing is drawn while load-more runs.
     * SmartRefreshLayout instead shows a footer during load-more, and finishLoadMore hides it.
     */
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingMore = false;
            }
        }, delayed);
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_UP) {
            View content = getContent();
            // 在底部向上拖动（内容不满一屏时也可）：加载更多
            if (downY - ev.getY() > touchSlop && content != null && !content.canScrollVertically(1)) {
                fireLoadMore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 内容子视图滚动时检查是否到底（列表在布局和滚动时都会回调）
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof AbsListView) {
            ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    checkEnd();
                }
            });
        } else if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    checkEnd();
                }
            });
        } else if (child instanceof NestedScrollView) {
            ((NestedScrollView) child).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    checkEnd();
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    // 内容滚动到底部的那一刻（且已离开顶部，即内容超过一屏）：自动加载更多
    private void checkEnd() {
        View content = getContent();
        boolean atEnd = content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1);
        if (atEnd && !wasAtEnd) {
            fireLoadMore();
        }
        wasAtEnd = atEnd;
    }

    private void fireLoadMore() {
        if (loadMoreListener == null || loadingMore || isRefreshing()) {
            return;
        }
        loadingMore = true;
        loadMoreListener.onLoadMore(this);
    }

    // 内容子视图：SwipeRefreshLayout 自带的圆形进度视图（ImageView）之外的那个
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof ImageView)) {
                return child;
            }
        }
        return null;
    }
}
