/*
 * Static helpers. Three of them read and write the "UserInfo" SharedPreferences file: the saved
 * account fields and the privacy choice. The rest are stateless checks and conversions for URL
 * values, email and number input, dates and screen sizes. Nothing is kept between calls except
 * that preferences file.
 */
package com.lantaza.wms.backstage;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地保存的用户信息、隐私政策选择，以及各界面共用的校验和日期计算
 */
public class FlieSever {
    private static final String FILE = "UserInfo";

    //读取保存的账号和密码，没有保存时返回null
    public static Map<String, String> GetUserInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // Only the account key decides the result, so an empty-string account still counts as
        // saved. A missing password or flag reads as "".
        if (!sp.contains("value_zhanghao")) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("value_zhanghao", sp.getString("value_zhanghao", ""));
        map.put("value_miama", sp.getString("value_miama", ""));
        map.put("value_flag", sp.getString("value_flag", ""));
        return map;
    }

    //保存账号和密码，空值即忘记
    public static boolean saveUserInfo(Context context, String zhanghao, String miama, String flag) {
        // commit writes synchronously, and whether it succeeded is the returned value.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putString("value_zhanghao", zhanghao)
                .putString("value_miama", miama)
                .putString("value_flag", flag)
                .commit();
    }

    //隐私政策: 1 同意, 0 不同意, 2 读取是否已同意
    public static boolean prpInfo(Context context, int mode) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        if (mode == 2) {
            return sp.getBoolean("value_privacy", false);
        }
        // Every mode other than 2 writes, and only mode 1 stores true, so mode 0 and mode 5 both
        // store false.
        return sp.edit().putBoolean("value_privacy", mode == 1).commit();
    }

    //请求参数的值按UTF-8编码，其中的&、=、+、%等字符不会拆开或改变参数
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java platforms must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    //只有数字，且不超出int
    public static boolean isNumeric(String str) {
        // At most nine digits keeps the value within int: "999999999" passes and "1234567890"
        // fails. Leading zeros pass; signs, blanks and empty text fail.
        return str != null && str.matches("[0-9]{1,9}");
    }

    //yyyy-MM-dd 转日期，不能转换时返回null
    public static Date ToDate(String str) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Strict parsing rejects impossible days such as a 30th of February instead of rolling
            // them into the next month.
            sdf.setLenient(false);
            return sdf.parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    //两个日期相差的天数，date1早于date2时为正
    public static int differentDays(Date date1, Date date2) {
        // Both dates move to midnight in the default time zone. The millisecond gap is then
        // divided by one day and rounded, so a 23- or 25-hour daylight-saving day still counts as
        // 1. For example, 23:00 on one day to 01:00 on the next gives 1.
        return (int) Math.round((startOfDay(date2) - startOfDay(date1)) / 86400000.0);
    }

    private static long startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    //列表中是否已有该值
    public static boolean cheakIsRepeat(Context context, List<String> list, String str) {
        // The check uses equals, so it is case-sensitive and exact.
        return list.contains(str);
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
