/*
 * Builds a FrameLayout with three children: a stretched background image, a vertical list of four
 * text items, and the activity's own content view, which attachToActivity moves in from the
 * window's decor. The content view is added last, so it draws over the list. openMenu and
 * closeMenu change only the list's visibility and gravity and the content's pivot and scale.
 * isOpened reads that visibility back, so it is the only open/closed state. attachToActivity must
 * run before openMenu or closeMenu, because both read content.
 */
package com.renbeza.iflixtv;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Side menu that wraps an activity's whole window. Opening it scales the activity's content down
 * towards one side, showing the menu items behind it; a tap on the content closes it again.
 */
public class ResideMenu extends FrameLayout {

	private static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;
	/**
	 * Minimum horizontal travel in pixels before a move counts as a swipe. For example, a down at
	 * x=20 and a move to x=71 gives 51 > 50.
	 */
	private static final int SWIPE_DISTANCE = 50;

	/**
	 * Every constructor call replaces these with its new items, so they always refer to the
	 * ResideMenu built last.
	 */
	public static TextView settings, feedback, gener, playlist;

	private final ImageView background;
	private final LinearLayout menuList;
	private View content;
	private float scaleValue = 0.5f;
	/**
	 * -1 matches neither direction, so until setSwipeDirectionDisable is called, swipes in both
	 * directions open the menu.
	 */
	private int disabledDirection = -1;
	private final List<View> ignoredViews = new ArrayList<View>();
	/**
	 * Per-gesture state, reset on each ACTION_DOWN and read by the later moves and the up.
	 */
	private float downX, downY;
	private boolean downOnIgnored, swiping;

	public ResideMenu(Activity activity) {
		super(activity);
		background = new ImageView(activity);
		background.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		menuList = new LinearLayout(activity);
		menuList.setOrientation(LinearLayout.VERTICAL);
		menuList.setVisibility(View.GONE);
		settings = addItem(activity, "Settings");
		feedback = addItem(activity, "Feedback");
		gener = addItem(activity, "Genre");
		playlist = addItem(activity, "Playlist");
		addView(menuList, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.START | Gravity.CENTER_VERTICAL));
	}

	private TextView addItem(Activity activity, String title) {
		TextView item = new TextView(activity);
		item.setText(title);
		item.setTextSize(22);
		item.setTextColor(0xFFFFFFFF);
		item.setPadding(40, 30, 40, 30);
		menuList.addView(item);
		return item;
	}

	public void setBackground(int resId) {
		background.setImageResource(resId);
	}

	/** Moves the activity's window content into this menu and puts the menu in its place. */
	public void attachToActivity(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// The decor's first child is the activity's layout. It is detached before being added here
		// because a view can have only one parent. This menu then takes index 0, so its children
		// are background 0, list 1, content 2.
		content = decor.getChildAt(0);
		decor.removeViewAt(0);
		addView(content);
		decor.addView(this, 0, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setScaleValue(float scaleValue) {
		this.scaleValue = scaleValue;
	}

	public void setSwipeDirectionDisable(int direction) {
		disabledDirection = direction;
	}

	public void openMenu(int direction) {
		((LayoutParams) menuList.getLayoutParams()).gravity = (direction == DIRECTION_RIGHT
				? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL;
		menuList.setVisibility(View.VISIBLE);
		// Changing the gravity in place takes effect only after a new layout pass.
		menuList.requestLayout();
		// The pivot sits on the edge away from the menu. For DIRECTION_LEFT with width 1000 and
		// scale 0.5, the pivot is 1000, so the content shrinks onto the span 500..1000 and leaves
		// the left half for the menu.
		content.setPivotX(direction == DIRECTION_RIGHT ? 0 : content.getWidth());
		content.setPivotY(content.getHeight() / 2f);
		content.setScaleX(scaleValue);
		content.setScaleY(scaleValue);
	}

	public void closeMenu() {
		menuList.setVisibility(View.GONE);
		content.setScaleX(1f);
		content.setScaleY(1f);
	}

	public void addIgnoredView(View view) {
		ignoredViews.add(view);
	}

	public void clearIgnoredViewList() {
		ignoredViews.clear();
	}

	private boolean isOpened() {
		return menuList.getVisibility() == View.VISIBLE;
	}

	/**
	 * The touch point is compared with each view's visible rectangle in window coordinates. Null
	 * entries are skipped, and the first hit ends the search.
	 */
	private boolean isOnIgnoredView(MotionEvent ev) {
		Rect rect = new Rect();
		for (View view : ignoredViews) {
			if (view != null && view.getGlobalVisibleRect(rect)
					&& rect.contains((int) ev.getX(), (int) ev.getY())) {
				return true;
			}
		}
		return false;
	}

	private boolean isOnContent(MotionEvent ev) {
		// The scaled content's bounds are derived from its pivot. With left 0, pivot 1000, width
		// 1000 and scale 0.5: left = 0 + 1000 × 0.5 = 500 and right = 500 + 500 = 1000.
		float left = content.getLeft() + content.getPivotX() * (1 - content.getScaleX());
		float top = content.getTop() + content.getPivotY() * (1 - content.getScaleY());
		return ev.getX() >= left && ev.getX() <= left + content.getWidth() * content.getScaleX()
				&& ev.getY() >= top && ev.getY() <= top + content.getHeight() * content.getScaleY();
	}

	/**
	 * Gets every touch of the activity: a tap on the content of an open menu closes it, a
	 * horizontal swipe that doesn't start on an ignored view opens it, the rest goes on to the
	 * views.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downOnIgnored = isOnIgnoredView(ev);
			swiping = false;
			// A down on the shrunk content is kept from the children, so the tap cannot reach the
			// scaled screen, and the matching up closes the menu.
			if (isOpened() && isOnContent(ev)) {
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// A move opens the menu only when the menu is closed, the gesture did not start on an
			// ignored view, and the travel exceeds 50 px and is larger than the vertical travel.
			if (!isOpened() && !downOnIgnored && !swiping && Math.abs(dx) > SWIPE_DISTANCE
					&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				// A finger moving right (positive dx) opens the menu from the left side.
				int direction = dx > 0 ? DIRECTION_LEFT : DIRECTION_RIGHT;
				if (direction != disabledDirection) {
					swiping = true;
					openMenu(direction);
					// Children receive a cancel copy so they drop the gesture they saw begin. The
					// copy is recycled here because this code obtained it.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// The up that ends an opening swipe is consumed, so it neither closes the menu nor
			// clicks a child.
			if (swiping) {
				return true;
			}
			if (isOpened() && isOnContent(ev)) {
				closeMenu();
				return true;
			}
			break;
		}
		// Once swiping is set, every further event up to the next down is consumed.
		return swiping || super.dispatchTouchEvent(ev);
	}

	public interface OnMenuListener {
		void openMenu();

		void closeMenu();
	}
}
