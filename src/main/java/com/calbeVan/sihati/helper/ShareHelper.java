/*
 * Exports recent health records to a FileOutputStream, either as fixed-width text columns or as
 * semicolon-separated rows. Both fill methods call getRecords, which queries pressure, sugar,
 * weight and comment records from numDays before today up to today and merges them into one
 * DailyDataEntry per date key. The caller owns the stream: these methods write to it but never
 * close it. They return the same stream on success, or null after any exception, by which point
 * some rows may already have been written.
 */
package com.calbeVan.sihati.helper;

import android.content.Context;

import com.calbeVan.sihati.R;
import com.calbeVan.sihati.data.MscReaderDbHelper;
import com.calbeVan.sihati.data.entities.CommentaryDataEntry;
import com.calbeVan.sihati.data.entities.DailyDataEntry;
import com.calbeVan.sihati.data.entities.PressureDataEntry;
import com.calbeVan.sihati.data.entities.SugarDataEntry;
import com.calbeVan.sihati.data.entities.WeightDataEntry;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

public class ShareHelper {
	
	private Context context;
	private int numDays;
	
	public ShareHelper(Context context, int numDaysToFetch) {
		this.context = context;
		this.numDays = numDaysToFetch;
	}
	
	/**
	 * Builds a format such as "%1$-30s", which left-justifies s and pads it with spaces to n
	 * characters. So "Date" with n 30 becomes "Date" plus 26 spaces. Longer strings are not cut,
	 * so they push the later columns of that row to the right.
	 */
	public static String padRight(String s, int n) {
	     return String.format("%1$-" + n + "s", s);  
	}
	
	/**
	 * Writes a header row of five padded columns, then one row per date in key order. This layout
	 * has no weight column, unlike the semicolon export.
	 */
	public FileOutputStream fillOutputStreamText(FileOutputStream outputStream) {
		try{
			// CRLF line endings are used here, while the semicolon export uses bare LF. Every
			// cell, including the last one in a row, is followed by the two-space separator.
			String newline = "\r\n";
			String separator = "  ";
			TreeMap<String,DailyDataEntry> dailyRecords = getRecords();
			// String.getBytes() with no argument encodes using the platform default charset, so
			// accented header text depends on the device setting.
			outputStream.write((padRight(context.getString(R.string.columnDateHistGridHeader),30)).getBytes());
			outputStream.write(separator.getBytes());
			outputStream.write((padRight(context.getString(R.string.columnTenMaxHistGridHeader),30)).getBytes());
			outputStream.write(separator.getBytes());
			outputStream.write((padRight(context.getString(R.string.columnTenMinHistGridHeader),30)).getBytes());
			outputStream.write(separator.getBytes());
			outputStream.write((padRight(context.getString(R.string.columnSucreHistGridHeader),30)).getBytes());
			outputStream.write(separator.getBytes());
			outputStream.write((padRight(context.getString(R.string.columnCommentaireHistGridHeader),30)).getBytes());
			outputStream.write(separator.getBytes());
			outputStream.write(newline.getBytes());
			for (DailyDataEntry daily : dailyRecords.values()) {
				    outputStream.write((padRight(daily.getFormattedDateString(),30)).getBytes());
				    outputStream.write(separator.getBytes());
				    outputStream.write((padRight(daily.getTensionMaxString(),30)).getBytes());
					outputStream.write(separator.getBytes());
					outputStream.write((padRight(daily.getTensionMinString(),30)).getBytes());
					outputStream.write(separator.getBytes());
					outputStream.write((padRight(daily.getTauxGlycemieString(),30)).getBytes());
					outputStream.write(separator.getBytes());
					outputStream.write((padRight(daily.getCommentaireString(),30)).getBytes());
					outputStream.write(separator.getBytes());
				    outputStream.write(newline.getBytes());
			}				
			return outputStream;
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Writes six columns, adding weight after the date, joined by semicolons with no trailing
	 * separator. Fields are written as they are, so a comment containing a semicolon or newline
	 * shifts or splits its row.
	 */
	public FileOutputStream fillOutputStreamExcel(FileOutputStream outputStream) {
		try{
			String newline = "\n";
			String separator = ";";
			TreeMap<String,DailyDataEntry> dailyRecords = getRecords();
			outputStream.write(context.getString(R.string.columnDateHistGridHeader).getBytes());
			outputStream.write(separator.getBytes());
			outputStream.write(context.getString(R.string.labelPoid).getBytes());
			outputStream.write(separator.getBytes());
			outputStream.write(context.getString(R.string.columnTenMaxHistGridHeader).getBytes());
			outputStream.write(separator.getBytes());
			outputStream.write(context.getString(R.string.columnTenMinHistGridHeader).getBytes());
			outputStream.write(separator.getBytes());
			outputStream.write(context.getString(R.string.columnSucreHistGridHeader).getBytes());
			outputStream.write(separator.getBytes());
			outputStream.write(context.getString(R.string.columnCommentaireHistGridHeader).getBytes());
			outputStream.write(newline.getBytes());
			// Iterating the TreeMap's values gives rows in ascending date-key order. This is
			// chronological only as long as the keys sort as strings in date order.
			for (DailyDataEntry daily : dailyRecords.values()) {
				    outputStream.write(daily.getFormattedDateString().getBytes());
				    outputStream.write(separator.getBytes());
				    outputStream.write(daily.getPoidString().getBytes());
					outputStream.write(separator.getBytes());
				    outputStream.write(daily.getTensionMaxString().getBytes());
					outputStream.write(separator.getBytes());
					outputStream.write(daily.getTensionMinString().getBytes());
					outputStream.write(separator.getBytes());
					outputStream.write(daily.getTauxGlycemieString().getBytes());
					outputStream.write(separator.getBytes());
					outputStream.write(daily.getCommentaireString().getBytes());
				    outputStream.write(newline.getBytes());
			}					
			return outputStream;
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * Merges four record lists into one sorted map keyed by each record's date string. Each date
	 * yields one DailyDataEntry whose fields are filled only by the record types that exist for
	 * that date; the others are left at whatever DailyDataEntry holds by default.
	 */
	private TreeMap<String,DailyDataEntry>  getRecords() {
		MscReaderDbHelper mDbHelper;
		mDbHelper = new MscReaderDbHelper(context);
		
		// yyyyMMdd strings sort lexicographically in the same order as the dates, which is what
		// the range queries receive.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	    Date dateToday = new Date();
	  
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(dateToday);
	    // Calendar.add rolls across month and year boundaries, so numDays 7 always gives the date
	    // seven calendar days before today. A numDays of 0 gives today as both bounds.
	    cal.add(Calendar.DAY_OF_MONTH, -numDays);
	    Date dateBefore = cal.getTime();
		
		String formatedDateToday = dateFormat.format(dateToday);
		String formatedDateFrom = dateFormat.format(dateBefore);
		
		List<PressureDataEntry> pressureRecodsDataList;
		List<SugarDataEntry> sugarRecodsDataList;
		List<WeightDataEntry> weightRecordsDataList;
		List<CommentaryDataEntry> commentRecordsDataList;
		
		pressureRecodsDataList = mDbHelper.getAllPressureRecordsBetweenDates(formatedDateFrom, formatedDateToday);
		sugarRecodsDataList = mDbHelper.getAllSugarRecordsBetweenDates(formatedDateFrom, formatedDateToday);
		weightRecordsDataList = mDbHelper.getAllWeightRecordsBetweenDates(formatedDateFrom, formatedDateToday);
		commentRecordsDataList = mDbHelper.getAllCommentaryRecordsBetweenDates(formatedDateFrom, formatedDateToday);
		
		// Creating a big map of the records in order to sort them by date
		TreeMap<String,DailyDataEntry> mergedRecords = new TreeMap<String,DailyDataEntry>();
		
		// Pressure is merged first, and this is the only loop that puts without checking the key.
		// If it ran after the other loops, it would replace entries already holding sugar, weight
		// or comments with fresh ones. Two pressure records on the same date leave only the later
		// one.
		for (PressureDataEntry press : pressureRecodsDataList) {
    		DailyDataEntry record = new DailyDataEntry();
    		record.setDate(press.getDate());
    		record.setTensionMin(press.getTensionMin());
    		record.setTensionMax(press.getTensionMax());
    		mergedRecords.put(press.getDate(), record);
    	}
		// This loop and the two after it fill in the existing entry for a date, or create one if
		// none exists. When a type has several records on one date, the last one read wins.
		for (SugarDataEntry sugar: sugarRecodsDataList) {
			if(mergedRecords.containsKey(sugar.getDate())) {
				DailyDataEntry record = mergedRecords.get(sugar.getDate());
				record.setTauxGlycemie(sugar.getTauxGlycemie());
			} else {
				DailyDataEntry record = new DailyDataEntry();
				record.setDate(sugar.getDate());
				record.setTauxGlycemie(sugar.getTauxGlycemie());
				mergedRecords.put(sugar.getDate(), record);
			}
    	}
		for (WeightDataEntry weight: weightRecordsDataList) {
			if(mergedRecords.containsKey(weight.getDate())) {
				DailyDataEntry record = mergedRecords.get(weight.getDate());
				record.setPoid(weight.getPoid());
			} else {
				DailyDataEntry record = new DailyDataEntry();
				record.setDate(weight.getDate());
				record.setPoid(weight.getPoid());
				mergedRecords.put(weight.getDate(), record);
			}
    	}
		for (CommentaryDataEntry comment: commentRecordsDataList) {
			if(mergedRecords.containsKey(comment.getDate())) {
				DailyDataEntry record = mergedRecords.get(comment.getDate());
				record.setCommentaire(comment.getCommentaire());
			} else {
				DailyDataEntry record = new DailyDataEntry();
				record.setDate(comment.getDate());
				record.setCommentaire(comment.getCommentaire());
				mergedRecords.put(comment.getDate(), record);
			}
    	}
				
		return mergedRecords;	
	}

}
