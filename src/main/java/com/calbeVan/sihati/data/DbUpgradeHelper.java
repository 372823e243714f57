/*
 * Copies the commentaries stored with pressure and sugar readings into the separate commentary
 * table, as a step of a database upgrade. It reads the date and commentary of every row of both
 * tables into one map keyed by date, then passes each pair to
 * MscReaderDbHelper.insertCommentaryRecord using the same open database. The caller must pass a
 * database whose pressure and sugar tables still have their commentary column.
 */
package com.calbeVan.sihati.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Iterator;

public class DbUpgradeHelper {
    public static void scriptUpgradeDbV2( SQLiteDatabase db){
        // Collect the commentaries stored in the pressure and sugar tables, keyed by date
        HashMap<String, String> storedComentariesByDate = new HashMap<String,String>();
        String [] columnsPressure = {MscReaderContract.MscEntry.COLUMN_DATE,MscReaderContract.MscEntry.COLUMN_COMMENTAIRE };
        Cursor cur = db.query(MscReaderContract.MscEntry.TABLE_NAME_PRESSURE,
                columnsPressure, null, null, null, null, null);
        // moveToFirst returns false on an empty table, so the loop is skipped and nothing is
        // collected.
        if (cur.moveToFirst()) {
            do {
                String storedDate = cur.getString(0);
                String storedCommentary = cur.getString( 1);
                // A null date cannot key the target table, and a null commentary has nothing to
                // copy, so such rows are skipped.
                if(storedDate!=null && storedCommentary!=null){
                    storedComentariesByDate.put(storedDate,storedCommentary);
                }
            } while (cur.moveToNext());
        }
        // The cursor is closed before the next query so that two cursors are never open at once.
        cur.close();

        String [] columnsSugar = {MscReaderContract.MscEntry.COLUMN_DATE,MscReaderContract.MscEntry.COLUMN_COMMENTAIRE };
        Cursor curSugar = db.query(MscReaderContract.MscEntry.TABLE_NAME_SUGAR,
                columnsSugar, null, null, null, null, null);
        if (curSugar.moveToFirst()) {
            do {
                String storedDate = curSugar.getString(0);
                String storedCommentary = curSugar.getString( 1);
                // Sugar rows are read after pressure rows, so when both tables hold a commentary
                // for the same date, the sugar text overwrites the pressure text and only one
                // record per date is inserted.
                if(storedDate!=null && storedCommentary!=null){
                    storedComentariesByDate.put(storedDate,storedCommentary);
                }
            } while (curSugar.moveToNext());
        }
        curSugar.close();

        // HashMap iteration order is unspecified, so records are inserted in no particular date
        // order.
        Iterator<String> iterator =storedComentariesByDate.keySet().iterator();
        while ( iterator.hasNext()){
            String date = iterator.next();
            String comment =  storedComentariesByDate.get(date);
            MscReaderDbHelper.insertCommentaryRecord( date, comment, db );
        }
    }
}
