/*
 * Holds one public static string, USER_ID, which is not final.
 */
package com.calbeVan.sihati.Commun;

public class Constants {
    public static String USER_ID = "USER";
}
