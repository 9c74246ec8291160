package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Stand-in for jcodecraeer's XRecyclerView: a RecyclerView that calls onRefresh when the list is
 * pulled down at its top and onLoadMore when its last row shows, each once until
 * refreshComplete / loadMoreComplete. No header or footer views are drawn.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * How far (px) the list must be pulled down at its top to refresh
     */
    private static final float PULL_DISTANCE = 50;

    private LoadingListener mLoadingListener;
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private int mRefreshProgressStyle;
    private float mDownY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void refreshComplete() {
        isRefreshing = false;
    }

    public void loadMoreComplete() {
        isLoadingMore = false;
    }

    /**
     * Kept only: no spinner is drawn here
     */
    public void setRefreshProgressStyle(int style) {
        mRefreshProgressStyle = style;
    }

    /**
     * Tells the adapter the row at position goes; called before the row leaves the list
     */
    public <T> void notifyItemRemoved(List<T> list, int position) {
        Adapter<?> adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.notifyItemRemoved(position);
        // rows after it move up one: bind them again with their new positions
        adapter.notifyItemRangeChanged(position, list.size() - 1 - position);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (canScrollVertically(-1)) {
                    // not at the top yet: the pull counts from where the top is reached
                    mDownY = ev.getY();
                } else if (mDownY >= 0 && ev.getY() - mDownY > PULL_DISTANCE
                        && !isRefreshing && mLoadingListener != null) {
                    isRefreshing = true;
                    mLoadingListener.onRefresh();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && mLoadingListener != null && !isLoadingMore && !isRefreshing
                && getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                isLoadingMore = true;
                mLoadingListener.onLoadMore();
            }
        }
    }
}
