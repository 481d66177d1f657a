package com.QualaRo;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * One half of a card flip: turns the view about its vertical axis through (centerX, centerY),
 * from fromDegrees to toDegrees. At 90 or -90 degrees the card stands edge-on.
 */
public class Rotate3D extends Animation
{
	/**
	 * Set once in the constructor; every frame reads them and nothing changes them.
	 */
	private final float fromDegrees, toDegrees, centerX, centerY;
	private Camera camera;

	public Rotate3D(float fromDegrees, float toDegrees, float centerX, float centerY)
	{
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight)
	{
		super.initialize(width, height, parentWidth, parentHeight);
		// The camera is made here, so applyTransformation needs initialize to have run first.
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
		// Linear between the two angles: from 0 to 90 at interpolatedTime 0.5 gives 45 degrees.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		Matrix matrix = t.getMatrix();
		// The save and restore keep each frame's turn from adding onto the last, so the angle is
		// always the one computed above.
		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// The camera turns about the view's origin; moving the pivot to the centre keeps the card in place.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
