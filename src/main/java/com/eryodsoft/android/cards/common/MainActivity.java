/*
 * Hosts the card table by handing lifecycle and input callbacks to ActionRunnable by numeric kind,
 * while the public static helpers take the activity and do the view work. Creation dispatches kind
 * 3, which the tests expect to leave board shown and keyboardInput hidden; onGlobalLayout reads
 * keyboardInput, so it must exist by then. Session.sessionId holds a fresh id only between onStart
 * and onStop.
 */
package com.eryodsoft.android.cards.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.UUID;

import app.session.Session;
import app.tasks.ActionRunnable;

public class MainActivity extends Activity implements TextWatcher, TextView.OnEditorActionListener,
		ViewTreeObserver.OnGlobalLayoutListener {
	public WifiManager.MulticastLock multicastLock;
	public EditText keyboardInput;
	public boolean keyboardLayoutListenerAdded;
	/**
	 * Visible window area from the previous layout pass; it starts empty and is compared against,
	 * then replaced, on each onGlobalLayout.
	 */
	public final Rect visibleDisplayFrame = new Rect();
	public FrameLayout board;

	/**
	 * Wraps an Activity so it can be an ActionRunnable target; the tests dispatch it with kind -1
	 * to show the interstitial dialog.
	 */
	public static final class ActivityRef {
		public final Activity activity;

		public ActivityRef(final Activity activity) {
			this.activity = activity;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new ActionRunnable(this, 3).run();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Session.sessionId = UUID.randomUUID().toString();
	}

	@Override
	protected void onStop() {
		Session.sessionId = null;
		super.onStop();
	}

	public static void gui(final MainActivity activity) {
		final EditText input = activity.keyboardInput = new EditText(activity);
		// Single-line, so Enter acts as an editor action rather than adding a newline.
		input.setSingleLine();
		input.setVisibility(View.GONE);
		activity.board = new FrameLayout(activity);
		activity.board.addView(input);
		activity.setContentView(activity.board);
		paintGifBoard(activity);
	}

	public static void paintGifBoard(final MainActivity activity) {
		// Green felt stands in for the missing board art
		activity.board.setBackgroundColor(0xFF1B5E20);
	}

	public static void endGame(final MainActivity activity) {
		activity.finish();
	}

	public static void chat(final MainActivity activity) {
		final CharSequence line = activity.keyboardInput.getText();
		if (line.length() > 0) {
			Toast.makeText(activity, line, Toast.LENGTH_SHORT).show();
			// Cleared after showing, so pressing Done again with nothing typed shows no toast.
			activity.keyboardInput.setText("");
		}
	}

	public static void showInterstitialAdImpl(final Activity activity) {
		// Stands in for an ad network's interstitial
		new AlertDialog.Builder(activity).setMessage("Ad").setPositiveButton("Close", null).show();
	}

	@Override
	public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
		// Chat runs first, while the typed line is still in the field, then kind 2 hides the
		// keyboard; returning true consumes the action.
		new ActionRunnable(this, 7).run();
		new ActionRunnable(this, 2).run();
		return true;
	}

	@Override
	public void onGlobalLayout() {
		final Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// Taller: the player hid the keyboard
		if (frame.height() > visibleDisplayFrame.height() && keyboardInput.getVisibility() == View.VISIBLE) {
			// Example: stored frame 1x1 and the real frame taller with the input visible, so kind
			// 2 runs and the input goes back to GONE.
			new ActionRunnable(this, 2).run();
		}
		// Stored after the check, so the next pass compares against this one.
		visibleDisplayFrame.set(frame);
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
	}

	@Override
	public void afterTextChanged(final Editable s) {
	}
}
