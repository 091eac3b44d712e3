/*
 * Stand-in for PullToRefreshLayout: a FrameLayout around one content view. Pulling down while the
 * content is at its top calls refresh(), pulling up at its bottom loadMore(); a text header/footer
 * shows the state until finishRefresh/finishLoadMore.
 */
package com.jwenfeng.library.pulltorefresh;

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

public class PullToRefreshLayout extends FrameLayout {

    private static final int IDLE = 0, PULLING = 1, REFRESHING = 2, LOADING = 3;

    private BaseRefreshListener listener;
    /** The pull may reach this many header heights. */
    protected float maxDragRate = 2;
    private final int headerHeight;
    private final int touchSlop;
    private View content;
    private TextView header;
    private TextView footer;
    private int state = IDLE;
    private float downY;
    private float offset;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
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

    public void setRefreshListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    public PullToRefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            moveTo(0);
        }
        return this;
    }

    public PullToRefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            moveTo(0);
        }
        return this;
    }

    /** Whether a pull may start: direction -1 down (refresh), 1 up (load more). */
    protected boolean canPull(int direction) {
        return listener != null && content != null && !content.canScrollVertically(direction);
    }

    // Records the press, and turns a move past the touch slop into a pull where one may start.
    private boolean startsPull(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if ((dy > touchSlop && canPull(-1)) || (dy < -touchSlop && canPull(1))) {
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
            // Also reached when the content takes no touches, e.g. an empty list.
            startsPull(ev);
            return true;
        }
        if (state != PULLING) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float max = headerHeight * maxDragRate;
                float pull = (ev.getY() - downY) / 2;
                pull = canPull(-1) ? pull : Math.min(pull, 0);
                pull = canPull(1) ? pull : Math.max(pull, 0);
                moveTo(Math.max(-max, Math.min(max, pull)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (up && offset >= headerHeight) {
                    state = REFRESHING;
                    moveTo(headerHeight);
                    pulled(true);
                } else if (up && offset <= -headerHeight) {
                    state = LOADING;
                    moveTo(-headerHeight);
                    pulled(false);
                } else {
                    state = IDLE;
                    moveTo(0);
                }
                break;
        }
        return true;
    }

    /** A released pull: refresh (down) or load more (up). */
    protected void pulled(boolean refresh) {
        if (refresh) {
            listener.refresh();
        } else {
            listener.loadMore();
        }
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
            header.setText("正在刷新");
        } else if (state == LOADING) {
            footer.setText("正在加载");
        } else {
            header.setText(y >= headerHeight ? "释放刷新" : "下拉刷新");
            footer.setText(-y >= headerHeight ? "释放加载" : "上拉加载");
        }
    }
}
