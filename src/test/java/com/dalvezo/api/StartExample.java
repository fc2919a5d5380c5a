/*
 * Runs a real update by hand from the URL in the url system property, then opens
 * WebviewHtmlActivity with the userid and agentid properties. It prints what happened instead of
 * asserting anything. It reuses startGame and finishDownload from AutoUpdateActivityTest, so each
 * download thread still gets up to ten seconds.
 */
package com.dalvezo.api;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric plays Android's part. Left out of the default test run; see the README:
 * mvn -B test -Dtest=StartExample -Durl=http://127.0.0.1:8000/game.apk -Duserid=42 -Dagentid=7
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		// There is no default, so without -Durl, Uri.parse(null) throws and the run fails at once.
		String url = System.getProperty("url");
		AutoUpdateActivity game = AutoUpdateActivityTest.startGame();
		// The file is named after the URL's last path segment; a URL with no path gives null here.
		game.mapkname = Uri.parse(url).getLastPathSegment();
		game.goUpdate(url);
		AutoUpdateActivityTest.finishDownload();
		File saved = new File(Environment.getExternalStorageDirectory(), "update/" + game.mapkname);
		// Prints the size, or "not saved" when the download wrote no file.
		System.out.println("saved: " + saved + (saved.exists() ? " (" + saved.length() + " bytes)" : " (not saved)"));
		Intent install = shadowOf(game).getNextStartedActivity();
		System.out.println("installer intent: " + (install == null ? "none"
				: install.getAction() + " " + install.getData() + " " + install.getType()));

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewHtmlActivity.class);
		// A missing id defaults to 0, and a value that is not a number throws
		// NumberFormatException.
		intent.putExtra("userid", Integer.parseInt(System.getProperty("userid", "0")));
		intent.putExtra("agentid", Integer.parseInt(System.getProperty("agentid", "0")));
		WebviewHtmlActivity events = Robolectric.buildActivity(WebviewHtmlActivity.class, intent).setup().get();
		// Only the URL the page was asked to load is printed; Robolectric does not fetch it.
		System.out.println("events page: " + shadowOf((WebView) events.findViewById(R.id.wv_webviewhtml)).getLastLoadedUrl());
	}
}
