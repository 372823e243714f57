/*
 * Holds a static date helper for building the keys that rows are stored under.
 */
package com.calbeVan.sihati.Commun;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Utilities {
    /**
     * The date that many days before today, in the yyyyMMdd format of the stored dates.
     */
    public static String getFormattedDateFromToday(int days) {
        Calendar cal = Calendar.getInstance();
        // A negative count moves the date forward; Calendar rolls the month and year over.
        cal.add(Calendar.DATE, -days);
        return new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
    }
}
