// Gateway stand-in: the Device controller's endpoints: registration, SWAN pre-registration, decommissioning,
// acknowledgement, device trees, consumption (summed from the meters' readings), extra data, THS and SWAN configuration
// (a SWAN gateway's radio scan lists the meters registered under it and the unregistered ones it hears, with an RSSI by
// where they are; a pending change keeps the parts a later one leaves out until the device takes it).
package stubs.gateway;

import static stubs.gateway.Store.obj;
import static stubs.gateway.Store.text;
import static stubs.gateway.Store.texts;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class DeviceHandlers {
    private DeviceHandlers() {
    }

    /** Which consumption field a meter's reading adds to (OMS device types by medium). */
    private static final Map<String, String> MEDIUM = Map.of("OMS07", "coldWater", "OMS16", "coldWater", "OMS06", "warmWater",
            "OMS15", "warmWater", "OMS08", "hca", "OMS02", "power", "OMS04", "heatingPower", "OMS0D", "heatingPower");

    static void register(Gateway g, Store s) {
        g.on("GET", "devices/*", c -> s.deviceView(s.device(c.caller, c.arg(0))));
        g.on("POST", "devices", c -> {
            String node = Store.last(c.text("nodeRef"));
            s.need(c.caller, node, "MANAGE_DEVICES_ADD");
            String serial = c.text("deviceId");
            if (serial == null || serial.isBlank()) {
                throw new Gateway.Fail(400, "A serial number is required");
            }
            ObjectNode d = bySerial(s, serial);
            if (d != null && !"PREREGISTER".equals(text(d, "statusReason"))) {
                throw new Gateway.Fail(409, "Device " + serial + " is registered already");
            }
            String type = c.text("account") != null ? "PB23" : serial.matches("\\d{15}") ? "SWAN" : "RWM";
            if (d == null) {
                long now = System.currentTimeMillis();
                d = Store.add(s.devices, obj("deviceId", serial, "deviceType", type, "batteryState", "ACTIVE", "batteryLevel", 3.0f,
                        "batteryLevelPercentage", 100f, "signalLevel", "GOOD", "condition", obj(), "firmwareVersion", "1.0.0",
                        "muted", false, "pendingConfig", false, "logicallyDeleted", false, "createdBy", c.callerUuid(),
                        "createdDate", now, "lastModifiedDate", now, "lastAlarmDate", 0));
            }
            d.put("nodeRef", node).put("status", "ACTIVE").put("statusReason", "REGISTER");
            if (c.text("account") != null) {
                s.extraData.put(text(d, "uuid"), obj("uuid", Store.uuid(), "deviceUuid", text(d, "uuid"), "deviceId", serial,
                        "eesecAccount", c.text("account")));
            }
            s.event(d, "DEVICE_INSTALLED");
            s.notify(c.callerUuid(), "DEVICE_INSTALLED", "PLATFORM", serial + " installed in " + String.join(" > ", s.names(node)),
                    "DEVICE", text(d, "uuid"));
            return s.deviceView(d);
        });
        g.on("POST", "devices/preregister", c -> {
            ObjectNode gateway = s.device(c.caller, c.text("parentId"));
            String node = Store.last(c.text("nodeRef"));
            s.need(c.caller, node, "MANAGE_DEVICES_ADD");
            if (bySerial(s, c.text("deviceId")) != null) {
                throw new Gateway.Fail(409, "Device " + c.text("deviceId") + " is registered already");
            }
            long now = System.currentTimeMillis();
            ObjectNode d = Store.add(s.devices, obj("deviceId", c.text("deviceId"), "deviceType", "UNKNOWN", "nodeRef", node,
                    "parentUuid", text(gateway, "uuid"), "status", "INACTIVE", "statusReason", "PREREGISTER", "key", c.text("key"),
                    "condition", obj(), "logicallyDeleted", false, "createdBy", c.callerUuid(), "createdDate", now,
                    "lastModifiedDate", now, "lastAlarmDate", 0));
            ObjectNode e = s.event(d, "PREREGISTER").deepCopy();
            e.put("parentUuid", text(gateway, "uuid")).put("heartbeatUuid", text(e, "uuid")).put("createdByEmail", text(c.caller, "email"));
            return e;
        });
        g.on("DELETE", "devices/decommissionDevice/*", c -> {
            ObjectNode d = s.device(c.caller, c.arg(0));
            s.need(c.caller, text(d, "nodeRef"), "MANAGE_DEVICES_DECOMMISSION");
            s.decommission(d);
            s.notify(c.callerUuid(), "DEVICE_DECOMMISSIONED", "PLATFORM", text(d, "deviceId") + " decommissioned", "DEVICE", c.arg(0));
            return null;
        });
        g.on("PUT", "devices/acknowledge", c -> acknowledge(s, c, false));
        g.on("PUT", "devices/acknowledgeAlarm", c -> acknowledge(s, c, true));
        g.on("GET", "devices/deviceTree", c -> {
            String node = Store.last(c.param("nodeUuid"));
            s.need(c.caller, node, null);
            List<ObjectNode> out = new ArrayList<>();
            for (ObjectNode d : Store.live(s.devicesUnder(node))) {
                if (c.param("deviceType") == null || c.param("deviceType").equals(text(d, "deviceType"))) {
                    ObjectNode v = s.deviceView(d);
                    List<ObjectNode> children = new ArrayList<>();
                    Store.live(new ArrayList<>(s.devices.values())).stream().filter(x -> text(d, "uuid").equals(text(x, "parentUuid")))
                            .forEach(x -> children.add(s.deviceView(x)));
                    v.set("children", Gateway.JSON.valueToTree(children));
                    out.add(v);
                }
            }
            return out;
        });
        // The measurands dialog: a sensor's or meter's logged values (from its events) as pages, and as chart lines.
        g.on("GET", "devices/events/log/*", c -> Store.page(measurands(s, c, false), c.intParam("page", 0), c.intParam("size", 100)));
        g.on("GET", "devices/oms/log/*", c -> Store.page(measurands(s, c, true), c.intParam("page", 0), c.intParam("size", 100)));
        g.on("GET", "devices/events/chart/*", c -> chart(s, c, false));
        g.on("GET", "devices/oms/chart/*", c -> chart(s, c, true));
        g.on("GET", "devices/consumption/*", c -> {
            s.need(c.caller, c.arg(0), null);
            ObjectNode out = obj("nodeUuid", c.arg(0), "lastUpdateDate", 0L);
            long start = c.param("start") == null ? Long.MIN_VALUE : Long.parseLong(c.param("start"));
            long end = c.param("end") == null ? Long.MIN_VALUE : Long.parseLong(c.param("end"));
            for (ObjectNode d : Store.live(s.devicesUnder(c.arg(0)))) {
                String field = MEDIUM.get(text(d, "deviceType"));
                if (field != null) {
                    String reading = field.equals("hca") ? "hca" : field.startsWith("power") || field.equals("heatingPower") ? "power" : "volume";
                    double used = reading(s, d, reading, end == Long.MIN_VALUE ? Long.MAX_VALUE : end) - reading(s, d, reading, start);
                    out.put(field, (float) (out.path(field).asDouble() + used));
                    out.put("lastUpdateDate", Math.max(out.get("lastUpdateDate").asLong(), d.path("lastHeartbeatDate").asLong()));
                }
            }
            out.put("startDate", start == Long.MIN_VALUE ? out.get("lastUpdateDate").asLong() : start);
            out.put("endDate", end == Long.MIN_VALUE ? System.currentTimeMillis() : end);
            return out;
        });
        g.on("GET", "devices/extra/*", c -> {
            ObjectNode d = s.device(c.caller, c.arg(0));
            return s.extraData.getOrDefault(c.arg(0), obj("deviceUuid", c.arg(0), "deviceId", text(d, "deviceId")));
        });
        g.on("POST", "devices/extra", c -> {
            ObjectNode d = s.device(c.caller, c.text("deviceUuid"));
            s.need(c.caller, text(d, "nodeRef"), "MANAGE_DEVICES_EDIT");
            ObjectNode data = c.body.deepCopy();
            data.put("uuid", c.text("uuid") == null ? Store.uuid() : c.text("uuid")).put("deviceId", text(d, "deviceId"));
            s.extraData.put(text(d, "uuid"), data);
            return data;
        });
        g.on("GET", "devices/thsConfig/*", c -> {
            s.device(c.caller, c.arg(0));
            return s.thsConfigs.getOrDefault(c.arg(0), obj("deviceId", c.arg(0), "seq", 0, "tba", false, "moldDetection", false,
                    "eventLow", 16, "eventHigh", 28, "thresholdLow", 2, "thresholdHigh", 5, "keepAlive", 1440, "detectionInterval", 900)); // intervals in seconds (60..65535), changes 1..10
        });
        g.on("POST", "devices/thsConfig", c -> {
            ObjectNode d = s.device(c.caller, c.text("deviceId"));
            s.need(c.caller, text(d, "nodeRef"), "MANAGE_DEVICES_EDIT");
            ObjectNode config = c.body.deepCopy();
            ObjectNode old = s.thsConfigs.get(c.text("deviceId"));
            config.put("seq", old == null ? 1 : old.path("seq").asInt() + 1);
            s.thsConfigs.put(c.text("deviceId"), config);
            return config;
        });
        g.on("GET", "devices/swanConfig/*", c -> swan(s, s.device(c.caller, c.arg(0))));
        g.on("POST", "devices/swanConfig", c -> {
            ObjectNode d = s.device(c.caller, c.text("deviceUuid"));
            s.need(c.caller, text(d, "nodeRef"), "MANAGE_DEVICES_EDIT");
            ObjectNode held = swan(s, d);
            if (c.body.hasNonNull("config")) {
                ObjectNode pending = c.body.get("config").deepCopy();
                JsonNode earlier = held.path("pending");
                for (String part : List.of("config", "whiteList")) { // a part left out keeps the one still pending
                    if (!pending.hasNonNull(part) && earlier.hasNonNull(part)) {
                        pending.set(part, earlier.get(part));
                    }
                }
                held.set("pending", pending.put("uuid", Store.uuid()).put("deviceId", text(d, "deviceId")));
                d.put("pendingConfig", true);
            }
            if (c.body.hasNonNull("upload")) {
                ObjectNode upload = c.body.get("upload").deepCopy();
                held.set("upload", upload.put("uuid", Store.uuid()).put("deviceUuid", text(d, "uuid")));
            }
            return held;
        });
    }

    private static ObjectNode bySerial(Store s, String serial) {
        return s.devices.values().stream().filter(d -> serial.equals(text(d, "deviceId")) && !d.path("logicallyDeleted").asBoolean())
                .findFirst().orElse(null);
    }

    /**
     * A SWAN gateway's held configuration, its radio scan ("ID [RSSI]") made anew: the meters registered under it (-40 dBm in
     * its own room, -70 in another), then the other ones it hears (-95).
     */
    private static ObjectNode swan(Store s, ObjectNode d) {
        ObjectNode held = s.swanConfigs.computeIfAbsent(text(d, "uuid"), k -> obj("state", obj("uuid", Store.uuid(),
                "deviceId", text(d, "deviceId"), "config", obj(), "whiteList", List.of(), "radioScanList", List.of(),
                "configDate", d.path("createdDate").asLong(), "firmwareVersion", text(d, "firmwareVersion")), "pending", null,
                "upload", null));
        List<String> scan = new ArrayList<>();
        for (ObjectNode m : Store.live(new ArrayList<>(s.devices.values()))) {
            if (text(d, "uuid").equals(text(m, "parentUuid"))) {
                scan.add(text(m, "deviceId") + " [" + (Objects.equals(text(d, "nodeRef"), text(m, "nodeRef")) ? -40 : -70) + "]");
            }
        }
        for (String id : s.heard.getOrDefault(text(d, "uuid"), List.of())) {
            if (scan.stream().noneMatch(e -> e.startsWith(id + " ["))) { // once registered under it, listed as its meter
                scan.add(id + " [-95]");
            }
        }
        ObjectNode state = (ObjectNode) held.get("state");
        state.put("radioScanListDate", System.currentTimeMillis()).set("radioScanList", Gateway.JSON.valueToTree(scan));
        return held;
    }

    /** One entry an event of the device that logged a reading: temperature and humidity (THS), or the meter's volume (OMS). */
    private static List<ObjectNode> measurands(Store s, Gateway.Call c, boolean oms) {
        ObjectNode d = s.device(c.caller, c.arg(0));
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode e : s.events.getOrDefault(text(d, "uuid"), List.of())) {
            if (!e.path("condition").has(oms ? "volume" : "temperature")) {
                continue; // an event without a reading (e.g. the install)
            }
            ObjectNode entry = obj("uuid", text(e, "uuid"), "date", e.path("timestamp").asLong(), "description", text(e, "eventType"));
            if (oms) {
                entry.put("value", e.path("condition").path("volume").asText()).put("unit", "CUBIC_METRE")
                        .put("gatewayUuid", text(d, "parentUuid"));
            } else {
                entry.put("temperature", e.path("temperature").floatValue()).put("humidity", e.path("humidity").floatValue());
            }
            out.add(entry);
        }
        return out;
    }

    /** A meter's reading at a time: the newest one its events recorded up to then (0 before the first). */
    private static double reading(Store s, ObjectNode d, String reading, long at) {
        for (ObjectNode e : s.events.getOrDefault(text(d, "uuid"), List.of())) { // the newest first
            if (e.path("timestamp").asLong() <= at) {
                return e.path("condition").path(reading).asDouble();
            }
        }
        return 0;
    }

    private static ObjectNode chart(Store s, Gateway.Call c, boolean oms) {
        long from = Long.parseLong(c.param("startDate") != null ? c.param("startDate") : "0");
        long to = c.param("endDate") != null ? Long.parseLong(c.param("endDate")) : Long.MAX_VALUE;
        List<ObjectNode> first = new ArrayList<>();
        List<ObjectNode> second = new ArrayList<>();
        for (ObjectNode m : measurands(s, c, oms)) {
            long t = m.path("date").asLong();
            if (t >= from && t <= to) {
                first.add(obj("t", t, "y", oms ? text(m, "value") : m.path("temperature").asText()));
                second.add(obj("t", t, "y", m.path("humidity").asText()));
            }
        }
        List<ObjectNode> lines = new ArrayList<>(List.of(obj("description", oms ? "Volume" : "Temperature", "unit",
                oms ? "CUBIC_METRE" : "DEGREE_CELSIUS", "points", first)));
        if (!oms) {
            lines.add(obj("description", "Humidity", "unit", "PERCENTAGE", "points", second));
        }
        return obj("aggregations", List.of(), "chartList", lines);
    }

    /** Acknowledges devices (their warnings, or their alarms); the result maps each uuid to whether it applied. */
    private static ObjectNode acknowledge(Store s, Gateway.Call c, boolean alarm) {
        ObjectNode result = obj();
        boolean partial = false;
        for (String uuid : texts(c.body.get("deviceUuids"))) {
            ObjectNode d = s.devices.get(uuid);
            boolean ok = d != null && !s.permissionsOn(c.caller, text(d, "nodeRef")).isEmpty()
                    && (alarm ? Store.alarming(d) : Store.acknowledgeable(d));
            if (ok) {
                if (alarm) {
                    d.put("statusReason", "ALARM_ACKNOWLEDGED").put("status", "ACTIVE");
                } else {
                    d.put("statusReason", "ACKNOWLEDGED");
                }
                s.event(d, alarm ? "ALARM_ACKNOWLEDGED" : "DEVICE_ACKNOWLEDGED").put("createdBy", c.callerUuid())
                        .put("createdByEmail", text(c.caller, "email"));
            }
            partial |= !ok;
            result.put(uuid, ok);
        }
        return obj("partialSuccess", partial, alarm ? "alarmResult" : "acknowledgeResult", result);
    }
}
