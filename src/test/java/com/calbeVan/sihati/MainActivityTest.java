/*
 * Drives MainActivity in Robolectric as a user would, by clicking navigation rows, typing into
 * fields and picking menu items. It then checks the toasts, field texts, drawn chart texts,
 * dialogs and started intents that result. Rows are seeded or read back through MscReaderDbHelper
 * on the same application context. Every helper that triggers work ends by idling the main looper,
 * because fragment commits and clicks post tasks that would otherwise not have run yet.
 */
package com.calbeVan.sihati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.calbeVan.sihati.data.MscReaderDbHelper;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Opens the same database the screens use, so a row inserted here is what a later start loads.
     */
    private final MscReaderDbHelper dbHelper = new MscReaderDbHelper(RuntimeEnvironment.getApplication());

    /**
     * Same computation as Utilities.getFormattedDateFromToday, so the keys match those the app
     * writes; daysAgo(0) is today's key.
     */
    static String daysAgo(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -days);
        return new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup runs create, start and resume; the idle then lets the commit from showScreen(0) run,
     * so the today screen's fields exist.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Clicking the row's child with the row as position reaches showScreen(row) through the list's
     * listener, so rows 1 to 5 open the screens listed there.
     */
    private static void open(MainActivity activity, int row) {
        ListView navList = activity.findViewById(R.id.navList);
        navList.performItemClick(navList.getChildAt(row), row, row);
        idle();
    }

    private static void type(MainActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * clickMenuItem goes through onOptionsItemSelected, so the shown fragment decides what
     * happens.
     */
    private static void menu(MainActivity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    /**
     * Only the latest toast is compared, so an earlier toast in the same test does not interfere.
     */
    private static void assertToast(MainActivity activity, int message) {
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void todayIsSavedReloadedOnANewStartAndDeleted() {
        MainActivity activity = start();
        type(activity, R.id.editDosageGlycemie, "1.2");
        type(activity, R.id.editTensionMin, "80");
        type(activity, R.id.editTensionMax, "125");
        type(activity, R.id.editPoid, "70.5");
        type(activity, R.id.editCommentaire, "after lunch");
        menu(activity, R.id.action_save);
        assertToast(activity, R.string.msgEnregistrementSucces);

        // A second activity reads the stored row, so these values come from the database, not from
        // the first activity's views; whole numbers come back with .0, e.g. 80 becomes 80.0.
        MainActivity restarted = start();
        assertEquals("1.2", text(restarted, R.id.editDosageGlycemie));
        assertEquals("80.0", text(restarted, R.id.editTensionMin));
        assertEquals("125.0", text(restarted, R.id.editTensionMax));
        assertEquals("70.5", text(restarted, R.id.editPoid));
        assertEquals("after lunch", text(restarted, R.id.editCommentaire));

        menu(restarted, R.id.action_delete);
        assertToast(restarted, R.string.msgDeleteTodayData);
        assertEquals("", text(restarted, R.id.editPoid));
        assertNull(dbHelper.getTodayRecord(daysAgo(0)));
    }

    @Test
    public void saveRulesPressureNeedsBothValuesAndBlankFormRemovesToday() {
        MainActivity activity = start();
        // A minimum pressure without a maximum is refused as a whole: the weight typed beside it
        // is not stored either.
        type(activity, R.id.editTensionMin, "80");
        type(activity, R.id.editPoid, "70");
        menu(activity, R.id.action_save);
        assertToast(activity, R.string.msgEnterTodayPressureMinMaxData);
        assertNull(dbHelper.getTodayRecord(daysAgo(0)));

        // With the lone minimum cleared, the weight alone is saved.
        type(activity, R.id.editTensionMin, "");
        menu(activity, R.id.action_save);
        assertEquals(Double.valueOf(70), dbHelper.getTodayRecord(daysAgo(0)).getPoid());

        // A blank-only weight counts as empty: saving an empty form gives the prompt toast and
        // also removes the row saved just above.
        type(activity, R.id.editPoid, " ");
        menu(activity, R.id.action_save);
        assertToast(activity, R.string.msgEnterTodayData);
        assertNull(dbHelper.getTodayRecord(daysAgo(0)));

        // A lone dot is not a number, and nothing is stored.
        type(activity, R.id.editDosageGlycemie, ".");
        menu(activity, R.id.action_save);
        assertToast(activity, R.string.msgInvalidNumber);
        assertNull(dbHelper.getTodayRecord(daysAgo(0)));
    }

    /**
     * Measures and lays the chart out at 480 by 640 and draws it to a bitmap canvas; ShadowCanvas
     * records every drawText call, so the list holds all texts the chart drew: title, axis labels
     * and values.
     */
    private static List<String> drawnTexts(MainActivity activity, int chartLayout) {
        ViewGroup layout = activity.findViewById(chartLayout);
        assertEquals(1, layout.getChildCount());
        View chart = layout.getChildAt(0);
        assertTrue(chart instanceof GraphicalView);
        chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 480, 640);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        ShadowCanvas shadowCanvas = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadowCanvas.getTextHistoryCount(); i++) {
            texts.add(shadowCanvas.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    @Test
    public void chartScreensDrawTheRowsOfTheLast30Days() {
        // Each table gets a row 2 days old and one 40 days old; only the first lies in the 30-day
        // window.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        dbHelper.insertPoidRecord(daysAgo(2), 81.5, db);
        dbHelper.insertPoidRecord(daysAgo(40), 90.25, db);
        dbHelper.insertSugarRecord(daysAgo(2), 1.35, null, db);
        dbHelper.insertSugarRecord(daysAgo(40), 2.75, null, db);
        dbHelper.insertPressureRecord(daysAgo(2), 80.0, 125.0, null, db);
        dbHelper.insertPressureRecord(daysAgo(40), 95.0, 140.0, null, db);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        assertChart(controller, 1, R.id.chartPoid30Days, R.string.chart_title_weight, "81.5", "90.25");
        // substring(6) takes the day of month from the yyyyMMdd key, e.g. 20240105 gives 05, which
        // must appear among the weight chart's texts.
        assertTrue(drawnTexts(activity, R.id.chartPoid30Days).contains(daysAgo(2).substring(6)));
        // Whole values are drawn without .0, so 125.0 shows as 125; the 80 checked next is the
        // same day's minimum.
        assertChart(controller, 3, R.id.chartPressure30Days, R.string.chart_title_tension, "125", "140");
        assertTrue(drawnTexts(activity, R.id.chartPressure30Days).contains("80"));
        assertChart(controller, 4, R.id.chartSucre30Days, R.string.chart_title_sucre, "1.35", "2.75");
    }

    /**
     * Opens the row, takes the activity through pause and resume, then checks for the title
     * formatted with 30 and the recent value, and that the 40-day-old value is absent.
     */
    private static void assertChart(ActivityController<MainActivity> controller, int row, int chartLayout,
            int title, String recentValue, String olderValue) {
        MainActivity activity = controller.get();
        open(activity, row);
        controller.pause().resume();
        idle();
        List<String> texts = drawnTexts(activity, chartLayout);
        assertTrue(texts.contains(String.format(activity.getString(title), 30)));
        assertTrue(texts.contains(recentValue));
        assertFalse(texts.contains(olderValue));
    }

    /**
     * Reads the fill colour of the cell's GradientDrawable background; comparing cells by colour
     * shows which category is highlighted.
     */
    private static int cellColor(MainActivity activity, int id) {
        GradientDrawable cell = (GradientDrawable) activity.findViewById(id).getBackground();
        return cell.getColor().getDefaultColor();
    }

    @Test
    public void heightGivesTheBmiOfTheLatestWeightAndHighlightsItsCategory() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        dbHelper.insertPoidRecord(daysAgo(10), 60.0, db);
        dbHelper.insertPoidRecord(daysAgo(1), 81.0, db);
        MainActivity activity = start();
        open(activity, 2);

        // Saving with no height gives the mandatory-fields toast; a lone dot gives the
        // invalid-number one.
        menu(activity, R.id.action_save);
        assertToast(activity, R.string.msgAllFieldsAreMandatory);
        type(activity, R.id.editHeight, ".");
        menu(activity, R.id.action_save);
        assertToast(activity, R.string.msgInvalidNumber);

        type(activity, R.id.editHeight, "180");
        menu(activity, R.id.action_save);
        assertToast(activity, R.string.msgEnregistrementSucces);
        // 81 / 1.80² = 81 / 3.24 = 25.0, using yesterday's weight rather than the older 60.
        assertEquals("25.0", text(activity, R.id.editOptimalWeight));
        // 25.0 falls in the overweight category: both of its cells share the highlight colour,
        // while the normal and obese cells keep the plain one.
        int plain = cellColor(activity, R.id.lblNormalValor);
        assertFalse(plain == cellColor(activity, R.id.lblOverweightValor));
        assertEquals(cellColor(activity, R.id.lblOverweightValor), cellColor(activity, R.id.lblOverweightDescription));
        assertEquals(plain, cellColor(activity, R.id.lblObeseValor));

        MainActivity restarted = start();
        open(restarted, 2);
        // The height was stored as a double and comes back as 180.0.
        assertEquals("180.0", text(restarted, R.id.editHeight));
        assertEquals("25.0", text(restarted, R.id.editOptimalWeight));
    }

    @Test
    public void settingsSavePasswordAndDeleteTheCheckedHistories() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        dbHelper.insertSugarRecord(daysAgo(1), 1.1, null, db);
        dbHelper.insertPoidRecord(daysAgo(1), 70.0, db);
        MainActivity activity = start();
        open(activity, 5);

        // The password goes to the UserInfo preferences that MainActivity.onCreate checks, so any
        // later start in this test would ask for it.
        type(activity, R.id.text_preference_password, "secret");
        menu(activity, R.id.action_save);
        assertToast(activity, R.string.msg_passwordSaved);
        assertEquals("secret", activity.getSharedPreferences("UserInfo", 0).getString("Password", ""));

        // Delete with no box checked removes nothing and says so.
        menu(activity, R.id.action_delete);
        assertToast(activity, R.string.msg_noDataDeleted);

        ((CheckBox) activity.findViewById(R.id.checkGlucose)).setChecked(true);
        // Only the checked glucose history is deleted; the weight row of the same day stays.
        menu(activity, R.id.action_delete);
        assertToast(activity, R.string.msg_hitoricaldataDeleted);
        assertTrue(dbHelper.getAllSugarRecordsBetweenDates(daysAgo(2), daysAgo(0)).isEmpty());
        assertEquals(1, dbHelper.getAllWeightRecordsBetweenDates(daysAgo(2), daysAgo(0)).size());
    }

    /**
     * Picks the menu item, takes the chooser the activity started, unwraps the send intent inside
     * it, checks its action and type, and returns the shared file's contents as UTF-8.
     */
    private static String sharedFile(MainActivity activity, int action, String mimeType) throws Exception {
        menu(activity, action);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(mimeType, send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        return new String(Files.readAllBytes(new File(uri.getPath()).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void bothShareTypesWriteTheStoredRowsAndStartTheShareIntent() throws Exception {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        dbHelper.insertPressureRecord(daysAgo(1), 80.0, 125.0, null, db);
        MscReaderDbHelper.insertCommentaryRecord(daysAgo(1), "tired", db);
        MainActivity activity = start();

        String text = sharedFile(activity, R.id.action_share_text, "text/plain");
        // A header plus one row for the single stored day, separated by CRLF.
        assertEquals(2, text.split("\r\n").length);
        assertTrue(text.contains("125.0"));
        assertTrue(text.contains("tired"));

        String csv = sharedFile(activity, R.id.action_share_excel, "text/csv");
        // The day's row ends with an empty weight, 125.0 maximum, 80.0 minimum, empty sugar and
        // the comment, in that column order.
        assertTrue(csv.endsWith(";;125.0;80.0;;tired\n"));
    }

    /**
     * The dialog's view is the EditText that askPassword passes to setView, so setting its text
     * answers the prompt.
     */
    private static AlertDialog answer(String password, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    @Test
    public void storedPasswordIsAskedAtStart() {
        MainActivity open = start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        open.getSharedPreferences("UserInfo", 0).edit().putString("Password", "secret").commit();

        MainActivity activity = start();
        AlertDialog wrong = answer("guess", DialogInterface.BUTTON_POSITIVE);
        assertToast(activity, R.string.msg_wrongPassword);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // The wrong answer built a second dialog rather than reopening the first.
        assertNotSame(wrong, again);
        assertTrue(again.isShowing());

        answer("secret", DialogInterface.BUTTON_POSITIVE);
        assertFalse(again.isShowing());
        // The correct answer builds no further dialog and leaves the activity running.
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());

        MainActivity cancelled = start();
        answer("", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(cancelled.isFinishing());
    }
}
