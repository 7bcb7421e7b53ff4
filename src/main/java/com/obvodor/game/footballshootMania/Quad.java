package com.obvodor.game.footballshootMania;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured rectangle for GL ES 1.0 in GL's -1 to 1 screen; w and h are half its width and
 * height. The texture is made from the bitmap on the GL thread at the first draw.
 */
public class Quad {
	final float w;
	final float h;
	final FloatBuffer vertices;
	final FloatBuffer texCoords;
	Bitmap bitmap;
	/**
	 * -1 means no texture yet; the first draw makes one on the GL thread, and only once.
	 */
	int texture = -1;

	public Quad(float w, float h) {
		this.w = w;
		this.h = h;
		// Corners in triangle strip order: bottom-left, bottom-right, top-left, top-right.
		vertices = buffer(-w, -h, w, -h, -w, h, w, h);
		// v is flipped because a bitmap's first row is its top.
		texCoords = buffer(0, 1, 1, 1, 0, 0, 1, 0);
	}
	static FloatBuffer buffer(float... values) {
		// GL reads the floats outside the Java heap, so the buffer is direct and in native order,
		// at 4 bytes a float.
		FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Rewound so that GL starts reading at the first value.
		b.put(values).position(0);
		return b;
	}
	void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	float getWidth() {
		return w;
	}
	void draw(GL10 gl, float x, float y) {
		draw(gl, x, y, 1, 0, 1);
	}
	/** Draws it centred on x, y, scaled, turned by angle degrees and with the given opacity. */
	void draw(GL10 gl, float x, float y, float scale, float angle, float alpha) {
		// The bitmap must already be set before the first draw.
		if (texture < 0) {
			int[] ids = new int[1];
			gl.glGenTextures(1, ids, 0);
			texture = ids[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		}
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		// Push and pop keep this quad's move, turn and scale out of the next draw.
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		gl.glRotatef(angle, 0, 0, 1);
		gl.glScalef(scale, scale, 1);
		gl.glColor4f(1, 1, 1, alpha);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
	}
}
