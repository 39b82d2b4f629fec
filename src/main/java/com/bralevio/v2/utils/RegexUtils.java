/*
 * Returns the first capture group of the first match of pattern in html, or an empty string when
 * nothing matches. The pattern needs at least one group.
 */
package com.bralevio.v2.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式工具类
 */
public class RegexUtils {

    public static String extractGroup(String html, String pattern) {
        String rest = "";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(html);
        if (m.find()) {
            rest = m.group(1);
        }
        return rest;
    }
}
