/*
 * String helpers for text on screen: word capitals, a blank check and prices with two decimals.
 */
package com.alravel.amothersmilk.comman;

public class Utilities {

    public static String StringCapitalize(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder capitalized = new StringBuilder(str);
        for (int i = 0; i < capitalized.length(); i++) {
            // "cafe latte" becomes "Cafe Latte": the first character and each one after a space
            // are upper-cased, and the rest keep their case.
            if (i == 0 || capitalized.charAt(i - 1) == ' ') {
                capitalized.setCharAt(i, Character.toUpperCase(capitalized.charAt(i)));
            }
        }
        return capitalized.toString();
    }

    public static boolean StringisNotEmpty(String str) {
        return str != null && str.trim().length() > 0;
    }

    public static String StringInTwoDecimal(String price) {
        // "2.5" gives "2.50". Text that isn't a number throws, and the default locale sets the
        // decimal sign.
        return String.format("%.2f", Float.valueOf(price));
    }
}
