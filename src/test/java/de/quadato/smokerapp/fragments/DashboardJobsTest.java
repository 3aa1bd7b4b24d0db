package de.quadato.smokerapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDownloadManager;

import de.quadato.smokerapp.Start;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ViewModel;

/** The dashboard's jobs, each from the start (sign-in) on the gateway stand-in's seed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardJobsTest {

    static Start signIn() throws Exception {
        Start start = new Start();
        start.launch();
        try {
            if (start.find("btnAccept") != null) // the terms are asked for on the first start only
                start.steps("tap btnAccept", "wait 3");
            start.steps("type txbUserId = demo@example.com", "type txbPass = Demo-Passw0rd1",
                    "tap btnLogin", "until Dashboard header description");
            if (start.find("Sensors") == null) // statistics may take a while on a busy machine
                start.steps("until Sensors");
        } catch (IllegalStateException e) {
            show(start, "failed");
            throw e;
        }
        return start;
    }

    static void show(Start start, String what) {
        System.out.println("=== " + what + "\n" + start.texts());
        if (System.getProperty("dbg") != null) dump(start.activity.getWindow().getDecorView(), "");
    }

    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try { id = v.getId() != View.NO_ID ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + " ");
    }

    @Test
    public void overview() throws Exception {
        Start start = signIn();
        assertTrue(start.texts().contains("Demo Facility GmbH")); // the company's card with its statistics
        start.steps("tap lnkList", "wait 4");
        assertTrue(start.texts().contains("10000002")); // every device of the company
        start.steps("tap lnkMap", "wait 3", "tap lnkTiles");
        openDrawer(start);
        start.steps("tap Head office", "wait 4");
        show(start, "building");
        assertEquals("Head office", ViewModel.instance.getCurrentItem().getName());
        child("Ground floor"); // the building's floors as cards
        openDrawer(start);
        start.steps("tap Kitchen", "wait 4");
        show(start, "room");
        assertTrue(start.texts().contains("30000001")); // a room lists its devices
    }

    @Test
    public void deviceDetail() throws Exception {
        Start start = signIn();
        start.steps("tap lnkList", "wait 4", "tap 10000003", "wait 4");
        show(start, "device");
        assertTrue(start.texts().contains("Alarm"));
        start.steps("tap btnDeviceAcknowledge", "wait 4");
        show(start, "acknowledged");
        assertFalse(start.texts().contains("Alarm"));
        start.steps("back", "tap 20000001", "wait 4", "tap btnDeviceDownload", "wait 3");
        show(start, "report");
    }

    @Test
    public void alarms() throws Exception {
        Start start = signIn();
        start.steps("tap iconsLayout", "wait 4");
        show(start, "alarms");
        assertTrue(start.texts().contains("10000001"));
    }

    @Test
    public void exportBuilding() throws Exception {
        Start start = signIn();
        openDrawer(start);
        start.steps("tap Berlin", "wait 4", "tap imbSettings", "wait 1");
        tapInPopup("ExportBuilding");
        String body = download("/api/v1/location/buildings/export/");
        // an .xlsx workbook: its texts read with Apache POI
        String texts = new org.apache.poi.xssf.extractor.XSSFExcelExtractor(new org.apache.poi.xssf.usermodel.XSSFWorkbook(
                new java.io.ByteArrayInputStream(body.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)))).getText();
        assertTrue(texts, texts.contains("Kitchen"));
    }

    /** Android's DownloadManager takes the app's one request; under Robolectric nothing fetches it, so the test does. */
    static String download(String path) throws Exception {
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = Shadows.shadowOf(manager);
        assertEquals(1, shadow.getRequestCount());
        DownloadManager.Request request = null;
        for (long id = 0; request == null && id < 10; id++)
            request = shadow.getRequest(id);
        Uri uri = Shadows.shadowOf(request).getUri();
        String token = null;
        for (android.util.Pair<String, String> header : Shadows.shadowOf(request).getRequestHeaders())
            if (header.first.equals("Authorization"))
                token = header.second;
        assertTrue(uri.toString(), uri.getPath().startsWith(path));
        Request get = new Request.Builder().url(uri.toString())
                .header("Authorization", token).build();
        try (Response response = new OkHttpClient().newCall(get).execute()) {
            assertTrue(response.toString(), response.isSuccessful());
            return new String(response.body().bytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
        }
    }

    @Test
    public void armBuilding() throws Exception {
        Start start = signIn();
        openDrawer(start);
        start.steps("tap Berlin", "wait 4", "tap imbLock", "wait 1");
        tapInPopup("ArmLocation"); // the menu: Arm, Arming automations, a divider, Pin
        String uuid = child("Head office").getUuid();
        assertTrue(gateway("location/statistics/building/" + uuid).contains("\"armed\":true"));
        start.steps("wait 11"); // the refresh brings the new state to the card, whose menu now offers Disarm
        start.steps("tap imbLock", "wait 1");
        tapInPopup("DisarmLocation");
        assertTrue(gateway("location/statistics/building/" + uuid).contains("\"armed\":false"));
    }

    @Test
    public void deleteDevice() throws Exception {
        Start start = signIn();
        openDrawer(start);
        start.steps("tap Kitchen", "wait 4");
        String kitchen = ViewModel.instance.getCurrentItem().getUuid();
        String serial = String.valueOf(19000000 + System.nanoTime() % 1000000);
        String device = ViewModel.instance.getControllerManager().getDevices()
                .createDeviceRegistration(serial, kitchen, null).getResult().getUuid(); // this test's own device
        openDrawer(start);
        start.steps("tap Ground floor", "wait 4");
        openDrawer(start);
        start.steps("tap Kitchen", "wait 4", "tap " + serial, "wait 4", "tap btnDeviceRemove", "wait 1");
        start.steps("tap Remove", "wait 4");
        show(start, "removed");
        assertTrue(start.texts().contains("Device removed"));
        assertTrue(gateway("devices/" + device).contains("\"logicallyDeleted\":true"));
    }

    @Test
    public void refresh() throws Exception {
        Start start = signIn();
        String before = sensors(start);
        // a device installed at the gateway by another client, not through this app
        String kitchen = null;
        for (JsonNode node : new ObjectMapper().readTree(gateway("GET", "location/statistics/tree", null)).findParents("name"))
            if (node.path("name").asText().equals("Kitchen"))
                kitchen = node.path("uuid").asText();
        String serial = String.valueOf(18000000 + System.nanoTime() % 1000000);
        String device = new ObjectMapper().readTree(gateway("POST", "devices",
                "{\"deviceId\":\"" + serial + "\",\"nodeRef\":\"" + kitchen + "\"}")).path("uuid").asText();
        start.steps("wait 11");
        show(start, "refreshed");
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(sensors(start)));
        gateway("DELETE", "devices/decommissionDevice/" + device, null);
    }

    @Test
    public void consumption() throws Exception {
        Start start = signIn();
        openDrawer(start);
        start.steps("tap Berlin", "wait 4");
        String building = child("Head office").getUuid(); // its kitchen has a water meter; a tenant moves in
        gateway("POST", "tenant-info", "{\"nodeUuid\":\"" + building + "\",\"company\":\"Dashboard Tenant GmbH\","
                + "\"moveInDate\":\"2020-01-01 00:00:00\"}");
        start.steps("tap imbSettings", "wait 1");
        tapInPopup("ViewConsumption");
        start.steps("wait 4");
        show(start, "consumption");
        assertTrue(start.texts().contains("Dashboard Tenant GmbH"));
        assertTrue(start.texts().contains("12340")); // the meter's 12.34 m³ in litres
    }

    @Test
    public void downloadReport() throws Exception {
        Start start = signIn();
        openDrawer(start);
        start.steps("tap Berlin", "wait 4", "tap imbSettings", "wait 1");
        tapInPopup("DownloadReports");
        start.steps("wait 2"); // the time span's calendars, a year back to today: confirm them
        fragment(((androidx.fragment.app.FragmentActivity) start.activity).getSupportFragmentManager(),
                de.quadato.smokerapp.dialog.timespandialog.TimeSpanDialog.class).binding.nextButton.performClick();
        start.steps("wait 2");
        String body = download("/api/v1/reports/downloadReports/");
        assertTrue(body, body.startsWith("PK")); // a zip of the building's reports
    }

    @Test
    public void closeMeasurands() throws Exception {
        Start start = signIn();
        start.steps("tap lnkList", "wait 4", "tap 20000001", "wait 4");
        assertTrue(start.texts().contains("21.5°C")); // the sensor's last reading
        start.steps("tap btnDeviceMeasurands", "wait 4");
        de.quadato.smokerapp.MainActivity main = (de.quadato.smokerapp.MainActivity) start.activity;
        assertTrue(main.customDialogFragment instanceof de.quadato.smokerapp.dialog.measurandsdialog.MeasurandsDialog);
        start.steps("back", "wait 2");
        assertEquals(null, main.customDialogFragment); // closed, and the device's screen is shown again
        assertFalse(main.fullscreenDialogVisible.get());
    }

    static <T> T fragment(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The number of sensors the first card shows. */
    static String sensors(Start start) {
        java.util.List<String> texts = java.util.Arrays.asList(start.texts().split("\n"));
        return texts.get(texts.indexOf("Sensors") + 1);
    }

    static String gateway(String path) throws Exception {
        return gateway("GET", path, null);
    }

    /** What the gateway stand-in answers the signed-in user (its token) at /api/v1/PATH. */
    static String gateway(String method, String path, String json) throws Exception {
        String token = de.quadato.iotapi.IoTController.accessToken != null
                ? de.quadato.iotapi.IoTController.accessToken : de.quadato.iotapi.IoTController.userId;
        Request get = new Request.Builder().url("https://gateway-prd.example/api/v1/" + path).header("Authorization", token)
                .method(method, json == null ? null : okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(get).execute()) {
            return response.body().string();
        }
    }

    /** Opens the drawer; its slide runs on draw passes, which the device makes and a test makes here. */
    static void openDrawer(Start start) {
        settle(start); // a drawer still closing after the last navigation
        start.step("tap btnToggleNavigation");
        settle(start);
    }

    static void settle(Start start) {
        View root = start.activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 10; i++) {
            Start.idle(0.1);
            root.draw(new Canvas(bitmap));
        }
    }

    static NavigationItem child(String name) {
        for (NavigationItem item : ViewModel.instance.getChildren())
            if (name.equals(item.getName()))
                return item;
        throw new AssertionError("no card " + name);
    }

    /** Taps the item of the open popup menu (a window of its own, which the steps can't reach) whose value is named so. */
    static void tapInPopup(String name) throws Exception {
        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = find(window.getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null && !(item instanceof Enum)) {
                java.lang.reflect.Field value = item.getClass().getField("value");
                value.setAccessible(true);
                item = value.get(item);
            }
            if (item instanceof Enum && ((Enum<?>) item).name().equals(name)) {
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getAdapter().getItemId(i));
                Start.idle(1);
                return;
            }
        }
        throw new AssertionError("no popup item " + name);
    }

    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }
}
