package app.video;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The decoder's output surface: decoded frames arrive in an external texture, which drawImage
 * draws into the EGL surface that is current (the encoder's input).
 */
final class OutputSurface implements SurfaceTexture.OnFrameAvailableListener {
    private static final String VERTEX_SHADER =
            "uniform mat4 uSTMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "  gl_Position = aPosition;\n" +
            "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
            "}\n";
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";
    /** x, y, z, u, v of the four corners of a full-screen strip. */
    private static final float[] VERTICES = {
            -1f, -1f, 0f, 0f, 0f,
            1f, -1f, 0f, 1f, 0f,
            -1f, 1f, 0f, 0f, 1f,
            1f, 1f, 0f, 1f, 1f
    };
    private static final long FRAME_TIMEOUT_MS = 2500;

    private final Object frameLock = new Object();
    private final float[] textureMatrix = new float[16];
    private final FloatBuffer vertices;
    private boolean frameAvailable;
    private int program;
    private int textureId;
    private SurfaceTexture surfaceTexture;
    private Surface surface;

    OutputSurface() {
        vertices = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertices.put(VERTICES).position(0);
        program = createProgram();
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
    }

    Surface getSurface() {
        return surface;
    }

    /** Waits for the decoder's next frame and latches it into the texture. */
    void awaitNewImage() {
        synchronized (frameLock) {
            long deadline = System.currentTimeMillis() + FRAME_TIMEOUT_MS;
            while (!frameAvailable) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    throw new RuntimeException("frame wait timed out");
                }
                try {
                    frameLock.wait(left);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            frameAvailable = false;
        }
        surfaceTexture.updateTexImage();
    }

    /** Draws the latched frame into the current EGL surface. */
    void drawImage() {
        surfaceTexture.getTransformMatrix(textureMatrix);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int textureCoord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        vertices.position(0);
        GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 20, vertices);
        GLES20.glEnableVertexAttribArray(position);
        vertices.position(3);
        GLES20.glVertexAttribPointer(textureCoord, 2, GLES20.GL_FLOAT, false, 20, vertices);
        GLES20.glEnableVertexAttribArray(textureCoord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uSTMatrix"), 1, false, textureMatrix, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        synchronized (frameLock) {
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    void release() {
        surface.release();
        surfaceTexture.release();
        GLES20.glDeleteProgram(program);
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        surface = null;
        surfaceTexture = null;
    }

    private static int createProgram() {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] != GLES20.GL_TRUE) {
            throw new RuntimeException("could not link program: " + GLES20.glGetProgramInfoLog(program));
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            throw new RuntimeException("could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }
}
