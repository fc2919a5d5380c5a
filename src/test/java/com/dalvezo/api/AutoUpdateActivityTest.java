/*
 * Robolectric tests that drive AutoUpdateActivity through four cases. A download from a local JDK
 * HttpServer is saved to external storage and followed by an installer intent. A download from a
 * port with no listener saves nothing. The loading dialog and the back key are checked, and so is
 * the device id read through AndroidPlatform. startGame and finishDownload are reused by the other
 * test classes, so changing how they start the activity or wait for the download changes those
 * tests too.
 */
package com.dalvezo.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import com.dalvezo.api.util.AndroidPlatform;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AutoUpdateActivityTest {

	/**
	 * setup() runs create, start, resume and visible, so mGLSurfaceView already exists before a
	 * test touches the activity.
	 */
	static AutoUpdateActivity startGame() {
		return Robolectric.buildActivity(AutoUpdateActivity.class).setup().get();
	}

	/** Shows the download dialog, lets the download thread end, then hands its messages on. */
	static void finishDownload() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// The thread is matched by its simple class name. The join is capped at ten seconds,
			// so a hung download fails the assertions instead of stalling the run.
			if (t.getClass().getSimpleName().equals("downloadApkThread")) {
				t.join(10000);
			}
		}
		// The later assertions depend on the messages delivered here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void goUpdateSavesTheFileAndStartsTheInstaller() throws Exception {
		// Fills the array with 0, 1, ..., 255, 0, 1, ..., because (byte) i wraps at 256, so a
		// truncated or reordered save fails the byte comparison.
		byte[] apk = new byte[1000];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		// Port 0 lets the system choose a free port, and getPort reads it back to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", ex -> {
			ex.sendResponseHeaders(200, apk.length);
			ex.getResponseBody().write(apk);
			ex.close();
		});
		server.start();
		try {
			AutoUpdateActivity game = startGame();
			// Set before goUpdate because the saved path checked below is built from it.
			game.mapkname = "game.apk";
			game.goUpdate("http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk");
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.update_progress));
			finishDownload();

			File saved = new File(Environment.getExternalStorageDirectory(), "update/game.apk");
			assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
			Intent install = shadowOf(game).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals(Uri.fromFile(saved), install.getData());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// Starting the installer also finishes the activity.
			assertTrue(game.isFinishing());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void goUpdateFromAnUnreachableUrlSavesAndStartsNothing() throws Exception {
		int port;
		// Binding to port 0 and closing the socket at once gives a port with no listener, so the
		// connection is refused.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		AutoUpdateActivity game = startGame();
		game.mapkname = "game.apk";
		game.goUpdate("http://127.0.0.1:" + port + "/game.apk");
		finishDownload();

		assertFalse(new File(Environment.getExternalStorageDirectory(), "update/game.apk").exists());
		assertNull(shadowOf(game).getNextStartedActivity());
		assertFalse(game.isFinishing());
		// Even a failed download must leave the progress dialog closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// A second attempt checks that the failure path leaves the activity able to open and close
		// the dialog again.
		game.goUpdate("http://127.0.0.1:" + port + "/game.apk");
		finishDownload();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void loadingDialogShowsHidesAndIsDismissedWhileBackIsSwallowed() {
		AutoUpdateActivity game = startGame();
		game.showLoading("正在登录...");
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals("正在登录...", shadowOf(loading).getMessage().toString());
		game.hideLoading();
		assertFalse(loading.isShowing());
		// hideLoading only hides the dialog; dismissLoading is what dismisses it.
		game.dismissLoading();
		assertTrue(shadowOf(loading).hasBeenDismissed());

		// Activity acts on back at key-up, so both events are sent, and the activity must still
		// not be finishing.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(game.isFinishing());
	}

	@Test
	public void deviceIdIsTheDevicesOrEmptyWhenRefused() {
		startGame();
		// The startGame call above is made only for its side effects, which this test relies on to
		// have AndroidPlatform.tm set.
		shadowOf(AndroidPlatform.tm).setDeviceId("860000000000001");
		assertEquals("860000000000001", AndroidPlatform.getAndroidGUID());

		shadowOf(AndroidPlatform.tm).setReadPhoneStatePermission(false);
		// Without the phone-state permission, the id must be the empty string, not null or an
		// exception.
		assertEquals("", AndroidPlatform.getAndroidGUID());
	}
}
