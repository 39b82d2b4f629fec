package com.bralevio.v2.utils;

import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public class TimeUtils {

    static {
        Pattern.compile("");
        new ThreadLocal() {
            @Override
            public Object initialValue() {
                return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            }
        };
        new ThreadLocal() {
            @Override
            public Object initialValue() {
                return new SimpleDateFormat("yyyy-MM-dd");
            }
        };
        new ThreadLocal() {
            @Override
            public Object initialValue() {
                return new SimpleDateFormat("yyyy-MM");
            }
        };
        new ThreadLocal() {
            @Override
            public Object initialValue() {
                return new SimpleDateFormat("yyyy-MM-dd");
            }
        };
    }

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
