/*
 * Wraps the shared string settings and turns the server's date strings into display text. parse()
 * tries a fixed list of input patterns in order, and format() prints the first match with an
 * Indonesian-locale pattern, so each public getter differs only in its output pattern. Text that
 * fits no input pattern gives an empty string rather than an exception.
 */
package com.calvito.calvito.ApiService;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * String settings (the same SharedPreferences store as Utility.AppUtil) and the date text helpers
 * the screens use on the server's date strings.
 */
public class AppUtil {

    /**
     * Indonesian locale, so month and day names come out in Indonesian, such as "Desember".
     */
    private static final Locale ID = new Locale("id", "ID");
    /**
     * Order matters: parsing reads only the start of the text, so the longer patterns come first;
     * otherwise "yyyy-MM-dd" would accept "yyyy-MM-dd HH:mm:ss" and drop the time.
     */
    private static final String[] INPUTS = {
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "dd-MM-yyyy HH:mm:ss", "dd-MM-yyyy", "yyyy-MM", "HH:mm:ss", "HH:mm"};

    public static String getSetting(Context context, String key, String defValue) {
        return com.calvito.calvito.Utility.AppUtil.getSetting(context, key, defValue);
    }

    public static void setSetting(Context context, String key, String value) {
        com.calvito.calvito.Utility.AppUtil.setSetting(context, key, value);
    }

    /** Parses the first pattern that fits the start of the text; null when none does. */
    static Date parse(String text) {
        // Null input gives null, which format() turns into an empty string.
        if (text == null) return null;
        for (String pattern : INPUTS) {
            // A new formatter for each attempt; Locale.US makes the input digits and separators
            // locale-independent.
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            // Strict parsing rejects out-of-range fields, such as a month of 13, instead of
            // rolling them into the next year, so the next pattern is tried.
            f.setLenient(false);
            try {
                Date d = f.parse(text.trim());
                if (d != null) return d;
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    static String format(String text, String pattern) {
        Date d = parse(text);
        // Any text no pattern accepts prints as "", so the views show blank instead of failing.
        return d == null ? "" : new SimpleDateFormat(pattern, ID).format(d);
    }

    public static String getDateFromStringFormat(String s) { return format(s, "dd"); }
    public static String getMonthFromStringFormat(String s) { return format(s, "MMMM"); }
    public static String getYearFromStringFormat(String s) { return format(s, "yyyy"); }
    public static String getHourFromStringFormat(String s) { return format(s, "HH:mm"); }

    public static String getDateFromStringFormat2(String s) { return format(s, "dd"); }
    public static String getMonthFromStringFormat2(String s) { return format(s, "MMM"); }
    public static String getYearFromStringFormat2(String s) { return format(s, "yyyy"); }

    public static String getDateFromStringDetailAttendance(String s) { return format(s, "dd"); }
    public static String getMonthFromStringDetailAttendance(String s) { return format(s, "MMMM"); }
    public static String getYearFromStringDetailAttendance(String s) { return format(s, "yyyy"); }

    public static String getMonthFromStringFormatMMM(String s) { return format(s, "MMM"); }
    public static String getTimeFromStringFormat(String s) { return format(s, "HH:mm"); }
    public static String getSimpleHourtimeFromStringFormat(String s) { return format(s, "HH:mm"); }
    /**
     * With the Indonesian locale, EEEE gives the full Indonesian day name in front of the date and
     * time.
     */
    public static String getLengkapDatetimeFromStringFormat(String s) { return format(s, "EEEE, dd MMMM yyyy HH:mm"); }
    public static String getLengkapDatetimeFromStringFormatMMM(String s) { return format(s, "dd MMM yyyy HH:mm"); }
    /** "yyyy-MM" or "yyyy-MM-dd" to month and year, e.g. "Desember 2020". */
    public static String getMonthYearFromStringFormat(String s) { return format(s, "MMMM yyyy"); }
    /** "yyyy-MM-dd" to e.g. "14 Desember 2020". */
    public static String getSimpleDatetimeFromStringFormat2(String s) { return format(s, "dd MMMM yyyy"); }

    /** Month or day number with a leading zero: 3 gives "03". */
    public static String addZeroToMonth(int value) {
        // Pads only values below ten: 3 gives "03", 12 stays "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** The receivers' names joined with commas (each receiver's complete_name). */
    public static String getListReceiverEletter(Context context, List<?> personnels) {
        StringBuilder sb = new StringBuilder();
        // A null list gives an empty string.
        if (personnels == null) return "";
        Gson gson = new Gson();
        for (Object p : personnels) {
            // Converting each element to a JSON tree lets this read "complete_name" from any
            // receiver type, as long as Gson serializes the field under that name.
            JsonElement e = gson.toJsonTree(p);
            // Elements that are not objects or lack the field are skipped, and commas are added
            // only between names that were found.
            if (!e.isJsonObject() || !e.getAsJsonObject().has("complete_name")) continue;
            if (sb.length() > 0) sb.append(", ");
            sb.append(e.getAsJsonObject().get("complete_name").getAsString());
        }
        return sb.toString();
    }
}
