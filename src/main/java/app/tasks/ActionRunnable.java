/*
 * Performs one MainActivity action, chosen by the integer kind given at construction. Kinds 0 and
 * 1 release or create the Wi-Fi multicast lock, 2 and 6 hide or show the soft keyboard, and 3, 4,
 * 5 and 7 call static MainActivity helpers. Any other kind expects a MainActivity.ActivityRef
 * target, and a target of the wrong type makes the cast throw ClassCastException.
 */
package app.tasks;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.eryodsoft.android.cards.common.MainActivity;

public final class ActionRunnable implements Runnable {
	public final int kind;
	public final Object target;

	public ActionRunnable(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				final MainActivity mainActivity = (MainActivity) target;
				final WifiManager.MulticastLock multicastLock = mainActivity.multicastLock;
				// Releases only when a lock is held, then clears the field so that kind 1 creates
				// a fresh lock next time.
				if (multicastLock != null) {
					multicastLock.release();
					mainActivity.multicastLock = null;
				}

				break;
			}
			case 1: {
				final MainActivity mainActivity = (MainActivity) target;
				// Creating the lock only when the field is null keeps the reference-counted lock
				// at one acquire, matching kind 0's single release.
				if (mainActivity.multicastLock == null) {
					final WifiManager wifi = (WifiManager) mainActivity.getSystemService(Context.WIFI_SERVICE);
					mainActivity.multicastLock = wifi.createMulticastLock("eryod-multicast-lock");
					mainActivity.multicastLock.setReferenceCounted(true);
					mainActivity.multicastLock.acquire();
				}

				break;
			}
			case 2: {
				final MainActivity mainActivity = (MainActivity) target;
				Log.i("MainActivity", "Will close keyboard");
				// Detaching the listeners undoes what kind 6 attached, so the activity stops
				// receiving editor and text events once the keyboard is closed.
				mainActivity.keyboardInput.setOnEditorActionListener(null);
				mainActivity.keyboardInput.removeTextChangedListener(mainActivity);
				final InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mainActivity.keyboardInput.getWindowToken(), 0);
				mainActivity.keyboardInput.setVisibility(View.GONE);

				break;
			}
			case 3:
				MainActivity.gui((MainActivity) target);

				break;
			case 4:
				MainActivity.endGame((MainActivity) target);

				break;
			case 5:
				MainActivity.paintGifBoard((MainActivity) target);

				break;
			case 6: {
				final MainActivity mainActivity = (MainActivity) target;
				Log.i("MainActivity", "Will open keyboard");
				mainActivity.keyboardInput.setVisibility(View.VISIBLE);
				mainActivity.keyboardInput.setOnEditorActionListener(mainActivity);
				mainActivity.keyboardInput.addTextChangedListener(mainActivity);
				mainActivity.keyboardInput.requestFocus();
				// Register the layout listener only once
				if (!mainActivity.keyboardLayoutListenerAdded) {
					mainActivity.keyboardLayoutListenerAdded = true;
					// The visible display frame is recorded in the activity before the layout
					// listener is attached.
					mainActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(mainActivity.visibleDisplayFrame);
					mainActivity.getWindow().getDecorView().findViewById(android.R.id.content).getViewTreeObserver()
						.addOnGlobalLayoutListener(mainActivity);
				}

				// The field gets focus first so the soft keyboard has a focused view to attach to.
				final InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(mainActivity.keyboardInput, 0);

				break;
			}
			case 7:
				MainActivity.chat((MainActivity) target);

				break;
			// Every kind outside 0 to 7 lands here, so any unlisted value shows the interstitial
			// for the ref's activity.
			default:
				MainActivity.showInterstitialAdImpl(((MainActivity.ActivityRef) target).activity);
		}
	}
}
