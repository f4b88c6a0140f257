/*
 * Robolectric tests that drive the leave records and leave form screens over HTTP against a
 * GymServer made before each test and stopped after it. A test logs in by writing the token into
 * the login preferences and opens screens through ActivityControllers. It waits with idleUntil,
 * which alternates main-looper runs with short sleeps so answers from the server's threads can
 * land. Checks read the list adapters, the latest plain alert dialog and the requests the server
 * recorded.
 */
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.app.suspend.form.SuspendFormActivity;
import com.jaldatra.fitbutler.app.suspend.record.SuspendRecordsActivity;
import com.jaldatra.fitbutler.common.LoginManager;
import com.jaldatra.fitbutler.network.APIParameter;
import com.jaredrummler.android.device.DeviceName;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens against the gym server stand-in on member.json, on the port that fitbutler.server names. */
@RunWith(RobolectricTestRunner.class)
public class SuspendTest {

    static final LocalDate TODAY = LocalDate.now();
    /**
     * Has to equal the member data's token; the server answers any other token with status 490.
     */
    static final String TOKEN = "member-7f3a9c";

    private GymServer server;
    private ActivityController<SuspendRecordsActivity> records;

    @Before
    public void startServer() throws Exception {
        server = new GymServer(Files.readString(Launch.MEMBER),
                URI.create(System.getProperty("fitbutler.server")).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Uses the same preferences name and key that LoginManager reads. commit writes synchronously,
     * so the token is in place before a screen starts.
     */
    static void login(String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("user_token", token).commit();
    }

    /**
     * Fails after 1000 rounds of idling the main looper and sleeping 10 ms, so after about ten
     * seconds plus idle time.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int wait = 0; ! done.getAsBoolean(); wait++) {
            assertTrue("timed out", wait < 1000);
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String shownMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The exact class check skips AlertDialog subclasses such as the date picker and progress
        // dialogs, so only message dialogs count; null when none was shown.
        return dialog != null && dialog.getClass() == AlertDialog.class ? shadowOf(dialog).getMessage().toString() : null;
    }

    static ActivityController<SuspendRecordsActivity> openRecords() throws InterruptedException {
        ActivityController<SuspendRecordsActivity> records = Robolectric.buildActivity(SuspendRecordsActivity.class).setup();
        // refresh sets the memberships adapter last, so once it is non-null both lists hold the
        // first load.
        idleUntil(() -> ((ListView) records.get().findViewById(R.id.memberships)).getAdapter() != null);
        return records;
    }

    static List<String> items(Activity activity, int list) {
        Adapter adapter = ((ListView) activity.findViewById(list)).getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        return items;
    }

    @Test
    public void parametersCarryTheBaseValuesAndTheTokenOnlyWhenLoggedIn() throws Exception {
        login(TOKEN);
        // Waits for a non-empty device name before reading, as it can still be empty right after
        // start.
        idleUntil(() -> ! APIParameter.getParameters().get("device_name").isEmpty());
        Map<String, String> parameters = APIParameter.getParameters();
        assertEquals(TOKEN, parameters.get("user_token"));
        assertEquals("android", parameters.get("platform"));
        assertEquals("en", parameters.get("lang"));
        assertEquals(DeviceName.getDeviceName(), parameters.get("device_name"));
        assertEquals(List.of(parameters.get("device_uuid")), APIParameter.getHttpParams().urlParamsMap.get("device_uuid"));

        // After logout, a fresh getParameters call is expected to have no token key.
        LoginManager.logout();
        assertFalse(APIParameter.getParameters().containsKey("user_token"));
    }

    // The leave records screen

    @Test
    public void recordsInTheWindowAndTheMembershipsThatCanBeSuspendedAreListed() throws Exception {
        login(TOKEN);
        SuspendRecordsActivity activity = openRecords().get();
        // Expects exactly one leave, from 27 to 14 days ago, and two memberships named in server
        // order.
        assertEquals(List.of(TODAY.minusDays(27) + " ~ " + TODAY.minusDays(14) + "  Business trip"), items(activity, R.id.records));
        assertEquals(List.of("Gym, 12 months", "Yoga, 20 classes"), items(activity, R.id.memberships));
    }

    @Test
    public void recordsNotLoggedInAskForALoginAndRequestNothing() throws Exception {
        // No idling here: without a token the login prompt appears during setup, no adapter is set
        // and the server records no request.
        SuspendRecordsActivity activity = Robolectric.buildActivity(SuspendRecordsActivity.class).setup().get();
        assertEquals("Please log in again.", shownMessage());
        assertNull(((ListView) activity.findViewById(R.id.records)).getAdapter());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void recordsLoggedInOnAnotherDeviceLogOut() throws Exception {
        // A token other than the member's gets HTTP status 490, which the screen treats as a login
        // elsewhere: prompt, logout, finish.
        login("other");
        SuspendRecordsActivity activity = Robolectric.buildActivity(SuspendRecordsActivity.class).setup().get();
        idleUntil(activity::isFinishing);
        assertEquals("Please log in again.", shownMessage());
        assertFalse(LoginManager.isLogin());
    }

    @Test
    public void recordsOfAFailedRequestShowItsMessageAndStillRefresh() throws Exception {
        // With the server stopped the connection fails; its exception text is shown and the lists
        // are still drawn, empty.
        server.stop();
        login(TOKEN);
        SuspendRecordsActivity activity = openRecords().get();
        assertTrue(shownMessage(), shownMessage().startsWith("Failed to connect"));
        assertEquals(List.of(), items(activity, R.id.records));
    }

    // The leave request form

    /** Applies for the memberships at these positions, leave from day from to day to. */
    private SuspendFormActivity openForm(int from, int to, boolean notToUpload, int... positions) throws Exception {
        login(TOKEN);
        records = openRecords();
        for (int position : positions) {
            ((ListView) records.get().findViewById(R.id.memberships)).setItemChecked(position, true);
        }
        records.get().findViewById(R.id.apply).performClick();
        // Builds the form from the intent the records screen started, so it gets the ticked
        // membership ids.
        SuspendFormActivity form = Robolectric.buildActivity(SuspendFormActivity.class, shadowOf(records.get()).getNextStartedActivity()).setup().get();
        for (int field : new int[] {R.id.start_date, R.id.end_date}) {
            form.findViewById(field).performClick();
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            LocalDate date = TODAY.plusDays(field == R.id.start_date ? from : to);
            // LocalDate months count from 1 and the picker's from 0, hence the minus one.
            dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
        }
        ((EditText) form.findViewById(R.id.reason)).setText("Holiday");
        ((CheckBox) form.findViewById(R.id.not_to_upload)).setChecked(notToUpload);
        return form;
    }

    private Map<String, List<String>> leaveRequest() {
        return server.requests.stream().filter(request -> request.get("m").contains("doLeave")).findFirst().orElse(null);
    }

    @Test
    public void aLeaveWithItsDocumentIsSentAndListed() throws Exception {
        // Ticks positions 0 and 1 and asks for leave from day 10 to day 20, without waiving the
        // upload.
        SuspendFormActivity form = openForm(10, 20, false, 0, 1);
        File document = File.createTempFile("note", ".txt");
        Files.writeString(document.toPath(), "doctor's note");
        form.findViewById(R.id.upload).performClick();
        // Answers the chooser with a file Uri, which starts the copy and upload; the wait ends
        // once the progress dialog is dismissed.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        idleUntil(() -> ! ShadowDialog.getLatestDialog().isShowing());

        form.findViewById(R.id.submit).performClick();
        idleUntil(form::isFinishing);
        // The two ticked rows are expected to map to ids 11 and 12, and the file to id 1, the
        // server's first stored file.
        assertEquals(List.of("11", "12"), leaveRequest().get("membership_ids[]"));
        assertEquals(List.of("1"), leaveRequest().get("file_id"));
        records.pause().resume();
        idleUntil(() -> items(records.get(), R.id.records).contains(TODAY.plusDays(10) + " ~ " + TODAY.plusDays(20) + "  Holiday"));
    }

    @Test
    public void aLeaveWithoutADocumentIsSentOnlyWhenOptedOut() throws Exception {
        SuspendFormActivity form = openForm(10, 20, false, 0);
        // Neither an upload nor the opt-out, so submit must stop at the upload prompt and send
        // nothing.
        form.findViewById(R.id.submit).performClick();
        assertEquals(form.getString(R.string.alert_upload_image_message), shownMessage());
        assertNull(leaveRequest());

        ((CheckBox) form.findViewById(R.id.not_to_upload)).setChecked(true);
        // Opting out sends the leave without any file_id field, although the form's file id is 0.
        form.findViewById(R.id.submit).performClick();
        idleUntil(form::isFinishing);
        assertFalse(leaveRequest().containsKey("file_id"));
    }

    @Test
    public void aLeaveWithoutAMembershipIsNotSent() throws Exception {
        // No ticked positions, so the ids extra is empty and the membership prompt must appear
        // before any request.
        SuspendFormActivity form = openForm(10, 20, true);
        form.findViewById(R.id.submit).performClick();
        assertEquals(form.getString(R.string.alert_memberships_message), shownMessage());
        assertNull(leaveRequest());
    }

    @Test
    public void aLeaveThatTheServerRefusesShowsWhyAndTheFormStays() throws Exception {
        // A start after the end passes the app's checks and reaches the server, whose refusal text
        // is shown while the form stays open.
        SuspendFormActivity form = openForm(20, 10, true, 0);
        form.findViewById(R.id.submit).performClick();
        idleUntil(() -> shownMessage() != null);
        assertEquals("The end date is before the start date.", shownMessage());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aLeaveWithoutALoginGetsErrorCode490AndLogsOut() throws Exception {
        SuspendFormActivity form = openForm(10, 20, true, 0);
        // Logging out after the form opened makes the submit go without a token. The server
        // answers that with error code 490 in the body, and the form must prompt and finish.
        LoginManager.logout();
        form.findViewById(R.id.submit).performClick();
        idleUntil(form::isFinishing);
        assertEquals("Please log in again.", shownMessage());
    }
}
