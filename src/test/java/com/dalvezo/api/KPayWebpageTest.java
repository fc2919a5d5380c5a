/*
 * Robolectric tests for KPayWebpage, a dialog built through KPayWebpage.Builder around a WebView.
 * They call the Builder's JavaScript interface, registered as wst, directly. Every WebPayCallback
 * call and negative-button click is recorded in calls, so the final list checks both content and
 * order.
 */
package com.dalvezo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.WebView;

import com.dalvezo.callback.WebPayCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KPayWebpageTest {

	/**
	 * Shared by the callback and the button listener; JUnit creates a new instance for each test,
	 * so the list starts empty every time.
	 */
	final List<String> calls = new ArrayList<String>();

	final WebPayCallback game = new WebPayCallback() {
		public void doJavaPay(int payType, int rmb) {
			calls.add(payType + ":" + rmb);
		}

		public void hideTipLoading() {
			calls.add("hideTipLoading");
		}

		public void close() {
		}
	};

	@Test
	public void payPageBridgePaysAndReturnsToTheGame() {
		AutoUpdateActivity host = AutoUpdateActivityTest.startGame();
		KPayWebpage.Builder builder = new KPayWebpage.Builder(host);
		builder.setNegativeButton(R.string.app_name, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				calls.add("back " + which);
			}
		});
		builder.setWebPayCallback(game);
		KPayWebpage page = builder.create();
		page.show();
		assertTrue(page.isShowing());
		// The dialog must be themed with R.style.Dialog.
		assertEquals(R.style.Dialog, ((ContextThemeWrapper) page.getContext()).getThemeResId());

		WebView wv = (WebView) page.findViewById(R.id.kywv);
		KPayWebpage.Builder wst = (KPayWebpage.Builder) shadowOf(wv).getJavascriptInterface("wst");
		wst.goAlipay(30);
		// An amount of 0 is expected to arrive as 5, the second entry "1:5" in the expected list.
		wst.goAlipay(0);
		wst.goAlipay10();
		// Expected as pay type 3 with amount 0.
		wst.goHuafei();
		PopWinTest.assertLinkLoadsOnTheMainThread(host, shadowOf(wv).getWebViewClient());
		// Finishing the page is expected to call hideTipLoading.
		shadowOf(wv).getWebViewClient().onPageFinished(wv, shadowOf(wv).getLastLoadedUrl());
		// returnGame and the button click both reach the negative listener with BUTTON_NEGATIVE,
		// which gives the two "back" entries.
		wst.returnGame();
		page.findViewById(R.id.negativeButton).performClick();
		assertEquals(Arrays.asList("1:30", "1:5", "1:10", "3:0", "hideTipLoading",
				"back " + DialogInterface.BUTTON_NEGATIVE, "back " + DialogInterface.BUTTON_NEGATIVE), calls);
	}

	@Test
	public void payPageWithoutNegativeTextHasNoButton() {
		KPayWebpage.Builder builder = new KPayWebpage.Builder(AutoUpdateActivityTest.startGame());
		builder.setWebPayCallback(game);
		KPayWebpage page = builder.create();
		// With no negative text set, the button is GONE rather than shown blank.
		assertEquals(View.GONE, page.findViewById(R.id.negativeButton).getVisibility());
	}
}
