/*
 * Converts between a fling velocity and the distance the spline deceleration would cover, scaled
 * to screen density through physicalCoeff; getVelocityByDistance solves getSplineFlingDistance's
 * formula for the speed.
 */
package com.example.map.mylocation.util;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * Fling physics of the platform's scroller (spline deceleration), used by ZSNestedScrollView to turn the fling
 * velocity left over after the header into a velocity for the inner list.
 */
public class FlingHelper {

    private static final float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));
    private static final float INFLEXION = 0.35f;
    private static final float FLING_FRICTION = ViewConfiguration.getScrollFriction();

    private final float physicalCoeff;

    public FlingHelper(Context context) {
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        physicalCoeff = 9.80665f * 39.37f * ppi * 0.84f;
    }

    private double getSplineDeceleration(int velocity) {
        return Math.log(INFLEXION * Math.abs(velocity) / (FLING_FRICTION * physicalCoeff));
    }

    /**
     * The sign of the velocity is dropped, and a velocity of 0 gives a distance of 0.
     */
    public double getSplineFlingDistance(int velocity) {
        double deceleration = getSplineDeceleration(velocity);
        return FLING_FRICTION * physicalCoeff * Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * deceleration);
    }

    public int getVelocityByDistance(double distance) {
        // When distance equals FLING_FRICTION * physicalCoeff the logarithm is 0, and the result
        // is that product divided by INFLEXION; a distance of 0 or less yields 0.
        double deceleration = Math.log(distance / (FLING_FRICTION * physicalCoeff)) * (DECELERATION_RATE - 1.0) / DECELERATION_RATE;
        return Math.abs((int) (Math.exp(deceleration) * FLING_FRICTION * physicalCoeff / INFLEXION));
    }
}
