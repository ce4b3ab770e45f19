/*
 * Stand-in for the Cocos2d-x engine's host activity (org.cocos2dx.lib.Cocos2dxActivity). The engine
 * is not rebuilt: its content is a GLSurfaceView with a renderer that draws nothing, so the GL
 * thread runs and takes queued events.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Cocos2dxActivity extends Activity {

    private GLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GLSurfaceView view = new GLSurfaceView(this);
        view.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
        setContentView(view);
        mGLSurfaceView = view;
    }

    /** Null until onCreate has built the view. */
    public GLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }

    /** The engine shows or hides the navigation buttons; this stand-in draws none. */
    public void setEnableVirtualButton(boolean value) {
    }
}
