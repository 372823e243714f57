/*
 * Defines the SQLite schema as string constants: table and column names in the nested MscEntry,
 * plus a CREATE and a DROP statement for each of five tables. Each statement is concatenated from
 * those names and type fragments, so renaming a constant changes both the schema and every query
 * that uses it. The four date-keyed tables allow at most one row per date, and the personal data
 * table allows one row per user id.
 */
package com.calbeVan.sihati.data;

import android.provider.BaseColumns;

public final class MscReaderContract {






    /**
     * The type fragments carry their own surrounding spaces, so a name can be appended directly
     * without adding separators.
     */
    private static final String TEXT_TYPE = " TEXT ";
    private static final String NUMBER_TYPE = " NUMERIC ";
    private static final String COMMA_SEP = ",";
    /**
     * Concatenation yields "CREATE TABLE WeightDailyDetail (date TEXT  PRIMARY KEY,Weight NUMERIC
     * )"; the doubled spaces are harmless to SQLite.
     */
    public static final String SQL_CREATE_ENTRIES_WEIGHT =
            "CREATE TABLE "+ MscEntry.TABLE_NAME_WEIGHT + " (" +
                    MscEntry.COLUMN_DATE + TEXT_TYPE + " PRIMARY KEY" + COMMA_SEP +
                    MscEntry.COLUMN_WEIGHT + NUMBER_TYPE + " )";

    /**
     * IF EXISTS lets the drop succeed even when the table was never created.
     */
    public static final String SQL_DELETE_ENTRIES_WEIGHT =
            "DROP TABLE IF EXISTS " + MscEntry.TABLE_NAME_WEIGHT;


    /**
     * Implementing BaseColumns inherits the _ID and _COUNT name constants, although none of the
     * CREATE statements here declares an _id column.
     */
    public  static abstract class MscEntry implements BaseColumns {
        public static final String TABLE_NAME_WEIGHT = "WeightDailyDetail";
        public static final String TABLE_NAME_PRESSURE = "PressionDailyDetail";
        public static final String TABLE_NAME_SUGAR = "SugarDailyDetail";
        public static final String TABLE_NAME_PERSONAL_DATA = "PersonalData";
        public static final String TABLE_NAME_COMMENTARY = "CommentaryDailyDetail";

        public static final String COLUMN_DATE = "date";
        public static final String COLUMN_WEIGHT = "Weight";
        public static final String COLUMN_NAME_NULLABLE = "";
        public static final String COLUMN_TENSION_MIN = "TensionMin";
        public static final String COLUMN_TENSION_MAX = "TensionMax";
        public static final String COLUMN_HEIGHT = "Height";
        public static final String COLUMN_GENDRE = "Gendre";
        public static final String COLUMN_AGE = "Age";
        public static final String COLUMN_TAUX_GLYCEMIE = "TauxGlycemie";
        public static final String COLUMN_COMMENTAIRE = "Commentaire";

        public static final String COLUMN_USER_ID = "UserId";


    }

    /**
     * Pressure rows hold two numeric readings and a commentary per date.
     */
    public static final String SQL_CREATE_ENTRIES_PRESSURE =
            "CREATE TABLE "+ MscEntry.TABLE_NAME_PRESSURE + " (" +
                    MscEntry.COLUMN_DATE + TEXT_TYPE + " PRIMARY KEY" + COMMA_SEP +
                    MscEntry.COLUMN_TENSION_MIN + NUMBER_TYPE + COMMA_SEP +
                    MscEntry.COLUMN_TENSION_MAX + NUMBER_TYPE + COMMA_SEP +
                    MscEntry.COLUMN_COMMENTAIRE + TEXT_TYPE + " )";

    public static final String SQL_DELETE_ENTRIES_PRESSURE =
            "DROP TABLE IF EXISTS " + MscEntry.TABLE_NAME_PRESSURE;


    public static final String SQL_CREATE_ENTRIES_SUGAR =
            "CREATE TABLE "+ MscEntry.TABLE_NAME_SUGAR + " (" +
                    MscEntry.COLUMN_DATE + TEXT_TYPE + " PRIMARY KEY" + COMMA_SEP +
                    MscEntry.COLUMN_TAUX_GLYCEMIE + NUMBER_TYPE + COMMA_SEP +
                    MscEntry.COLUMN_COMMENTAIRE + TEXT_TYPE + " )";

    public static final String SQL_DELETE_ENTRIES_SUGAR =
            "DROP TABLE IF EXISTS " + MscEntry.TABLE_NAME_SUGAR;


    /**
     * Keyed by user id rather than date, so each user has one row.
     */
    public static final String SQL_CREATE_ENTRIES_PERSONAL_DATA =
            "CREATE TABLE "+ MscEntry.TABLE_NAME_PERSONAL_DATA + " (" +
                    MscEntry.COLUMN_USER_ID + TEXT_TYPE + " PRIMARY KEY" + COMMA_SEP +
                    MscEntry.COLUMN_HEIGHT + NUMBER_TYPE + COMMA_SEP +
                    MscEntry.COLUMN_GENDRE + NUMBER_TYPE + COMMA_SEP +
                    MscEntry.COLUMN_AGE + NUMBER_TYPE + " )";

    public static final String SQL_DELETE_ENTRIES_PERSONAL_DATA =
            "DROP TABLE IF EXISTS " + MscEntry.TABLE_NAME_PERSONAL_DATA;


    /**
     * Has the same date key as the measurement tables, so each date has a single commentary;
     * DbUpgradeHelper fills this table from the pressure and sugar commentaries.
     */
    public static final String SQL_CREATE_ENTRIES_COMMENTARY =
            "CREATE TABLE "+ MscEntry.TABLE_NAME_COMMENTARY + " (" +
                    MscEntry.COLUMN_DATE + TEXT_TYPE + " PRIMARY KEY" + COMMA_SEP +
                    MscEntry.COLUMN_COMMENTAIRE + TEXT_TYPE + " )";



    public static final String SQL_DELETE_ENTRIES_COMMENTARY =
            "DROP TABLE IF EXISTS " + MscEntry.TABLE_NAME_COMMENTARY;
}
