/*
 * Launches the app's launcher activity under Robolectric and drives it through ActionRunnable
 * kinds, checking board, multicast lock, soft keyboard, chat toasts, dialog, finishing and logged
 * events.
 */
package app.tasks;

import static org.junit.Assert.*;
import static android.view.View.GONE;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.inputmethod.InputMethodManager;

import com.eryodsoft.android.cards.common.MainActivity;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ActionRunnableTest {
	private ActivityController<MainActivity> controller;
	private MainActivity a;

	@Before
	public void launch() throws Exception {
		final Context c = RuntimeEnvironment.getApplication();
		final Intent i = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
		// The class comes from the launch intent, so this also requires the manifest to launch
		// MainActivity; setup runs create, start and resume.
		controller = Robolectric.buildActivity((Class) Class.forName(i.getComponent().getClassName()), i).setup();
		a = controller.get();
	}

	private void run(final Object target, final int kind) {
		new ActionRunnable(target, kind).run();
	}

	@Test
	public void startShowsBoard() {
		assertTrue(a.board.isShown());
		assertEquals(GONE, a.keyboardInput.getVisibility());
	}

	@Test
	public void multicastLockIsHeldOnce() {
		run(a, 0);
		run(a, 1);
		run(a, 1);
		// Kind 1 twice must leave one hold, so the single kind 0 below frees it; the lock is
		// captured first because kind 0 also nulls the field.
		final var lock = a.multicastLock;
		run(a, 0);
		assertFalse(lock.isHeld());
		assertNull(a.multicastLock);
	}

	@Test
	public void keyboardOpensAndCloses() {
		final var imm = shadowOf(a.getSystemService(InputMethodManager.class));
		run(a, 6);
		assertTrue(imm.isSoftInputVisible());
		run(a, 2);
		assertFalse(imm.isSoftInputVisible());
		run(a, 6);
		// Shrinking the stored frame to 1x1 makes the real frame taller, which onGlobalLayout
		// reads as the keyboard being hidden.
		a.visibleDisplayFrame.set(0, 0, 1, 1);
		a.board.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(GONE, a.keyboardInput.getVisibility());
	}

	@Test
	public void doneSendsChatLine() {
		run(a, 6);
		a.keyboardInput.setText("hi");
		a.keyboardInput.onEditorAction(0);
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
		assertEquals(GONE, a.keyboardInput.getVisibility());
		run(a, 6);
		// The first send cleared the text, so this Done must not add a second toast.
		a.keyboardInput.onEditorAction(0);
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void repaintAdAndEnd() {
		a.board.setBackground(null);
		run(a, 5);
		assertNotNull(a.board.getBackground());
		run(new MainActivity.ActivityRef(a), -1);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		run(a, 4);
		assertTrue(a.isFinishing());
	}

	@Test
	public void eventsGoOutWhileStarted() {
		new FlurryEventTask(a, "deal", new HashMap<>(Map.of("k", "v"))).run();
		new FlurryEventTask(a, "win", null).run();
		new FlurryEventTask(a, "screen_view", null).run();
		// After stop Session.sessionId is null, and the lost event is expected to be dropped;
		// screen_view is also expected not to be logged.
		controller.stop();
		new FlurryEventTask(a, "lost", null).run();
		assertEquals(List.of("deal {k=v}", "win"),
			ShadowLog.getLogsForTag("FlurryAgent").stream().map(l -> l.msg).toList());
	}
}
