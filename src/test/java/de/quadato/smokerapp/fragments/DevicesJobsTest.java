package de.quadato.smokerapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import de.quadato.smokerapp.R;
import de.quadato.smokerapp.Start;

/** Tasks and invitations, notifications and their settings, system messages, revoking shares, adding, setting up and editing devices, each from the start (sign-in) on the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DevicesJobsTest {
    static Start last;

    /** The user leaves the app after each job (Start.leave): a wait dialog left open would animate for ever. */
    @After
    public void leave() {
        if (last != null)
            last.leave();
    }

    static Start signIn() throws Exception {
        Start start = last = new Start();
        start.launch();
        if (start.find("btnAccept") != null) // the terms are asked for on the first start only
            start.steps("tap btnAccept", "wait 3");
        start.steps("type txbUserId = demo@example.com", "type txbPass = Demo-Passw0rd1", "tap btnLogin",
                "until Choose how your buildings are shown");
        return start;
    }

    /** The count on the badge beside a header button ("" when the badge is hidden). */
    static String badge(Start start, String button) {
        ViewGroup box = (ViewGroup) start.find(button).getParent();
        for (int i = 0; i < box.getChildCount(); i++)
            if (box.getChildAt(i) instanceof TextView)
                return box.getChildAt(i).getVisibility() == View.VISIBLE ? ((TextView) box.getChildAt(i)).getText().toString() : "";
        return "";
    }

    @Test
    public void acceptAndFinishTask() throws Exception {
        Start start = signIn();
        start.steps("tap btnTasks", "until You were given access to 1 device");
        assertFalse(start.texts().contains("Finish\n"));
        // The task's details; the screen turns: the system makes the activity anew, and the open dialog with it. The
        // new activity starts at the sign-in.
        start.steps("tap You were given access to 1 device", "wait 2");
        start.activity.recreate();
        Start.idle(2);
        start.activity = androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED).iterator().next();
        start.steps("type txbPass = Demo-Passw0rd1", "tap btnLogin", "until Choose how your buildings are shown", "tap btnTasks",
                "until You were given access to 1 device");
        // Finishable only once the gateway answered ACCEPTED.
        start.steps("tap Accept near You were given access to 1 device", "until Finish", "tap Finish", "wait 2");
        assertFalse(start.texts().contains("You were given access to 1 device"));
    }

    @Test
    public void markNotificationRead() throws Exception {
        Start start = openLobby();
        // The test's own notifications: the gateway notifies the user of each device installed, the later one the newest.
        de.quadato.smokerapp.core.model.ViewModel model = de.quadato.smokerapp.core.model.ViewModel.instance;
        for (String serial : new String[] {"10000061", "10000062"}) {
            assertTrue(model.getControllerManager().getDevices().createDeviceRegistration(serial, model.getCurrentItem().getUuid(), null).isSuccess());
            Start.idle(0.2);
        }
        start.steps("tap btnNotifications", "until btnSelect", "wait 2", "scroll btnSelect", "tap btnSelect", "tap btnMarkRead", "wait 3");
        assertEquals("10000062 installed: true, 10000061 installed: false, ", ownNotifications(start));
    }

    /** The read state of the notifications of the devices this class installed, newest first, as the gateway holds them. */
    static String ownNotifications(Start start) {
        de.quadato.iotapi.notifications.GetNotificationsResponse page = fetch(c -> de.quadato.smokerapp.core.model.ViewModel.instance
                .getControllerManager().getNotifications().getNotifications(0, 100,
                        new de.quadato.common.types.WeakResponseCallback<Start, de.quadato.iotapi.notifications.GetNotificationsResponse>(start) {
                            @Override public void onSuccess(int id, de.quadato.iotapi.notifications.GetNotificationsResponse r, Start s) { c.onSuccess(id, r); }
                            @Override public void onFailure(Throwable e, Object s, int id) { c.onError(id, e); }
                        }));
        String own = "";
        for (de.quadato.iotapi.notifications.Notification n : page)
            if (n.getMessage().startsWith("1000006"))
                own += n.getMessage().substring(0, 8) + " installed: " + n.isRead() + ", ";
        return own;
    }

    @Test
    public void markSystemMessageRead() throws Exception {
        Start start = signIn();
        start.steps("tap btnSystemMessages", "until Welcome to the stand-in gateway.", "wait 2");
        assertEquals("1", badge(start, "btnSystemMessages"));
        start.steps("tap btnSystemMessage", "wait 3");
        assertEquals("", badge(start, "btnSystemMessages"));
    }

    @Test
    public void revokeShare() throws Exception {
        Start start = signIn();
        start.steps("tap btnProfile", "wait 1", "tap Revoke permissions", "until btnRevoke");
        assertTrue(start.texts().contains("Carla Colleague (colleague@example.com)"));
        start.steps("type sevSearch = head office", "wait 1"); // the search keeps the matching rows: the technician's share
        assertFalse(start.texts().contains("Carla Colleague (colleague@example.com)"));
        assertTrue(start.texts().contains("Tom Technician (tech@example.com)"));
        start.steps("type sevSearch = carla", "wait 1");
        assertFalse(start.texts().contains("Tom Technician (tech@example.com)"));
        start.steps("tap btnRevoke", "tap btnConfirmRevoke", "wait 3");
        // The list is loaded again from the gateway: the invitation is revoked there.
        assertFalse(start.texts().contains("Carla Colleague (colleague@example.com)"));
    }

    @Test
    public void registerDeviceByNumber() throws Exception {
        Start start = openLobby();
        // A number that is no number is refused with its rule's message, and the dialog stays.
        start.steps("tap btnDashboardAdd", "wait 2", "tap imbAlarmButton", "wait 2", "type txbDeviceNumber = 1000A123",
                "go txbDeviceNumber", "wait 1");
        assertTrue(start.texts().contains(start.activity.getString(R.string.add_device_dialog_txbDeviceNumber_validation)));
        start.steps("type txbDeviceNumber = 10000077", "go txbDeviceNumber", "wait 1");
        // Shown only when the gateway registered the device (a number registered already is refused with 409).
        start.steps("until The device is set up.");
    }

    @Test
    public void registerDeviceByQrCode() throws Exception {
        Start start = openLobby();
        // Shown only when the gateway registered the scanned code (padded to 20 digits) in the Lobby.
        start.steps("tap btnDashboardAdd", "wait 2", "tap imbAlarmButton", "wait 2", "tap imbScan", "wait 1", "scan 10000078",
                "until The device is set up.");
    }

    @Test
    public void smokeDetectorSetup() throws Exception {
        Start start = openLobby();
        // Next registers while the user presses the detector's test button; the last page's button shows once registered.
        start.steps("tap btnDashboardAdd", "wait 2", "tap imbSmokeDetector", "wait 2", "tap nextButton", "tap nextButton", "tap btnScan",
                "scan 10000083", "tap btnNext", "wait 3", "tap button");
        assertTrue(held("00000000000010000083"));
    }

    @Test
    public void panicButtonSetup() throws Exception {
        Start start = openLobby();
        // Go has the gateway test the alarm centre account: one it answers Nak for (no hex digits) is refused.
        start.steps("tap btnDashboardAdd", "wait 2", "tap imbPanicButton", "wait 2", "tap imageButton", "type accountInput = ZZ99",
                "go accountInput", "wait 2");
        assertTrue(start.texts().contains(start.activity.getString(R.string.panic_device_dialog_page2_txtValidationResult_unregistered_text)));
        assertFalse(start.find("confirmButton").isEnabled());
        start.steps("type accountInput = 1A2B", "go accountInput", "wait 2", "tap confirmButton", "tap scanButton", "scan IMEI:350000000000091;",
                "wait 3", "tap okButton"); // on the last page only, shown once the gateway registered it
        assertTrue(held("00000350000000000091")); // padded to 20 digits as read
    }

    @Test
    public void swanGatewaySetup() throws Exception {
        Start start = openLobby();
        // The gateway's DataMatrix: it registers, then its settings are loaded. Upload by e-mail; the upload page's submit
        // button (named buttonBack by its binding); keep the gateway's password.
        start.steps("tap btnDashboardAdd", "wait 2", "tap imbSwanGatewayDevice", "wait 2", "tap btnNext", "tap buttonScan",
                "scan IMEI:350000000000093;", "wait 3", "tap checkBoxOption1", "type textBoxInput1 = meters-at-mydomain", "scroll buttonBack", "tap buttonBack");
        assertTrue(start.texts().contains(start.activity.getString(R.string.report_automations_error_regex_validation))); // refused, the page stays
        start.steps("type textBoxInput1 = ops@example.com", "scroll buttonBack", "tap buttonBack", "tap secondButton");
        String gateway = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) start.activity).getSupportFragmentManager().getFragments())
            if (f instanceof de.quadato.smokerapp.dialog.swandevicesetupdialog.SwanDeviceSetupDialog)
                gateway = ((de.quadato.smokerapp.dialog.swandevicesetupdialog.SwanDeviceSetupDialog) f).data.device.getUuid();
        start.steps("tap confirmButton", "wait 2");
        String uuid = gateway;
        de.quadato.iotapi.devices.GetSwanConfigResponse config = fetch(c -> de.quadato.smokerapp.core.model.ViewModel.instance
                .getControllerManager().getDevices().getSwanConfig(uuid, c));
        assertEquals(java.util.Set.of("ops@example.com"), config.getUploadConfig().getEmails());
    }

    /** Reads from the gateway through the app's controller, the main looper running until the answer. */
    @SuppressWarnings("unchecked")
    static <R extends de.quadato.common.network.controller.Response> R fetch(java.util.function.Consumer<de.quadato.common.network.controller.Callback<R>> call) {
        Object[] answer = new Object[1];
        call.accept(new de.quadato.common.network.controller.Callback<R>() {
            @Override public void onSuccess(int status, R result) { answer[0] = result; }
            @Override public void onError(int status, Throwable error) { answer[0] = error; }
        });
        for (int i = 0; i < 100 && answer[0] == null; i++)
            Start.idle(0.1);
        if (!(answer[0] instanceof de.quadato.common.network.controller.Response))
            throw new AssertionError("no answer: " + answer[0]);
        return (R) answer[0];
    }

    @Test
    public void omsMeterUnderGateway() throws Exception {
        Start start = openRoom("Server room"); // where the building's SWAN gateway is
        start.steps("tap btnDashboardAdd", "wait 2");
        // The user leaves the app with the device chooser open and comes back to it: its buttons still answer.
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(start.activity);
        instrumentation.callActivityOnStop(start.activity);
        instrumentation.callActivityOnRestart(start.activity);
        instrumentation.callActivityOnStart(start.activity);
        instrumentation.callActivityOnResume(start.activity);
        start.steps("wait 2", "tap imbOmsDevice", "wait 3", "touch spnSpinner in cmbGateway", "wait 1",
                "tap 356938035643809", "type txbDeviceNumber = 30000077", "tap btnSave", "wait 3");
        String meters = ""; // the screen keeps the gateway and lists its meters, loaded again from the gateway
        for (de.quadato.iotapi.devices.Device meter : AdminJobsTest.shown(start, de.quadato.smokerapp.fragments.addswandevice.AddSwanDeviceFragment.class).data.children)
            meters += meter.getDeviceId() + " ";
        assertTrue(meters, meters.contains("30000077"));
        assertFalse(start.activity.findViewById(R.id.btnToggleNavigation).isShown()); // the drawer's rooms only on the dashboard
        start.steps("back", "wait 2"); // back leaves the screen (the drawer's close had left the activity thinking it open)
        assertTrue(((de.quadato.smokerapp.MainActivity) start.activity).currentFragment instanceof de.quadato.smokerapp.fragments.dashboard.DashboardFragment);
        assertTrue(start.activity.findViewById(R.id.btnToggleNavigation).isShown());
    }

    @Test
    public void editThsSensor() throws Exception {
        Start start = openRoom("Server room");
        start.steps("tap 20000001", "wait 4", "tap menuButton", "wait 4"); // the device card's menu: edit
        String uuid = editedDevice(start);
        assertFalse(start.texts().contains(start.activity.getString(R.string.edit_device_txbFtpAddress_hint))); // the sensor's settings alone
        start.steps("tap moldDetectionCheckBox", "tap saveButton", "wait 3");
        de.quadato.iotapi.devices.GetThsConfigResponse config = fetch(c -> de.quadato.smokerapp.core.model.ViewModel.instance
                .getControllerManager().getDevices().getThsConfig(uuid, c));
        assertTrue(config.getMoldDetection());
        assertEquals(240, config.getDetectionInterval()); // the fixed intervals that the boxes showed
        assertEquals(1440, config.getUpdateInterval());
    }

    @Test
    public void editSwanGateway() throws Exception {
        Start start = openRoom("Server room");
        start.steps("tap 356938035643809", "wait 4", "tap menuButton", "wait 4"); // the device card's menu: edit
        String uuid = editedDevice(start);
        start.steps("scroll emailForwardingCheckBox", "tap emailForwardingCheckBox", "scroll emailsBox", "type emailsBox = meters-at-mydomain",
                "tap saveButton", "wait 3");
        assertTrue(start.texts().contains(start.activity.getString(R.string.report_automations_error_regex_validation))); // refused, the screen stays
        start.steps("scroll emailsBox");
        android.graphics.Rect shown = new android.graphics.Rect();
        View emails = start.find("emailsBox");
        assertTrue(emails.getGlobalVisibleRect(shown) && shown.height() == emails.getHeight()); // the form scrolls: the box and its error on the screen
        start.steps("type emailsBox = gw@example.com", "tap saveButton", "wait 3");
        de.quadato.iotapi.devices.GetSwanConfigResponse config = fetch(c -> de.quadato.smokerapp.core.model.ViewModel.instance
                .getControllerManager().getDevices().getSwanConfig(uuid, c));
        assertEquals(java.util.Set.of("gw@example.com"), config.getUploadConfig().getEmails());
    }

    @Test
    public void editSwanGatewayFtpUpload() throws Exception {
        Start start = openRoom("Server room");
        start.steps("tap 356938035643809", "wait 4", "tap menuButton", "wait 4");
        String uuid = editedDevice(start);
        start.steps("scroll Upload to an FTP server", "tap Upload to an FTP server", "type FTP address (ftp://…) = ftp://files.example.com",
                "type FTP user name = meters", "type FTP password = secret", "tap saveButton", "wait 3"); // no e-mail forwarding
        de.quadato.iotapi.devices.GetSwanConfigResponse config = fetch(c -> de.quadato.smokerapp.core.model.ViewModel.instance
                .getControllerManager().getDevices().getSwanConfig(uuid, c));
        assertEquals("ftp://files.example.com", config.getUploadConfig().getFtpAddress());
    }

    @Test
    public void editSwanWhitelist() throws Exception {
        Start start = openRoom("Server room");
        start.steps("tap 356938035643809", "wait 4", "tap menuButton", "wait 4", "scroll Next", "tap Next", "until 30000009");
        String uuid = editedDevice(start);
        start.steps("tap imbAddRemove near 30000009", "wait 1"); // the neighbour's meter that the gateway hears, to its whitelist
        assertNotNull(start.find("30000009 in addedLayout"));
        start.steps("tap saveButton", "wait 3");
        de.quadato.iotapi.devices.GetSwanConfigResponse config = fetch(c -> de.quadato.smokerapp.core.model.ViewModel.instance
                .getControllerManager().getDevices().getSwanConfig(uuid, c));
        assertTrue(config.getEffective().getWhiteList().contains("30000009"));
        start.steps("back", "wait 2", "tap menuButton", "wait 4", "scroll Next", "tap Next", "until 30000009"); // opened again
        assertNotNull(start.find("30000009 in addedLayout"));
        assertNull(start.find("30000009 in foundLayout"));
    }

    @Test
    public void editHeatCostAllocatorFactor() throws Exception {
        Start start = openRoom("Server room");
        start.steps("tap 30000002", "wait 4", "tap menuButton", "wait 4"); // the allocator under the SWAN gateway: its extra data
        String uuid = editedDevice(start);
        start.steps("type hcaFactorBox = 1.5", "tap saveButton", "wait 3");
        de.quadato.iotapi.devices.GetExtraDataResponse held = fetch(c -> de.quadato.smokerapp.core.model.ViewModel.instance
                .getControllerManager().getDevices().getExtraData(uuid, c));
        assertEquals(Float.valueOf(1.5f), held.getHcaFactor());
    }

    @Test
    public void notificationSettingsEventFilter() throws Exception {
        Start start = signIn();
        start.steps("until Sensors", "tap btnToggleNavigation", "wait 1", "tap Berlin", "wait 4", "tap imbSettings", "wait 1",
                "tap Notification settings", "wait 4");
        de.quadato.smokerapp.fragments.notificationsettings.NotificationSettingsData data =
                AdminJobsTest.shown(start, de.quadato.smokerapp.fragments.notificationsettings.NotificationSettingsFragment.class).settingsData;
        // The filter of the platform messages: untick DeviceWarning on the e-mail tab, accept, save.
        start.steps("tap fourthButton", "wait 2", "scroll DeviceWarning", "tap DeviceWarning", "tap btnAccept", "wait 1", "tap secondButton", "wait 3");
        String owner = data.ownerUuid, resource = data.resourceUuid, company = data.companyUuid;
        de.quadato.iotapi.notifications.GetEffectiveNotificationPreferencesResponse held = fetch(c -> de.quadato.smokerapp.core.model.ViewModel.instance
                .getControllerManager().getNotifications().getEffectiveNotificationPreferences(owner, resource, company, c));
        assertEquals(java.util.Set.of(de.quadato.iotapi.notifications.EventType.DeviceWarning), java.util.Set.copyOf(held.get(de.quadato.iotapi.notifications.NotificationOrigin.Platform)
                .get(de.quadato.iotapi.notifications.NotificationType.Email).getMutedEvents()));
    }

    /** The device that the edit screen shown edits. */
    static String editedDevice(Start start) {
        return AdminJobsTest.shown(start, de.quadato.smokerapp.fragments.editdevice.EditDeviceFragment.class).deviceUuid;
    }

    /** Signs in and opens the Lobby through the drawer; the user has allowed the app the camera. */
    static Start openLobby() throws Exception {
        Start start = signIn();
        start.steps("allow android.permission.CAMERA", "until Sensors", "tap btnToggleNavigation", "wait 1", "tap Lobby", "wait 4");
        return start;
    }

    /** Signs in and opens the room through the drawer once the first dashboard has loaded (its Sensors count shows). */
    static Start openRoom(String room) throws Exception {
        Start start = signIn();
        start.steps("until Sensors", "tap btnToggleNavigation", "wait 1", "tap " + room, "wait 4");
        return start;
    }

    /** Whether the gateway holds a device of this number in the shown room: it refuses to register it again. */
    static boolean held(String deviceId) {
        de.quadato.smokerapp.core.model.ViewModel model = de.quadato.smokerapp.core.model.ViewModel.instance;
        return !model.getControllerManager().getDevices().createDeviceRegistration(deviceId, model.getCurrentItem().getUuid(), null).isSuccess();
    }
}
