/*
 * Keeps an activity's content above the soft keyboard by resizing the first child of the content
 * frame after global layouts. assistActivity registers a global-layout listener.
 * possiblyResizeChildOfContent compares the visible window height with the root view height, then
 * shrinks or restores the child's layout height. The instance stays alive only through the
 * listener it registers.
 */
package com.game.sdk.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class ScreenUtil {
	public static void assistActivity(Activity activity) {
		new ScreenUtil(activity);
	}

	private ScreenUtil(final Activity activity) {
		FrameLayout content = (FrameLayout) activity
				.findViewById(android.R.id.content);
		// The activity must have set its content view first; otherwise getChildAt(0) returns null.
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						possiblyResizeChildOfContent();
					}
				});
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
				.getLayoutParams();
	}

	private void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		// Acting only when the height has changed stops requestLayout from re-triggering this
		// listener forever.
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = mChildOfContent.getRootView()
					.getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// With a root of 1920, a visible height of 1100 gives a difference of 820, which
			// exceeds 480, so the height becomes 1100. A visible height of 1850 gives a difference
			// of 70, so the full 1920 is restored.
			if (heightDifference > (usableHeightSansKeyboard / 4)) {
				frameLayoutParams.height = usableHeightSansKeyboard
						- heightDifference;
			} else {
				frameLayoutParams.height = usableHeightSansKeyboard;
			}
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}

	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);

		// The visible frame excludes the area covered by system bars and the keyboard.
		return (r.bottom - r.top);
	}

	private View mChildOfContent;
	private int usableHeightPrevious;
	private FrameLayout.LayoutParams frameLayoutParams;
}
