/*
 * Draggable floating panel that follows the finger within the screen height and, on release,
 * slides horizontally to the nearest left or right edge. onTouchEvent drives everything: DOWN
 * records the start positions and time and stops any running slide, MOVE moves the view, and UP
 * snaps it to an edge and, if the press was short, runs the action for the child touched last.
 * Child touch listeners record that child's name in the shared tag field, and actions are reported
 * to a MagnetViewListener. MoveAnimator performs the slide by reposting itself on the main looper.
 */
package wireless.forum.index.floatview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import wireless.forum.R;
import wireless.forum.index.floatview.utils.SystemUtils;

public class FloatingMagnetView extends FrameLayout {
    /**
     * A press shorter than this many milliseconds from DOWN to UP counts as a tap.
     */
    private static final int TOUCH_TIME_THRESHOLD = 150;
    /**
     * Gap in pixels kept between the view and the screen edge it snaps to.
     */
    public static final int MARGIN_EDGE = 13;

    /**
     * Created on the looper of the constructing thread; in this class it is used only for the
     * delayed child lookup.
     */
    Handler handler=new Handler();
    private View view;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    private MagnetViewListener mMagnetViewListener;
    private float mOriginalRawX;
    private float mOriginalRawY;
    private float mOriginalX;
    private float mOriginalY;
    public MoveAnimator mMoveAnimator;
    /**
     * Last event passed to onTouchEvent, stored even when it is null.
     */
    public MotionEvent event;
    /**
     * Not the screen width but the largest X the view can take: the screen width minus the view's
     * own width, recomputed on each DOWN.
     */
    protected int mScreenWidth;
    private int mScreenHeight;
    /**
     * Lower limit for Y while dragging, so the view cannot be dragged over the status bar.
     */
    private int mStatusBarHeight;
    private long mLastTouchDownTime;


    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        mMagnetViewListener = magnetViewListener;
    }

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        mMoveAnimator = new MoveAnimator();
        mStatusBarHeight = SystemUtils.getStatusBarHeight(getContext());
        setClickable(false);
        // The width may still be zero at this point, which is why the size is also recomputed on
        // every DOWN.
        updateSize();
        // Child views are looked up after a delay so that a subclass can inflate its layout first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                menuShrink=findViewById(R.id.menu_shrink);
                menuBox=findViewById(R.id.menu_box);
                iconV=findViewById(R.id.icon);
                stopV=findViewById(R.id.stop);
                nextV=findViewById(R.id.next);
                closeV=findViewById(R.id.close);
                setOnclick();
            }
        },300);
    }
    View menuShrink;
    View menuBox;
    View iconV;
    View stopV;
    View nextV;
    View closeV;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.event = event;
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                changeOriginalTouchParams(event);
                // Stopping the animator lets a new drag take over a view that is still sliding to
                // an edge.
                updateSize();
                mMoveAnimator.stop();
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition(event);
                break;
            case MotionEvent.ACTION_UP:
                // The view snaps to an edge on every release, taps included.
                moveToEdge();
                String touchedTag = tag;
                tag = "";
                // A tap dispatches on tag and returns false; a tag of "" or an unknown name
                // triggers nothing.
                if (isOnClickEvent()) {
                    switch (touchedTag){
                        case "menu_shrink":
                            onClickMenuShrink();
                            break;
                        case "icon":
                            onClickIcon();
                            break;
                        case "stop":
                            onClickStop();
                            break;
                        case "next":
                            onClickNext();
                            break;
                        case "close":
                            onRemove();
                            break;
                    }
                    return false;
                }
                break;
        }
        // Other events are consumed, so MOVE and UP keep arriving for the drag.
        return true;
    }

    protected void dealClickEvent() {
        if (null != mMagnetViewListener) {
            mMagnetViewListener.onClick(this);
        }
    }

    protected void onClickMenuShrink(){
        if (null != mMagnetViewListener) {
            mMagnetViewListener.onClickMenuShrink(this);
        }
    }

    protected void onClickIcon() {
        if (null != mMagnetViewListener) {
            mMagnetViewListener.onClickIcon(this);
        }
    }

    protected void onClickStop() {
        if (null != mMagnetViewListener) {
            mMagnetViewListener.onClickStop(this);
        }
    }

    protected void onClickNext() {
        if (null != mMagnetViewListener) {
            mMagnetViewListener.onClickNext(this);
        }
    }

    /**
     * Measured from the time stored on DOWN: DOWN at 1000 ms and UP at 1120 ms give 120, which is
     * below 150, so it counts as a tap.
     */
    protected boolean isOnClickEvent() {
        return System.currentTimeMillis() - mLastTouchDownTime < TOUCH_TIME_THRESHOLD;
    }
    // Name of the child view touched last; decides which action a short tap triggers.
    String tag="";
    public void setOnclick(){
        // Runs after the delayed lookup; if menu_shrink is absent, no child listener is set. Each
        // listener only records its child's name and returns false, so the listener does not
        // consume the touch.
        if (menuShrink==null)return;
        menuShrink.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tag="menu_shrink";
                return false;
            }
        });
        iconV.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tag="icon";
                return false;
            }
        });
        stopV.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tag="stop";
                return false;
            }
        });
        nextV.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tag="next";
                return false;
            }
        });
        closeV.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tag="close";
                return false;
            }
        });
    }
    public void updateViewPosition(MotionEvent motionEvent) {
        // X follows the finger with no clamping. Y is the drag offset added to the Y at DOWN,
        // clamped between the status bar height and the screen height minus the view height.
        setX(mOriginalX + motionEvent.getRawX() - mOriginalRawX);
        float moveY = mOriginalY + motionEvent.getRawY() - mOriginalRawY;
        if (moveY < mStatusBarHeight) {
            moveY = mStatusBarHeight;
        }
        if (moveY > mScreenHeight - getHeight()) {
            moveY = mScreenHeight - getHeight();
        }
        setY(moveY);
    }

    private void changeOriginalTouchParams(MotionEvent motionEvent) {
        mOriginalX = getX();
        mOriginalY = getY();
        mOriginalRawX = motionEvent.getRawX();
        mOriginalRawY = motionEvent.getRawY();
        // Start time for the tap test in isOnClickEvent.
        mLastTouchDownTime = System.currentTimeMillis();
    }

    public void updateSize() {
        mScreenWidth = SystemUtils.getScreenWidth(getContext()) - getWidth();
        mScreenHeight = SystemUtils.getScreenHeight(getContext());
    }

    public void moveToEdge() {
        float moveX;
        // Example: a screen 1080 wide and a view 200 wide give mScreenWidth 880 and a middle of
        // 440; a view at X 500 snaps to 867, one at X 300 snaps to 13.
        if (isNearestLeft()) {
            moveX = MARGIN_EDGE;
        } else {
            moveX = mScreenWidth - MARGIN_EDGE;
        }
        // Y is passed unchanged, so the slide is purely horizontal.
        mMoveAnimator.start(moveX, getY());
    }

    protected boolean isNearestLeft() {
        int middle = mScreenWidth / 2;
        if (getX() < middle) {
            return true;
        } else {
            return false;
        }
    }
    public void onRemove() {
        if (mMagnetViewListener != null) {
            mMagnetViewListener.onRemove(FloatingMagnetView.this);
        }
    }
    /**
     * Moves the view toward a target in steps by reposting itself on the main looper until the
     * progress reaches 1.
     */
    protected class MoveAnimator implements Runnable {
        private Handler handler = new Handler(Looper.getMainLooper());
        private float destinationX;
        private float destinationY;
        private long startingTime;

        void start(float x, float y) {
            this.destinationX = x;
            this.destinationY = y;
            startingTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            // Stops once the view is no longer attached under a parent.
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }
            // Progress grows linearly to 1 over 400 ms, and each step covers that fraction of the
            // remaining distance. At 100 ms, going from X 300 to 13, the step is (13 - 300) * 0.25
            // = -71.75; at 400 ms the whole remainder is covered, so the view lands exactly on the
            // target.
            float progress = Math.min(1, (System.currentTimeMillis() - startingTime) / 400f);
            float deltaX = (destinationX - getX()) * progress;
            float deltaY = (destinationY - getY()) * progress;
            move(deltaX, deltaY);
            if (progress < 1) {
                handler.post(this);
            }
        }

        public void stop() {
            handler.removeCallbacks(this);
        }
    }
    private void move(float deltaX, float deltaY) {
        setX(getX() + deltaX);
        setY(getY() + deltaY);
    }

}
