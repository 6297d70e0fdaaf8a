/*
 * String formatting helpers: two-digit padding, HH:mm time from epoch milliseconds, and thousands
 * grouping of a numeric string.
 */
package ir.fenmetia.visman.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class StringUtils
{
    /**
     * %02d pads to at least two digits, so 7 gives "07" and 123 stays "123". String.format uses
     * the default locale's digits, which setAppLanguage can change.
     */
    public static String l2z(int number, Context context)
    {
        return String.format("%02d", number);
    }

    public static String getTimeString(long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(new Date(timestamp));
    }

    public static String getDecimalFormattedString(String value) {
        StringTokenizer tokenizer = new StringTokenizer(value, ".");
        String integerPart = value;
        String fractionPart = "";
        // Only the first two tokens are kept, so "1.2.3" becomes "1.2". StringTokenizer skips
        // empty tokens, so "5." has one token and its trailing dot stays in integerPart.
        if (tokenizer.countTokens() > 1) {
            integerPart = tokenizer.nextToken();
            fractionPart = tokenizer.nextToken();
        }
        String res = "";
        int ctr = 0;
        int i = integerPart.length() - 1;

        // Handles that trailing dot: "1234." gives "1,234.". An empty value throws
        // StringIndexOutOfBoundsException here.
        if (integerPart.charAt(integerPart.length() - 1) == '.') {
            res = ".";
            i--;
        }
        // Walks back from the last character and puts a comma before every third one. For
        // "1234567.89" it builds 567, then 234,567, then 1,234,567, and appends ".89".
        for ( ; i >= 0; i--) {
            if (ctr == 3) {
                res = "," + res;
                ctr = 0;
            }
            res = integerPart.charAt(i) + res;
            ctr++;
        }
        if (fractionPart.length() > 0)
            res = res + '.' + fractionPart;
        return res;
    }
}
