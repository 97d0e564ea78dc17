/*
 * Answers the GLES20 queries for shader compile and link status and the GL version, so shader
 * setup succeeds under Robolectric.
 */
package com.ixsalin.android;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/** Stands in for the device's GPU: shaders compile and link, and the GL names itself. */
@Implements(GLES20.class)
public class ShadowGpuGLES20 extends ShadowGLES20 {

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        // Writes at the buffer's current position without moving it; any other pname reads as 0.
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        // Other names give an empty string.
        return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
    }
}
