/*
 * Robolectric tests for WebviewHtmlActivity, the events page opened with userid and agentid
 * extras. They check the loaded URL and reuse the indicator and link checks from PopWinTest. They
 * call the page's wvwin bridge through reflection and check the result the activity returns, both
 * on backGame and on back.
 */
package com.dalvezo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebviewHtmlActivityTest {

	static WebviewHtmlActivity openEvents(Intent extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewHtmlActivity.class);
		// putExtras comes last so a test's extras can add to the defaults of 42 and 7 or override
		// them.
		intent.putExtra("userid", 42).putExtra("agentid", 7).putExtras(extras);
		return Robolectric.buildActivity(WebviewHtmlActivity.class, intent).setup().get();
	}

	@Test
	public void eventsPageLoadsForTheUserAndBackGameReturnsToTheGame() throws Exception {
		WebviewHtmlActivity events = openEvents(new Intent());
		WebView wv = (WebView) events.findViewById(R.id.wv_webviewhtml);
		// Only the prefix is compared, so the value after t= is not checked.
		assertTrue(shadowOf(wv).getLastLoadedUrl().startsWith("http://m.events.example/event/index.php?userid=42&agentid=7&t="));
		PopWinTest.assertIndicatorOnEveryPage(wv, events.getWindow().getDecorView());
		PopWinTest.assertLinkLoadsOnTheMainThread(events, shadowOf(wv).getWebViewClient());

		Object wvwin = shadowOf(wv).getJavascriptInterface("wvwin");
		// Called by name through reflection, the same way the page calls it by name.
		wvwin.getClass().getMethod("backGame").invoke(wvwin);
		// Result code 1 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller must
		// check for 1 itself.
		assertEquals(1, shadowOf(events).getResultCode());
		assertEquals("2", shadowOf(events).getResultIntent().getStringExtra("resultCode"));
		assertTrue(events.isFinishing());
	}

	@Test
	public void backKeyReturnsToTheGameWithAResultUnlessBackkeyIsFalse() {
		WebviewHtmlActivity events = openEvents(new Intent());
		events.onBackPressed();
		assertEquals(1, shadowOf(events).getResultCode());
		assertTrue(events.isFinishing());

		// With backkey set to false, back still finishes the activity but sets no result, which
		// leaves RESULT_CANCELED.
		events = openEvents(new Intent().putExtra("backkey", false));
		events.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(events).getResultCode());
		assertTrue(events.isFinishing());
	}
}
