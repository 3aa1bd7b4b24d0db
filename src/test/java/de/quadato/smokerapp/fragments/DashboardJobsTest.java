/*
 * Robolectric tests that each launch the app, sign in and drive the dashboard through Start's
 * scripted steps ("tap", "type", "wait", "until", "download"). Each test then checks the screen's
 * texts, the app's ViewModel state, a file the app saved, or what the gateway itself now answers
 * over HTTP. signIn stores the running Start in last so the @After method can leave it whatever
 * the outcome. The gateway helpers send requests with the token the app got at sign-in, so a test
 * can change gateway state outside the app and then wait for the app's periodic refresh to show
 * it.
 */
package de.quadato.smokerapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import de.quadato.smokerapp.Start;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ViewModel;

/** The dashboard's jobs, each from the start (sign-in) on the gateway stand-in's seed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardJobsTest {
    static Start last;

    /** The user leaves the app after each job (Start.leave). */
    @After
    public void leave() {
        // last is null only until the first signIn and is never cleared, so each @After leaves the
        // Start of the test that just ran.
        if (last != null)
            last.leave();
    }

    /**
     * Launches the app and signs in as the demo user, returning only once the dashboard shows its
     * Sensors statistics. A step that fails throws IllegalStateException, which is caught below.
     */
    static Start signIn() throws Exception {
        // Assigned before launch, so even a launch that fails is left by the @After method.
        Start start = last = new Start();
        start.launch();
        try {
            if (start.find("btnAccept") != null) // the terms are asked for on the first start only
                start.steps("tap btnAccept", "wait 3");
            start.steps("type txbUserId = demo@example.com", "type txbPass = Demo-Passw0rd1",
                    "tap btnLogin", "until Choose how your buildings are shown");
            if (start.find("Sensors") == null) // statistics may take a while on a busy machine
                start.steps("until Sensors");
        } catch (IllegalStateException e) {
            // Dumps the screen's texts to the log and rethrows, so the test still fails with the
            // step's own error.
            show(start, "failed");
            throw e;
        }
        return start;
    }

    /**
     * Prints a labelled dump of every text on screen. It asserts nothing and only leaves a trace
     * in the test output.
     */
    static void show(Start start, String what) {
        System.out.println("=== " + what + "\n" + start.texts());
    }

    @Test
    public void overview() throws Exception {
        Start start = signIn();
        // Checks the company card and its statistics on the first dashboard.
        assertTrue(start.texts().contains("Demo Facility GmbH")); // the company's card with its statistics
        start.steps("tap lnkList", "wait 4");
        assertTrue(start.texts().contains("10000002")); // every device of the company
        // Walks through the list, map and tiles views before the drawer navigation that follows.
        start.steps("tap lnkMap", "wait 3", "tap lnkTiles");
        start.steps("tap btnToggleNavigation", "wait 1", "tap Head office", "wait 4");
        show(start, "building");
        // The ViewModel's current item follows the drawer's selection.
        assertEquals("Head office", ViewModel.instance.getCurrentItem().getName());
        // child throws AssertionError when no card has that name, so this call is itself the
        // check.
        child("Ground floor"); // the building's floors as cards
        start.steps("tap btnToggleNavigation", "wait 1", "tap Kitchen", "wait 4");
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
        // find returns null once the acknowledge button is gone from the device screen.
        assertEquals(null, start.find("btnDeviceAcknowledge")); // no alarm left to acknowledge (the card's status and history still name it)
        start.steps("back", "tap 20000001", "wait 4");
        // The casts hold only while MainActivity shows the DashboardFragment. A ClassCastException
        // here means another screen is shown.
        de.quadato.smokerapp.databinding.DeviceInfoViewBinding card = ((de.quadato.smokerapp.fragments.dashboard.DashboardFragment)
                ((de.quadato.smokerapp.MainActivity) start.activity).getFragment()).binding.deviceInfoView.binding;
        assertEquals("20000001", card.titleText.getText().toString()); // the card names the device opened second
        // The download step saves the report into public Downloads, where downloaded looks for it.
        start.steps("tap btnDeviceDownload", "wait 3", "tap btnTimeSpanOk", "wait 2", "download");
        // "%PDF" is the PDF header, so the bytes must be a PDF and not an error page.
        assertTrue(downloaded("Report_").startsWith("%PDF")); // the sensor's report
    }

    @Test
    public void alarms() throws Exception {
        Start start = signIn();
        start.steps("tap iconsLayout", "wait 4");
        show(start, "alarms");
        assertTrue(start.texts().contains("10000001"));
    }

    @Test
    public void alarmTimeInLocalZone() throws Exception {
        // Kept so the finally block can restore the JVM-wide default zone for later tests.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Tokyo")); // a user east of UTC (no daylight saving)
        try {
            Start start = signIn();
            // The alarm icons open the list while several devices alarm (deviceDetail may have acknowledged one): open it as they do.
            unnamed.CoreUtils.postFragmentEvent("Alarms", org.greenrobot.eventbus.EventBus.getDefault());
            start.steps("wait 4");
            // lastAlarmDate is read as epoch milliseconds. findValue takes the first match
            // anywhere in the answer.
            long at = new ObjectMapper().readTree(gateway("location/devices/alarm")).findValue("lastAlarmDate").asLong();
            // SimpleDateFormat formats in the default zone, here Tokyo (UTC+9). An alarm at 00:30
            // UTC must therefore show as "at 09:30".
            String time = new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(at));
            assertTrue(start.texts(), start.texts().contains(" at " + time)); // the alarm's local time, not shifted
        } finally {
            // Restores the zone even when an assertion fails.
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void exportBuilding() throws Exception {
        Start start = signIn();
        // "near Head office" picks the settings button on that building's card.
        start.steps("tap btnToggleNavigation", "wait 1", "tap Berlin", "wait 4", "tap imbSettings near Head office", "wait 1",
                "tap Export building", "wait 2", "download");
        String body = downloaded("Export_");
        // an .xlsx workbook: its texts read with Apache POI
        String texts = new org.apache.poi.xssf.extractor.XSSFExcelExtractor(new org.apache.poi.xssf.usermodel.XSSFWorkbook(
                new java.io.ByteArrayInputStream(body.getBytes(StandardCharsets.ISO_8859_1)))).getText();
        assertTrue(texts, texts.contains("Kitchen"));
    }

    /** The file of Downloads that Start's download step fetched (as the device's download manager does), whose name starts so. */
    static String downloaded(String prefix) throws Exception {
        // The filter keeps only names starting with the prefix, and the next line requires exactly
        // one such file.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles((dir, name) -> name.startsWith(prefix));
        assertEquals(1, files.length);
        // Read as ISO-8859-1 so that binary content survives being turned into a String.
        return new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void armBuilding() throws Exception {
        Start start = signIn();
        start.steps("tap btnToggleNavigation", "wait 1", "tap Berlin", "wait 4", "tap imbLock near Head office", "wait 1",
                "tap Arm"); // the menu: Arm, Arming automations, a divider, Pin
        String uuid = child("Head office").getUuid();
        // Checked at the gateway itself, not on screen.
        assertTrue(gateway("location/statistics/building/" + uuid).contains("\"armed\":true"));
        // Waits through the app's periodic refresh, after which the card's lock menu offers
        // Disarm.
        start.steps("wait 11"); // the refresh brings the new state to the card, whose menu now offers Disarm
        start.steps("tap imbLock near Head office", "wait 1", "tap Disarm");
        assertTrue(gateway("location/statistics/building/" + uuid).contains("\"armed\":false"));
        // After the next refresh the menu must offer Arm again, as the "Arm\n" line shows.
        start.steps("wait 13", "tap imbLock near Head office", "wait 1"); // and after the next refresh, Arm again
        assertTrue(start.texts().contains("Arm\n"));
    }

    @Test
    public void deleteDevice() throws Exception {
        Start start = signIn();
        // "until 30000001" returns once the room's meter is listed.
        start.steps("tap btnToggleNavigation", "wait 1", "tap Kitchen", "until 30000001"); // the room, with its meter
        String kitchen = ViewModel.instance.getCurrentItem().getUuid();
        // Usually a number from 19000000 to 19999999 that varies per run. For example, nanoTime
        // 123456789012 gives 789012 and the serial "19789012".
        String serial = String.valueOf(19000000 + System.nanoTime() % 1000000);
        // Registers the device through the app's own controller, bypassing the add dialog.
        String device = ViewModel.instance.getControllerManager().getDevices()
                .createDeviceRegistration(serial, kitchen, null).getResult().getUuid(); // this test's own device
        start.steps("tap btnToggleNavigation", "wait 1", "tap Ground floor", "wait 4");
        // Each room card shows one line that is exactly "Sensors", so the number of such lines
        // must equal the number of the floor's children.
        assertEquals(ViewModel.instance.getChildren().size(), // the floor's rooms, each laid out as a card
                start.texts().lines().filter("Sensors"::equals).count());
        start.steps("tap btnToggleNavigation", "wait 1", "tap Kitchen", "wait 4", "tap " + serial, "wait 4", "tap btnDeviceRemove", "wait 1");
        // Taps the Remove button beside the "Remove device" text of the confirmation.
        start.steps("tap Remove near Remove device", "wait 4");
        show(start, "removed");
        assertTrue(start.texts().contains("Device removed"));
        // The gateway marks the device logically deleted rather than dropping it.
        assertTrue(gateway("devices/" + device).contains("\"logicallyDeleted\":true"));
    }

    @Test
    public void refresh() throws Exception {
        Start start = signIn();
        // The first card's sensor count, taken before the gateway changes.
        String before = sensors(start);
        // a device installed at the gateway by another client, not through this app
        String kitchen = null;
        // findParents returns every object with a name field anywhere in the tree, and the last
        // one named Kitchen wins.
        for (JsonNode node : new ObjectMapper().readTree(gateway("GET", "location/statistics/tree", null)).findParents("name"))
            if (node.path("name").asText().equals("Kitchen"))
                kitchen = node.path("uuid").asText();
        String serial = String.valueOf(18000000 + System.nanoTime() % 1000000);
        // Installs the device with a raw POST, so only a refresh can tell the app about it.
        String device = new ObjectMapper().readTree(gateway("POST", "devices",
                "{\"deviceId\":\"" + serial + "\",\"nodeRef\":\"" + kitchen + "\"}")).path("uuid").asText();
        // Enough time for the app's periodic refresh to reload the statistics.
        start.steps("wait 11");
        show(start, "refreshed");
        // The count must grow by exactly one, for example from "5" to "6".
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(sensors(start)));
        // Decommissions the test's device at the gateway.
        gateway("DELETE", "devices/decommissionDevice/" + device, null);
    }

    @Test
    public void consumption() throws Exception {
        Start start = signIn();
        start.steps("tap btnToggleNavigation", "wait 1", "tap Berlin", "wait 4");
        String building = child("Head office").getUuid(); // its kitchen has a water meter; a tenant moves in
        // Gives the building a tenant with a move-in date long past, so the consumption dialog
        // lists it.
        gateway("POST", "tenant-info", "{\"nodeUuid\":\"" + building + "\",\"company\":\"Dashboard Tenant GmbH\","
                + "\"moveInDate\":\"2020-01-01 00:00:00\"}");
        start.steps("tap imbSettings near Head office", "wait 1", "tap View consumption", "wait 4");
        show(start, "consumption");
        assertTrue(start.texts().contains("Dashboard Tenant GmbH"));
        // The meter's 12.34 m³ times 1000 gives 12340 litres.
        assertTrue(start.texts().contains("12340")); // the meter's 12.34 m³ in litres, read this month
        assertTrue(start.texts().contains("Cold water\n12340")); // under its caption
        // Reads the data held by the dialog that MainActivity shows as its custom dialog.
        de.quadato.smokerapp.dialog.consumptiondialog.ConsumptionDialogData data = ((de.quadato.smokerapp.dialog.consumptiondialog
                .ConsumptionDialog) ((de.quadato.smokerapp.MainActivity) start.activity).customDialogFragment).data;
        // Zero, not null, for a month with no reading.
        assertEquals(Integer.valueOf(0), data.lastMonthConsumption.coldWater); // not read last month
    }

    @Test
    public void downloadReport() throws Exception {
        Start start = signIn();
        start.steps("tap btnToggleNavigation", "wait 1", "tap Berlin", "wait 4", "tap imbSettings near Head office", "wait 1",
                "tap Download reports", "wait 2",
                "tap btnTimeSpanOk", "wait 2", "download"); // the time span's calendars, a year back to today: confirm them
        String body = downloaded("Report_");
        // "PK" is the zip header. The failure message shows the body.
        assertTrue(body, body.startsWith("PK")); // a zip of the building's reports
    }

    @Test
    public void closeMeasurands() throws Exception {
        Start start = signIn();
        start.steps("tap lnkList", "wait 4", "tap 20000001", "wait 4");
        // The sensor's last reading as the device card shows it.
        assertTrue(start.texts().contains("21.5°C")); // the sensor's last reading
        start.steps("tap btnDeviceMeasurands", "wait 4");
        de.quadato.smokerapp.MainActivity main = (de.quadato.smokerapp.MainActivity) start.activity;
        assertTrue(start.texts().contains("21.5°C, 41.0%")); // the logged reading's row
        lecho.lib.hellocharts.view.LineChartView chart = ((de.quadato.smokerapp.dialog.measurandsdialog.MeasurandsDialog) main.customDialogFragment).binding.chart;
        // The first point of the first line, which is the temperature curve.
        lecho.lib.hellocharts.model.PointValue temperature = chart.getLineChartData().getLines().get(0).getValues().get(0);
        assertEquals(21.5f, temperature.getY(), 0f);
        lecho.lib.hellocharts.model.Viewport view = chart.getCurrentViewport(); // the point lies within the chart's view
        // In a hellocharts Viewport, top is above bottom, so the point must lie within all four
        // bounds.
        assertTrue(view.left <= temperature.getX() && temperature.getX() <= view.right && view.bottom <= temperature.getY() && temperature.getY() <= view.top);
        start.steps("back", "wait 2");
        // Back closes the measurands dialog: the activity drops its reference and no longer counts
        // a full-screen dialog as shown.
        assertEquals(null, main.customDialogFragment); // closed, and the device's screen is shown again
        assertFalse(main.fullscreenDialogVisible.get());
        android.widget.TextView remove = (android.widget.TextView) start.find("btnDeviceRemove");
        android.graphics.Paint.FontMetricsInt line = remove.getPaint().getFontMetricsInt();
        // The text's line height from top to bottom must fit inside the button's height minus its
        // top and bottom padding, or the label would be clipped.
        assertTrue(line.bottom - line.top <= remove.getHeight() - remove.getPaddingTop() - remove.getPaddingBottom()); // the device's buttons hold their words whole
        start.steps("back", "wait 2", "tap 30000001", "wait 4", "tap btnDeviceMeasurands", "wait 4");
        // The water meter's logged volume, written with three decimals.
        assertTrue(start.texts().contains("12.340m³")); // the water meter's logged volume
    }

    /** The number of sensors the first card shows. */
    static String sensors(Start start) {
        // The texts of the screen, one per line. The count is the line right after the first
        // "Sensors" label.
        java.util.List<String> texts = java.util.Arrays.asList(start.texts().split("\n"));
        return texts.get(texts.indexOf("Sensors") + 1);
    }

    static String gateway(String path) throws Exception {
        // Shorthand for a GET with no body.
        return gateway("GET", path, null);
    }

    /** What the gateway stand-in answers the signed-in user (its token) at /api/v1/PATH. */
    static String gateway(String method, String path, String json) throws Exception {
        // Uses the access token when the app has one, and the user id otherwise.
        String token = de.quadato.iotapi.IoTController.accessToken != null
                ? de.quadato.iotapi.IoTController.accessToken : de.quadato.iotapi.IoTController.userId;
        // A GET gets a null body, which OkHttp requires. POST calls pass JSON with the
        // application/json type.
        Request get = new Request.Builder().url("https://gateway-prd.example/api/v1/" + path).header("Authorization", token)
                .method(method, json == null ? null : okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), json)).build();
        // try-with-resources closes the response. The body is returned whatever the status code.
        try (Response response = new OkHttpClient().newCall(get).execute()) {
            return response.body().string();
        }
    }

    /**
     * Searches the current item's children, the cards on screen, by exact name.
     */
    static NavigationItem child(String name) {
        for (NavigationItem item : ViewModel.instance.getChildren())
            if (name.equals(item.getName()))
                return item;
        throw new AssertionError("no card " + name);
    }
}
