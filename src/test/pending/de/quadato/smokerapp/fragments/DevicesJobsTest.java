// Waits in src/test/pending: each of its tests passes run alone (surefire:test@jobs -Dtest=DevicesJobsTest#method), but
// the whole class in one JVM hangs at revokeShare's sign-in (the main looper schedules frames for ever, left by an
// earlier test's screen). src/test/java holds the class's five jobs that pass together; this one replaces it once mended.
package de.quadato.smokerapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import de.quadato.smokerapp.Start;

/** Tasks and invitations, notifications, system messages, revoking shares and registering a device, each from the start (sign-in) on the gateway stand-in. */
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
                "until Dashboard header description");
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
        assertFalse(start.texts().contains("Reject: finish"));
        // The colleague's task is the first row with a plain Accept once the invitations above it are gone.
        View row = start.find("You were given access to 1 device"); // the clickable row
        ((View) first(row, "Accept")).performClick();
        start.steps("until Reject: finish"); // finishable only once the gateway answered ACCEPTED
        start.steps("tap Reject: finish", "wait 2");
        assertFalse(start.texts().contains("You were given access to 1 device"));
    }

    @Test
    public void markNotificationRead() throws Exception {
        Start start = signIn();
        start.steps("tap btnNotifications", "until Battery low: Kitchen (10000002)", "wait 2");
        int before = Integer.parseInt(badge(start, "btnNotifications"));
        start.steps("tap btnSelect", "tap btnMarkRead", "wait 3");
        String after = badge(start, "btnNotifications");
        assertEquals(before - 1, after.isEmpty() ? 0 : Integer.parseInt(after));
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
        start.steps("tap btnProfile", "wait 1");
        tapPopupRow("Profile action revoke permissions");
        start.steps("until btnRevoke");
        assertTrue(start.texts().contains("Carla Colleague (colleague@example.com)"));
        start.steps("tap btnRevoke", "tap btnConfirmRevoke", "wait 3");
        // The list is loaded again from the gateway: the invitation is revoked there.
        assertFalse(start.texts().contains("Carla Colleague (colleague@example.com)"));
    }

    @Test
    public void registerDeviceByNumber() throws Exception {
        Start start = openLobby();
        start.steps("tap btnDashboardAdd", "wait 2", "tap imbAlarmButton", "wait 2", "type txbDeviceNumber = 10000077");
        start.steps("go txbDeviceNumber", "wait 1");
        // Shown only when the gateway registered the device (a number registered already is refused with 409).
        start.steps("until Device dialog success");
    }

    @Test
    public void registerDeviceByQrCode() throws Exception {
        Start start = openLobby();
        start.steps("tap btnDashboardAdd", "wait 2", "tap imbAlarmButton", "wait 2", "tap imbScan", "wait 1");
        scan(start, "10000078");
        // Shown only when the gateway registered the scanned code (padded to 20 digits) in the Lobby.
        start.steps("until Device dialog success");
    }

    @Test
    public void smokeDetectorSetup() throws Exception {
        Start start = openLobby();
        start.steps("tap btnDashboardAdd", "wait 2", "tap imbSmokeDetector", "wait 2");
        pageTap(start, "nextButton");
        pageTap(start, "nextButton");
        pageTap(start, "btnScan");
        scan(start, "10000083");
        pageTap(start, "btnNext"); // registers while the user presses the detector's test button
        start.steps("wait 3");
        pageTap(start, "button"); // on the last page only, shown once the gateway registered it
        assertTrue(held("00000000000010000083"));
    }

    @Test
    public void panicButtonSetup() throws Exception {
        Start start = openLobby();
        start.steps("tap btnDashboardAdd", "wait 2", "tap imbPanicButton", "wait 2");
        pageTap(start, "imageButton");
        pageType(start, "accountInput", "1A2B");
        pageGo("accountInput");
        start.steps("wait 2"); // the gateway tests the alarm centre account
        pageTap(start, "confirmButton");
        pageTap(start, "scanButton");
        scan(start, "IMEI:350000000000091;");
        start.steps("wait 3");
        pageTap(start, "okButton"); // on the last page only, shown once the gateway registered it
        assertTrue(held("00000350000000000091")); // padded to 20 digits as read
    }

    @Test
    public void swanGatewaySetup() throws Exception {
        Start start = openLobby();
        start.steps("tap btnDashboardAdd", "wait 2", "tap imbSwanGatewayDevice", "wait 2");
        pageTap(start, "btnNext");
        pageTap(start, "buttonScan");
        scan(start, "IMEI:350000000000093;"); // the gateway's DataMatrix; it registers, then its settings are loaded
        start.steps("wait 3");
        pageTap(start, "checkBoxOption1"); // upload by e-mail
        pageType(start, "textBoxInput1", "ops@example.com");
        pageTap(start, "buttonBack"); // the upload page's submit button, as its binding names it
        pageTap(start, "secondButton"); // keeps the gateway's password
        String gateway = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) start.activity).getSupportFragmentManager().getFragments())
            if (f instanceof de.quadato.smokerapp.dialog.swandevicesetupdialog.SwanDeviceSetupDialog)
                gateway = ((de.quadato.smokerapp.dialog.swandevicesetupdialog.SwanDeviceSetupDialog) f).data.device.getUuid();
        pageTap(start, "confirmButton");
        start.steps("wait 2");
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
        start.steps("tap btnDashboardAdd", "wait 2", "tap imbOmsDevice", "wait 3");
        // The screen's boxes have no id: they are reached through its binding, as the fragment reaches them.
        ((de.quadato.views.combobox.ComboBox) bound(start.find("cmbGateway"), "deviceTypeBox")).setSelectedIndex(0);
        Start.idle(1);
        android.widget.EditText number = find(bound(start.find("cmbGateway"), "txbDeviceNumber"), android.widget.EditText.class);
        number.requestFocus();
        number.setText("30000077");
        Start.idle(1);
        bound(start.find("cmbGateway"), "btnSave").performClick();
        start.steps("wait 3");
        de.quadato.smokerapp.core.model.ViewModel model = de.quadato.smokerapp.core.model.ViewModel.instance;
        de.quadato.iotapi.devices.GetDeviceTreeResponse trees = fetch(c -> model.getControllerManager().getDevices()
                .getDeviceTree(model.getCurrentItem().getHouseUuid(), de.quadato.iotapi.devices.DeviceType.OmsGateway, c));
        String meters = "";
        for (de.quadato.iotapi.devices.DeviceTree gateway : trees)
            for (de.quadato.iotapi.devices.Device meter : gateway.getChildren())
                meters += meter.getDeviceId() + " ";
        assertTrue(meters, meters.contains("30000077"));
    }

    @Test
    public void editThsSensor() throws Exception {
        Start start = openRoom("Server room");
        start.steps("tap 20000001", "wait 4");
        bound(start.find("btnDeviceMeasurands"), "menuButton").performClick(); // the device card's menu: edit
        start.steps("wait 4");
        View screen = ((ViewGroup) start.find("frmContent")).getChildAt(0);
        bound(screen, "moldDetectionCheckBox").performClick();
        Start.idle(1);
        String sensor = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) start.activity).getSupportFragmentManager().getFragments())
            if (f instanceof de.quadato.smokerapp.fragments.editdevice.EditDeviceFragment)
                sensor = ((de.quadato.smokerapp.fragments.editdevice.EditDeviceFragment) f).deviceUuid;
        bound(screen, "saveButton").performClick();
        start.steps("wait 3");
        String uuid = sensor;
        de.quadato.iotapi.devices.GetThsConfigResponse config = fetch(c -> de.quadato.smokerapp.core.model.ViewModel.instance
                .getControllerManager().getDevices().getThsConfig(uuid, c));
        assertTrue(config.getMoldDetection());
    }

    @Test
    public void notificationSettings() throws Exception {
        Start start = signIn();
        start.steps("until Lobby", "tap btnToggleNavigation");
        draw(start);
        start.steps("tap Berlin", "wait 4", "tap imbSettings", "wait 1");
        tapPopupRow("Editaction notification settings"); // the Head office card's menu
        start.steps("wait 3");
        de.quadato.smokerapp.fragments.notificationsettings.NotificationSettingsFragment settings = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) start.activity).getSupportFragmentManager().getFragments())
            if (f instanceof de.quadato.smokerapp.fragments.notificationsettings.NotificationSettingsFragment)
                settings = (de.quadato.smokerapp.fragments.notificationsettings.NotificationSettingsFragment) f;
        View screen = settings.getView();
        boolean alarmsByMail = ((android.widget.CompoundButton) bound(screen, "alarmsEmailSwitch")).isChecked();
        bound(screen, "alarmsEmailSwitch").performClick();
        bound(screen, "secondButton").performClick(); // save
        start.steps("wait 3");
        de.quadato.smokerapp.fragments.notificationsettings.NotificationSettingsData data = settings.settingsData;
        de.quadato.iotapi.notifications.GetEffectiveNotificationPreferencesResponse held = fetch(c -> de.quadato.smokerapp.core.model.ViewModel.instance
                .getControllerManager().getNotifications().getEffectiveNotificationPreferences(data.ownerUuid, data.resourceUuid, data.companyUuid, c));
        assertEquals(!alarmsByMail, held.get(de.quadato.iotapi.notifications.NotificationOrigin.Alarms).get(de.quadato.iotapi.notifications.NotificationType.Email).getValue());
    }

    /** A view of the screen's binding that {@code inside} belongs to (or that is shown in it), by the binding's field name. */
    static View bound(View inside, String field) throws Exception {
        for (View v = inside; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Object binding = androidx.databinding.DataBindingUtil.getBinding(v);
            if (binding != null)
                return (View) field(binding, field);
        }
        throw new IllegalStateException("no binding over " + inside);
    }

    static Object field(Object binding, String name) throws Exception {
        for (Class<?> c = binding.getClass(); c != null; c = c.getSuperclass())
            for (java.lang.reflect.Field f : c.getDeclaredFields())
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f.get(binding);
                }
        throw new NoSuchFieldException(name);
    }

    /** Signs in and opens the Lobby through the drawer; the user allowed the camera when the app asked on the first start. */
    static Start openLobby() throws Exception {
        return openRoom("Lobby");
    }

    static Start openRoom(String room) throws Exception {
        Start start = signIn();
        org.robolectric.Shadows.shadowOf(start.activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        start.steps("until " + room, "tap btnToggleNavigation");
        draw(start); // the drawer slides open as frames are drawn
        start.steps("tap " + room, "wait 4");
        draw(start);
        return start;
    }

    /** Whether the gateway holds a device of this number in the shown room: it refuses to register it again. */
    static boolean held(String deviceId) {
        de.quadato.smokerapp.core.model.ViewModel model = de.quadato.smokerapp.core.model.ViewModel.instance;
        return !model.getControllerManager().getDevices().createDeviceRegistration(deviceId, model.getCurrentItem().getUuid(), null).isSuccess();
    }

    /**
     * The scanner's part: zxing's capture activity is a camera activity; on a device it reads the code and hands it
     * back as its result, which this does through Robolectric's record of the started activity.
     */
    public static void scan(Start start, String code) {
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(start.activity);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", started.intent.getAction());
        shadow.receiveResult(started.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("SCAN_RESULT", code));
        Start.idle(1);
    }

    /**
     * Taps a button on the shown page of a setup wizard, named as the page's binding names it: the pages' buttons have
     * no id, and the pager holds all its pages as shown views, so neither text nor id picks the button of one page.
     */
    public static void pageTap(Start start, String field) throws Exception {
        View button = pageView(field);
        if (!button.isEnabled())
            throw new IllegalStateException(field + " is disabled");
        button.performClick();
        Start.idle(1);
    }

    /** Types into a text box of the wizard's shown page (see {@link #pageTap}). */
    public static void pageType(Start start, String field, String text) throws Exception {
        android.widget.EditText edit = find(pageView(field), android.widget.EditText.class);
        edit.requestFocus();
        edit.setText(text);
        Start.idle(1);
    }

    /** Presses the keyboard's Go in a text box of the wizard's shown page. */
    public static void pageGo(String field) throws Exception {
        find(pageView(field), android.widget.EditText.class).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO);
        Start.idle(1);
    }

    static View pageView(String field) throws Exception {
        java.util.List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            de.quadato.views.staticviewpager.StaticViewPager pager = find(windows.get(i), de.quadato.views.staticviewpager.StaticViewPager.class);
            if (pager != null) {
                Object binding = androidx.databinding.DataBindingUtil.getBinding(pager.getPageView(pager.getCurrentItem()));
                return (View) field(binding, field);
            }
        }
        throw new IllegalStateException("no wizard shown");
    }

    public static <T> T find(View v, Class<T> type) {
        if (v.getVisibility() != View.VISIBLE)
            return null;
        if (type.isInstance(v))
            return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Draws frames for a second, as the device does (Start's steps draw only between the lines of a steps file). */
    public static void draw(Start start) {
        View root = start.activity.getWindow().getDecorView();
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 10; i++) {
            root.draw(new android.graphics.Canvas(frame));
            Start.idle(0.1);
        }
    }

    /** Taps a row of a shown popup list (Start searches the activity's window only). */
    static void tapPopupRow(String text) {
        for (View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            View v = first(root, text);
            for (; v != null && v.getParent() instanceof View; v = (View) v.getParent())
                if (v.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    Start.idle(2);
                    return;
                }
        }
        throw new IllegalStateException("no popup row " + text);
    }

    static View first(View v, String text) {
        if (v.getVisibility() != View.VISIBLE)
            return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
