package com.calbeVan.sihati.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbeVan.sihati.data.MscReaderContract.MscEntry;
import com.calbeVan.sihati.data.entities.CommentaryDataEntry;
import com.calbeVan.sihati.data.entities.DailyDataEntry;
import com.calbeVan.sihati.data.entities.PersonalDataEntry;
import com.calbeVan.sihati.data.entities.PressureDataEntry;
import com.calbeVan.sihati.data.entities.SugarDataEntry;
import com.calbeVan.sihati.data.entities.WeightDataEntry;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps one row per date in each daily table and one row per user in PersonalData. Row values come
 * back through getString and are parsed, so columns must be read by their position in each
 * projection.
 */
public class MscReaderDbHelper extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 3;
    public static final String DATABASE_NAME = "HealtWatcher.db";

    public MscReaderDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL(MscReaderContract.SQL_CREATE_ENTRIES_SUGAR);
        db.execSQL(MscReaderContract.SQL_CREATE_ENTRIES_PRESSURE);
        db.execSQL(MscReaderContract.SQL_CREATE_ENTRIES_COMMENTARY);
        db.execSQL(MscReaderContract.SQL_CREATE_ENTRIES_WEIGHT);
        db.execSQL(MscReaderContract.SQL_CREATE_ENTRIES_PERSONAL_DATA);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            db.execSQL(MscReaderContract.SQL_CREATE_ENTRIES_COMMENTARY);
            DbUpgradeHelper.scriptUpgradeDbV2(db);
        }
    }

    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Returns null when none of the four daily tables has a row for the date. Otherwise, fields
     * from any missing table keep the DailyDataEntry defaults.
     */
    public DailyDataEntry getTodayRecord(String dateSelection) {

        SQLiteDatabase db = this.getReadableDatabase();
        DailyDataEntry dailyRecord = null;
        // All four lookups share one readable database handle.
        PressureDataEntry pressureRecord = getPressureForDay(dateSelection, db);
        SugarDataEntry sugarRecord = getSugarForDay(dateSelection, db);
        WeightDataEntry weightRecord = getWeightForDay(dateSelection, db);
        CommentaryDataEntry commentRecord = getCommentaryForDay(dateSelection, db);

        // New daily record (blood pressure, sugar, weight and comment)
        if (pressureRecord != null || sugarRecord != null || weightRecord != null || commentRecord != null) {
            dailyRecord = new DailyDataEntry();
            dailyRecord.setDate(dateSelection);
            if (pressureRecord != null) {
                dailyRecord.setTensionMax(pressureRecord.getTensionMax());
                dailyRecord.setTensionMin(pressureRecord.getTensionMin());
            }
            if (sugarRecord != null) {
                dailyRecord.setTauxGlycemie(sugarRecord.getTauxGlycemie());
            }
            if (weightRecord != null) {
                dailyRecord.setPoid(weightRecord.getPoid());
            }
            // Only the CommentaryDailyDetail text is copied. The Commentaire columns of the
            // pressure and sugar tables are not read here.
            if (commentRecord != null) {
                dailyRecord.setCommentaire(commentRecord.getCommentaire());
            }
        }
        return dailyRecord;

    }

    // Get Sugar Details for a day according the date passed in parameter
    private SugarDataEntry getSugarForDay(String dateSelection, SQLiteDatabase db)
    {
        SugarDataEntry sugarRecord = null;
        String[] projectionSugar = {
                MscEntry.COLUMN_DATE,
                MscEntry.COLUMN_TAUX_GLYCEMIE,
                MscEntry.COLUMN_COMMENTAIRE
        };
        // LIKE treats % and _ in the argument as wildcards, and only the first matching row is
        // read. A plain date string matches just its own row.
        String selectionSugar = MscEntry.COLUMN_DATE + " LIKE ?";
        String[] selectionArgsSugar = {String.valueOf(dateSelection)};
        Cursor curSugar = db.query(
                MscEntry.TABLE_NAME_SUGAR, // The table to query
                projectionSugar,             // The array of columns to return (pass null to get all)
                selectionSugar,              // The columns for the WHERE clause
                selectionArgsSugar,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                    // don't filter by row groups
                null                    // The sort order
        );
        if (curSugar.moveToFirst()) {
            sugarRecord = readSugarRecord(curSugar);
        }
        curSugar.close();
        return sugarRecord;
    }

    // Get Blood Pressure details for a day according the date passed in parameter
    private PressureDataEntry getPressureForDay(String dateSelection, SQLiteDatabase db) {
        PressureDataEntry pressureRecord = null;
        String[] projection = {
                MscEntry.COLUMN_DATE,
                MscEntry.COLUMN_TENSION_MIN,
                MscEntry.COLUMN_TENSION_MAX,
                MscEntry.COLUMN_COMMENTAIRE
        };

        // Same LIKE matching as the sugar lookup.
        String selection = MscEntry.COLUMN_DATE + " LIKE ?";
        String[] selectionArgs = {String.valueOf(dateSelection)};
        Cursor cur = db.query(
                MscEntry.TABLE_NAME_PRESSURE, // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                    // don't filter by row groups
                null                    // The sort order
        );
        if (cur.moveToFirst()) {
            pressureRecord = readPressureRecord(cur);
        }
        cur.close();
        return pressureRecord;
    }

    // Get Weight details for a day according the date passed in parameter
    private WeightDataEntry getWeightForDay(String dateSelection, SQLiteDatabase db)
    {
        WeightDataEntry weightRecord = null;
        String[] projectionWeight = {
                MscEntry.COLUMN_DATE,
                MscEntry.COLUMN_WEIGHT
        };
        // Same LIKE matching as the sugar lookup.
        String selectionWeight = MscEntry.COLUMN_DATE + " LIKE ?";
        String[] selectionArgsWeight = {String.valueOf(dateSelection)};
        Cursor curWeight = db.query(
                MscEntry.TABLE_NAME_WEIGHT, // The table to query
                projectionWeight,             // The array of columns to return (pass null to get all)
                selectionWeight,              // The columns for the WHERE clause
                selectionArgsWeight,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                    // don't filter by row groups
                null                    // The sort order
        );
        if (curWeight.moveToFirst()) {
            weightRecord = readWeightRecord(curWeight);
        }
        curWeight.close();
        return weightRecord;
    }

    // Get Commentaires details for a day according the date passed in parameter
    private CommentaryDataEntry getCommentaryForDay(String dateSelection, SQLiteDatabase db)
    {
        CommentaryDataEntry commentRecord = null;
        String[] projectionComment = {
                MscEntry.COLUMN_DATE,
                MscEntry.COLUMN_COMMENTAIRE
        };
        // Same LIKE matching as the sugar lookup.
        String selectionComment = MscEntry.COLUMN_DATE + " LIKE ?";
        String[] selectionArgsComment = {String.valueOf(dateSelection)};
        Cursor curComment = db.query(
                MscEntry.TABLE_NAME_COMMENTARY, // The table to query
                projectionComment,             // The array of columns to return (pass null to get all)
                selectionComment,              // The columns for the WHERE clause
                selectionArgsComment,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                    // don't filter by row groups
                null                    // The sort order
        );
        if (curComment.moveToFirst()) {
            commentRecord = readCommentaryRecord(curComment);
        }
        curComment.close();
        return commentRecord;
    }

    /**
     * Both bounds are inclusive. The result is an empty list, never null, when no row falls in the
     * range.
     */
    public List<PressureDataEntry> getAllPressureRecordsBetweenDates(String dateMin, String dateMax) {
        List<PressureDataEntry> recordList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        String[] projection = {
                MscEntry.COLUMN_DATE,
                MscEntry.COLUMN_TENSION_MIN,
                MscEntry.COLUMN_TENSION_MAX,
                MscEntry.COLUMN_COMMENTAIRE
        };

        // Dates are compared as text. That matches calendar order only while every stored date has
        // the same fixed-width year-month-day layout that readTodayRecord parses.
        String selection = MscEntry.COLUMN_DATE + " >= ?" + " AND " + MscEntry.COLUMN_DATE + " <= ?";
        String[] selectionArgs = {String.valueOf(dateMin), String.valueOf(dateMax)};
        String sortOrder =
                MscEntry.COLUMN_DATE + " ASC";

        Cursor cur = db.query(
                MscEntry.TABLE_NAME_PRESSURE, // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // The sort order
        );
        if (cur.moveToFirst()) {
            do {
                PressureDataEntry record = readPressureRecord(cur);
                recordList.add(record);
            } while (cur.moveToNext());
        }
        cur.close();

        return recordList;
    }

    public List<SugarDataEntry> getAllSugarRecordsBetweenDates(String dateMin, String dateMax) {
        List<SugarDataEntry> recordList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        String[] projection = {
                MscEntry.COLUMN_DATE,
                MscEntry.COLUMN_TAUX_GLYCEMIE,
                MscEntry.COLUMN_COMMENTAIRE
        };

        // Text comparison with inclusive bounds, as for pressure.
        String selection = MscEntry.COLUMN_DATE + " >= ?" + " AND " + MscEntry.COLUMN_DATE + " <= ?";
        String[] selectionArgs = {String.valueOf(dateMin), String.valueOf(dateMax)};
        String sortOrder =
                MscEntry.COLUMN_DATE + " ASC";

        Cursor cur = db.query(
                MscEntry.TABLE_NAME_SUGAR, // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // The sort order
        );
        if (cur.moveToFirst()) {
            do {
                SugarDataEntry record = readSugarRecord(cur);
                recordList.add(record);
            } while (cur.moveToNext());
        }
        cur.close();
        return recordList;
    }

    public List<CommentaryDataEntry> getAllCommentaryRecordsBetweenDates(String dateMin, String dateMax) {
        List<CommentaryDataEntry> recordList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        String[] projection = {
                MscEntry.COLUMN_DATE,
                MscEntry.COLUMN_COMMENTAIRE
        };

        // Text comparison with inclusive bounds, as for pressure.
        String selection = MscEntry.COLUMN_DATE + " >= ?" + " AND " + MscEntry.COLUMN_DATE + " <= ?";
        String[] selectionArgs = {String.valueOf(dateMin), String.valueOf(dateMax)};
        String sortOrder =
                MscEntry.COLUMN_DATE + " ASC";

        Cursor cur = db.query(
                MscEntry.TABLE_NAME_COMMENTARY, // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // The sort order
        );
        if (cur.moveToFirst()) {
            do {
                CommentaryDataEntry record = readCommentaryRecord(cur);
                recordList.add(record);
            } while (cur.moveToNext());
        }
        cur.close();
        return recordList;
    }

    public List<WeightDataEntry> getAllWeightRecordsBetweenDates(String dateMin, String dateMax) {
        List<WeightDataEntry> recordList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        String[] projection = {
                MscEntry.COLUMN_DATE,
                MscEntry.COLUMN_WEIGHT
        };

        // Text comparison with inclusive bounds, as for pressure.
        String selection = MscEntry.COLUMN_DATE + " >= ?" + " AND " + MscEntry.COLUMN_DATE + " <= ?";
        String[] selectionArgs = {String.valueOf(dateMin), String.valueOf(dateMax)};
        String sortOrder =
                MscEntry.COLUMN_DATE + " ASC";

        Cursor cur = db.query(
                MscEntry.TABLE_NAME_WEIGHT, // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // The sort order
        );
        if (cur.moveToFirst()) {
            do {
                WeightDataEntry record = readWeightRecord(cur);
                recordList.add(record);
            } while (cur.moveToNext());
        }
        cur.close();
        return recordList;
    }

    /**
     * Expects the projection order date, TensionMin, TensionMax. Index 3 (Commentaire) is fetched
     * but not read. SQL NULL becomes a null field instead of going to parseDouble.
     */
    private PressureDataEntry readPressureRecord(Cursor cur) {
        PressureDataEntry record = new PressureDataEntry();
        String storedDate = cur.getString(0);

        record.setDate(storedDate);
        // A NUMERIC column holding 120.0 is stored as the integer 120, so getString returns "120".
        // parseDouble turns that back into 120.0.
        if(cur.getString(1) != null) {
            record.setTensionMin(Double.parseDouble(cur.getString(1)));
        }
        else
            record.setTensionMin(null);

        if(cur.getString(2) != null)
        {
            record.setTensionMax(Double.parseDouble(cur.getString(2)));
        }
        else
            record.setTensionMax(null);

        return record;
    }

    /**
     * Expects the projection order date, TauxGlycemie. The Commentaire column at index 2 is not
     * read.
     */
    private SugarDataEntry readSugarRecord(Cursor cur) {
        SugarDataEntry record = new SugarDataEntry();
        String storedDate = cur.getString(0);

        // Read date
        record.setDate(storedDate) ;

        if(cur.getString(1) != null) {
            record.setTauxGlycemie(Double.parseDouble(cur.getString(1)));
        }
        else
            record.setTauxGlycemie(null);

        return record;
    }

    /**
     * Expects the projection order date, Weight. NULL maps to a null weight.
     */
    private WeightDataEntry readWeightRecord(Cursor cur) {
        WeightDataEntry record = new WeightDataEntry();
        String storedDate = cur.getString(0);

        record.setDate(storedDate) ;
        if(cur.getString(1) != null)
            record.setPoid(Double.parseDouble(cur.getString(1)));
        else
            record.setPoid(null);

        return record;
    }

    /**
     * The comment text is kept as is, including null.
     */
    private CommentaryDataEntry readCommentaryRecord(Cursor cur) {
        CommentaryDataEntry record = new CommentaryDataEntry();
        String storedDate = cur.getString(0);

        record.setDate(storedDate);
        record.setCommentaire(cur.getString(1));

        return record;
    }

    /**
     * The result is an empty list when the query returns no rows.
     */
    public List<DailyDataEntry> getHistoricalRecords(String dateMin, String dateMax) {
        List<DailyDataEntry> recordsList = new LinkedList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // Pressure rows joined with sugar rows, united with sugar rows joined with pressure rows
        String queryString =
                "SELECT " +
                        MscEntry.TABLE_NAME_PRESSURE + "." + MscEntry.COLUMN_DATE + ", " +
                        MscEntry.TABLE_NAME_SUGAR + "." + MscEntry.COLUMN_TAUX_GLYCEMIE + ", " +
                        MscEntry.TABLE_NAME_PRESSURE + "." + MscEntry.COLUMN_TENSION_MIN + ", " +
                        MscEntry.TABLE_NAME_PRESSURE + "." + MscEntry.COLUMN_TENSION_MAX + ", " +
                        MscEntry.TABLE_NAME_PRESSURE + "." + MscEntry.COLUMN_COMMENTAIRE +

                        " FROM " + MscEntry.TABLE_NAME_PRESSURE + " LEFT JOIN " + MscEntry.TABLE_NAME_SUGAR +
                        " ON (" + MscEntry.TABLE_NAME_PRESSURE + "." + MscEntry.COLUMN_DATE + " = " + MscEntry.TABLE_NAME_SUGAR + "." + MscEntry.COLUMN_DATE + ")" +
                        " WHERE " + MscEntry.TABLE_NAME_PRESSURE + "." + MscEntry.COLUMN_DATE + " >= ?" +
                        " AND " + MscEntry.TABLE_NAME_PRESSURE + "." + MscEntry.COLUMN_DATE + " <= ?" +
                        " UNION " +

                        " SELECT " +
                        MscEntry.TABLE_NAME_SUGAR + "." + MscEntry.COLUMN_DATE + ", " +
                        MscEntry.TABLE_NAME_SUGAR + "." + MscEntry.COLUMN_TAUX_GLYCEMIE + ", " +
                        MscEntry.TABLE_NAME_PRESSURE + "." + MscEntry.COLUMN_TENSION_MIN + ", " +
                        MscEntry.TABLE_NAME_PRESSURE + "." + MscEntry.COLUMN_TENSION_MAX + ", " +
                        MscEntry.TABLE_NAME_SUGAR + "." + MscEntry.COLUMN_COMMENTAIRE +

                        " FROM " + MscEntry.TABLE_NAME_SUGAR + " LEFT JOIN " + MscEntry.TABLE_NAME_PRESSURE +
                        " ON (" + MscEntry.TABLE_NAME_PRESSURE + "." + MscEntry.COLUMN_DATE + " = " + MscEntry.TABLE_NAME_SUGAR + "." + MscEntry.COLUMN_DATE + ")" +
                        " WHERE " + MscEntry.TABLE_NAME_SUGAR + "." + MscEntry.COLUMN_DATE + " >= ?" +
                        " AND " + MscEntry.TABLE_NAME_SUGAR + "." + MscEntry.COLUMN_DATE + " <= ?" +
                        " AND " + MscEntry.TABLE_NAME_PRESSURE + "." + MscEntry.COLUMN_DATE + " IS NULL";
        // The placeholders are bound in textual order: the two bounds of the first SELECT, then
        // the two of the second.
        String[] queryArgs = {String.valueOf(dateMin), String.valueOf(dateMax),
                String.valueOf(dateMin), String.valueOf(dateMax)};

        Cursor cursor = db.rawQuery(queryString, queryArgs);
        if (cursor.moveToFirst()) {
            do {
                DailyDataEntry record = readTodayRecord(cursor);
                recordsList.add(record);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return recordsList;
    }

    /**
     * Unlike the other readers, this one rewrites the date for display. The stored value must be
     * eight digits: year, month, then day.
     */
    private DailyDataEntry readTodayRecord(Cursor cur) {
        DailyDataEntry record = new DailyDataEntry();
        String storedDate = cur.getString(0);
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyyMMdd");
        // The long date form of the default locale.
        DateFormat targetFormat = SimpleDateFormat.getDateInstance(DateFormat.LONG);

        // Read date
        Date date = new Date();
        try {
            // If parsing fails, date keeps the value from new Date(), so a malformed stored date
            // is shown as the current day.
            date = originalFormat.parse(storedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formattedDate = targetFormat.format(date);
        record.setDate(formattedDate);

        // Read Taux Glycemie
        if (cur.getString(1) != null)
            record.setTauxGlycemie(Double.parseDouble(cur.getString(1)));
        else
            record.setTauxGlycemie(null);

        // Read Tension Min
        if (cur.getString(2) != null)
            record.setTensionMin(Double.parseDouble(cur.getString(2)));
        else
            record.setTensionMin(null);

        // Read Tension Max
        if (cur.getString(3) != null)
            record.setTensionMax(Double.parseDouble(cur.getString(3)));
        else
            record.setTensionMax(null);

        // Read comment
        record.setCommentaire(cur.getString(4));

        return record;
    }

    /**
     * The caller supplies the database, so it must be writable, and the caller controls any
     * transaction. A null Double is stored as SQL NULL.
     */
    public long insertPressureRecord(String date, Double tensionMin, Double tensionMax, String commentaire, SQLiteDatabase db) {
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(MscEntry.COLUMN_DATE, date);
        values.put(MscEntry.COLUMN_TENSION_MIN, tensionMin);
        values.put(MscEntry.COLUMN_TENSION_MAX, tensionMax);
        values.put(MscEntry.COLUMN_COMMENTAIRE, commentaire);

// Insert the new row, returning the primary key value of the new row
        return db.insert(MscEntry.TABLE_NAME_PRESSURE, null, values);
    }

    /**
     * The caller supplies a writable database. tauxSucre is written to TauxGlycemie.
     */
    public long insertSugarRecord(String date, Double tauxSucre, String commentaire, SQLiteDatabase db) {
// Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(MscEntry.COLUMN_DATE, date);
        values.put(MscEntry.COLUMN_TAUX_GLYCEMIE, tauxSucre);
        values.put(MscEntry.COLUMN_COMMENTAIRE, commentaire);

// Insert the new row, returning the primary key value of the new row
        return db.insert(MscEntry.TABLE_NAME_SUGAR, null, values);
    }

    /**
     * Returns the number of rows changed. A result of 0 means no row matched the date.
     */
    public int updateSugarRecords(String date, Double tauxSucre, String commentaire, SQLiteDatabase db) {
// Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(MscEntry.COLUMN_TAUX_GLYCEMIE, tauxSucre);
        values.put(MscEntry.COLUMN_COMMENTAIRE, commentaire);

// Which row to update, based on the date
        String selection = MscEntry.COLUMN_DATE + " LIKE ?";
        String[] selectionArgs = {String.valueOf(date)};

        int count = db.update(
                MscEntry.TABLE_NAME_SUGAR,
                values,
                selection,
                selectionArgs);
        return count;
    }

    /**
     * Returns the number of rows changed, or 0 when no row matched the date. Null arguments
     * overwrite the stored values with NULL.
     */
    public int updatePressureRecords(String date, Double tensionMin, Double tensionMax, String commentaire, SQLiteDatabase db) {
// Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(MscEntry.COLUMN_TENSION_MIN, tensionMin);
        values.put(MscEntry.COLUMN_TENSION_MAX, tensionMax);
        values.put(MscEntry.COLUMN_COMMENTAIRE, commentaire);

// Which row to update, based on the date
        String selection = MscEntry.COLUMN_DATE + " LIKE ?";
        String[] selectionArgs = {String.valueOf(date)};

        int count = db.update(
                MscEntry.TABLE_NAME_PRESSURE,
                values,
                selection,
                selectionArgs);
        return count;
    }

    /**
     * Returns how many rows were removed. With LIKE, a pattern argument can remove several dates
     * at once.
     */
    public int deleteSugarRecords(String date, SQLiteDatabase db) {
// Define 'where' part of query.
        String selection = MscEntry.COLUMN_DATE + " LIKE ?";
// Specify arguments in placeholder order.
        String[] selectionArgs = {String.valueOf(date)};
// Issue SQL statement.
        int count = db.delete(
                MscEntry.TABLE_NAME_SUGAR, selection, selectionArgs);
        return count;

    }

    /**
     * Returns the number of rows removed, or 0 when the date is absent.
     */
    public int deletePressureRecords(String date, SQLiteDatabase db) {
// Define 'where' part of query.
        String selection = MscEntry.COLUMN_DATE + " LIKE ?";
// Specify arguments in placeholder order.
        String[] selectionArgs = {String.valueOf(date)};
// Issue SQL statement.
        int count = db.delete(
                MscEntry.TABLE_NAME_PRESSURE, selection, selectionArgs);
        return count;
    }

    /**
     * Returns the number of rows changed. A null poid clears the stored weight.
     */
    public int updatePoidRecords(String date, Double poid, SQLiteDatabase db) {
// Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(MscEntry.COLUMN_WEIGHT, poid);

// Which row to update, based on the date
        String selection = MscEntry.COLUMN_DATE + " LIKE ?";
        String[] selectionArgs = {String.valueOf(date)};

        int count = db.update(
                MscEntry.TABLE_NAME_WEIGHT,
                values,
                selection,
                selectionArgs);
        return count;
    }

    /**
     * Returns -1 if the row could not be inserted, for example when the date already has a weight.
     */
    public long insertPoidRecord(String date, Double poid, SQLiteDatabase db) {
// Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(MscEntry.COLUMN_DATE, date);
        values.put(MscEntry.COLUMN_WEIGHT, poid);

// Insert the new row, returning the primary key value of the new row
        return db.insert(MscEntry.TABLE_NAME_WEIGHT, null, values);
    }

    /**
     * Returns the number of rows removed.
     */
    public int deletePoidRecords(String date, SQLiteDatabase db) {
// Define 'where' part of query.
        String selection = MscEntry.COLUMN_DATE + " LIKE ?";
// Specify arguments in placeholder order.
        String[] selectionArgs = {String.valueOf(date)};
// Issue SQL statement.
        int count = db.delete(
                MscEntry.TABLE_NAME_WEIGHT, selection, selectionArgs);
        return count;
    }

    /**
     * Returns the number of rows changed, or 0 when the date has no comment row.
     */
    public int updateCommentaryRecord(String date, String comment, SQLiteDatabase db) {
// Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(MscEntry.COLUMN_COMMENTAIRE, comment);

// Which row to update, based on the date
        String selection = MscEntry.COLUMN_DATE + " LIKE ?";
        String[] selectionArgs = {String.valueOf(date)};

        int count = db.update(
                MscEntry.TABLE_NAME_COMMENTARY,
                values,
                selection,
                selectionArgs);
        return count;
    }

    /**
     * Static because it uses only the database passed in. Returns -1 if the date already has a
     * comment or the insert fails.
     */
    public static long insertCommentaryRecord(String date, String comment, SQLiteDatabase db) {
// Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(MscEntry.COLUMN_DATE, date);
        values.put(MscEntry.COLUMN_COMMENTAIRE, comment);

// Insert the new row, returning the primary key value of the new row
        return db.insert(MscEntry.TABLE_NAME_COMMENTARY, null, values);
    }

    /**
     * Returns the number of rows removed.
     */
    public int deleteCommentaryRecords(String date, SQLiteDatabase db) {
// Define 'where' part of query.
        String selection = MscEntry.COLUMN_DATE + " LIKE ?";
// Specify arguments in placeholder order.
        String[] selectionArgs = {String.valueOf(date)};
// Issue SQL statement.
        int count = db.delete(
                MscEntry.TABLE_NAME_COMMENTARY, selection, selectionArgs);
        return count;
    }

    /**
     * The parameters list age before gendre, while the table declares Gendre before Age. The
     * values are matched by column name, so the order does not matter here.
     */
    public long insertPersonalDataRecord(String idUser, Double height, Integer age, Integer gendre, SQLiteDatabase db) {
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(MscEntry.COLUMN_USER_ID, idUser);
        values.put(MscEntry.COLUMN_HEIGHT, height);
        values.put(MscEntry.COLUMN_AGE, age);
        values.put(MscEntry.COLUMN_GENDRE, gendre);

        // Insert the new row, returning the primary key value of the new row
        return db.insert(MscEntry.TABLE_NAME_PERSONAL_DATA, null, values);
    }

    /**
     * UserId is also written, with the same value used to select the row, so the key stays the
     * same. Returns the number of rows changed.
     */
    public int updatePersonalDataRecord(String idUser, Double height, Integer age, Integer gendre, SQLiteDatabase db) {
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(MscEntry.COLUMN_USER_ID, idUser);
        values.put(MscEntry.COLUMN_HEIGHT, height);
        values.put(MscEntry.COLUMN_AGE, age);
        values.put(MscEntry.COLUMN_GENDRE, gendre);

        // Which row to update, based on the user id
        String selection = MscEntry.COLUMN_USER_ID + " LIKE ?";
        String[] selectionArgs = {String.valueOf(idUser)};

        int count = db.update(
                MscEntry.TABLE_NAME_PERSONAL_DATA,
                values,
                selection,
                selectionArgs);
        return count;
    }

    /**
     * Returns the number of rows removed.
     */
    public int deletePersonalDataRecord(String idUser, SQLiteDatabase db) {
        // Define 'where' part of query.
        String selection = MscEntry.COLUMN_USER_ID + " LIKE ?";
        // Specify arguments in placeholder order.
        String[] selectionArgs = {String.valueOf(idUser)};
        // Issue SQL statement.
        int count = db.delete(
                MscEntry.TABLE_NAME_PERSONAL_DATA, selection, selectionArgs);
        return count;
    }

    /**
     * Expects the order UserId, Height, Gendre, Age from getPersonalData's projection. Gendre and
     * Age are parsed as integers.
     */
    private PersonalDataEntry readPersonalDataRecord(Cursor cur) {
        PersonalDataEntry record = new PersonalDataEntry();

        record.setIdUser(cur.getString(0));

        if (cur.getString(1) != null) {
            record.setHeight(Double.parseDouble(cur.getString(1)));
        } else
            record.setHeight(null);

        if (cur.getString(2) != null)
            record.setGendre(Integer.parseInt(cur.getString(2)));
        else
            record.setGendre(null);

        if (cur.getString(3) != null) {
            record.setAge(Integer.parseInt(cur.getString(3)));
        } else
            record.setAge(null);

        return record;
    }

    /**
     * Returns null when no PersonalData row matches. Otherwise, the weight is taken from the
     * latest WeightDailyDetail row, not from PersonalData.
     */
    public PersonalDataEntry getPersonalData(String userId, SQLiteDatabase db) {
        PersonalDataEntry record = null;
        String[] projection = {
                MscEntry.COLUMN_USER_ID,
                MscEntry.COLUMN_HEIGHT,
                MscEntry.COLUMN_GENDRE,
                MscEntry.COLUMN_AGE
        };

        // Weight of the most recent day
        String query = "SELECT " + MscEntry.COLUMN_WEIGHT + " FROM " +
                MscEntry.TABLE_NAME_WEIGHT + " WHERE " + MscEntry.COLUMN_DATE +
                " = (SELECT MAX(" + MscEntry.COLUMN_DATE + ") FROM " + MscEntry.TABLE_NAME_WEIGHT + ")";

        Cursor c = db.rawQuery(query, null);
        // Stays 0.0 when there are no weight rows, or when the latest weight is NULL or empty.
        Double dWeight = 0.0;
        if(c.moveToFirst()) {
            if(c.getString(0) != null && c.getString(0).length() > 0) {
                dWeight = Double.parseDouble(c.getString(0));
            }
        }
        c.close();

        String selection = MscEntry.COLUMN_USER_ID + " LIKE ?";
        String[] selectionArgs = {String.valueOf(userId)};
        Cursor cur = db.query(
                MscEntry.TABLE_NAME_PERSONAL_DATA, // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                    // don't filter by row groups
                null                    // The sort order
        );
        if (cur.moveToFirst()) {
            record = readPersonalDataRecord(cur);
            // The weight is attached only when a personal row exists.
            record.setWeight(dWeight);
        }
        cur.close();
        return record;
    }

    /**
     * A null where clause deletes every row in the table.
     */
    public static void deleteAllCommentaries(SQLiteDatabase db) {
        db.delete(MscEntry.TABLE_NAME_COMMENTARY, null, null);
    }

    /**
     * Deletes every row in SugarDailyDetail.
     */
    public static void deleteAllGlucose(SQLiteDatabase db) {
        db.delete(MscEntry.TABLE_NAME_SUGAR, null, null);
    }

    /**
     * Deletes every row in WeightDailyDetail.
     */
    public static void deleteAllWeight(SQLiteDatabase db) {
        db.delete(MscEntry.TABLE_NAME_WEIGHT, null, null);
    }

    /**
     * Deletes every row in PressionDailyDetail.
     */
    public static void deleteAllPressure(SQLiteDatabase db) {
        db.delete(MscEntry.TABLE_NAME_PRESSURE, null, null);
    }
}
