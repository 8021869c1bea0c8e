/*
 * Base activity that finishes itself when the user swipes right. dispatchTouchEvent sees each
 * touch before the child views and records the down point. On each move it checks the horizontal
 * distance, the vertical drift and the vertical speed from a VelocityTracker. The event is then
 * always passed on to normal dispatch.
 */
package com.dorvirel.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.VelocityTracker;

/**
 * 向右滑动关闭当前页面的Activity
 *
 */

public class SlideBackActivity extends BaseActivity {
	private float xDown; // 滑动起始点x坐标
	private float xMove ; // 滑动停止点x坐标
	private float yDown;  // 滑动开始点y坐标
	private float yMove;  // 滑动停止点y坐标
	/**
	 * All three thresholds are in raw screen pixels. A move 60 px right and 30 px down at 400 px/s
	 * vertical speed finishes the activity; 40 px right, or 120 px down, does not.
	 */
	private final static int XDISTANCE_MIN = 50; // 滑动的最短距离x
	private final static int YDISTANCE_MIN = 100; // 竖直方向允许的最大偏移y
	private final static int YSPEED_MIN = 1000; // 竖直方向允许的最大速度y
	private VelocityTracker mVelocityTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The tracker is created on demand and receives every event, including the down, so
		// velocity covers the whole gesture so far.
		createVelocityTracker(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDown = ev.getRawX();
			yDown = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			xMove = ev.getRawX();
			yMove = ev.getRawY();
            //滑动的距离
			int distanceX = (int) (xMove - xDown);
			int distanceY = (int) (yMove - yDown);
			int ySpeed = getScrollVelocity();
            //向右滑动足够远且竖直偏移和速度都较小时关闭页面
			if (distanceX > XDISTANCE_MIN && (distanceY < YDISTANCE_MIN && distanceY > -YDISTANCE_MIN) && ySpeed < YSPEED_MIN) {
				finish();
			}
			break;
		case MotionEvent.ACTION_UP:
			// The tracker is released on up, and the next event creates a new one.
			recycleVelocityTracker();
			break;
			default:
				break;
		
		}
		// Calling finish does not consume the event, so the touch still reaches the views.
		return super.dispatchTouchEvent(ev);
	}
	/**
	 * 创建VelocityTracker对象，并将触摸界面的滑动事件加入到VelocityTracker当中。
	 * 
	 * @param event
	 */
	private void createVelocityTracker(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}
	
	/**
	 * 回收VelocityTracker对象。
	 */
	private void recycleVelocityTracker() {
		mVelocityTracker.recycle();
		mVelocityTracker = null;
	}
	
	/**
	 * 获取手指在竖直方向滑动的速度。
	 * 
	 * @return 滑动速度，以每秒钟移动了多少像素值为单位。
	 */
	private int getScrollVelocity() {
		// The 1000 passed here makes the velocity pixels per second. Taking the absolute value
		// makes upward and downward speed compare the same way against YSPEED_MIN.
		mVelocityTracker.computeCurrentVelocity(1000);
		int velocity = (int) mVelocityTracker.getYVelocity();
		return Math.abs(velocity);
	}
	
	
}
