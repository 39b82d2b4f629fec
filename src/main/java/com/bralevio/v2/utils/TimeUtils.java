/*
 * Formats a count of seconds as zero-padded minutes and seconds, e.g. 125 gives "02:05". Minutes
 * are not wrapped into hours, so 3600 gives "60:00".
 */
package com.bralevio.v2.utils;

public class TimeUtils {

    public static String formatDuration(int duration) {
        int minute = duration / 60;
        int second = duration % 60;
        StringBuilder sb = new StringBuilder();
        sb.append(minute >= 10 ? "" : "0").append(minute);
        sb.append(":");
        sb.append(second >= 10 ? "" : "0").append(second);
        return sb.toString();
    }
}
