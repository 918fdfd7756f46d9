/*
 * Base class for the Robolectric tests. AsyncTasks go to a paused executor, so each test decides
 * when background work runs. Helpers open a code screen, read its text and send synthetic touches.
 * Each helper idles the main looper after acting, so whatever a touch or a finished task posts is
 * visible to the next assertion.
 */
package com.eldevio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/** Runs AsyncTasks on demand and sends touches the way a finger does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	private final PausedExecutorService background = new PausedExecutorService();

	@Before
	public void pauseBackground() {
		// Installed before each test, so AsyncTasks started while an activity is set up wait in
		// the queue instead of running.
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	@After
	public void resetBackground() {
		// The default AsyncTask executor is restored before the paused one is shut down.
		ShadowPausedAsyncTask.reset();
		background.shutdown();
	}

	/** Finishes all background work and the main thread's queue. */
	protected void runTasks() {
		// Background work runs first because finished tasks post their results to the main thread.
		// Idling the looper then delivers those results.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens a code the way the start list does, and waits for its text. */
	protected wyswietlKodeks openCodex(int rawId) {
		// The code is chosen by raw resource id under the codexName extra, the same extra that
		// CodexTest reads from the start list's intents.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), wyswietlKodeks.class).putExtra("codexName", rawId);
		// setup runs the activity through create, start and resume, so its loading task is queued
		// by the time runTasks drains it.
		wyswietlKodeks codex = Robolectric.buildActivity(wyswietlKodeks.class, open).setup().get();
		runTasks();
		return codex;
	}

	protected static String text(wyswietlKodeks codex) {
		return ((TextView) codex.findViewById(R.id.ekran)).getText().toString();
	}

	protected static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The down time and event time are both now, and the meta state is 0.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	protected static void longPress(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		// Waiting past the long-press timeout lets the view's pending long-press callback fire
		// before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		touch(view, MotionEvent.ACTION_UP, x, y);
	}
}
