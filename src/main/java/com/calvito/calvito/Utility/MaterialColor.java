/*
 * Picks colours from the app's mdcolor_random array resource, either at random or from an index
 * moved toward the array's range. It returns white when the array does not exist.
 */
package com.calvito.calvito.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import java.util.Random;

public class MaterialColor {

    private static Random random = new Random();

    /**
     * Returns 0 up to max minus 1. max must be positive, or nextInt throws.
     */
    public static int randInt(int max) {
        return MaterialColor.random.nextInt(max);
    }

    @SuppressWarnings("ResourceType")
    public static int getColor(Context ctx) {
        int returnColor = Color.WHITE;
        // getIdentifier returns 0 when no array has this name, which leaves the white default.
        int arrayId = ctx.getResources().getIdentifier("mdcolor_random", "array", ctx.getPackageName());

        if (arrayId != 0) {
            TypedArray colors = ctx.getResources().obtainTypedArray(arrayId);
            // Math.random is below 1, so an array of 8 gives indexes 0 to 7. An entry that is not
            // a colour yields grey.
            int index = (int) (Math.random() * colors.length());
            returnColor = colors.getColor(index, Color.GRAY);
            colors.recycle();
        }
        return returnColor;
    }

    @SuppressWarnings("ResourceType")
    public static int getColor(Context ctx, String s, int index) {
        int returnColor = Color.WHITE;
        int arrayId = ctx.getResources().getIdentifier("mdcolor_random", "array", ctx.getPackageName());

        if (arrayId != 0) {
            TypedArray colors = ctx.getResources().obtainTypedArray(arrayId);
            // The index is lowered by 5 while it is too big, then raised by 2 while it is
            // negative. With 10 colours, 23 becomes 8 and -3 becomes 1.
            while (index >= colors.length()) {
                index = index - 5;
            }
            while (index < 0) {
                index = index + 2;
            }
            returnColor = colors.getColor(index, Color.GRAY);
            colors.recycle();
        }
        return returnColor;
    }
}
