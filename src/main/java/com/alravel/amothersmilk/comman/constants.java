/*
 * Holds the currency sign put before prices on screen, as in "$2.50".
 */
package com.alravel.amothersmilk.comman;

public class constants {

    public static final String APP_PRICE_UNIT = "$";
}
