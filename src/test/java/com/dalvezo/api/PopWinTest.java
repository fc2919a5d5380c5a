/*
 * Robolectric tests for the web pop-ups KWebPopWin, WebAppWin and CopyOfKWebPopWin shown over
 * AutoUpdateActivity, plus shared assertions that other test classes call. assertPopsUpOverTheGame
 * checks the position, the loaded URL with plat=1 appended, the WebView hidden until its page
 * finishes, the loading indicator, link handling and downloads. It reads the latest popup, so it
 * must run right after show.
 */
package com.dalvezo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PopWinTest {

	/**
	 * Robolectric keeps only the most recent popup here, so a test that opens two sees the second.
	 */
	static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** As the page calls it: the indicator shows on every page start and hides when it finished. */
	static void assertIndicatorOnEveryPage(WebView wv, View root) {
		WebViewClient client = shadowOf(wv).getWebViewClient();
		View indicator = root.findViewById(R.id.pb_loading);
		View text = root.findViewById(R.id.loading_text);
		client.onPageStarted(wv, "http://a.example/", null);
		assertEquals(View.VISIBLE, indicator.getVisibility());
		client.onPageFinished(wv, "http://a.example/");
		// assertNotEquals accepts either GONE or INVISIBLE.
		assertNotEquals(View.VISIBLE, indicator.getVisibility());
		assertNotEquals(View.VISIBLE, text.getVisibility());
		// A second start after a finish catches code that shows the indicator only for the first
		// page.
		client.onPageStarted(wv, "http://b.example/", null);
		assertEquals(View.VISIBLE, indicator.getVisibility());
		assertEquals(View.VISIBLE, text.getVisibility());
	}

	/** A link tapped in a page loads in the view that shows it, on the main thread as a WebView must be called. */
	static void assertLinkLoadsOnTheMainThread(Activity host, WebViewClient client) {
		// A one-element array so the anonymous subclass can record which thread it was called on.
		final Thread[] loadedOn = new Thread[1];
		// A new view, not the one under test, shows that the client loads into whatever view it is
		// handed.
		WebView view = new WebView(host) {
			@Override
			public void loadUrl(String url) {
				loadedOn[0] = Thread.currentThread();
				super.loadUrl(url);
			}
		};
		// Attached to the host so the view has a window, like a view that is on screen.
		host.addContentView(view, new ViewGroup.LayoutParams(1, 1));
		// Returning true means the client handles the link instead of letting the WebView navigate
		// by itself.
		assertTrue(client.shouldOverrideUrlLoading(view, "http://pop.example/next"));
		// The load may be posted to the main looper, so the looper is run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(Thread.currentThread(), loadedOn[0]);
		assertEquals("http://pop.example/next", shadowOf(view).getLastLoadedUrl());
	}

	/** The pop-up shows at x, y over the game, its page appears once finished, links and downloads go on. */
	static WebView assertPopsUpOverTheGame(AutoUpdateActivity game, int webViewId) {
		PopupWindow popup = latestPopup();
		assertTrue(popup.isShowing());
		// The root view's layout params hold the window position the popup was shown at, which
		// must equal setX and setY.
		WindowManager.LayoutParams at = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
		assertEquals(10, at.x);
		assertEquals(20, at.y);
		WebView wv = (WebView) popup.getContentView().findViewById(webViewId);
		// changeURL is expected to append plat=1 to the URL it is given.
		assertEquals("http://pop.example/?c=wv&plat=1", shadowOf(wv).getLastLoadedUrl());
		// The page stays hidden until onPageFinished, so a half-loaded page is never shown.
		assertEquals(View.INVISIBLE, wv.getVisibility());
		assertIndicatorOnEveryPage(wv, popup.getContentView());
		shadowOf(wv).getWebViewClient().onPageFinished(wv, "http://pop.example/?c=wv&plat=1");
		assertEquals(View.VISIBLE, wv.getVisibility());

		assertLinkLoadsOnTheMainThread(game, shadowOf(wv).getWebViewClient());

		// A download must start an ACTION_VIEW intent for its URL, matching what
		// DalveZoBase.openUrlFromWebview starts.
		shadowOf(wv).getDownloadListener().onDownloadStart("http://dl.example/game.apk", "", "", "", 0);
		Intent open = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.parse("http://dl.example/game.apk"), open.getData());
		return wv;
	}

	@Test
	public void kWebPopWinShowsThePageOverTheGame() {
		AutoUpdateActivity game = AutoUpdateActivityTest.startGame();
		KWebPopWin win = new KWebPopWin(game, game);
		win.setX(10);
		win.setY(20);
		win.setWidth(300);
		win.setHeight(200);
		win.changeURL("http://pop.example/?c=wv");
		win.show();
		assertPopsUpOverTheGame(game, R.id.kywv);

		win.dismiss();
		assertFalse(latestPopup().isShowing());
	}

	@Test
	public void webAppWinShowsFocusableAtXYOnItsFirstShow() {
		AutoUpdateActivity game = AutoUpdateActivityTest.startGame();
		WebAppWin win = new WebAppWin(game, game);
		win.setX(10);
		win.setY(20);
		win.changeURL("http://pop.example/?c=wv");
		win.show();
		// The popup must be focusable so its page can receive keyboard input.
		assertTrue(latestPopup().isFocusable());
		assertPopsUpOverTheGame(game, R.id.webappwin);
	}

	@Test
	public void copyOfKWebPopWinLoadsTheFeedbackPageForType3AndHidesTheGamesLoading() {
		AutoUpdateActivity game = AutoUpdateActivityTest.startGame();
		CopyOfKWebPopWin win = new CopyOfKWebPopWin(game, game);
		win.changeURL("http://pop.example/?type=3&a=list");
		win.show();
		WebView wv = (WebView) latestPopup().getContentView().findViewById(R.id.kywv);
		// For type=3, the first load goes to a fixed feedback page instead of the URL given.
		assertEquals("http://my.cardgame.example/?c=wv&a=feedbacktmp", shadowOf(wv).getLastLoadedUrl());
		// After that, a later changeURL loads the URL exactly as given.
		win.changeURL("http://pop.example/?type=3&a=top");
		assertEquals("http://pop.example/?type=3&a=top", shadowOf(wv).getLastLoadedUrl());

		game.showLoading("载入中");
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Finishing a page also hides the loading dialog that the host showed.
		shadowOf(wv).getWebViewClient().onPageFinished(wv, "http://pop.example/?type=3&a=top");
		assertFalse(loading.isShowing());
		assertEquals(View.VISIBLE, wv.getVisibility());
	}
}
