/*
 * Base activity that creates a GLSurfaceView, gives it a renderer that only sets the viewport and
 * clears each frame to a fixed green, and makes that view the whole content. Subclasses must
 * supply the loading and update hooks, and a shared helper hands URLs to whichever app handles
 * ACTION_VIEW.
 */
package com.dalvezo.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's base activity: the game draws on mGLSurfaceView, and the pop-ups anchor to it.
 * The game's engine is not part of this library: the renderer below is only a stand-in for it,
 * clearing the surface to one solid colour.
 */
public abstract class DalveZoBase extends Activity {

	/**
	 * Public so other classes can reach it; it stays null until onCreate has run.
	 */
	public GLSurfaceView mGLSurfaceView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGLSurfaceView = new GLSurfaceView(this);
		// setRenderer must be called before the view is attached, and GLSurfaceView then calls
		// these methods on its own render thread, not the main thread.
		mGLSurfaceView.setRenderer(new GLSurfaceView.Renderer() {
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				gl.glClearColor(0f, 0.4f, 0.2f, 1f);
			}

			public void onSurfaceChanged(GL10 gl, int width, int height) {
				gl.glViewport(0, 0, width, height);
			}

			public void onDrawFrame(GL10 gl) {
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			}
		});
		setContentView(mGLSurfaceView);
	}

	public abstract void showLoading(String tips);

	public abstract void hideLoading();

	public abstract void goUpdate(String url);

	/** 网页中的下载链接，在游戏外打开 */
	public void openUrlFromWebview(String url) {
		// The system picks the app; if none handles the URI, startActivity throws
		// ActivityNotFoundException.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
