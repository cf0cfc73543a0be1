/*
 * Static helpers for 2D points: point pairs around a centre, distance, relative quadrant and angle
 * conversions.
 */
package app.effect.badge;

import android.graphics.PointF;

import java.util.List;

public class PointUtils {
    private static final double DOUBLE_PI = 2 * Math.PI;

    /**
     * angle is treated as a slope and turned into radians by atan, and null means horizontal.
     * Slope 1 with radius 10 gives offsets of about 7.07 on both axes.
     */
    public static void addOffsetPoints(PointF center, float radius, Double angle, List<PointF> points) {
        float offsetX = radius;
        float offsetY = 0f;
        if (angle != null) {
            double radians = (float) Math.atan(angle);
            offsetX = (float) (Math.cos(radians) * radius);
            offsetY = (float) (Math.sin(radians) * radius);
        }
        points.add(new PointF(center.x + offsetX, center.y + offsetY));
        points.add(new PointF(center.x - offsetX, center.y - offsetY));
    }

    public static float distance(PointF pointOne, PointF pointTwo) {
        return (float) Math.sqrt(Math.pow(pointOne.x - pointTwo.x, 2.0) + Math.pow(pointOne.y - pointTwo.y, 2.0));
    }

    /**
     * Greater x with smaller y gives 1, smaller x and y give 2, smaller x with greater y gives 3,
     * and greater x and y give 4; any shared x or y gives -1.
     */
    public static int quadrant(PointF pointOne, PointF pointTwo) {
        if (pointOne.x > pointTwo.x) {
            if (pointOne.y > pointTwo.y) {
                return 4;
            }
            if (pointOne.y < pointTwo.y) {
                return 1;
            }
        } else if (pointOne.x < pointTwo.x) {
            if (pointOne.y > pointTwo.y) {
                return 3;
            }
            if (pointOne.y < pointTwo.y) {
                return 2;
            }
        }
        return -1;
    }

    public static double radiansToDegrees(double radians) {
        return (radians / DOUBLE_PI) * 360f;
    }

    /**
     * A negative angle first gains a quarter turn, then each quadrant above 1 adds one more, so
     * -0.5 in quadrant 3 gives about 4.21.
     */
    public static double adjustAngle(double angle, int quadrant) {
        if (angle < 0) {
            angle += DOUBLE_PI / 4;
        }
        angle += (quadrant - 1) * (DOUBLE_PI / 4);
        return angle;
    }
}
