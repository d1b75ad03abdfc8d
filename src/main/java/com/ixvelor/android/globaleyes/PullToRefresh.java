/*
 * Lays out a pull-down header bar above a list, and moves both by one shared pull offset as the
 * user drags the list down from its top. Every touch goes first through a GestureDetector. Its
 * onScroll turns vertical drags into a negative pullOffset and a PULL_DOWN or RELEASE state.
 * updateViewsByState then shifts both children and sets the header's text, arrow and progress
 * circle to match that state. On finger up the state moves on to PULLED or RELEASING and a
 * RefreshScroller is started. moveOffset applies offset steps from outside; in RELEASING it
 * switches to LOADING and calls the update callback.
 */
package com.ixvelor.android.globaleyes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.ActionCallback;
import unnamed.RefreshScroller;
import unnamed.ScreenMetrics;

/**
 * Works with two children, read by index everywhere: the header inflated in initViews at index 0,
 * and an AdapterView at index 1, which onScroll casts to that type.
 */
public class PullToRefresh extends FrameLayout implements GestureDetector.OnGestureListener {

    private GestureDetector gestureDetector;
    /**
     * Changed only through setDragging. While false, moveOffset ignores deltas in the IDLE state.
     * Its value on entry is what dispatchTouchEvent returns when it does not pass the event on.
     */
    private boolean dragging;
    /**
     * Holds one of the STATE_ constants. onScroll sets PULL_DOWN or RELEASE during a drag, finger
     * up turns these into PULLED or RELEASING, and moveOffset turns RELEASING into LOADING.
     */
    private int state;
    /**
     * 顶部图片和文字栏的高度
     */
    private final int refreshThreshold = 120;
    /**
     * 移动的偏移量
     */
    private int pullOffset;
    /**
     * The numbers only identify states; the code compares them for equality and nothing else.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_PULL_DOWN = 2;
    public static final int STATE_PULLED = 3;
    public static final int STATE_RELEASE = 4;
    public static final int STATE_RELEASING = 5;
    public static final int STATE_LOADING = 6;
    public static final int STATE_DONE = 7;
    private final String tag = "PullToRefresh";
    /**
     * 圆圈
     */
    private ProgressBar progressBar;
    /**
     * Added at runtime into the header's iv_content frame next to progressBar. LOADING hides it
     * and shows the circle, and the pull and release states do the reverse.
     */
    private ImageView arrowImage;

    private RotateAnimation rotateUpAnim;
    private RotateAnimation rotateDownAnim;
    /**
     * True while the arrow is at rest. It flips when rotateUpAnim plays in a release state and
     * flips back when rotateDownAnim plays, so each turn runs once per crossing of the threshold
     * rather than on every move.
     */
    private boolean arrowUp = true;
    public static int getPullOffset(PullToRefresh ptr) {
        return ptr.pullOffset;
    }

    /**
     * When false, dispatchTouchEvent skips all pull handling and behaves like a plain FrameLayout.
     */
    private boolean pullEnabled = true;
    /**
     * Shown on the header's second line; a null value is replaced by an empty string at the next
     * redraw.
     */
    private String updateDate;

    /**
     * Each constructor runs initViews before init, so the header is already child 0 when children
     * from layout XML are added after construction.
     */
    public PullToRefresh(Context context) {
        super(context);
        initViews();
        init();
    }

    public PullToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        init();
    }

    public PullToRefresh(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        init();
    }

    private void init() {
        gestureDetector = new GestureDetector(this);
        scroller = new RefreshScroller(this);
        state = STATE_IDLE;
        setDrawingCacheEnabled(true);
        setClipChildren(true);
        // With long press off, holding the finger still before pulling does not stop later moves
        // from reaching onScroll.
        gestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * Returns the value it was given, so the call can sit inside an expression.
     */
    public static boolean setDragging(PullToRefresh ptr, boolean dragging) {
        ptr.dragging = dragging;
        return dragging;
    }

    /**
     * Moves both children to match pullOffset without a new layout pass, offsetting each by the
     * gap between its wanted top and its current top. It also sets the header's text, arrow and
     * circle for the current state.
     */
    private void updateViewsByState() { // 更新View
        View topBar = getChildAt(0);
        View listView = getChildAt(1);
        if (updateDate == null) {
            updateDate = "";
        }
        switch (state) {
            // There is no break here, so the IDLE case goes on into the pull-down branch and its
            // updates run as well.
            case STATE_IDLE:
                if (topBar.getVisibility() != View.INVISIBLE) {
                     topBar.setVisibility(View.INVISIBLE);
                 }
            case STATE_PULL_DOWN:
            case STATE_PULLED:
                int listViewTop = listView.getTop();
                // Shifts by the gap to the target top, -pullOffset. A top of 10 with pullOffset
                // -50 gives an offset of 40, which leaves the list at 50.
                listView.offsetTopAndBottom(-pullOffset - listViewTop);
                if (topBar.getVisibility() != View.VISIBLE) {
                    topBar.setVisibility(View.VISIBLE);
                }
                int topBarTop = topBar.getTop();
                // Keeps the header directly above the list: with pullOffset -50 its top goes to
                // -70, so its 120 px end at 50.
                topBar.offsetTopAndBottom(-refreshThreshold - pullOffset - topBarTop);
                titleText.setText("下拉可以刷新" + '\n' + updateDate);
                progressBar.setVisibility(View.INVISIBLE);
                arrowImage.setVisibility(View.VISIBLE);
                // Turns the arrow back only if a release state had turned it, for example when the
                // user drags back above the threshold.
                if(arrowUp == false)
                {
                    arrowUp = true;
                    arrowImage.setAnimation(rotateDownAnim);
                    rotateDownAnim.start();
                }
                break;
            case STATE_RELEASE:
            case STATE_RELEASING:
                // 移动listview
                int listViewTop2 = listView.getTop();
                listView.offsetTopAndBottom(-pullOffset - listViewTop2);
                // 显示topBar
                if (topBar.getVisibility() != View.VISIBLE) {
                    topBar.setVisibility(View.VISIBLE);
                }
                int topBarTop2 = topBar.getTop();
                // 移动topBar
                topBar.offsetTopAndBottom(-refreshThreshold - pullOffset - topBarTop2);
                // topBar内的控件显示变化
                titleText.setText("松开可以刷新" + '\n' + updateDate);
                progressBar.setVisibility(View.INVISIBLE);
                arrowImage.setVisibility(View.VISIBLE);
                if(arrowUp)
                {
                    arrowUp = false;
                    arrowImage.setAnimation(rotateUpAnim);
                    rotateUpAnim.start();
                }
                break;
            // While loading, the list stays at pullOffset. The arrow is made GONE with its
            // animation cleared, so only the circle shows.
            case STATE_LOADING:
                // 移动listview
                int listViewTop3 = listView.getTop();
                listView.offsetTopAndBottom(-pullOffset - listViewTop3);
                // topBar内的控件显示变化.与topBar移动相分离
                int topBarTop3 = topBar.getTop();
                if (progressBar.getVisibility() != View.VISIBLE) { // 显示圆圈
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (arrowImage.getVisibility() != View.INVISIBLE) // 隐藏箭头
                {
                    arrowImage.setVisibility(View.INVISIBLE);
                }
                titleText.setText("加载中..." + '\n' + updateDate);
                topBar.offsetTopAndBottom(-refreshThreshold - pullOffset - topBarTop3);
                if (topBar.getVisibility() != View.VISIBLE) { // 显示topBar
                    topBar.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.VISIBLE);
                arrowImage.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                break;
            default:
                break;
        }
        invalidate();
    }

    public static void updateViews(PullToRefresh ptr) {
        ptr.updateViewsByState();
    }

    private TextView titleText;
    private FrameLayout contentFrame;

    /**
     * Builds the two arrow turns and inflates the header, which becomes child 0. The arrow and the
     * progress circle are created here and stacked inside the header's iv_content frame.
     */
    private void initViews() {
        Context context = getContext();
        /*----- 构造箭头动画 ------*/
        rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setInterpolator(new LinearInterpolator()); // 匀速
        rotateUpAnim.setDuration(100);
        // setFillAfter holds the arrow at its end angle after the 100 ms turn, so it stays flipped
        // until the reverse animation runs.
        rotateUpAnim.setFillAfter(true);

        rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,   Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setInterpolator(new LinearInterpolator()); // 匀速
        rotateDownAnim.setDuration(100);
        rotateDownAnim.setFillAfter(true);

        View view = LayoutInflater.from(context).inflate(R.layout.pull_down_bar, null);
        // Stays hidden until a pull first redraws the views.
        view.setVisibility(View.INVISIBLE);
        addView(view);
        arrowImage = new ImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        arrowImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        arrowImage.setLayoutParams(lp);
        arrowImage.setImageResource(R.drawable.arrow_down);
        contentFrame = (FrameLayout) getChildAt(0).findViewById(R.id.iv_content);
        contentFrame.addView(arrowImage);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        progressBar = new ProgressBar(context);
        int padding = ScreenMetrics.dpToPx(20.0F);
        progressBar.setPadding(padding, padding, padding, padding);
        progressBar.setLayoutParams(lp);
        contentFrame.addView(progressBar);
        // Searches this view's whole tree, which at this point holds only the header.
        titleText = (TextView) findViewById(R.id.tv_title);
    }

    private int getOverflowHeight() {
        return getChildCount() > 0 ? Math.max(0,
                getChildAt(0).getHeight()
                        - (getHeight() - getBottomPaddingOffset()
                        - getTopPaddingOffset())) : 0;
    }

    private RefreshScroller scroller;

    private boolean isOffsetClear() {
        if (pullOffset >= 0) {
            return true;
        }
        switch (state) {
            case STATE_PULLED:
                if (Math.abs(pullOffset) < refreshThreshold) {
                    state = STATE_RELEASING;
                }
                animateBackToTop();
                break;
            case STATE_RELEASING:
                state = STATE_RELEASING;
                animateToRefreshPosition();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Passes -pullOffset, the distance from the current offset back to zero (pullOffset -80 gives
     * 80), with 2000 as the second argument.
     */
    private void animateBackToTop() {
        scroller.startScroll(-pullOffset, 2000);
    }

    /**
     * Passes the distance to offset -refreshThreshold, where the whole header shows: pullOffset
     * -200 gives 200 - 120 = 80.
     */
    private void animateToRefreshPosition() {
        scroller.startScroll(-pullOffset - refreshThreshold, 1000);
    }

    private void markRefreshDone() {
        state = STATE_DONE;
        invalidate();
    }

    public final void moveOffset(float delta, boolean needReset) {
        if (state == STATE_IDLE) {
            if (!dragging) {
                return;
            } else {
                // Adding a float delta to the int offset truncates toward zero, so 0 + 2.7 stores
                // 2.
                pullOffset += delta;
            }
        } else {
            // Unless needReset is set, the first call in RELEASING switches to LOADING and fires
            // the update callback. The state is then no longer RELEASING, so that call's delta is
            // not applied.
            if (needReset) {
                // do nothing
            } else {
                if (state == STATE_RELEASING) {
                    state = STATE_LOADING;
                    if (updateHandle != null) {
                        updateHandle.onComplete();
                    }
                }
            }
            // Deltas move the offset only in RELEASING or PULLED; in PULL_DOWN, RELEASE, LOADING
            // or DONE they are dropped.
            if (state == STATE_RELEASING || state == STATE_PULLED) {
                pullOffset += delta;
            }
        }
    }

    /**
     * Stores the new date. If anything is still pulled, it returns to IDLE and scrolls the offset
     * back to zero; with pullOffset already 0 the state is left as it is.
     */
    public final void resetWithDate(String updateDate) {
        this.updateDate = updateDate; // 更新日期
        if (pullOffset != 0) {
            state = STATE_IDLE;
            animateBackToTop();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!pullEnabled) {
            return super.dispatchTouchEvent(event);
        }
        // This value is returned unchanged only when LOADING keeps the event from reaching the
        // children.
        boolean dispatch = dragging;
        // Runs first, so onScroll has already updated pullOffset and state before the cases below
        // read them.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                View listView = getChildAt(1);
                if (listView.getTop() != 0) { // listview 覆盖topBar
                    updateViewsByState();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Finger up settles the drag state: PULL_DOWN becomes PULLED and RELEASE becomes
                // RELEASING.
                if (state == STATE_PULL_DOWN) {
                    state = STATE_PULLED;
                }
                if (state == STATE_RELEASE) {
                    state = STATE_RELEASING;
                }
                // Only a real pull starts the scroller. With pullOffset -60 in PULLED, the state
                // becomes RELEASING and the scroller gets 60, back to zero. With -200 in RELEASING
                // it gets 80, the distance to the full-header position.
                if (pullOffset < 0) {
                    switch (state) {
                        case STATE_PULLED:
                            if (Math.abs(pullOffset) < refreshThreshold) {
                                state = STATE_RELEASING;
                            }
                            animateBackToTop();
                            break;
                        case STATE_RELEASING:
                            state = STATE_RELEASING;
                            animateToRefreshPosition();
                            break;
                        default:
                            break;
                    }
                }
                break;
        }

        // While LOADING, the children receive no touch events at all.
        if (state != STATE_LOADING) {
            boolean a = super.dispatchTouchEvent(event);
            dispatch = a;
        }

        // listview 覆盖topBar
        if (getChildAt(1).getTop() != 0) {
            // 取消listview 响应
            event.setAction(MotionEvent.ACTION_CANCEL);
            // The cancel makes the children drop the gesture they were tracking, since the pull
            // has moved the list.
            super.dispatchTouchEvent(event);
            // 重新显示topBar
            updateViewsByState();
        }

        return dispatch;
    }

    private ActionCallback updateHandle;

    /**
     * The callback's onComplete runs when moveOffset switches RELEASING to LOADING; a null
     * callback is allowed and skips the call.
     */
    public void setUpdateHandle(ActionCallback linearyView) {
        this.updateHandle = linearyView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    /**
     * Ignores the given bounds and lays out only children 0 and 1 from pullOffset. The header
     * spans -120 - pullOffset to -pullOffset and the list starts at -pullOffset. At 0 the header
     * sits just above the visible area; at -50 its lower 50 px show.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        getChildAt(0).layout(0, -refreshThreshold - pullOffset,
                getMeasuredWidth(), -pullOffset);
        getChildAt(1).layout(0, -pullOffset, getMeasuredWidth(),
                getMeasuredHeight() - pullOffset);
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * distanceY is the previous finger position minus the current one, so dragging down gives a
     * negative value and pushes pullOffset further below zero.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // PullToRefresh中有2个子View,分别是topBar与ListView
        AdapterView<?> listView = (AdapterView<?>) getChildAt(1);
        // 当Listview中有item时才允许下拉
        if (listView.getCount() != 0) {
            // 当且仅当ListView item不为0，FirstVisibleItem为0，且第一个item的top为0时
            // 用户可以触发下拉刷新的事件
            if (listView.getFirstVisiblePosition() == 0
                    && listView.getChildAt(0).getTop() == 0) {
                // 使用其值乘以0.5作为下拉的偏移量，造成拉橡皮筋的效果
                pullOffset += distanceY / 2;
                // Clamped at 0, so pushing back up never lays the list out above its resting
                // place.
                if(pullOffset > 0)
                    pullOffset = 0;
                // 偏移量未超过刷新阈值
                if (Math.abs(pullOffset) <= refreshThreshold) {
                    // An offset of -120 still counts as PULL_DOWN; -121 or beyond is RELEASE.
                    state = STATE_PULL_DOWN;
                } else {
                    state = STATE_RELEASE;
                }
                updateViewsByState();// 更新View
            }
        }
        // Returns false, leaving the gesture for the children.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * enables/disables pulling at runtime
     */
    public void setPullEnable(boolean pullEnabled) {
        // Takes effect from the next dispatched event; a pull already in progress keeps its
        // offset.
        this.pullEnabled = pullEnabled;
    }

    /**
     * Unlike resetWithDate, this only stores the date, which shows at the next redraw.
     */
    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
