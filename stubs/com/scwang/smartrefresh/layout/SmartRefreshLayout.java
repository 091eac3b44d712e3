/*
 * Stand-in for the 1.x SmartRefreshLayout: a FrameLayout around one content view. Pulling down
 * while the content is at its top starts a refresh, pulling up at its bottom a load-more; a text
 * header/footer shows the state until finishRefresh/finishLoadMore.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0, PULLING = 1, REFRESHING = 2, LOADING = 3;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private float headerMaxDragRate = 2.5f;
    private final int headerHeight;
    private final int touchSlop;
    private View content;
    private TextView header;
    private TextView footer;
    private int state = IDLE;
    private float downY;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        header = stateText(Gravity.TOP);
        footer = stateText(Gravity.BOTTOM);
    }

    private TextView stateText(int gravity) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setVisibility(GONE);
        addView(tv, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight, gravity));
        return tv;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** The pull may reach rate times the header height. */
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            moveTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            moveTo(0);
        }
        return this;
    }

    private boolean canPullDown() {
        return enableRefresh && refreshListener != null && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return enableLoadMore && loadMoreListener != null && content != null && !content.canScrollVertically(1);
    }

    // Records the press, and turns a move past the touch slop into a pull where one may start.
    private boolean startsPull(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                state = PULLING;
                downY = ev.getY();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return state == IDLE && startsPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == IDLE) {
            // Also reached when the content takes no touches, e.g. an empty page.
            startsPull(ev);
            return true;
        }
        if (state != PULLING) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float max = headerHeight * headerMaxDragRate;
                float pull = (ev.getY() - downY) / 2;
                pull = canPullDown() ? pull : Math.min(pull, 0);
                pull = canPullUp() ? pull : Math.max(pull, 0);
                moveTo(Math.max(-max, Math.min(max, pull)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (up && offset >= headerHeight) {
                    state = REFRESHING;
                    moveTo(headerHeight);
                    refreshListener.onRefresh(this);
                } else if (up && offset <= -headerHeight) {
                    state = LOADING;
                    moveTo(-headerHeight);
                    loadMoreListener.onLoadMore(this);
                } else {
                    state = IDLE;
                    moveTo(0);
                }
                break;
        }
        return true;
    }

    // Shifts the content by y and shows the header (y > 0) or footer (y < 0) in the gap.
    private void moveTo(float y) {
        offset = y;
        if (content != null) {
            content.setTranslationY(y);
        }
        header.setVisibility(y > 0 ? VISIBLE : GONE);
        header.setTranslationY(y - headerHeight);
        footer.setVisibility(y < 0 ? VISIBLE : GONE);
        footer.setTranslationY(y + headerHeight);
        if (state == REFRESHING) {
            header.setText("正在刷新...");
        } else if (state == LOADING) {
            footer.setText("正在加载...");
        } else {
            header.setText(y >= headerHeight ? "释放立即刷新" : "下拉可以刷新");
            footer.setText(-y >= headerHeight ? "释放立即加载" : "上拉加载更多");
        }
    }
}
