package com.calvito.calvito.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Converts the server's timestamps to the device's time zone for display.
 */
public class DateUtil {

    /** Server timestamps: "yyyy-MM-dd HH:mm:ss" or ISO-8601 ("2024-03-05T07:30:00.000000Z"), in UTC. */
    private static final String[] SERVER_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss"};

    /**
     * "2024-03-05 07:30:00" (UTC) becomes "05 Mar 2024 14:30" on a device in Asia/Jakarta. Text that
     * is not a server timestamp is returned unchanged.
     */
    public static String toLocalDate(String serverDate) {
        // Null gives "" rather than the input, so the result can go straight into a TextView.
        if (serverDate == null) {
            return "";
        }
        // The ISO pattern is tried first. DateFormat.parse(String) need not consume the whole
        // text, so "2024-03-05T07:30:00.000000Z" matches up to the seconds and the fraction and
        // "Z" are ignored.
        for (String pattern : SERVER_FORMATS) {
            SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.US);
            // Read as UTC. Otherwise the text is taken as device time and no zone shift happens.
            in.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date date = in.parse(serverDate);
                SimpleDateFormat out = new SimpleDateFormat("dd MMM yyyy HH:mm", new Locale("in", "ID"));
                out.setTimeZone(TimeZone.getDefault());
                return out.format(date);
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        return serverDate;
    }
}
