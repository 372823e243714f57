/*
 * Stores a password in the "UserInfo" shared preferences under the key "Password", and deletes
 * selected kinds of stored history. initializeActivity shows the saved password, creates mDbHelper
 * and finds five checkboxes. deleteData uses all of these, so it needs initializeActivity to have
 * run. saveData stores only a non-blank password. deleteData runs the delete for each checked box
 * and reports whether anything was removed.
 */
package com.calbeVan.sihati;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.calbeVan.sihati.data.MscReaderDbHelper;

public class PreferenceFragmentTab extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.preference_fragment, container,
				false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initializeActivity();
	}

	private void initializeActivity() {
		// Restore preferences
		SharedPreferences settings = getActivity().getSharedPreferences(
				"UserInfo", 0);
		// An empty string is returned when no password has been saved.
		String password = settings.getString("Password", "");

		// Display password
		EditText editPassword = (EditText) getView().findViewById(
				R.id.text_preference_password);
		if (password != "") {
			editPassword.setText(password);
		} else {
			editPassword.setText("");
		}

		mDbHelper = new MscReaderDbHelper(this.getActivity());

		// These boxes are looked up through the activity rather than this fragment's own view.
		checkPassword = (CheckBox) getActivity().findViewById(
				R.id.checkPassword);
		checkGlucose = (CheckBox) getActivity().findViewById(R.id.checkGlucose);
		checkPressure = (CheckBox) getActivity().findViewById(
				R.id.checkPressure);
		checkWeight = (CheckBox) getActivity().findViewById(R.id.checkWeight);
		checkCommentaries = (CheckBox) getActivity().findViewById(
				R.id.checkCommentaries);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	public void saveData() {
		EditText editPassword = (EditText) getView().findViewById(
				R.id.text_preference_password);

		String password = editPassword.getText().toString();

		SharedPreferences settings = getActivity().getSharedPreferences(
				"UserInfo", 0);

		// A blank or whitespace-only password is neither saved nor acknowledged. Any other text is
		// saved as typed, without trimming.
		if (password.trim().length() > 0) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("Password", password);
			editor.commit();

			int duration = Toast.LENGTH_LONG;
			CharSequence text = getString(R.string.msg_passwordSaved);
			Toast toast = Toast.makeText(getActivity(), text, duration);
			toast.show();
		}
	}

	/**
	 * Database manager
	 */
	private MscReaderDbHelper mDbHelper;

	private CheckBox checkPassword;
	private CheckBox checkGlucose;
	private CheckBox checkPressure;
	private CheckBox checkWeight;
	private CheckBox checkCommentaries;

	public void deleteData() {
		EditText editPassword = (EditText) getView().findViewById(
				R.id.text_preference_password);

		// Restore preferences
		SharedPreferences settings = getActivity().getSharedPreferences(
				"UserInfo", 0);
		String password = settings.getString("Password", "");

		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		// Set by any branch that deletes something. It chooses between the deleted and
		// nothing-deleted messages.
		boolean dataDeleted = false;

		if (checkPressure.isChecked()) {
			MscReaderDbHelper.deleteAllPressure(db);
			dataDeleted = true;
		}

		if (checkGlucose.isChecked()) {
			MscReaderDbHelper.deleteAllGlucose(db);
			dataDeleted = true;
		}

		if (checkWeight.isChecked()) {
			MscReaderDbHelper.deleteAllWeight(db);
			dataDeleted = true;
		}

		if (checkCommentaries.isChecked()) {
			MscReaderDbHelper.deleteAllCommentaries(db);
			dataDeleted = true;
		}

		if (checkPassword.isChecked()) {
			// The password is removed only when one is stored, so checking the box with no saved
			// password leaves dataDeleted unchanged.
			if (password != "") {
				SharedPreferences.Editor editor = settings.edit();
				editor.remove("Password");
				editor.commit();
				editPassword.setText("");
				dataDeleted = true;
			}
		}

		CharSequence text = getString(R.string.msg_noDataDeleted);
		if (dataDeleted) {
			text = getString(R.string.msg_hitoricaldataDeleted);
		}

		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(getActivity(), text, duration);
		toast.show();
	}

}
