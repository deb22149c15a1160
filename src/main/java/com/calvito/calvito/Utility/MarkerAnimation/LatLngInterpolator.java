/*
 * Interpolates between two map coordinates along the great circle. The haversine distance gives
 * the central angle, and both points become unit vectors combined with spherical-linear weights.
 * The sum is then converted back to degrees of latitude and longitude. Points that are almost
 * identical or almost opposite fall back to straight interpolation of the raw degrees.
 */
package com.calvito.calvito.Utility.MarkerAnimation;

import com.google.android.gms.maps.model.LatLng;

/**
 * A position between a and b at fraction (0 = a, 1 = b), for moving markers smoothly.
 */
public interface LatLngInterpolator {

    LatLng interpolate(float fraction, LatLng a, LatLng b);

    /** Follows the great circle between the two points. */
    class Spherical implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng from, LatLng to) {
            double fromLat = Math.toRadians(from.latitude);
            double fromLng = Math.toRadians(from.longitude);
            double toLat = Math.toRadians(to.latitude);
            double toLng = Math.toRadians(to.longitude);
            double cosFromLat = Math.cos(fromLat);
            double cosToLat = Math.cos(toLat);

            // angle between the points, from the haversine formula
            double angle = 2 * Math.asin(Math.sqrt(
                    Math.pow(Math.sin((fromLat - toLat) / 2), 2)
                            + cosFromLat * cosToLat * Math.pow(Math.sin((fromLng - toLng) / 2), 2)));
            double sinAngle = Math.sin(angle);
            // When sin(angle) is near zero, the weights below would divide by almost zero. For
            // example, equal endpoints give angle 0, and this branch then returns from at every
            // fraction.
            if (sinAngle < 1E-6) {
                return new LatLng(from.latitude + fraction * (to.latitude - from.latitude),
                        from.longitude + fraction * (to.longitude - from.longitude));
            }
            // At fraction 0, a is 1 and b is 0, which gives exactly from. At fraction 0.5, both
            // weights equal sin(angle/2)/sin(angle).
            double a = Math.sin((1 - fraction) * angle) / sinAngle;
            double b = Math.sin(fraction * angle) / sinAngle;

            double x = a * cosFromLat * Math.cos(fromLng) + b * cosToLat * Math.cos(toLng);
            double y = a * cosFromLat * Math.sin(fromLng) + b * cosToLat * Math.sin(toLng);
            double z = a * Math.sin(fromLat) + b * Math.sin(toLat);

            double lat = Math.atan2(z, Math.sqrt(x * x + y * y));
            double lng = Math.atan2(y, x);
            return new LatLng(Math.toDegrees(lat), Math.toDegrees(lng));
        }
    }
}
