/*
 * Shows and stores the user's height for the record keyed by Constants.USER_ID. It also shows a
 * value the record returns as its optimal weight string, and uses that value to highlight one of
 * four BMI category rows. onActivityCreated loads the record into the fields. saveData writes the
 * height, then reads the record back to get the displayed value instead of computing it here.
 * deleteData removes the record and clears both fields. Both saveData and deleteData need
 * mDbHelper, which only initializeActivity sets.
 */
package com.calbeVan.sihati;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calbeVan.sihati.Commun.Constants;
import com.calbeVan.sihati.data.MscReaderDbHelper;
import com.calbeVan.sihati.data.entities.PersonalDataEntry;

public class PersonalDataFragmentTab extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.personal_data_fragment, container,
				false);
		return v;
	}

	/**
	 * Created in initializeActivity. saveData and deleteData use it without creating their own.
	 */
	private MscReaderDbHelper mDbHelper;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initializeActivity();
	}

	private void initializeActivity() {
		mDbHelper = new MscReaderDbHelper(this.getActivity());

		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		PersonalDataEntry record = mDbHelper.getPersonalData(
				Constants.USER_ID, db);

		if (record != null) {
			// A record without a height leaves the height field as it is, but the value and
			// highlight are still refreshed.
			if (record.getHeight() != null) {
				EditText editHeight = (EditText) getView().findViewById(
						R.id.editHeight);
				editHeight.setText(record.getHeight().toString());
			}

			// Display IBM
			EditText editOptimalWeight = (EditText) getView().findViewById(
					R.id.editOptimalWeight);
			editOptimalWeight.setText(record.getOptimalWeightString());

			// The same string feeds both the field and the category highlight. An empty string
			// leaves the highlight unchanged.
			setBmiDescriptionSelected(record.getOptimalWeightString());
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	public void deleteData() {
		int duration = Toast.LENGTH_LONG;
		CharSequence text = getString(R.string.msgEnregistrementSucces);

		EditText editIBM = (EditText) getView().findViewById(
				R.id.editOptimalWeight);
		EditText editHeight = (EditText) getView()
				.findViewById(R.id.editHeight);

		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		mDbHelper.deletePersonalDataRecord(Constants.USER_ID, db);

		editIBM.setText("");
		editHeight.setText("");

		Toast toast = Toast.makeText(getActivity(), text, duration);
		toast.show();
	}

	public void saveData() {
		int duration = Toast.LENGTH_LONG;

		EditText editHeight = (EditText) getView()
				.findViewById(R.id.editHeight);

		// There is no trim here, so whitespace-only text passes this check. Double.parseDouble
		// then throws on it, and the invalid-number message is shown.
		if (editHeight.getText() != null && editHeight.getText().length() > 0) {
			SQLiteDatabase db = mDbHelper.getWritableDatabase();

			Double dHeight;
			try {
				dHeight = Double.parseDouble(editHeight.getText()
						.toString());
			} catch (NumberFormatException e) {
				Toast.makeText(getActivity(), getString(R.string.msgInvalidNumber),
						duration).show();
				return;
			}

			// First try update, if nothing updated try to insert
			if (mDbHelper.updatePersonalDataRecord(Constants.USER_ID, dHeight,
					-1, -1, db) == 0) {
				mDbHelper.insertPersonalDataRecord(Constants.USER_ID, dHeight,
						-1, -1, db);
			}

			// The record is read back after the write, so the displayed value comes from the
			// stored data.
			PersonalDataEntry persoData = mDbHelper.getPersonalData(
					Constants.USER_ID, db);

			EditText editOptimalWeight = (EditText) getView().findViewById(
					R.id.editOptimalWeight);
			editOptimalWeight.setText(persoData.getOptimalWeightString());

			setBmiDescriptionSelected(persoData.getOptimalWeightString());

			CharSequence text = getString(R.string.msgEnregistrementSucces);
			Toast toast = Toast.makeText(getActivity(), text, duration);
			toast.show();
		} else {
			CharSequence text = getString(R.string.msgAllFieldsAreMandatory);
			Toast toast = Toast.makeText(getActivity(), text, duration);
			toast.show();
		}
	}

	/**
	 * A non-empty string is parsed and compared with fixed bounds. For example, 22.0 falls in 18.5
	 * to 24.9 and 31.2 in 30 or more. Each branch gives its own description and value cells
	 * cell_shape_selected and resets the other six cells to cell_shape.
	 */
	private void setBmiDescriptionSelected(String optimalWeightString) {
		Log.i("Sihato", optimalWeightString);
		if (!"".equals(optimalWeightString)) {
			Double dIbm = Double.parseDouble(optimalWeightString);

			TextView lblUnderweightDescription = (TextView) getView()
					.findViewById(R.id.lblUnderweightDescription);
			TextView lblUnderweightValor = (TextView) getView().findViewById(
					R.id.lblUnderweightValor);
			TextView lblNormalDescription = (TextView) getView().findViewById(
					R.id.lblNormalDescription);
			TextView lblNormalValor = (TextView) getView().findViewById(
					R.id.lblNormalValor);
			TextView lblOverweightDescription = (TextView) getView()
					.findViewById(R.id.lblOverweightDescription);
			TextView lblOverweightValor = (TextView) getView().findViewById(
					R.id.lblOverweightValor);
			TextView lblObeseDescription = (TextView) getView().findViewById(
					R.id.lblObeseDescription);
			TextView lblObeseValor = (TextView) getView().findViewById(
					R.id.lblObeseValor);

			//INSUFFICIENT
			if (dIbm < 18.5) {
				lblUnderweightDescription
						.setBackgroundResource(R.drawable.cell_shape_selected);
				lblUnderweightValor
						.setBackgroundResource(R.drawable.cell_shape_selected);
				lblNormalDescription
						.setBackgroundResource(R.drawable.cell_shape);
				lblNormalValor.setBackgroundResource(R.drawable.cell_shape);
				lblOverweightDescription
						.setBackgroundResource(R.drawable.cell_shape);
				lblOverweightValor.setBackgroundResource(R.drawable.cell_shape);
				lblObeseDescription
						.setBackgroundResource(R.drawable.cell_shape);
				lblObeseValor.setBackgroundResource(R.drawable.cell_shape);
			}
			//NORMAL
			else if ((dIbm >= 18.5) && (dIbm <= 24.9)) {
				lblNormalDescription
						.setBackgroundResource(R.drawable.cell_shape_selected);
				lblNormalValor
						.setBackgroundResource(R.drawable.cell_shape_selected);
				lblUnderweightDescription
						.setBackgroundResource(R.drawable.cell_shape);
				lblUnderweightValor.setBackgroundResource(R.drawable.cell_shape);
				lblOverweightDescription
						.setBackgroundResource(R.drawable.cell_shape);
				lblOverweightValor.setBackgroundResource(R.drawable.cell_shape);
				lblObeseDescription
						.setBackgroundResource(R.drawable.cell_shape);
				lblObeseValor.setBackgroundResource(R.drawable.cell_shape);
			}
			// OVERWEIGHT
			else if ((dIbm >= 25) && (dIbm <= 29.9)) {
				lblOverweightDescription
						.setBackgroundResource(R.drawable.cell_shape_selected);
				lblOverweightValor
						.setBackgroundResource(R.drawable.cell_shape_selected);
				lblUnderweightDescription
						.setBackgroundResource(R.drawable.cell_shape);
				lblUnderweightValor.setBackgroundResource(R.drawable.cell_shape);
				lblNormalDescription
						.setBackgroundResource(R.drawable.cell_shape);
				lblNormalValor.setBackgroundResource(R.drawable.cell_shape);
				lblObeseDescription
						.setBackgroundResource(R.drawable.cell_shape);
				lblObeseValor.setBackgroundResource(R.drawable.cell_shape);
			}
			// OBESE
			else if ((dIbm >= 30)) {
				lblObeseDescription
						.setBackgroundResource(R.drawable.cell_shape_selected);
				lblObeseValor
						.setBackgroundResource(R.drawable.cell_shape_selected);
				lblUnderweightDescription
						.setBackgroundResource(R.drawable.cell_shape);
				lblUnderweightValor.setBackgroundResource(R.drawable.cell_shape);
				lblNormalDescription
						.setBackgroundResource(R.drawable.cell_shape);
				lblNormalValor.setBackgroundResource(R.drawable.cell_shape);
				lblOverweightDescription
						.setBackgroundResource(R.drawable.cell_shape);
				lblOverweightValor.setBackgroundResource(R.drawable.cell_shape);
			}
		}
	}

}
