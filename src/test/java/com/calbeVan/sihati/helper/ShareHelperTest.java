/*
 * Stores a known set of rows, runs ShareHelper over 30 days into a file and compares every
 * exported line. The text export has fixed-width columns, CRLF line ends and no weight column. The
 * CSV uses semicolons and LF line ends and has a weight column.
 */
package com.calbeVan.sihati.helper;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calbeVan.sihati.data.MscReaderDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final File file = new File(context.getFilesDir(), "shared");
    private String olderDay;
    private String newerDay;

    /** The stored yyyyMMdd key and the short date that the export shows, for a day days back. */
    private static String[] day(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -days);
        // %1$tY%1$tm%1$td formats the Calendar as yyyyMMdd for storage; the export shows the
        // default locale's short date instead.
        return new String[] {String.format("%1$tY%1$tm%1$td", cal),
                DateFormat.getDateInstance(DateFormat.SHORT).format(cal.getTime())};
    }

    @Before
    public void storeTwoDaysAndAnOlderOne() {
        MscReaderDbHelper dbHelper = new MscReaderDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String[] newer = day(1);
        String[] older = day(5);
        newerDay = newer[1];
        olderDay = older[1];
        // This pressure comment is not exported: the comment column shows the comment table's
        // tired.
        dbHelper.insertPressureRecord(newer[0], 80.0, 125.0, "not exported", db);
        dbHelper.insertSugarRecord(newer[0], 1.1, null, db);
        MscReaderDbHelper.insertCommentaryRecord(newer[0], "tired", db);
        dbHelper.insertPoidRecord(older[0], 70.0, db);
        dbHelper.insertSugarRecord(older[0], 0.9, null, db);
        // A day 40 days back lies outside the 30-day window and appears in neither export.
        dbHelper.insertPoidRecord(day(40)[0], 99.0, db);
    }

    private String[] lines(boolean excel, String newline) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        ShareHelper shareHelper = new ShareHelper(context, 30);
        if (excel) {
            shareHelper.fillOutputStreamExcel(out);
        } else {
            shareHelper.fillOutputStreamText(out);
        }
        out.close();
        // split drops trailing empty strings, so a final line break adds no element.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split(newline);
    }

    /**
     * Every column, the last one included, is left-justified to 30 characters plus two spaces.
     */
    private static String padded(String... columns) {
        StringBuilder line = new StringBuilder();
        for (String column : columns) {
            line.append(String.format("%-30s  ", column));
        }
        return line.toString();
    }

    @Test
    public void textHasFixedWidthColumnsOneRowPerDayInDateOrder() throws Exception {
        assertArrayEquals(new String[] {
                padded("Date", "Max pressure", "Min pressure", "Blood sugar", "Comment"),
                padded(olderDay, "", "", "0.9", ""),
                padded(newerDay, "125.0", "80.0", "1.1", "tired")}, lines(false, "\r\n"));
    }

    @Test
    public void excelHasSemicolonColumnsWithTheWeight() throws Exception {
        assertArrayEquals(new String[] {
                "Date;Weight (kg);Max pressure;Min pressure;Blood sugar;Comment",
                olderDay + ";70.0;;;0.9;",
                newerDay + ";;125.0;80.0;1.1;tired"}, lines(true, "\n"));
    }
}
