/*
 * Eases scroll animations out with a quintic curve; for input 0.5, t is -0.5, giving 0.96875.
 */
package com.velvovan.sdk.pager;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
	@Override
	public float getInterpolation(float input) {	
		float t = input - 1;
        return t * t * t * t * t + 1;
	}

}
