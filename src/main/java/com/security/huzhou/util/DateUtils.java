package com.security.huzhou.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 一年前的年月（yyyyMM）
     */
    public static String getOneYear() {
        // The result is six digits, year then zero-padded month. Locale.CHINA fixes the digit
        // format regardless of device language.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        return new SimpleDateFormat("yyyyMM", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 当前年月（yyyyMM）
     */
    public static String getTheCurrentMonth() {
        return new SimpleDateFormat("yyyyMM", Locale.CHINA).format(Calendar.getInstance().getTime());
    }
}
