/*
 * Lets the user enter today's blood sugar, minimum and maximum blood pressure, weight and a
 * comment, and stores them in the database under today's date as a yyyyMMdd key. onActivityCreated
 * runs initializeActivity, which sets formattedDate and mDbHelper and fills the fields from any
 * record already saved for today. saveTodayData and deleteTodayData both rely on those two fields,
 * so they work only after that initialization has run. Each measure is saved by trying an update
 * first and inserting when no row changed, and a measure left blank has today's row deleted.
 */
package com.calbeVan.sihati;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calbeVan.sihati.data.MscReaderDbHelper;
import com.calbeVan.sihati.data.entities.DailyDataEntry;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainFragmentTab extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_main, container, false);
		return v;
	}

	/**
	 * Represents the date of today in string format YYYYMMDD
	 */
	private String formattedDate;
	private Date todayDate;
	private MscReaderDbHelper mDbHelper;
	private Toast toast;
	/**
	 * One duration shared by every toast this fragment shows.
	 */
	private int duration = Toast.LENGTH_LONG;
	/**
	 * At construction the fragment has no activity yet, so getActivity() gives null here.
	 * saveTodayData and deleteTodayData read it again before any toast is built.
	 */
	private Context context = this.getActivity();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initializeActivity();
	}

	/**
	 * Save today entered data
	 */
	public void saveTodayData() {
		context = this.getActivity();
		toast = new Toast(context);
		toast.setDuration(duration);

		// This one writable handle is passed to every helper call below, so all reads and writes
		// for the save use the same database.
		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		TextView editSucre = (TextView) getView().findViewById(
				R.id.editDosageGlycemie);
		TextView editTensionMin = (TextView) getView().findViewById(
				R.id.editTensionMin);
		TextView editTensionMax = (TextView) getView().findViewById(
				R.id.editTensionMax);
		TextView editCommentaire = (TextView) getView().findViewById(
				R.id.editCommentaire);
		TextView editWeight = (TextView) getView().findViewById(R.id.editPoid);

		Double tauxSucre = null;
		Double tensionMin = null;
		Double tensionMax = null;
		Double weight = null;
		// A blank or whitespace-only field stays null and means "no value". Other text that is not
		// a number, such as a lone ".", shows msgInvalidNumber and saves nothing.
		try {
			// The check trims the text, but the parse uses the raw text. Double.parseDouble
			// ignores leading and trailing whitespace itself, so " 5.2 " is stored as 5.2.
			if (editSucre.getText().toString().trim().length() > 0) {
				tauxSucre = Double.parseDouble(editSucre.getText().toString());
			}

			if (editTensionMin.getText().toString().trim().length() > 0) {
				tensionMin = Double.parseDouble(editTensionMin.getText().toString());
			}

			if (editTensionMax.getText().toString().trim().length() > 0) {
				tensionMax = Double.parseDouble(editTensionMax.getText().toString());
			}

			if (editWeight.getText().toString().trim().length() > 0) {
				weight = Double.parseDouble(editWeight.getText().toString());
			}
		} catch (NumberFormatException e) {
			toast = Toast.makeText(context, getString(R.string.msgInvalidNumber), duration);
			toast.show();
			return;
		}

		CharSequence text;
		// At least one value is set : should be all for tension or none
		if ((tensionMin != null && tensionMax == null)
				|| (tensionMin == null && tensionMax != null)) {
			// Only one pressure bound was given, for example min 8 with max blank. The user is
			// warned, and nothing is written or deleted for any measure.
			text = getString(R.string.msgEnterTodayPressureMinMaxData);
			toast = Toast.makeText(context, text, duration);
			toast.show();
		}
		// Validation rules OK
		else if (((tensionMin != null && tensionMax != null)
				|| tauxSucre != null || weight != null)) {
			// The same comment text is also stored with the sugar and pressure records below.
			String commentaire = editCommentaire.getText().toString();

			// Save weight
			if (weight != null) {
				// The update returns how many rows changed. A result of 0 or less means today has
				// no weight row yet, so one is inserted.
				if (mDbHelper.updatePoidRecords(formattedDate, weight, db) <= 0) {
					mDbHelper.insertPoidRecord(formattedDate, weight, db);
				}
			} else {
				// delete weight
				mDbHelper.deletePoidRecords(formattedDate, db);
			}

			// Save commentary
			if (commentaire != null) {
				if (mDbHelper.updateCommentaryRecord(formattedDate,
						commentaire, db) <= 0) {
					MscReaderDbHelper.insertCommentaryRecord(formattedDate, commentaire,
							db);
				}
			} else {
				mDbHelper.deleteCommentaryRecords(formattedDate, db);
			}

			// Save glucose
			if (tauxSucre != null) {
				if (mDbHelper.updateSugarRecords(formattedDate, tauxSucre,
						commentaire, db) <= 0) {
					mDbHelper.insertSugarRecord(formattedDate, tauxSucre,
							commentaire, db);
				}
			} else {
				mDbHelper.deleteSugarRecords(formattedDate, db);
			}

			// Save pressure
			if (tensionMin != null && tensionMax != null) {
				// First try update, then insert
				if (mDbHelper.updatePressureRecords(formattedDate, tensionMin,
						tensionMax, commentaire, db) <= 0) {
					mDbHelper.insertPressureRecord(formattedDate, tensionMin,
							tensionMax, commentaire, db);
				}
			} else {
				// delete pressure
				mDbHelper.deletePressureRecords(formattedDate, db);
			}

			text = getString(R.string.msgEnregistrementSucces);
			toast = Toast.makeText(context, text, duration);
			toast.show();
		}
		// No values set
		else {
			// No measure was entered. All four of today's records are removed, including the
			// comment, so a comment typed without any measure is not kept.
			mDbHelper.deletePressureRecords(formattedDate, db);
			mDbHelper.deleteSugarRecords(formattedDate, db);
			mDbHelper.deletePoidRecords(formattedDate, db);
			mDbHelper.deleteCommentaryRecords(formattedDate, db);

			text = getString(R.string.msgEnterTodayData);
			toast = Toast.makeText(context, text, duration);
			toast.show();
		}
	}

	/**
	 * Initialize the interface to allow user to enter today data
	 */
	private void initializeActivity() {
		// Get the current day
		todayDate = new Date();
		// The long, locale-dependent format is used only for the visible date label. The database
		// key is built separately below.
		DateFormat displayedDateFormat = DateFormat
				.getDateInstance(DateFormat.LONG);
		String formattedTodayDisplayedDate = displayedDateFormat
				.format(todayDate);
		TextView labelDate = (TextView) getView().findViewById(
				R.id.labelTodayDate);
		labelDate.setText(formattedTodayDisplayedDate);

		// The pattern has a four-digit year and two-digit month and day. This makes the key used
		// by every save, load and delete for today.
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
		formattedDate = sf.format(todayDate);

		mDbHelper = new MscReaderDbHelper(this.getActivity());

		// Get data of the current date if exists and display
		DailyDataEntry record = mDbHelper.getTodayRecord(formattedDate);
		// A null record means nothing has been saved for today, and the fields keep their layout
		// defaults.
		if (record != null) {
			TextView editSucre = (TextView) getView().findViewById(
					R.id.editDosageGlycemie);
			TextView editTensionMin = (TextView) getView().findViewById(
					R.id.editTensionMin);
			TextView editTensionMax = (TextView) getView().findViewById(
					R.id.editTensionMax);
			TextView editCommentaire = (TextView) getView().findViewById(
					R.id.editCommentaire);
			TextView editWeight = (TextView) getView()
					.findViewById(R.id.editPoid);

			editSucre.setText(record.getTauxGlycemieString());
			editTensionMin.setText(record.getTensionMinString());
			editTensionMax.setText(record.getTensionMaxString());
			editCommentaire.setText(record.getCommentaireString());
			editWeight.setText(record.getPoidString());
		}
	}

	/**
	 * Remove entered data for today
	 */
	public void deleteTodayData() {
		context = this.getActivity();
		toast = new Toast(context);
		toast.setDuration(duration);

		// Today's four kinds of record are removed together, whatever the fields currently hold.
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		mDbHelper.deletePressureRecords(formattedDate, db);
		mDbHelper.deleteSugarRecords(formattedDate, db);
		mDbHelper.deletePoidRecords(formattedDate, db);
		mDbHelper.deleteCommentaryRecords(formattedDate, db);

		TextView editSucre = (TextView) getView().findViewById(
				R.id.editDosageGlycemie);
		TextView editTensionMin = (TextView) getView().findViewById(
				R.id.editTensionMin);
		TextView editTensionMax = (TextView) getView().findViewById(
				R.id.editTensionMax);
		TextView editCommentaire = (TextView) getView().findViewById(
				R.id.editCommentaire);
		TextView editWeight = (TextView) getView().findViewById(R.id.editPoid);

		// The fields are emptied so that a later save sees no values. That save then deletes
		// rather than re-inserts.
		editSucre.setText("");
		editTensionMin.setText("");
		editTensionMax.setText("");
		editCommentaire.setText("");
		editWeight.setText("");

		CharSequence text = getString(R.string.msgDeleteTodayData);
		toast = Toast.makeText(context, text, duration);
		toast.show();
	}
}
