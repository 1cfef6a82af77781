/*
 * Base activity that checks every touch and, on a press outside the focused view, hides the soft
 * keyboard before normal dispatch continues. As a dialog key listener it also consumes the first
 * press of the search key and lets all other keys through.
 */
package com.selsazo.selsazo_panchang;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.actionbarsherlock.app.SherlockActivity;

public class PanchangBaseActivity extends SherlockActivity implements
		DialogInterface.OnKeyListener {
	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	};

	/**
	 * Common for all Activity , hide keyboard
	 * 
	 * @param ev
	 * @return
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// The keyboard check runs first, and the event is still passed on so the touched view
		// receives it.
		hideKeyboard(ev);

		return super.dispatchTouchEvent(ev);
	};

	/**
	 * Hide keyboard based on motion event
	 * 
	 * @param ev
	 */
	private void hideKeyboard(MotionEvent ev) {

		View view = getWindow().getCurrentFocus();

		if (view != null) {
			int[] scrcoords = new int[2];
			view.getLocationOnScreen(scrcoords);
			// Converts the raw screen point into the focused view's parent coordinates (subtract
			// the view's screen position, add its left/top), so it can be compared with getLeft,
			// getRight, getTop and getBottom.
			final float x = ev.getRawX() + view.getLeft() - scrcoords[0];
			final float y = ev.getRawY() + view.getTop() - scrcoords[1];
			if (ev.getAction() == MotionEvent.ACTION_DOWN
					&& (x < view.getLeft() || x >= view.getRight()
							|| y < view.getTop() || y > view.getBottom())) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}

		}

	}

	@Override
	public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
		// Only the initial search press is consumed; repeats and other keys return false and are
		// handled normally.
		if ((keyCode == KeyEvent.KEYCODE_SEARCH)
				&& event.getRepeatCount() == 0) {
			return true;
		}
		return false;
	}

}
