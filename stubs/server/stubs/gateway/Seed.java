// The gateway stand-in's starting data: the location templates, the permission catalogue and roles, and
// the account of the sign-in stand-in's demo user with its company, a building with floors, rooms and devices (two of
// them in alarm; a SWAN gateway with two meters, which also hears an unregistered meter next door), and a private
// house, so that sign-in completes and the dashboard shows something; the account of the sign-in stand-in's user with
// MFA; and a colleague's account that offers the demo user a share, a building and a task, and declined a task the
// demo user gave it.
package stubs.gateway;

import static stubs.gateway.Store.obj;
import static stubs.gateway.Store.text;

import com.fasterxml.jackson.databind.node.ObjectNode;
import java.util.List;

final class Seed {
    private Seed() {
    }

    static void into(Store s) {
        for (String[] lang : new String[][] {{"EN", "Building", "Floor", "Room", "Technical"}, {"DE", "Gebäude", "Floor", "Room", "Technical"}}) {
            ObjectNode room = obj("uuid", Store.uuid(), "type", lang[3], "icon", 3, "leaf", true, "children", List.of());
            ObjectNode technical = obj("uuid", Store.uuid(), "type", lang[4], "icon", 3, "leaf", true, "children", List.of());
            ObjectNode floor = obj("uuid", Store.uuid(), "type", lang[2], "icon", 1, "leaf", false, "children", List.of(room, technical));
            s.templates.add(obj("uuid", Store.uuid(), "type", lang[1], "icon", -1, "leaf", false, "language", lang[0],
                    "children", List.of(floor)));
        }
        long now = System.currentTimeMillis();
        for (String name : Store.ALL_PERMISSIONS) {
            // A permission's uuid is its name: rights and roles list permissions by uuid, the location views by name.
            Store.add(s.permissions, obj("uuid", name, "name", name, "description", name.toLowerCase().replace('_', ' '),
                    "createdDate", now, "logicallyDeleted", false));
        }
        Store.add(s.roles, obj("name", "ADMIN", "description", "All rights", "permissions", Store.ALL_PERMISSIONS));
        Store.add(s.roles, obj("name", "TECHNICIAN", "description", "Devices and locations", "permissions",
                List.of("MANAGE_DEVICES_VIEW", "MANAGE_DEVICES_ADD", "MANAGE_DEVICES_EDIT", "MANAGE_DEVICES_DECOMMISSION",
                        "MANAGE_LOCATIONS_EDIT", "MANAGE_TENANT_INFO_VIEW")));
        Store.add(s.roles, obj("name", "VIEWER", "description", "Read only", "permissions",
                List.of("MANAGE_DEVICES_VIEW", "MANAGE_TENANT_INFO_VIEW", "MANAGE_PERMISSIONS_VIEW")));

        ObjectNode address = obj("country", "DE", "city", "Berlin", "zipCode", "10115", "streetAddress", "Invalidenstraße",
                "number", "1", "latitude", 52.5306, "longitude", 13.3847);
        ObjectNode account = s.createAccount(Store.DEMO_SUB, "demo@example.com", "en_GB",
                obj("name", "Demo Facility GmbH", "vatId", "DE123456789", "address", address));
        String me = text(account, "uuid");
        s.createAccount("22222222-3333-4444-5555-666666666666", "mfa@example.com", "en_GB", null); // the MFA user's
        s.profileOf(me).put("firstName", "Demo").put("lastName", "User");
        String company = text(s.companyOf(me), "uuid");
        ObjectNode template = s.templates.get(0);
        String floorType = text(template.get("children").get(0), "uuid");
        String roomType = text(template.get("children").get(0).get("children").get(0), "uuid");

        String office = text(s.addBuilding(me, company, "Head office", "Offices and server room", text(template, "uuid"), address), "uuid");
        String ground = text(s.addNode(office, null, "Ground floor", floorType), "uuid");
        String first = text(s.addNode(office, null, "First floor", floorType), "uuid");
        String lobby = text(s.addNode(office, ground, "Lobby", roomType), "uuid");
        String kitchen = text(s.addNode(office, ground, "Kitchen", roomType), "uuid");
        String room = text(s.addNode(office, first, "Office", roomType), "uuid");
        String server = text(s.addNode(office, first, "Server room", roomType), "uuid");
        ObjectNode fire = device(s, me, "10000001", "RWM", lobby, null, "ACTIVE", "OK", 95);
        ObjectNode low = device(s, me, "10000002", "RWM", kitchen, null, "WARNING", "BATTERY_VOLTAGE", 12);
        low.put("batteryState", "WARNING");
        ObjectNode smoke = device(s, me, "10000003", "RWM", room, null, "ACTIVE", "OK", 88);
        s.event(device(s, me, "20000001", "THS", server, null, "ACTIVE", "OK", 70)
                .set("condition", obj("temperature", 21.5, "humidity", 41.0)), "HEARTBEAT"); // its reading, after its install
        ObjectNode gateway = device(s, me, "356938035643809", "SWAN", server, null, "ACTIVE", "OK", 100);
        s.event(device(s, me, "30000001", "OMS07", kitchen, text(gateway, "uuid"), "ACTIVE", "OK", 100)
                .set("condition", obj("volume", 12.34)), "HEARTBEAT"); // its reading, after its install
        ObjectNode hca = device(s, me, "30000002", "OMS08", server, text(gateway, "uuid"), "ACTIVE", "OK", 100);
        s.extraData.put(text(hca, "uuid"), obj("uuid", Store.uuid(), "deviceUuid", text(hca, "uuid"), "deviceId", "30000002", "hcaFactor", 1.0f));
        s.heard.put(text(gateway, "uuid"), List.of("30000009")); // the meter next door, which no one registered

        ObjectNode home = obj("country", "DE", "city", "Rostock", "zipCode", "18055", "streetAddress", "Strandstraße",
                "number", "7", "latitude", 54.0887, "longitude", 12.1405);
        String house = text(s.addBuilding(me, null, "Holiday home", "", text(template, "uuid"), home), "uuid");
        String living = text(s.addNode(house, null, "Living room", roomType), "uuid");
        device(s, me, "10000004", "RWM", living, null, "ACTIVE", "OK", 77);

        // Two smoke alarms (the alarm list, acknowledging), and a colleague's share, ownership offer and task for the demo user.
        for (ObjectNode d : List.of(fire, smoke)) {
            d.put("status", "ERROR").put("statusReason", "ALARM").put("lastAlarmDate", now);
            s.event(d, "FIRE_ALERT");
            s.notify(me, "FIRE_ALERT", "ALARMS", "Fire alarm: " + String.join(" > ", s.names(text(d, "nodeRef"))), "DEVICE", text(d, "uuid"));
        }
        ObjectNode colleague = s.createAccount(Store.uuid(), "colleague@example.com", "de_DE", null);
        String other = text(colleague, "uuid");
        s.profileOf(other).put("firstName", "Carla").put("lastName", "Colleague");
        String workshop = text(s.addBuilding(other, null, "Workshop", "", text(template, "uuid"),
                obj("country", "DE", "city", "Hamburg", "zipCode", "20095", "streetAddress", "Hafenweg", "number", "3",
                        "latitude", 53.5511, "longitude", 9.9937)), "uuid");
        String bench = text(s.addNode(workshop, null, "Bench room", roomType), "uuid");
        ObjectNode tool = device(s, other, "10000005", "RWM", bench, null, "ACTIVE", "OK", 64);
        String garage = text(s.addBuilding(other, null, "Garage", "", text(template, "uuid"),
                obj("country", "DE", "city", "Hamburg", "zipCode", "20095", "streetAddress", "Hafenweg", "number", "5")), "uuid");
        Store.add(s.shares, obj("email", "demo@example.com", "accountUuid", me, "resourceUuid", workshop, "resourceType", "BUILDING",
                "role", "TECHNICIAN", "permissions", s.roles.values().stream().filter(r -> "TECHNICIAN".equals(text(r, "name")))
                        .findFirst().get().get("permissions"), "startDate", AccountHandlers.now(), "status", "PENDING_INVITATION",
                "grantedByAccountUuid", other, "createdBy", other, "createdDate", now, "logicallyDeleted", false));
        Store.add(s.transfers, obj("accountUuid", other, "type", "BUILDING", "recipientEmail", "demo@example.com",
                "recipientAccountUuid", me, "status", "PENDING_INVITATION", "startDate", AccountHandlers.now(),
                "userInfo", s.userInfo(me), "ownershipTransferAssets", List.of(obj("uuid", Store.uuid(), "assetUuid", garage,
                        "assetType", "BUILDING"))));
        Store.add(s.tasks, obj("accountUuid", other, "issuer", "colleague@example.com", "email", "demo@example.com",
                "remarks", "Please inspect the detector", "actions", List.of("INSPECT"), "deviceUuids", List.of(text(tool, "uuid")),
                "status", "ANNOUNCED", "approved", false, "muted", false));
        Store.add(s.tasks, obj("accountUuid", me, "issuer", "demo@example.com", "email", "colleague@example.com",
                "remarks", "Please replace the battery", "actions", List.of("REPLACE"), "deviceUuids", List.of(text(low, "uuid")),
                "status", "DECLINED", "approved", false, "muted", false));

        // The demo user's pending invitation of the colleague to the holiday home (revoking shares).
        Store.add(s.shares, obj("email", "colleague@example.com", "accountUuid", other, "resourceUuid", house, "resourceType", "BUILDING",
                "role", "VIEWER", "permissions", s.roles.values().stream().filter(r -> "VIEWER".equals(text(r, "name")))
                        .findFirst().get().get("permissions"), "startDate", AccountHandlers.now(), "status", "PENDING_INVITATION",
                "grantedByAccountUuid", me, "createdBy", me, "createdDate", now, "logicallyDeleted", false));

        // A technician who accepted the demo user's share of the Head office (changing a share's rights).
        String tech = text(s.createAccount(Store.uuid(), "tech@example.com", "en_GB", null), "uuid");
        s.profileOf(tech).put("firstName", "Tom").put("lastName", "Technician");
        Store.add(s.rights, obj("accountUuid", tech, "companyUuid", company, "resourceUuid", office, "resourceType", "BUILDING",
                "roleName", "TECHNICIAN", "permissions", s.roles.values().stream().filter(r -> "TECHNICIAN".equals(text(r, "name")))
                        .findFirst().get().get("permissions"), "startDate", AccountHandlers.now(), "grantedByAccountUuid", me,
                "createdBy", me, "createdDate", now, "logicallyDeleted", false));

        Store.add(s.messages, obj("accountUuid", me, "createdBy", "system", "createdDate", now,
                "detailedMessage", "Welcome to the stand-in gateway.", "read", false));
        s.notify(me, "DEVICE_WARNING", "ALARMS", "Battery low: Kitchen (10000002)", "DEVICE", text(low, "uuid"));
    }

    private static ObjectNode device(Store s, String owner, String deviceId, String type, String node, String parent,
            String status, String reason, int battery) {
        long now = System.currentTimeMillis();
        ObjectNode d = Store.add(s.devices, obj("deviceId", deviceId, "deviceType", type, "nodeRef", node, "parentUuid", parent,
                "status", status, "statusReason", reason, "batteryState", battery > 20 ? "ACTIVE" : "WARNING",
                "batteryLevel", 3.0f * battery / 100, "batteryLevelPercentage", (float) battery, "signalLevel", "GOOD",
                "condition", obj(), "firmwareVersion", "1.0.0", "muted", false, "pendingConfig", false,
                "logicallyDeleted", false, "createdBy", owner, "createdDate", now, "lastModifiedDate", now,
                "lastHeartbeatDate", now, "lastAlarmDate", 0));
        s.event(d, "DEVICE_INSTALLED");
        return d;
    }
}
