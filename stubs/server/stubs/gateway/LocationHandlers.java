// Gateway stand-in: the Building, Structure, Template, Statistics and LocationDevice controllers' endpoints:
// buildings, structure nodes, tenants, sirens, arming, templates, the statistics derived from the
// stores and the device searches.
package stubs.gateway;

import static stubs.gateway.Store.obj;
import static stubs.gateway.Store.text;
import static stubs.gateway.Store.texts;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class LocationHandlers {
    private LocationHandlers() {
    }

    static void register(Gateway g, Store s) {
        // buildings
        g.on("POST", "location/buildings", c -> {
            String company = c.text("companyUuid");
            if (company != null && !company.equals("null")) {
                s.need(c.caller, company, "MANAGE_LOCATIONS_ADD");
            } else {
                company = null;
            }
            if (c.text("name") == null || c.text("name").isBlank()) {
                throw new Gateway.Fail(400, "A building needs a name");
            }
            return entry(s, c.caller, s.addBuilding(c.callerUuid(), company, c.text("name"), c.text("description"),
                    c.text("templateUuid"), c.body.get("address")));
        });
        g.on("GET", "location/buildings/*", c -> {
            s.need(c.caller, c.arg(0), null);
            return building(s, c.caller, Store.need(s.buildings, c.arg(0), "Building"));
        });
        g.on("PUT", "location/buildings/*", c -> {
            ObjectNode b = s.need(c.caller, c.arg(0), "MANAGE_LOCATIONS_EDIT");
            for (String f : new String[] {"name", "description", "templateUuid"}) {
                if (c.body.has(f)) {
                    b.put(f, c.text(f));
                }
            }
            if (c.body.has("address")) {
                b.set("address", c.body.get("address"));
            }
            return entry(s, c.caller, b.put("lastModifiedDate", System.currentTimeMillis()));
        });
        g.on("DELETE", "location/buildings/*", c -> {
            ObjectNode b = s.need(c.caller, c.arg(0), "MANAGE_LOCATIONS_DELETE");
            AccountHandlers.deleteBuilding(s, b);
            s.notify(c.callerUuid(), "BUILDING_DELETED", "PLATFORM", text(b, "name") + " deleted", "BUILDING", c.arg(0));
            return null;
        });
        g.on("POST", "location/buildings/duplicate", c -> {
            ObjectNode b = s.need(c.caller, c.text("buildingUuid"), "MANAGE_LOCATIONS_ADD");
            ObjectNode copy = s.addBuilding(c.callerUuid(), text(b, "companyUuid"), text(b, "name") + " (2)", text(b, "description"),
                    text(b, "templateUuid"), b.get("address"));
            for (ObjectNode n : s.children(text(b, "uuid"), null)) {
                copyNode(s, n, text(copy, "uuid"), null);
            }
            return building(s, c.caller, copy);
        });
        g.on("POST", "location/buildings/*/fromExcel", c -> {
            s.need(c.caller, c.arg(0), "MANAGE_LOCATIONS_STRUCTURE_IMPORT");
            ObjectNode b = Store.need(s.buildings, c.arg(0), "Building");
            // The first sheet's rows as the export writes them: name, type (of the building's template), parent's name
            // (blank: on the building); a header row "name" is skipped.
            Map<String, String> made = new LinkedHashMap<>();
            for (List<String> row : Excel.rows(c.raw)) {
                if (row.isEmpty() || row.get(0).isEmpty() || "name".equalsIgnoreCase(row.get(0))) {
                    continue;
                }
                String parent = row.size() > 2 && !row.get(2).isEmpty() ? made.get(row.get(2)) : null;
                // a building made for the import has no template: the type is looked up in all of them
                String type = row.size() < 2 ? null : text(b, "templateUuid") != null ? typeIn(s.template(text(b, "templateUuid")), row.get(1))
                        : s.templates.stream().map(t -> typeIn(t, row.get(1))).filter(java.util.Objects::nonNull).findFirst().orElse(null);
                made.put(row.get(0), text(s.addNode(c.arg(0), parent, row.get(0), type), "uuid"));
            }
            if (made.isEmpty()) {
                throw new Gateway.Fail(422, "The file holds no floors or rooms");
            }
            return building(s, c.caller, b);
        });
        g.on("POST", "location/buildings/armed/*", c -> arm(s, c, c.arg(0), "true".equals(c.param("enabled"))));
        g.on("GET", "location/buildings/*/toggle", c -> {
            ObjectNode b = Store.need(s.buildings, c.arg(0), "Building");
            if (!s.owns(c.caller, b)) {
                throw new Gateway.Fail(403, "Only the owner may move the building");
            }
            if (b.hasNonNull("companyUuid")) {
                b.putNull("companyUuid");
            } else {
                ObjectNode company = s.companyOf(text(b, "ownerUuid"));
                if (company == null) {
                    throw new Gateway.Fail(409, "The owner has no company");
                }
                b.put("companyUuid", text(company, "uuid"));
            }
            return entry(s, c.caller, b);
        });
        g.on("GET", "location/buildings", c -> {
            List<ObjectNode> out = new ArrayList<>();
            s.visibleBuildings(c.caller).forEach(b -> out.add(entry(s, c.caller, b)));
            return out;
        });
        g.on("GET", "location/buildings/export/*", c -> {
            ObjectNode b = s.need(c.caller, c.arg(0), null);
            // The rows that the import reads: name, type, parent's name (blank: on the building)
            List<List<String>> rows = new ArrayList<>(List.of(List.of("name", "type", "parent")));
            for (String u : s.subtree(c.arg(0))) {
                ObjectNode n = s.nodes.get(u);
                if (n != null) {
                    ObjectNode parent = text(n, "parentNodeUuid") == null ? null : s.nodes.get(text(n, "parentNodeUuid"));
                    rows.add(List.of(text(n, "name"), text(n, "templateNodeType"), parent == null ? "" : text(parent, "name")));
                }
            }
            return new Gateway.Download("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", text(b, "name") + ".xlsx",
                    Excel.workbook(text(b, "name"), rows));
        });

        // structure nodes
        g.on("POST", "location/building_structure/addNode", c -> {
            String parent = c.text("parentNodeUuid") != null ? c.text("parentNodeUuid") : c.text("buildingUuid");
            s.need(c.caller, parent, "MANAGE_LOCATIONS_EDIT");
            String b = s.buildingOf(parent);
            ObjectNode n = s.addNode(b, parent.equals(b) ? null : parent, c.text("name"), c.text("nodeTypeUuid"));
            s.notify(c.callerUuid(), "NODE_ADDED", "PLATFORM", String.join(" > ", s.names(text(n, "uuid"))), "NODE", text(n, "uuid"));
            return structure(s, c.caller, n);
        });
        g.on("PUT", "location/building_structure/updateNode", c -> {
            ObjectNode n = s.need(c.caller, c.text("uuid"), "MANAGE_LOCATIONS_EDIT");
            return structure(s, c.caller, n.put("name", c.text("name")));
        });
        g.on("DELETE", "location/building_structure/*", c -> {
            s.need(c.caller, c.arg(0), "MANAGE_LOCATIONS_DELETE");
            Store.need(s.nodes, c.arg(0), "Node");
            s.removeNode(c.arg(0));
            return null;
        });
        g.on("POST", "location/building_structure/duplicateNode", c -> {
            ObjectNode n = s.need(c.caller, c.text("nodeUuid"), "MANAGE_LOCATIONS_EDIT");
            return structure(s, c.caller, copyNode(s, n, text(n, "buildingUuid"), text(n, "parentNodeUuid")));
        });
        g.on("GET", "location/buildings/*/*", c -> {
            ObjectNode b = Store.need(s.buildings, c.arg(0), "Building");
            ObjectNode n = Store.need(s.nodes, c.arg(1), "Node");
            ObjectNode tree = building(s, c.caller, b);
            tree.set("buildingStructure", Gateway.JSON.valueToTree(List.of(structure(s, c.caller, n))));
            s.need(c.caller, text(n, "uuid"), null);
            tree.set("permissions", Gateway.JSON.valueToTree(s.permissionsOn(c.caller, text(n, "uuid"))));
            return tree;
        });
        g.on("POST", "location/building_structure/setTriggerAlarm", c -> {
            for (String[] set : new String[][] {{"on", "true"}, {"off", "false"}}) {
                for (String u : texts(c.body.get(set[0]))) {
                    s.need(c.caller, u, "MANAGE_DEVICES_ADD").put("triggerAlarm", Boolean.parseBoolean(set[1]));
                }
            }
            return null;
        });
        g.on("POST", "location/building_structure/armed/*", c -> arm(s, c, c.arg(0), "true".equals(c.param("enabled"))));

        // tenants
        g.on("GET", "tenant-info", c -> {
            s.need(c.caller, c.param("nodeUuid"), "MANAGE_TENANT_INFO_VIEW");
            return tenantsOf(s, c.param("nodeUuid"));
        });
        g.on("POST", "tenant-info", c -> {
            s.need(c.caller, c.text("nodeUuid"), "MANAGE_TENANT_INFO_EDIT");
            ObjectNode t = Store.add(s.tenants, obj("nodeUuid", c.text("nodeUuid"), "accepted", false, "cleared", false));
            tenant(t, c.body);
            if (c.body.path("sendInvitation").asBoolean()) {
                t.put("invited", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            }
            return t;
        });
        g.on("PUT", "tenant-info/*", c -> tenant(ownTenant(s, c, "MANAGE_TENANT_INFO_EDIT"), c.body));
        g.on("PUT", "tenant-info/move-out/*", c -> ownTenant(s, c, "MANAGE_TENANT_INFO_EDIT").put("moveOutDate", c.text("moveOutDate")));
        g.on("PUT", "tenant-info/clear/*", c -> {
            ObjectNode t = ownTenant(s, c, "MANAGE_TENANT_INFO_DELETE");
            for (String f : new String[] {"company", "firstName", "lastName", "phone", "email"}) {
                t.put(f, t.hasNonNull(f) && !text(t, f).isEmpty() ? "***" : "");
            }
            return t.put("cleared", true);
        });
        g.on("DELETE", "tenant-info/*", c -> s.tenants.remove(text(ownTenant(s, c, "MANAGE_TENANT_INFO_DELETE"), "uuid")));

        // templates
        g.on("GET", "location/templates", c -> {
            List<ObjectNode> out = templatesIn(s, c.param("language") == null ? "EN" : c.param("language").toUpperCase());
            return out.isEmpty() ? templatesIn(s, "EN") : out;
        });
        g.on("GET", "location/templates/*", c -> {
            ObjectNode t = s.template(c.arg(0));
            if (t == null) {
                throw new Gateway.Fail(404, "Template " + c.arg(0) + " not found");
            }
            return t;
        });

        // statistics
        g.on("GET", "location/statistics/tree", c -> tree(s, c.caller));
        g.on("GET", "location/statistics/companies", c -> {
            ObjectNode root = group(s, c.caller, "COMPANIES", null, "Companies", null, b -> b.hasNonNull("companyUuid"));
            List<ObjectNode> children = new ArrayList<>();
            for (String company : groups(s, c.caller, b -> true, b -> text(b, "companyUuid"))) {
                children.add(companyStats(s, c.caller, company));
            }
            root.set("children", Gateway.JSON.valueToTree(children));
            return root;
        });
        g.on("GET", "location/statistics/companies/*", c -> {
            ObjectNode root = companyStats(s, c.caller, c.arg(0));
            List<ObjectNode> children = new ArrayList<>();
            for (String country : groups(s, c.caller, inCompany(c.arg(0)), Store::country)) {
                children.add(group(s, c.caller, "COUNTRY", country, country, c.arg(0) + "/" + country,
                        inCompany(c.arg(0)).and(b -> country.equals(Store.country(b)))));
            }
            root.set("children", Gateway.JSON.valueToTree(children));
            return root;
        });
        g.on("GET", "location/statistics/companies/*/*", c -> {
            Predicate<ObjectNode> inCountry = inCompany(c.arg(0)).and(b -> c.arg(1).equals(Store.country(b)));
            ObjectNode root = group(s, c.caller, "COUNTRY", c.arg(1), c.arg(1), c.arg(0) + "/" + c.arg(1), inCountry);
            List<ObjectNode> children = new ArrayList<>();
            for (String city : groups(s, c.caller, inCountry, Store::city)) {
                children.add(group(s, c.caller, "CITY", city, city, c.arg(0) + "/" + c.arg(1) + "/" + city,
                        inCountry.and(b -> city.equals(Store.city(b)))));
            }
            root.set("children", Gateway.JSON.valueToTree(children));
            return root;
        });
        g.on("GET", "location/statistics/companies/*/*/*", c -> {
            String city = java.net.URLDecoder.decode(c.arg(2), java.nio.charset.StandardCharsets.UTF_8);
            Predicate<ObjectNode> inCity = inCompany(c.arg(0)).and(b -> c.arg(1).equals(Store.country(b)) && city.equals(Store.city(b)));
            ObjectNode root = group(s, c.caller, "CITY", city, city, c.arg(0) + "/" + c.arg(1) + "/" + city, inCity);
            List<ObjectNode> children = new ArrayList<>();
            s.visibleBuildings(c.caller).stream().filter(inCity).forEach(b -> children.add(buildingStats(s, c.caller, b, false)));
            root.set("children", Gateway.JSON.valueToTree(children));
            return root;
        });
        g.on("GET", "location/statistics/private", c -> {
            ObjectNode root = group(s, c.caller, "PRIVATE", null, "Private", null, b -> !b.hasNonNull("companyUuid"));
            List<ObjectNode> children = new ArrayList<>();
            s.visibleBuildings(c.caller).stream().filter(b -> !b.hasNonNull("companyUuid"))
                    .forEach(b -> children.add(buildingStats(s, c.caller, b, false)));
            root.set("children", Gateway.JSON.valueToTree(children));
            return root;
        });
        g.on("GET", "location/statistics/building/*", c -> {
            s.need(c.caller, c.arg(0), null);
            return buildingStats(s, c.caller, Store.need(s.buildings, c.arg(0), "Building"), true);
        });
        g.on("GET", "location/statistics/node/*", c -> {
            s.need(c.caller, c.arg(0), null);
            ObjectNode n = nodeStats(s, c.caller, Store.need(s.nodes, c.arg(0), "Node"));
            n.put("nodeType", "NODE");
            List<ObjectNode> children = new ArrayList<>();
            s.children(text(s.nodes.get(c.arg(0)), "buildingUuid"), c.arg(0)).forEach(x -> children.add(nodeStats(s, c.caller, x)));
            n.set("children", Gateway.JSON.valueToTree(children));
            return n;
        });

        // device searches
        g.on("GET", "location/devices/alarm", c -> {
            List<ObjectNode> found = new ArrayList<>();
            s.visibleDevices(c.caller).stream().filter(Store::alarming).forEach(d -> found.add(s.augmented(d)));
            sort(found, c.param("sortField"), c.param("sortType"));
            return Store.page(found, c.intParam("page", 0), c.intParam("size", 100));
        });
        g.on("GET", "location/devices/filteredSearchPaginated", c -> {
            List<String> statuses = c.param("status") == null ? List.of() : List.of(c.param("status").split(","));
            String under = Store.last(c.param("pathUuids"));
            List<ObjectNode> found = new ArrayList<>();
            for (ObjectNode d : s.visibleDevices(c.caller)) {
                ObjectNode v = s.augmented(d);
                boolean hit = (statuses.isEmpty() ? !d.path("logicallyDeleted").asBoolean() : statuses.contains(text(d, "status")))
                        && (under == null || under.isEmpty() || s.path(text(d, "nodeRef")).contains(under))
                        && (!"true".equals(c.param("personal")) || text(v, "companyRef") == null)
                        && matches(c.param("companyRef"), text(v, "companyRef")) && matches(c.param("countryRef"), text(v, "countryRef"))
                        && matches(c.param("cityRef"), text(v, "cityRef"));
                if (hit) {
                    found.add(v);
                }
            }
            sort(found, c.param("sortField"), c.param("sortType"));
            return Store.page(found, c.intParam("page", 0), c.intParam("size", 30));
        });
        g.on("GET", "location/devices/*/history", c -> {
            ObjectNode d = s.device(c.caller, c.arg(0));
            List<ObjectNode> history = s.events.getOrDefault(c.arg(0), List.of());
            ObjectNode summary = obj("createdDate", d.path("createdDate").asLong(), "alarm", 0, "alarmAcknowledged", 0,
                    "motion", 0, "motionAlarm", 0, "notReporting", 0, "smokeOpenings", 0, "tampered", 0, "environmentObstacles", 0);
            ObjectNode lastAlarm = null;
            for (ObjectNode e : history) {
                String reason = String.valueOf(text(e, "statusReason"));
                String key = reason.equals("ALARM") ? "alarm" : reason.equals("ALARM_ACKNOWLEDGED") ? "alarmAcknowledged"
                        : reason.equals("MOTION_ALARM") ? "motionAlarm" : reason.equals("MOTION") ? "motion"
                        : reason.equals("NOT_REPORTING") ? "notReporting" : reason.equals("SMOKE_OPENINGS") ? "smokeOpenings"
                        : reason.equals("TAMPERED") ? "tampered" : reason.equals("ENVIRONMENT_OBSTACLES") ? "environmentObstacles" : null;
                if (key != null) {
                    summary.put(key, summary.get(key).asInt() + 1);
                }
                if (lastAlarm == null && Store.ALARMS.contains(reason)) {
                    lastAlarm = e;
                }
            }
            ObjectNode info = s.augmented(d);
            return obj("device", info, "deviceCondition", d.get("condition"),
                    "heartbeatEvents", Store.page(history, c.intParam("page", 0), c.intParam("size", 30)),
                    "lastEvent", history.isEmpty() ? null : history.get(0), "lastAlarm", lastAlarm, "deviceEventsSummary", summary,
                    "permissions", s.permissionsOn(c.caller, text(d, "nodeRef")));
        });
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    private static void sort(List<ObjectNode> ds, String field, String type) {
        String key = "DEVICE_ID".equals(field) ? "deviceId" : "STATUS".equals(field) ? "status" : "LOCATION".equals(field) ? "breadCrumb"
                : "DEVICE_TYPE".equals(field) ? "deviceType" : "uuid";
        Comparator<ObjectNode> by = Comparator.comparing(d -> String.valueOf(text(d, key)));
        ds.sort("DESC".equals(type) ? by.reversed() : by);
    }

    private static List<ObjectNode> templatesIn(Store s, String language) {
        List<ObjectNode> out = new ArrayList<>();
        s.templates.stream().filter(t -> language.equals(text(t, "language")))
                .forEach(t -> out.add(obj("uuid", text(t, "uuid"), "type", text(t, "type"), "icon", t.get("icon"), "language", language)));
        return out;
    }

    private static ObjectNode copyNode(Store s, ObjectNode n, String building, String parent) {
        ObjectNode copy = s.addNode(building, parent, text(n, "name"), text(n, "templateNodeUuid"));
        for (ObjectNode c : s.children(text(n, "buildingUuid"), text(n, "uuid"))) {
            copyNode(s, c, building, text(copy, "uuid"));
        }
        return copy;
    }

    private static ObjectNode arm(Store s, Gateway.Call c, String uuid, boolean armed) {
        s.need(c.caller, uuid, "MANAGE_LOCATIONS_ARMING");
        List<String> rooms = new ArrayList<>();
        for (String u : s.subtree(uuid)) {
            ObjectNode x = s.buildings.containsKey(u) ? s.buildings.get(u) : s.nodes.get(u);
            x.put("armed", armed);
            if (s.nodes.containsKey(u)) {
                rooms.add(u);
            }
        }
        s.notify(c.callerUuid(), armed ? "NODE_ARMED" : "NODE_DISARMED", "PLATFORM", String.join(" > ", s.names(uuid))
                + (armed ? " armed" : " disarmed"), s.buildings.containsKey(uuid) ? "BUILDING" : "NODE", uuid);
        return obj("uuid", uuid, "armed", armed, "rooms", rooms);
    }

    /** The uuid of the template node of that type (e.g. "Floor") below the template node, or null. */
    private static String typeIn(JsonNode template, String type) {
        for (JsonNode child : template == null ? List.<JsonNode>of() : template.path("children")) {
            String found = type.equalsIgnoreCase(text(child, "type")) ? text(child, "uuid") : typeIn(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<ObjectNode> tenantsOf(Store s, String node) {
        List<ObjectNode> out = new ArrayList<>();
        s.tenants.values().stream().filter(t -> node.equals(text(t, "nodeUuid"))).forEach(out::add);
        return out;
    }

    private static ObjectNode ownTenant(Store s, Gateway.Call c, String permission) {
        ObjectNode t = Store.need(s.tenants, c.arg(0), "Tenant");
        s.need(c.caller, text(t, "nodeUuid"), permission);
        return t;
    }

    private static ObjectNode tenant(ObjectNode t, JsonNode body) {
        for (String f : new String[] {"company", "firstName", "lastName", "phone", "email", "moveInDate", "moveOutDate"}) {
            if (body.has(f)) {
                t.set(f, body.get(f));
            }
        }
        return t;
    }

    // ---- the JSON views

    static ObjectNode entry(Store s, ObjectNode caller, ObjectNode b) {
        ObjectNode e = b.deepCopy();
        e.remove(List.of("address", "armed"));
        e.put("city", Store.city(b)).put("country", Store.country(b));
        e.set("permissions", Gateway.JSON.valueToTree(s.permissionsOn(caller, text(b, "uuid"))));
        return e;
    }

    static ObjectNode building(Store s, ObjectNode caller, ObjectNode b) {
        List<ObjectNode> top = new ArrayList<>();
        s.children(text(b, "uuid"), null).forEach(n -> top.add(structure(s, caller, n)));
        return obj("uuid", text(b, "uuid"), "name", text(b, "name"), "description", text(b, "description"), "address", b.get("address"),
                "companyUUID", text(b, "companyUuid"), "ownerUuid", text(b, "ownerUuid"), "templateUuid", text(b, "templateUuid"),
                "hasDevices", !Store.live(s.devicesUnder(text(b, "uuid"))).isEmpty(),
                "permissions", s.permissionsOn(caller, text(b, "uuid")), "buildingStructure", top);
    }

    static ObjectNode structure(Store s, ObjectNode caller, ObjectNode n) {
        String uuid = text(n, "uuid");
        List<ObjectNode> children = new ArrayList<>();
        s.children(text(n, "buildingUuid"), uuid).forEach(x -> children.add(structure(s, caller, x)));
        String path = s.path(uuid);
        return obj("uuid", uuid, "name", text(n, "name"), "description", text(n, "description"),
                "templateNodeUuid", text(n, "templateNodeUuid"), "templateNodeType", text(n, "templateNodeType"),
                "iconId", n.path("iconId").asLong(), "icon", n.path("iconId").asInt(), "leaf", children.isEmpty(),
                "triggerAlarm", n.path("triggerAlarm").asBoolean(), "hasDevices", !Store.live(s.devicesUnder(uuid)).isEmpty(),
                "parents", path.substring(0, path.lastIndexOf('/')), "permissions", s.permissionsOn(caller, uuid), "children", children);
    }

    /** The fields every statistics node has, over the devices at or below the given places. */
    private static ObjectNode common(Store s, ObjectNode caller, List<ObjectNode> devices) {
        List<ObjectNode> live = Store.live(devices);
        return obj("deviceStatistics", Store.deviceStatistics(devices), "hasAlarms", live.stream().anyMatch(Store::alarming),
                "hasSirens", live.stream().anyMatch(Store::siren), "hasGateways", live.stream().anyMatch(d -> "SWAN".equals(text(d, "deviceType"))),
                "armable", !live.isEmpty());
    }

    static ObjectNode buildingStats(Store s, ObjectNode caller, ObjectNode b, boolean withChildren) {
        String uuid = text(b, "uuid");
        List<ObjectNode> devices = s.devicesUnder(uuid);
        ObjectNode out = common(s, caller, devices);
        out.put("nodeUuid", uuid).put("nodeName", text(b, "name")).put("nodeType", "BUILDING").put("pathUuids", s.pathUuids(uuid))
                .put("armed", b.path("armed").asBoolean()).put("owner", s.owns(caller, b)).put("siaCovered", s.siaCovered(uuid))
                .put("nrOfBuildings", 1);
        out.set("address", b.get("address"));
        out.set("parents", s.parents(caller, uuid));
        out.set("permissions", Gateway.JSON.valueToTree(s.permissionsOn(caller, uuid)));
        out.set("tasks", Gateway.JSON.valueToTree(List.of()));
        if (withChildren) {
            List<String> alarming = new ArrayList<>();
            devices.stream().filter(Store::alarming).forEach(d -> alarming.add(text(d, "uuid")));
            out.set("alarmingDevices", Gateway.JSON.valueToTree(alarming));
            List<ObjectNode> children = new ArrayList<>();
            s.children(uuid, null).forEach(n -> children.add(nodeStats(s, caller, n)));
            out.set("children", Gateway.JSON.valueToTree(children));
        } else {
            out.set("alarmingDevices", Gateway.JSON.valueToTree(s.alarms(devices)));
        }
        return out;
    }

    static ObjectNode nodeStats(Store s, ObjectNode caller, ObjectNode n) {
        String uuid = text(n, "uuid");
        List<ObjectNode> devices = s.devicesUnder(uuid);
        boolean hasChildren = !s.children(text(n, "buildingUuid"), uuid).isEmpty();
        ObjectNode out = common(s, caller, devices);
        ObjectNode building = s.buildings.get(text(n, "buildingUuid"));
        out.put("nodeUuid", uuid).put("nodeName", text(n, "name")).put("nodeType", text(n, "templateNodeType"))
                .put("icon", n.path("iconId").asInt()).put("leaf", !hasChildren).put("hasChildren", hasChildren)
                .put("pathUuids", s.pathUuids(uuid)).put("armed", n.path("armed").asBoolean()).put("owner", s.owns(caller, building))
                .put("siaCovered", s.siaCovered(uuid));
        out.set("parents", s.parents(caller, uuid));
        out.set("permissions", Gateway.JSON.valueToTree(s.permissionsOn(caller, uuid)));
        out.set("alarmingDevices", Gateway.JSON.valueToTree(s.alarms(devices)));
        List<ObjectNode> tenants = tenantsOf(s, uuid);
        if (!tenants.isEmpty()) // a node without tenants carries no tenantInfo (the app takes an empty list for one with)
            out.set("tenantInfo", Gateway.JSON.valueToTree(tenants));
        List<String> open = new ArrayList<>();
        Store.live(devices).forEach(d -> open.addAll(texts(s.augmented(d).get("tasks"))));
        out.set("tasks", Gateway.JSON.valueToTree(open));
        return out;
    }

    private static Predicate<ObjectNode> inCompany(String company) {
        return b -> company.equals(text(b, "companyUuid"));
    }

    /** The distinct keys of the visible buildings that pass the filter. */
    private static List<String> groups(Store s, ObjectNode caller, Predicate<ObjectNode> filter, java.util.function.Function<ObjectNode, String> key) {
        List<String> out = new ArrayList<>();
        for (ObjectNode b : s.visibleBuildings(caller)) {
            String k = filter.test(b) ? key.apply(b) : null;
            if (k != null && !out.contains(k)) {
                out.add(k);
            }
        }
        return out;
    }

    /** A CompanyStatistics-shaped node over the visible buildings that pass the filter. */
    private static ObjectNode group(Store s, ObjectNode caller, String type, String uuid, String name, String path, Predicate<ObjectNode> filter) {
        List<ObjectNode> bs = new ArrayList<>();
        s.visibleBuildings(caller).stream().filter(filter).forEach(bs::add);
        List<ObjectNode> devices = s.devicesOfBuildings(bs);
        ObjectNode out = common(s, caller, devices);
        out.put("nodeType", type).put("nodeUuid", uuid).put("nodeName", name).put("pathUuids", path).put("nrOfBuildings", bs.size())
                .put("armed", !bs.isEmpty() && bs.stream().allMatch(b -> b.path("armed").asBoolean()))
                .put("owner", !bs.isEmpty() && bs.stream().allMatch(b -> s.owns(caller, b)))
                .put("siaCovered", !bs.isEmpty() && bs.stream().allMatch(b -> s.siaCovered(text(b, "uuid"))));
        out.set("alarmingDevices", Gateway.JSON.valueToTree(s.alarms(devices)));
        out.set("parents", bs.isEmpty() || uuid == null ? null : parentsAbove(s, caller, bs.get(0), type));
        out.set("permissions", Gateway.JSON.valueToTree(bs.isEmpty() ? List.of() : s.permissionsOn(caller, text(bs.get(0), "uuid"))));
        return out;
    }

    /** The NodeParent chain of a building cut above the given level (COUNTRY: company; CITY: company, country). */
    private static JsonNode parentsAbove(Store s, ObjectNode caller, ObjectNode b, String type) {
        int keep = "CITY".equals(type) ? 2 : "COUNTRY".equals(type) ? 1 : 0;
        ObjectNode chain = s.parents(caller, text(b, "uuid"));
        if (keep == 0 || chain == null) {
            return null;
        }
        ObjectNode top = chain.deepCopy();
        ObjectNode at = top;
        for (int i = 1; i < keep; i++) {
            at = (ObjectNode) at.get("child");
        }
        at.remove("child");
        return top;
    }

    private static ObjectNode companyStats(Store s, ObjectNode caller, String company) {
        ObjectNode c = Store.need(s.companies, company, "Company");
        ObjectNode out = group(s, caller, "COMPANY", company, text(c, "name"), company, inCompany(company));
        out.set("address", c.get("address"));
        out.put("owner", text(caller, "uuid").equals(text(c, "accountUuid")));
        out.set("permissions", Gateway.JSON.valueToTree(s.permissionsOn(caller, company)));
        if (!s.permissionsOn(caller, company).isEmpty()) {
            out.put("siaCovered", s.siaCovered(company));
        }
        return out;
    }

    /** GET statistics/tree: companies > countries > cities > buildings > nodes, private houses and the alarms. */
    private static ObjectNode tree(Store s, ObjectNode caller) {
        Map<String, ObjectNode> companies = new LinkedHashMap<>();
        List<ObjectNode> houses = new ArrayList<>();
        List<ObjectNode> visible = s.visibleBuildings(caller);
        for (ObjectNode b : visible) {
            ObjectNode node = treeNode(s, caller, b, text(b, "uuid"), "BUILDING");
            node.set("address", b.get("address"));
            String company = text(b, "companyUuid");
            if (company == null || !s.companies.containsKey(company)) {
                houses.add(node);
                continue;
            }
            ObjectNode c = s.companies.get(company);
            boolean owned = text(caller, "uuid").equals(text(c, "accountUuid"));
            ObjectNode cn = companies.computeIfAbsent(company, k -> obj("uuid", k, "name", text(c, "name"), "type", "COMPANY",
                    "owned", owned, "siaCovered", s.siaCovered(k), "hasAlarms", false, "children", List.of()));
            ObjectNode country = child(cn, Store.country(b), "COUNTRY", owned);
            ObjectNode city = child(country, Store.city(b), "CITY", owned);
            city.withArray("children").add(node);
            if (node.path("hasAlarms").asBoolean()) {
                cn.put("hasAlarms", true);
                country.put("hasAlarms", true);
                city.put("hasAlarms", true);
            }
        }
        return obj("companies", new ArrayList<>(companies.values()), "privateHouses", houses,
                "alarmingDevices", s.alarms(s.devicesOfBuildings(visible)));
    }

    private static ObjectNode child(ObjectNode parent, String key, String type, boolean owned) {
        for (JsonNode c : parent.withArray("children")) {
            if (key.equals(text(c, "uuid"))) {
                return (ObjectNode) c;
            }
        }
        ObjectNode c = obj("uuid", key, "name", key, "type", type, "owned", owned, "siaCovered", false, "hasAlarms", false,
                "children", List.of());
        parent.withArray("children").add(c);
        return c;
    }

    private static ObjectNode treeNode(Store s, ObjectNode caller, ObjectNode b, String uuid, String type) {
        ObjectNode x = s.buildings.containsKey(uuid) ? s.buildings.get(uuid) : s.nodes.get(uuid);
        List<ObjectNode> devices = s.devicesUnder(uuid);
        List<ObjectNode> children = new ArrayList<>();
        s.children(text(b, "uuid"), uuid.equals(text(b, "uuid")) ? null : uuid).forEach(n -> children.add(treeNode(s, caller, b, text(n, "uuid"), "NODE")));
        ObjectNode out = common(s, caller, devices);
        out.remove("hasSirens");
        out.remove("hasGateways");
        out.put("uuid", uuid).put("name", text(x, "name")).put("type", type).put("armed", x.path("armed").asBoolean())
                .put("owned", s.owns(caller, b)).put("siaCovered", s.siaCovered(uuid));
        out.set("parents", s.parents(caller, uuid));
        out.set("children", Gateway.JSON.valueToTree(children));
        return out;
    }
}
