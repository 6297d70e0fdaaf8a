package ir.fenmetia.visman.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class StringUtils
{
    public static String l2z(int number, Context context)
    {
        return String.format("%02d", number);
    }

    public static String getTimeString(long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Groups the integer part by thousands, so "1234567.89" becomes "1,234,567.89". Only the first
     * two dot-separated parts are kept, and an empty value throws.
     */
    public static String getDecimalFormattedString(String value) {
        StringTokenizer lst = new StringTokenizer(value, ".");
        String str1 = value;
        String str2 = "";
        if (lst.countTokens() > 1) {
            str1 = lst.nextToken();
            str2 = lst.nextToken();
        }
        String res = "";
        int ctr = 0;
        int i = str1.length() - 1;

        // A single trailing dot, as in "1234.", survives as "1,234.".
        if (str1.charAt(str1.length() - 1) == '.') {
            res = ".";
            i--;
        }
        for ( ; i >= 0; i--) {
            if (ctr == 3) {
                res = "," + res;
                ctr = 0;
            }
            res = str1.charAt(i) + res;
            ctr++;
        }
        if (str2.length() > 0)
            res = res + '.' + str2;
        return res;
    }
}
