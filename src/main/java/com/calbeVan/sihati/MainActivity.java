/*
 * Keeps one screen fragment in the container and swaps it from a navigation list whose row
 * positions map to screens in showScreen. Menu items act on whichever fragment the container
 * holds. Save and Delete call that screen's own methods, and the share items write the last 30
 * days through ShareHelper to a file handed to a send chooser. A non-empty stored password puts a
 * dialog over the app at every creation until it is answered.
 */
package com.calbeVan.sihati;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.calbeVan.sihati.Commun.ShareType;
import com.calbeVan.sihati.helper.MscArrayAdapter;
import com.calbeVan.sihati.helper.NavMenuItem;
import com.calbeVan.sihati.helper.ShareHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: a navigation list of the six screens beside the container that shows one of them,
 * the options menu acting on the shown screen, and the password asked when one is stored.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Labels of the navigation rows; a row's position is also its icon code and its screen.
	 */
	private static final int[] NAV_LABELS = { R.string.nav_today,
			R.string.nav_weight, R.string.nav_optimal_weight,
			R.string.nav_pressure, R.string.nav_sugar, R.string.nav_settings };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Rows follow NAV_LABELS order, so a new label shifts later positions and the cases in
		// showScreen must move with it.
		List<NavMenuItem> navItems = new ArrayList<>();
		for (int i = 0; i < NAV_LABELS.length; i++) {
			NavMenuItem navItem = new NavMenuItem();
			navItem.setIdNavItem(getString(NAV_LABELS[i]));
			navItem.setIdNavIcon(i);
			navItems.add(navItem);
		}
		ListView navList = (ListView) findViewById(R.id.navList);
		navList.setAdapter(new MscArrayAdapter(this, R.layout.navmenuitem,
				navItems));
		navList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				showScreen(position);
			}
		});

		// After a restart the fragment manager brings back the screen that was shown.
		if (savedInstanceState == null) {
			showScreen(0);
		}

		// Mode 0 is MODE_PRIVATE; a missing key gives the empty default, which means no password
		// and no dialog.
		String password = getSharedPreferences("UserInfo", 0).getString(
				"Password", "");
		if (password.length() > 0) {
			askPassword(password);
		}
	}

	/**
	 * Position 0 and any value outside 1 to 5 show the today screen; each call replaces the shown
	 * screen with a fresh instance.
	 */
	private void showScreen(int position) {
		Fragment screen;
		switch (position) {
		case 1: screen = new WeightFragmentTab(); break;
		case 2: screen = new PersonalDataFragmentTab(); break;
		case 3: screen = new PressureFragmentTab(); break;
		case 4: screen = new SugarFragmentTab(); break;
		case 5: screen = new PreferenceFragmentTab(); break;
		default: screen = new MainFragmentTab(); break;
		}
		// The commit is applied later on the main thread, not within this call.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, screen).commit();
	}

	/**
	 * Keeps asking until the stored password is typed; cancelling closes the app.
	 */
	private void askPassword(final String password) {
		// A wrong answer shows a toast and calls this method again, so a new dialog with an empty
		// field replaces the one its button just closed. setCancelable(false) keeps the back key
		// from dismissing the dialog unanswered.
		final EditText editPassword = new EditText(this);
		editPassword.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		new AlertDialog.Builder(this)
				.setTitle(R.string.password_prompt)
				.setView(editPassword)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// On a match nothing else runs: the button closes the dialog and
								// the screen beneath stays.
								if (!password.equals(editPassword.getText().toString())) {
									Toast.makeText(MainActivity.this,
											R.string.msg_wrongPassword,
											Toast.LENGTH_LONG).show();
									askPassword(password);
								}
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Save and Delete act on the shown screen; the chart screens have nothing to save or delete.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// When the container is empty or holds a chart screen, no branch matches and the item is
		// still reported as handled.
		Fragment screen = getSupportFragmentManager().findFragmentById(
				R.id.container);
		int id = item.getItemId();
		if (id == R.id.action_save) {
			if (screen instanceof MainFragmentTab) {
				((MainFragmentTab) screen).saveTodayData();
			} else if (screen instanceof PersonalDataFragmentTab) {
				((PersonalDataFragmentTab) screen).saveData();
			} else if (screen instanceof PreferenceFragmentTab) {
				((PreferenceFragmentTab) screen).saveData();
			}
		} else if (id == R.id.action_delete) {
			if (screen instanceof MainFragmentTab) {
				((MainFragmentTab) screen).deleteTodayData();
			} else if (screen instanceof PersonalDataFragmentTab) {
				((PersonalDataFragmentTab) screen).deleteData();
			} else if (screen instanceof PreferenceFragmentTab) {
				((PreferenceFragmentTab) screen).deleteData();
			}
		} else if (id == R.id.action_share_text) {
			share(ShareType.Text);
		} else if (id == R.id.action_share_excel) {
			share(ShareType.Excel);
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Writes the last 30 days into a file of the app's external files folder and offers it to
	 * the apps that can send it.
	 */
	private void share(ShareType type) {
		// 30 is the number of days ShareHelper exports, so a row 40 days old is left out.
		ShareHelper shareHelper = new ShareHelper(this, 30);
		// Fixed file names in this folder mean each share overwrites the last file of that format.
		File folder = getExternalFilesDir(null);
		File file = null;
		String mimeType = null;
		FileOutputStream outputStream = null;
		try {
			switch (type) {
			case Text:
				file = new File(folder, "sihati.txt");
				mimeType = "text/plain";
				outputStream = new FileOutputStream(file);
				shareHelper.fillOutputStreamText(outputStream);
				break;
			case Excel:
				file = new File(folder, "sihati.csv");
				mimeType = "text/csv";
				outputStream = new FileOutputStream(file);
				shareHelper.fillOutputStreamExcel(outputStream);
				break;
			}
			// Both switch cases set the stream, file and type, so none of them is null past this
			// point.
			outputStream.close();
		} catch (IOException e) {
			// A write failure is only printed, and no chooser starts.
			e.printStackTrace();
			return;
		}

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType(mimeType);
		// The receiver gets a file-scheme URI of the path, which the share test reads back with
		// getPath.
		sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		startActivity(Intent.createChooser(sendIntent,
				getString(R.string.share_chooser_title)));
	}
}
