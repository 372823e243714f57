/*
 * Exercises MscReaderDbHelper directly on Robolectric's SQLite. It covers each table's
 * one-row-per-date rule, how the day record and the history merge several tables, inclusive date
 * ranges, the weight that personal data reports, and the upgrade of a version-one file. Dates are
 * yyyyMMdd strings, so string order is date order.
 */
package com.calbeVan.sihati.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calbeVan.sihati.data.entities.DailyDataEntry;
import com.calbeVan.sihati.data.entities.PressureDataEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MscReaderDbHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final MscReaderDbHelper dbHelper = new MscReaderDbHelper(context);
    /**
     * JUnit builds a new instance for every test, so each test opens the database afresh through
     * these fields.
     */
    private final SQLiteDatabase db = dbHelper.getWritableDatabase();

    @Test
    public void eachTableKeepsOneRowPerDateAndUpdateComesBeforeInsert() {
        // update returns the number of rows changed, 0 for a date with no row, so callers update
        // first and insert on 0. An insert gives -1 when its date already has a row, and 1 here
        // for the table's first row.
        assertEquals(0, dbHelper.updatePoidRecords("20240105", 70.0, db));
        assertEquals(1, dbHelper.insertPoidRecord("20240105", 70.0, db));
        assertEquals(-1, dbHelper.insertPoidRecord("20240105", 71.0, db));
        assertEquals(1, dbHelper.updatePoidRecords("20240105", 72.0, db));
        // The update replaced the value: 72.0, not 70.0 or the refused 71.0.
        assertEquals(Double.valueOf(72.0), dbHelper.getTodayRecord("20240105").getPoid());

        MscReaderDbHelper.insertCommentaryRecord("20240105", "first", db);
        // Comments and sugar also refuse a second row for a date; the count of 1 shows the refused
        // sugar row was not added.
        assertEquals(-1, MscReaderDbHelper.insertCommentaryRecord("20240105", "second", db));
        dbHelper.insertSugarRecord("20240105", 1.0, null, db);
        assertEquals(-1, dbHelper.insertSugarRecord("20240105", 1.1, null, db));
        assertEquals(1, dbHelper.getAllSugarRecordsBetweenDates("20240101", "20240131").size());
    }

    @Test
    public void todayRecordIsNullWithoutRowsAndTakesTheCommentOfItsOwnTable() {
        assertNull(dbHelper.getTodayRecord("20240105"));

        // Comments stored with pressure or sugar are not used by getTodayRecord: its comment stays
        // null until the comment table has a row.
        dbHelper.insertPressureRecord("20240105", 80.0, 125.0, "pressure comment", db);
        dbHelper.insertSugarRecord("20240105", 1.2, "sugar comment", db);
        DailyDataEntry record = dbHelper.getTodayRecord("20240105");
        assertEquals(Double.valueOf(80.0), record.getTensionMin());
        assertEquals(Double.valueOf(125.0), record.getTensionMax());
        assertEquals(Double.valueOf(1.2), record.getTauxGlycemie());
        // With no weight row for the date, the weight is null, not 0.
        assertNull(record.getPoid());
        assertNull(record.getCommentaire());

        MscReaderDbHelper.insertCommentaryRecord("20240105", "daily comment", db);
        assertEquals("daily comment", dbHelper.getTodayRecord("20240105").getCommentaire());
        assertNull(dbHelper.getTodayRecord("20240106"));
    }

    @Test
    public void dateRangesIncludeBothBoundsInDateOrder() {
        // The dates are inserted out of order, and 20231231 and 20240111 fall outside the range;
        // both bounds are included, and results come back in ascending date order.
        for (String date : new String[] {"20240111", "20240110", "20231231", "20240101", "20240105"}) {
            dbHelper.insertPressureRecord(date, 80.0, 120.0, null, db);
        }
        List<PressureDataEntry> records = dbHelper.getAllPressureRecordsBetweenDates("20240101", "20240110");
        assertEquals(3, records.size());
        assertEquals("20240101", records.get(0).getDate());
        assertEquals("20240105", records.get(1).getDate());
        assertEquals("20240110", records.get(2).getDate());
        // A range lying between stored dates gives an empty list.
        assertEquals(0, dbHelper.getAllPressureRecordsBetweenDates("20240102", "20240104").size());
    }

    @Test
    public void historyHoldsTheDaysOfTheRangeWithPressureOrSugar() {
        // 20231231 and 20240201 lie outside the range; 20240105 has both kinds and 20240107 sugar
        // only, so two days remain.
        dbHelper.insertPressureRecord("20231231", 90.0, 130.0, null, db);
        dbHelper.insertPressureRecord("20240105", 80.0, 120.0, "both", db);
        dbHelper.insertSugarRecord("20240105", 1.0, "both", db);
        dbHelper.insertSugarRecord("20240107", 1.3, "sugar only", db);
        dbHelper.insertSugarRecord("20240201", 1.5, null, db);
        List<DailyDataEntry> history = dbHelper.getHistoricalRecords("20240101", "20240131");
        assertEquals(2, history.size());
        for (DailyDataEntry day : history) {
            // A day without pressure has null tension; unlike getTodayRecord, the history takes
            // its comment from the sugar row.
            if (day.getTensionMax() == null) {
                assertEquals(Double.valueOf(1.3), day.getTauxGlycemie());
                assertEquals("sugar only", day.getCommentaire());
            } else {
                assertEquals(Double.valueOf(120.0), day.getTensionMax());
                assertEquals(Double.valueOf(1.0), day.getTauxGlycemie());
            }
        }
    }

    @Test
    public void personalDataTakesTheWeightOfTheLatestDay() {
        dbHelper.insertPoidRecord("20240110", 81.0, db);
        // Weights alone give no personal data: the result is null until a personal row exists.
        assertNull(dbHelper.getPersonalData("USER", db));

        dbHelper.insertPersonalDataRecord("USER", 180.0, -1, -1, db);
        assertEquals(Double.valueOf(81.0), dbHelper.getPersonalData("USER", db).getWeight());
        // The reported weight is that of 20240112, the latest of the three dates.
        dbHelper.insertPoidRecord("20240101", 90.0, db);
        dbHelper.insertPoidRecord("20240112", 75.0, db);
        assertEquals(Double.valueOf(75.0), dbHelper.getPersonalData("USER", db).getWeight());
        assertEquals(Double.valueOf(180.0), dbHelper.getPersonalData("USER", db).getHeight());

        MscReaderDbHelper.deleteAllWeight(db);
        // With no weight rows, the weight is 0.0, not null.
        assertEquals(Double.valueOf(0.0), dbHelper.getPersonalData("USER", db).getWeight());
    }

    @Test
    public void upgradeFromVersionOneMovesTheCommentsIntoTheirOwnTable() {
        // The helper is closed first, so the file can be deleted and rebuilt by hand with the
        // version-one tables, which lack the comment table.
        dbHelper.close();
        context.deleteDatabase(MscReaderDbHelper.DATABASE_NAME);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                context.getDatabasePath(MscReaderDbHelper.DATABASE_NAME), null);
        old.execSQL(MscReaderContract.SQL_CREATE_ENTRIES_PRESSURE);
        old.execSQL(MscReaderContract.SQL_CREATE_ENTRIES_SUGAR);
        old.execSQL(MscReaderContract.SQL_CREATE_ENTRIES_WEIGHT);
        old.execSQL(MscReaderContract.SQL_CREATE_ENTRIES_PERSONAL_DATA);
        old.execSQL("INSERT INTO PressionDailyDetail VALUES ('20240101', 80, 120, 'pressure only')");
        old.execSQL("INSERT INTO PressionDailyDetail VALUES ('20240102', 80, 120, 'pressure both')");
        old.execSQL("INSERT INTO SugarDailyDetail VALUES ('20240102', 1.1, 'sugar both')");
        // Version 1 makes the next helper's open run its upgrade.
        old.setVersion(1);
        old.close();

        MscReaderDbHelper upgraded = new MscReaderDbHelper(context);
        // A date with pressure only keeps the pressure comment; where both tables had one, the
        // sugar comment wins.
        assertEquals("pressure only", upgraded.getTodayRecord("20240101").getCommentaire());
        assertEquals("sugar both", upgraded.getTodayRecord("20240102").getCommentaire());
        assertEquals(MscReaderDbHelper.DATABASE_VERSION, upgraded.getReadableDatabase().getVersion());
    }
}
