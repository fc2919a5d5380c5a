/*
 * Checks that ToastUtil.showMessage, called off the main thread with text or with a string
 * resource, posts the toast to the main looper and reuses one Toast object. awaitToasts polls
 * because the worker's post reaches the looper asynchronously.
 */
package com.dalvezo.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.dalvezo.api.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

	/** Runs the main thread until the given number of toasts has been shown. */
	static void awaitToasts(int count) throws InterruptedException {
		// At most 500 rounds of 10 ms, about five seconds, before the count is asserted.
		for (int i = 0; i < 500 && ShadowToast.shownToastCount() < count; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(count, ShadowToast.shownToastCount());
	}

	@Test
	public void messagesFromAWorkerThreadAreToastedOnTheMainThreadWithOneToast() throws Exception {
		final Context ctx = RuntimeEnvironment.getApplication();
		Thread worker = new Thread(() -> ToastUtil.showMessage(ctx, "充值成功"));
		worker.start();
		worker.join();
		Thread.sleep(50);
		// Nothing is shown yet because Robolectric's paused main looper runs posted work only when
		// it is idled.
		assertNull(ShadowToast.getLatestToast());
		awaitToasts(1);
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		Toast first = ShadowToast.getLatestToast();

		worker = new Thread(() -> ToastUtil.showMessage(ctx, R.string.app_name));
		worker.start();
		// There is no join here; awaitToasts waits for the post instead.
		awaitToasts(2);
		assertEquals(ctx.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
		// The second message reuses the first Toast object rather than creating a new one.
		assertSame(first, ShadowToast.getLatestToast());
	}
}
