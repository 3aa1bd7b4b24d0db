// The gateway stand-in's data, in memory: accounts, companies, buildings and their structure nodes, devices,
// rights, invitations and the rest, plus the views derived from them (paths, parents, device statistics, alarms).
// Entities are Jackson object nodes keyed by uuid; the handlers hold the store's lock while they run.
package stubs.gateway;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Construction fills every map through Seed.into, and lookups then go by uuid, with need throwing
 * Gateway.Fail 404 for a missing or logically deleted entity and a 403 when the permission is not
 * held. The location tree is resolved through each node's parentNodeUuid and buildingUuid links:
 * buildingOf, children, subtree and ancestors underlie both the access checks and the derived
 * views. permissionsOn gathers rights on the uuid, its ancestors, its building and the building's
 * company, and grants ALL_PERMISSIONS to owners. Views such as path, names, parents, deviceView
 * and page are rebuilt from the maps on every call. removeNode decommissions the devices in the
 * removed subtree, and each decommission prepends an event to that device's history.
 */
final class Store {
    static final String DEMO_SUB = "11111111-2222-3333-4444-555555555555";
    static final List<String> ALL_PERMISSIONS = List.of("MANAGE_DEVICES_VIEW", "MANAGE_DEVICES_ADD", "MANAGE_DEVICES_EDIT",
            "MANAGE_DEVICES_DECOMMISSION", "MANAGE_LOCATIONS_ADD", "MANAGE_LOCATIONS_EDIT", "MANAGE_LOCATIONS_DELETE",
            "MANAGE_LOCATIONS_ARMING", "MANAGE_LOCATIONS_STRUCTURE_IMPORT", "MANAGE_REPORTS_DOWNLOAD",
            "MANAGE_PERMISSIONS_VIEW", "MANAGE_PERMISSIONS_SHARE", "MANAGE_PERMISSIONS_REVOKE", "MANAGE_TENANT_INFO_VIEW",
            "MANAGE_TENANT_INFO_EDIT", "MANAGE_TENANT_INFO_DELETE", "MANAGE_NOTIFICATIONS_SETUP", "MANAGE_CMS_VIEW",
            "MANAGE_CMS_ADD", "MANAGE_CMS_EDIT", "MANAGE_CMS_DELETE");
    static final Set<String> ALARMS = Set.of("ALARM", "MOTION_ALARM", "PANIC_ALARM", "LOW_TEMPERATURE_ALARM",
            "HIGH_TEMPERATURE_ALARM");

    final Map<String, ObjectNode> accounts = new LinkedHashMap<>();
    final Map<String, ObjectNode> profiles = new LinkedHashMap<>();
    final Map<String, ObjectNode> companies = new LinkedHashMap<>();
    final Map<String, ObjectNode> buildings = new LinkedHashMap<>();
    final Map<String, ObjectNode> nodes = new LinkedHashMap<>();
    final Map<String, ObjectNode> devices = new LinkedHashMap<>();
    final Map<String, List<ObjectNode>> events = new HashMap<>();
    final Map<String, ObjectNode> extraData = new HashMap<>();
    final Map<String, ObjectNode> thsConfigs = new HashMap<>();
    final Map<String, ObjectNode> swanConfigs = new HashMap<>();
    final Map<String, List<String>> heard = new HashMap<>(); // a SWAN gateway's uuid -> the meter ids it hears on the air
    final Map<String, ObjectNode> tenants = new LinkedHashMap<>();
    final Map<String, ObjectNode> permissions = new LinkedHashMap<>();
    final Map<String, ObjectNode> roles = new LinkedHashMap<>();
    final Map<String, ObjectNode> rights = new LinkedHashMap<>();
    final Map<String, ObjectNode> shares = new LinkedHashMap<>();
    final Map<String, ObjectNode> transfers = new LinkedHashMap<>();
    final Map<String, ObjectNode> tasks = new LinkedHashMap<>();
    final Map<String, ArrayNode> automations = new HashMap<>();
    final Map<String, ObjectNode> notifications = new LinkedHashMap<>();
    final Map<String, ObjectNode> messages = new LinkedHashMap<>();
    final Map<String, ObjectNode> preferences = new LinkedHashMap<>();
    final Map<String, ObjectNode> mobiles = new LinkedHashMap<>();
    final Map<String, ObjectNode> providers = new LinkedHashMap<>();
    final Map<String, ObjectNode> registrations = new LinkedHashMap<>();
    final List<ObjectNode> templates = new ArrayList<>();

    Store() {
        Seed.into(this);
    }

    static String uuid() {
        return UUID.randomUUID().toString();
    }

    static ObjectNode obj(Object... keysAndValues) {
        ObjectNode o = Gateway.JSON.createObjectNode();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.set((String) keysAndValues[i], Gateway.JSON.valueToTree(keysAndValues[i + 1]));
        }
        return o;
    }

    static ObjectNode add(Map<String, ObjectNode> store, ObjectNode entity) {
        if (!entity.hasNonNull("uuid")) {
            entity.put("uuid", uuid());
        }
        store.put(entity.get("uuid").asText(), entity);
        return entity;
    }

    static ObjectNode need(Map<String, ObjectNode> store, String uuid, String what) {
        ObjectNode o = uuid == null ? null : store.get(uuid);
        if (o == null || o.path("logicallyDeleted").asBoolean()) {
            throw new Gateway.Fail(404, what + " " + uuid + " not found");
        }
        return o;
    }

    static String text(JsonNode o, String field) {
        JsonNode v = o == null ? null : o.get(field);
        return v == null || v.isNull() ? null : v.asText();
    }

    static List<String> texts(JsonNode array) {
        List<String> out = new ArrayList<>();
        if (array != null) {
            array.forEach(v -> out.add(v.asText()));
        }
        return out;
    }

    /** The last uuid of a path ("a/b/c" or "a\b\c") or the uuid itself. */
    static String last(String path) {
        if (path == null) {
            return null;
        }
        String[] parts = path.split("[/\\\\]");
        return parts.length == 0 ? path : parts[parts.length - 1];
    }

    // ---- accounts

    ObjectNode accountBySub(String sub) {
        return accounts.values().stream().filter(a -> sub.equals(text(a, "cognitoUsername"))).findFirst().orElse(null);
    }

    ObjectNode accountByEmail(String email) {
        return accounts.values().stream().filter(a -> text(a, "email").equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    ObjectNode profileOf(String accountUuid) {
        return profiles.values().stream().filter(p -> accountUuid.equals(text(p, "accountUuid"))).findFirst().orElse(null);
    }

    ObjectNode companyOf(String accountUuid) {
        return companies.values().stream().filter(c -> accountUuid.equals(text(c, "accountUuid"))).findFirst().orElse(null);
    }

    ObjectNode createAccount(String sub, String email, String locale, JsonNode company) {
        ObjectNode account = add(accounts, obj("email", email, "cognitoUsername", sub,
                "accountType", company == null || company.isNull() ? "PERSONAL" : "COMPANY"));
        String accountUuid = account.get("uuid").asText();
        String profileUuid = uuid();
        add(profiles, obj("uuid", profileUuid, "profileUuid", profileUuid, "accountUuid", accountUuid, "email", email,
                "firstName", "", "lastName", "", "locale", locale));
        if (company != null && !company.isNull()) {
            add(companies, obj("accountUuid", accountUuid, "name", text(company, "name"), "vatId", text(company, "vatId"),
                    "address", company.get("address")));
        }
        return account;
    }

    /** What the user's UserInfo looks like in invitations and transfers. */
    ObjectNode userInfo(String accountUuid) {
        ObjectNode p = accountUuid == null ? null : profileOf(accountUuid);
        ObjectNode a = accountUuid == null ? null : accounts.get(accountUuid);
        return obj("account", accountUuid, "email", a == null ? null : text(a, "email"),
                "firstName", p == null ? null : text(p, "firstName"), "lastName", p == null ? null : text(p, "lastName"));
    }

    // ---- templates

    ObjectNode template(String uuid) {
        for (ObjectNode root : templates) {
            ObjectNode found = find(root, uuid);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ObjectNode find(ObjectNode t, String uuid) {
        if (uuid.equals(text(t, "uuid"))) {
            return t;
        }
        for (JsonNode c : t.path("children")) {
            ObjectNode found = find((ObjectNode) c, uuid);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---- locations

    ObjectNode addBuilding(String ownerUuid, String companyUuid, String name, String description, String templateUuid,
            JsonNode address) {
        long now = System.currentTimeMillis();
        return add(buildings, obj("name", name, "description", description, "templateUuid", templateUuid,
                "companyUuid", companyUuid, "ownerUuid", ownerUuid, "address", address, "armed", false,
                "logicallyDeleted", false, "createdBy", ownerUuid, "createdDate", now, "lastModifiedDate", now));
    }

    ObjectNode addNode(String buildingUuid, String parentUuid, String name, String templateNodeUuid) {
        ObjectNode type = templateNodeUuid == null ? null : template(templateNodeUuid);
        return add(nodes, obj("buildingUuid", buildingUuid, "parentNodeUuid", parentUuid, "name", name,
                "templateNodeUuid", templateNodeUuid, "templateNodeType", type == null ? "Room" : text(type, "type"),
                "iconId", type == null ? 3 : type.path("icon").asInt(), "leaf", type == null || type.path("leaf").asBoolean(),
                "triggerAlarm", false, "armed", false, "description", ""));
    }

    /** The building a building or node uuid belongs to, or null. */
    String buildingOf(String uuid) {
        if (buildings.containsKey(uuid)) {
            return uuid;
        }
        ObjectNode n = nodes.get(uuid);
        return n == null ? null : text(n, "buildingUuid");
    }

    List<ObjectNode> children(String buildingUuid, String parentUuid) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode n : nodes.values()) {
            if (buildingUuid.equals(text(n, "buildingUuid")) && java.util.Objects.equals(parentUuid, text(n, "parentNodeUuid"))) {
                out.add(n);
            }
        }
        return out;
    }

    /** The uuid and those of every node below it (a building: all its nodes). */
    Set<String> subtree(String uuid) {
        Set<String> out = new LinkedHashSet<>();
        out.add(uuid);
        String building = buildingOf(uuid);
        if (building == null) {
            return out;
        }
        for (ObjectNode c : children(building, uuid.equals(building) ? null : uuid)) {
            out.addAll(subtree(text(c, "uuid")));
        }
        return out;
    }

    /** The devices installed at or below a building or node (decommissioned ones too). */
    List<ObjectNode> devicesUnder(String uuid) {
        Set<String> places = subtree(uuid);
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode d : devices.values()) {
            if (places.contains(text(d, "nodeRef"))) {
                out.add(d);
            }
        }
        return out;
    }

    List<ObjectNode> devicesOfBuildings(Collection<ObjectNode> bs) {
        List<ObjectNode> out = new ArrayList<>();
        bs.forEach(b -> out.addAll(devicesUnder(text(b, "uuid"))));
        return out;
    }

    /** The nodes above a node, from the top. */
    List<ObjectNode> ancestors(String nodeUuid) {
        List<ObjectNode> out = new ArrayList<>();
        ObjectNode n = nodes.get(nodeUuid);
        while (n != null && text(n, "parentNodeUuid") != null) {
            n = nodes.get(text(n, "parentNodeUuid"));
            if (n != null) {
                out.add(0, n);
            }
        }
        return out;
    }

    void removeNode(String uuid) {
        for (String u : subtree(uuid)) {
            nodes.remove(u);
            for (ObjectNode d : devices.values()) {
                if (u.equals(text(d, "nodeRef"))) {
                    decommission(d);
                }
            }
        }
    }

    void decommission(ObjectNode d) {
        d.put("status", "DECOMMISSIONED").put("statusReason", "DECOMMISSION").put("logicallyDeleted", true)
                .put("deletedDate", System.currentTimeMillis());
        event(d, "DECOMMISSIONED");
    }

    ObjectNode event(ObjectNode d, String eventType) {
        long now = System.currentTimeMillis();
        ObjectNode e = obj("uuid", uuid(), "deviceUuid", text(d, "uuid"), "deviceType", text(d, "deviceType"),
                "timestamp", now, "createdDate", now, "status", text(d, "status"), "statusReason", text(d, "statusReason"),
                "eventType", eventType, "batteryState", text(d, "batteryState"), "batteryLevel", d.path("batteryLevel").floatValue(),
                "batteryLevelPercentage", d.path("batteryLevelPercentage").floatValue(),
                "temperature", d.path("condition").path("temperature").floatValue(),
                "humidity", d.path("condition").path("humidity").floatValue(), "condition", d.path("condition").deepCopy());
        if (ALARMS.contains(text(d, "statusReason"))) {
            e.put("alarmType", text(d, "statusReason"));
        }
        events.computeIfAbsent(text(d, "uuid"), k -> new ArrayList<>()).add(0, e);
        d.put("lastHeartbeatDate", now);
        return e;
    }

    // ---- access

    boolean owns(ObjectNode account, ObjectNode building) {
        String me = text(account, "uuid");
        ObjectNode company = building.hasNonNull("companyUuid") ? companies.get(text(building, "companyUuid")) : null;
        return me.equals(text(building, "ownerUuid")) || company != null && me.equals(text(company, "accountUuid"));
    }

    /** The permission names the account holds on a company, building or node: all for its owner, else its rights. */
    List<String> permissionsOn(ObjectNode account, String uuid) {
        String me = text(account, "uuid");
        ObjectNode company = companies.get(uuid);
        if (company != null && me.equals(text(company, "accountUuid"))) {
            return ALL_PERMISSIONS;
        }
        Set<String> chain = new LinkedHashSet<>();
        chain.add(uuid);
        String b = buildingOf(uuid);
        if (b != null) {
            ObjectNode building = buildings.get(b);
            if (building.path("logicallyDeleted").asBoolean()) {
                return List.of();
            }
            if (owns(account, building)) {
                return ALL_PERMISSIONS;
            }
            chain.add(b);
            if (building.hasNonNull("companyUuid")) {
                chain.add(text(building, "companyUuid"));
            }
            ancestors(uuid).forEach(n -> chain.add(text(n, "uuid")));
        }
        Set<String> out = new LinkedHashSet<>();
        for (ObjectNode r : rights.values()) {
            if (me.equals(text(r, "accountUuid")) && chain.contains(text(r, "resourceUuid"))) {
                out.addAll(texts(r.get("permissions")));
            }
        }
        return new ArrayList<>(out);
    }

    ObjectNode need(ObjectNode account, String uuid, String permission) {
        String b = uuid == null ? null : buildingOf(uuid);
        if (b == null && !companies.containsKey(uuid) || b != null && buildings.get(b).path("logicallyDeleted").asBoolean()) {
            throw new Gateway.Fail(404, "Location " + uuid + " not found");
        }
        List<String> held = permissionsOn(account, uuid);
        if (held.isEmpty() || permission != null && !held.contains(permission)) {
            throw new Gateway.Fail(403, "No " + (permission == null ? "access" : permission) + " on " + uuid);
        }
        return buildings.containsKey(uuid) ? buildings.get(uuid) : nodes.containsKey(uuid) ? nodes.get(uuid) : companies.get(uuid);
    }

    List<ObjectNode> visibleBuildings(ObjectNode account) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode b : buildings.values()) {
            if (!b.path("logicallyDeleted").asBoolean() && !permissionsOn(account, text(b, "uuid")).isEmpty()) {
                out.add(b);
            }
        }
        return out;
    }

    List<ObjectNode> visibleDevices(ObjectNode account) {
        return devicesOfBuildings(visibleBuildings(account));
    }

    ObjectNode device(ObjectNode account, String uuid) {
        ObjectNode d = devices.get(uuid);
        if (d == null || permissionsOn(account, text(d, "nodeRef")).isEmpty()) {
            throw new Gateway.Fail(404, "Device " + uuid + " not found");
        }
        return d;
    }

    boolean siaCovered(String uuid) {
        Set<String> chain = new LinkedHashSet<>(List.of(uuid));
        String b = buildingOf(uuid);
        if (b != null) {
            chain.add(b);
            chain.add(String.valueOf(text(buildings.get(b), "companyUuid")));
            ancestors(uuid).forEach(n -> chain.add(text(n, "uuid")));
        }
        for (ObjectNode r : registrations.values()) {
            if (r.path("providerUuids").size() > 0 && (chain.contains(text(r, "nodeUuid")) || chain.contains(text(r, "buildingUuid"))
                    && text(r, "nodeUuid") == null || chain.contains(text(r, "companyUuid")) && text(r, "buildingUuid") == null)) {
                return true;
            }
        }
        return false;
    }

    // ---- derived views

    /** The pathUuids of a building's or structure's statistics: company/building/nodes…, without path()'s country and city. */
    String pathUuids(String uuid) {
        ObjectNode building = buildings.get(buildingOf(uuid));
        String p = path(uuid);
        return building.hasNonNull("companyUuid") ? p.replace("/" + country(building) + "/" + city(building) + "/", "/") : p;
    }

    /** The path of uuids from the top: company/country/city/building/nodes… or building/nodes… for a private house. */
    String path(String uuid) {
        ObjectNode company = companies.get(uuid);
        if (company != null) {
            return uuid;
        }
        String b = buildingOf(uuid);
        ObjectNode building = buildings.get(b);
        StringBuilder p = new StringBuilder();
        if (building.hasNonNull("companyUuid")) {
            p.append(text(building, "companyUuid")).append('/').append(country(building)).append('/').append(city(building)).append('/');
        }
        p.append(b);
        ancestors(uuid).forEach(n -> p.append('/').append(text(n, "uuid")));
        if (!uuid.equals(b)) {
            p.append('/').append(uuid);
        }
        return p.toString();
    }

    static String country(ObjectNode building) {
        String c = text(building.path("address"), "country");
        return c == null || c.isEmpty() ? "DE" : c;
    }

    static String city(ObjectNode building) {
        String c = text(building.path("address"), "city");
        return c == null || c.isEmpty() ? "-" : c;
    }

    /** The names from the company (if any) down to the building or node, as "A > B > C". */
    List<String> names(String uuid) {
        List<String> out = new ArrayList<>();
        String b = buildingOf(uuid);
        ObjectNode building = buildings.get(b);
        if (building.hasNonNull("companyUuid") && companies.containsKey(text(building, "companyUuid"))) {
            out.add(text(companies.get(text(building, "companyUuid")), "name"));
        }
        out.add(text(building, "name"));
        ancestors(uuid).forEach(n -> out.add(text(n, "name")));
        if (!uuid.equals(b)) {
            out.add(text(nodes.get(uuid), "name"));
        }
        return out;
    }

    /** The NodeParent chain above a company, country, city, building or node. */
    ObjectNode parents(ObjectNode account, String uuid) {
        List<ObjectNode> chain = new ArrayList<>();
        String b = buildingOf(uuid);
        if (b != null) {
            ObjectNode building = buildings.get(b);
            String companyUuid = text(building, "companyUuid");
            if (companyUuid != null && companies.containsKey(companyUuid)) {
                ObjectNode c = companies.get(companyUuid);
                boolean owned = text(account, "uuid").equals(text(c, "accountUuid"));
                chain.add(obj("uuid", companyUuid, "name", text(c, "name"), "type", "COMPANY", "owned", owned));
                chain.add(obj("uuid", country(building), "name", country(building), "type", "COUNTRY", "owned", owned));
                chain.add(obj("uuid", city(building), "name", city(building), "type", "CITY", "owned", owned));
            }
            if (!uuid.equals(b)) {
                chain.add(obj("uuid", b, "name", text(building, "name"), "type", "BUILDING", "owned", owns(account, building)));
                ancestors(uuid).forEach(n -> chain.add(obj("uuid", text(n, "uuid"), "name", text(n, "name"), "type", "NODE",
                        "owned", owns(account, building))));
            }
        }
        ObjectNode top = null;
        for (int i = chain.size() - 1; i >= 0; i--) {
            if (top != null) {
                chain.get(i).set("child", top);
            }
            top = chain.get(i);
        }
        return top;
    }

    static ObjectNode deviceStatistics(List<ObjectNode> ds) {
        int active = 0, warning = 0, faulty = 0, decommissioned = 0, gateways = 0;
        for (ObjectNode d : ds) {
            switch (String.valueOf(text(d, "status"))) {
                case "ACTIVE": active++; break;
                case "WARNING": warning++; break;
                case "DECOMMISSIONED": decommissioned++; break;
                default: faulty++;
            }
            if ("SWAN".equals(text(d, "deviceType")) && !"DECOMMISSIONED".equals(text(d, "status"))) {
                gateways++;
            }
        }
        int total = ds.size() - decommissioned;
        return obj("devices", total, "active", active, "warning", warning, "faulty", faulty, "decommissioned", decommissioned,
                "gateways", gateways, "empty", total == 0);
    }

    static List<ObjectNode> live(List<ObjectNode> ds) {
        List<ObjectNode> out = new ArrayList<>();
        ds.forEach(d -> {
            if (!d.path("logicallyDeleted").asBoolean()) {
                out.add(d);
            }
        });
        return out;
    }

    static boolean alarming(ObjectNode d) {
        return !d.path("logicallyDeleted").asBoolean() && ALARMS.contains(text(d, "statusReason"));
    }

    /** A warning or fault (not an alarm) that nobody has acknowledged yet. */
    static boolean acknowledgeable(ObjectNode d) {
        return !d.path("logicallyDeleted").asBoolean() && List.of("WARNING", "ERROR").contains(text(d, "status"))
                && !"ACKNOWLEDGED".equals(text(d, "statusReason")) && !alarming(d);
    }

    static boolean siren(ObjectNode d) {
        String t = String.valueOf(text(d, "deviceType"));
        return !d.path("logicallyDeleted").asBoolean() && (t.equals("RWM") || t.equals("FAB") || t.equals("BX35") || t.equals("EIRC"));
    }

    ObjectNode alarm(ObjectNode d) {
        String node = text(d, "nodeRef");
        return obj("deviceUuid", text(d, "uuid"), "deviceId", text(d, "deviceId"), "deviceType", text(d, "deviceType"),
                "reason", text(d, "statusReason"), "location", String.join(" > ", names(node)), "fullPath", path(node),
                "time", d.path("lastAlarmDate").asLong());
    }

    List<ObjectNode> alarms(List<ObjectNode> ds) {
        List<ObjectNode> out = new ArrayList<>();
        ds.stream().filter(Store::alarming).forEach(d -> out.add(alarm(d)));
        return out;
    }

    /** A device as the app reads it (DeviceDto), with the location fields derived from its node. */
    ObjectNode deviceView(ObjectNode d) {
        ObjectNode v = d.deepCopy();
        String node = text(d, "nodeRef");
        String b = buildingOf(node);
        if (b != null) {
            ObjectNode building = buildings.get(b);
            List<String> parents = new ArrayList<>();
            if (!node.equals(b)) {
                parents.add(b);
                ancestors(node).forEach(n -> parents.add(text(n, "uuid")));
            }
            v.put("companyRef", text(building, "companyUuid")).put("countryRef", country(building))
                    .put("cityRef", city(building)).put("nodeParents", String.join("/", parents))
                    .put("nodeName", String.join(" > ", names(node)));
        }
        if (!v.has("deviceInterpretedHeartbeats")) {
            v.set("deviceInterpretedHeartbeats", Gateway.JSON.createArrayNode());
        }
        return v;
    }

    /** An AugmentedDevice: the device plus bread crumbs and the uuids of its open tasks. */
    ObjectNode augmented(ObjectNode d) {
        ObjectNode v = deviceView(d);
        List<String> crumbs = buildingOf(text(d, "nodeRef")) == null ? List.of() : names(text(d, "nodeRef"));
        v.put("breadCrumb", String.join(" > ", crumbs));
        v.set("breadCrumbList", Gateway.JSON.valueToTree(crumbs));
        List<String> open = new ArrayList<>();
        for (ObjectNode t : tasks.values()) {
            if (texts(t.get("deviceUuids")).contains(text(d, "uuid")) && !"FINISHED".equals(text(t, "status"))
                    && !"DECLINED".equals(text(t, "status"))) {
                open.add(text(t, "uuid"));
            }
        }
        v.set("tasks", Gateway.JSON.valueToTree(open));
        return v;
    }

    /** A Spring-Data page of the items. */
    static ObjectNode page(List<? extends JsonNode> all, int page, int size) {
        size = size <= 0 ? 25 : size;
        int from = Math.min(all.size(), Math.max(0, page) * size);
        int to = Math.min(all.size(), from + size);
        int pages = (all.size() + size - 1) / size;
        return obj("content", all.subList(from, to), "number", page, "size", size, "totalElements", all.size(),
                "totalPages", pages, "numberOfElements", to - from, "first", page <= 0, "last", page >= pages - 1,
                "empty", to == from);
    }

    void notify(String accountUuid, String eventType, String group, String summary, String resourceType, String resourceUuid) {
        if (accountUuid == null) {
            return;
        }
        add(notifications, obj("accountUuid", accountUuid, "createdDate", System.currentTimeMillis(), "eventType", eventType,
                "summaryMessage", summary, "detailedMessage", summary, "resourceType", resourceType, "resourceUuid", resourceUuid,
                "status", "SENT", "type", "WEB_SOCKET", "group", group, "read", false));
    }
}
