// Gateway stand-in: the Automation, Mobile, Notifications, Profile and Sia controllers' endpoints:
// automations per resource, push registration, notifications, admin messages and notification
// preferences, the caller's profile, alarm-centre (SIA) providers and registrations.
package stubs.gateway;

import static stubs.gateway.Store.obj;
import static stubs.gateway.Store.text;
import static stubs.gateway.Store.texts;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MiscHandlers {
    private MiscHandlers() {
    }

    static void register(Gateway g, Store s) {
        // automations
        g.on("GET", "automation/byResource/*/*", c -> {
            s.need(c.caller, c.arg(1), null);
            return obj("resourceType", c.arg(0), "resourceUuid", c.arg(1),
                    "automations", s.automations.getOrDefault(c.arg(0) + "/" + c.arg(1), Gateway.JSON.createArrayNode()));
        });
        g.on("PUT", "automation/byResource/*/*", c -> {
            ArrayNode set = Gateway.JSON.createArrayNode();
            for (JsonNode a : c.body) {
                String action = text(a, "action");
                s.need(c.caller, c.arg(1), "REPORT".equals(action) ? "MANAGE_REPORTS_DOWNLOAD" : "MANAGE_LOCATIONS_ARMING");
                if (!String.valueOf(text(a, "time")).matches("\\d{1,2}:\\d{2}")) {
                    throw new Gateway.Fail(400, "An automation needs a time HH:mm");
                }
                ObjectNode item = a.deepCopy();
                item.put("uuid", text(a, "uuid") == null ? Store.uuid() : text(a, "uuid")).put("type", c.arg(0)).put("resourceUuid", c.arg(1));
                if (!item.hasNonNull("timeMode")) {
                    item.put("timeMode", texts(item.path("days")).stream().anyMatch(d -> !"None".equals(d)) ? "WEEKDAY" : item.path("year").asInt() > 0 ? "DATE"
                            : item.path("month").asInt() > 0 ? "ANNUALLY" : "MONTHLY");
                }
                set.add(item);
            }
            s.automations.put(c.arg(0) + "/" + c.arg(1), set);
            return null;
        });

        // push registration
        g.on("POST", "account/mobile-device", c -> {
            String token = c.text("deviceToken");
            if (token == null || token.isEmpty()) {
                throw new Gateway.Fail(400, "A device token is required");
            }
            s.mobiles.values().removeIf(m -> token.equals(text(m, "deviceToken")));
            return Store.add(s.mobiles, obj("accountUuid", c.callerUuid(), "deviceToken", token, "deviceType", c.text("deviceType")));
        });
        g.on("GET", "account/mobile-device/*", c -> {
            if (!c.arg(0).equals(c.callerUuid())) {
                throw new Gateway.Fail(403, "Only the account's own registrations");
            }
            List<ObjectNode> mine = new ArrayList<>();
            s.mobiles.values().stream().filter(m -> c.arg(0).equals(text(m, "accountUuid"))).forEach(m -> mine.add(obj("uuid",
                    text(m, "uuid"), "account", c.arg(0), "deviceToken", text(m, "deviceToken"), "deviceType", text(m, "deviceType"))));
            return mine;
        });

        // notifications and admin messages
        g.on("GET", "notifications", c -> {
            List<ObjectNode> mine = new ArrayList<>();
            s.notifications.values().stream().filter(n -> c.callerUuid().equals(text(n, "accountUuid"))
                    && (c.param("type") == null || c.param("type").equals(text(n, "type")))).forEach(mine::add);
            mine.sort(Comparator.comparingLong((ObjectNode n) -> n.path("createdDate").asLong()).reversed());
            return Store.page(mine, c.intParam("page", 0), c.intParam("size", 25));
        });
        g.on("GET", "admin-messages", c -> {
            List<ObjectNode> mine = new ArrayList<>();
            s.messages.values().stream().filter(m -> c.callerUuid().equals(text(m, "accountUuid"))).forEach(mine::add);
            mine.sort(Comparator.comparingLong((ObjectNode n) -> n.path("createdDate").asLong()).reversed());
            return Store.page(mine, c.intParam("page", 0), c.intParam("size", 25));
        });
        g.on("GET", "notifications/unread", c -> {
            String me = c.callerUuid();
            String email = text(c.caller, "email");
            long actions = s.shares.values().stream().filter(x -> email.equalsIgnoreCase(text(x, "email"))
                    && "PENDING_INVITATION".equals(text(x, "status"))).count()
                    + s.transfers.values().stream().filter(x -> email.equalsIgnoreCase(text(x, "recipientEmail"))
                    && "PENDING_INVITATION".equals(text(x, "status"))).count()
                    + s.tasks.values().stream().filter(x -> email.equalsIgnoreCase(text(x, "email"))
                    && List.of("ANNOUNCED", "ACTIVE", "ACCEPTED").contains(text(x, "status"))).count();
            long devices = s.visibleDevices(c.caller).stream().filter(Store::acknowledgeable).count();
            return obj("numUnread", unread(s.notifications.values(), me), "numUnreadAdminMessages", unread(s.messages.values(), me),
                    "numActions", actions, "totalActions", actions + devices);
        });
        for (String method : new String[] {"PUT", "POST"}) {
            g.on(method, "notifications/markAllAsRead", c -> markRead(s.notifications.values(), c, null));
            g.on(method, "notifications/markAsReadNotifications", c -> markRead(s.notifications.values(), c, texts(c.body.get("uuids"))));
            g.on(method, "admin-messages/markAllAsRead", c -> markRead(s.messages.values(), c, null));
            g.on(method, "admin-messages/markAsRead", c -> markRead(s.messages.values(), c, texts(c.body.get("uuids"))));
        }
        g.on("GET", "notification-preferences/effective", c -> {
            String resource = c.param("resourceUuid") == null || c.param("resourceUuid").isEmpty() ? null : c.param("resourceUuid");
            ObjectNode own = preferencesOf(s, c.callerUuid(), resource);
            if (own != null) {
                return own;
            }
            ObjectNode inherited = resource == null ? null : preferencesOf(s, c.callerUuid(), null);
            ObjectNode out = (inherited != null ? inherited : defaults(s)).deepCopy();
            return out.put("resourceUuid", resource == null ? text(out, "resourceUuid") : "DEFAULT");
        });
        g.on("POST", "notification-preferences", c -> {
            String resource = c.text("resourceUuid") == null || "null".equals(c.text("resourceUuid")) ? null : c.text("resourceUuid");
            if (resource != null) {
                s.need(c.caller, resource, "MANAGE_NOTIFICATIONS_SETUP");
            }
            ObjectNode prefs = preferencesOf(s, c.callerUuid(), resource);
            if (prefs == null) {
                prefs = defaults(s).deepCopy();
                prefs.put("uuid", Store.uuid()).put("accountUuid", c.callerUuid()).put("resourceUuid", resource);
                Store.add(s.preferences, prefs);
            }
            return apply(prefs, c.body);
        });
        g.on("PUT", "notification-preferences/*", c -> {
            ObjectNode prefs = Store.need(s.preferences, c.arg(0), "Notification preferences");
            if (!c.callerUuid().equals(text(prefs, "accountUuid"))) {
                throw new Gateway.Fail(403, "These preferences are someone else's");
            }
            return apply(prefs, c.body);
        });

        // profile
        g.on("GET", "profiles", c -> s.profileOf(c.callerUuid()));
        g.on("PUT", "profiles/*", c -> {
            ObjectNode p = Store.need(s.profiles, c.arg(0), "Profile");
            if (!c.callerUuid().equals(text(p, "accountUuid"))) {
                throw new Gateway.Fail(403, "This profile is someone else's");
            }
            for (String f : new String[] {"firstName", "lastName", "locale"}) {
                if (c.body.has(f)) {
                    p.put(f, c.text(f));
                }
            }
            return p;
        });

        // alarm centres (SIA)
        g.on("GET", "provider/test/eesec/*", c -> obj("response", account(c.arg(0)) ? "ACK" : "NAK"));
        g.on("POST", "provider/test", c -> {
            int port = c.body.path("port").asInt();
            boolean ok = account(c.text("account")) && c.text("host") != null && !c.text("host").isBlank() && port > 0 && port < 65536;
            return obj("response", ok ? "ACK" : "NAK");
        });
        g.on("GET", "provider", c -> providersOf(s, c, false));
        g.on("POST", "provider", c -> {
            provider(c);
            return Store.add(s.providers, obj("accountUuid", c.callerUuid(), "name", c.text("name"), "host", c.text("host"),
                    "account", c.text("account"), "port", c.body.path("port").asInt(), "createdBy", text(c.caller, "email"),
                    "createdDate", System.currentTimeMillis(), "lastModifiedDate", System.currentTimeMillis()));
        });
        g.on("PUT", "provider", c -> {
            ObjectNode p = ownProvider(s, c, c.text("uuid"));
            provider(c);
            return p.put("name", c.text("name")).put("host", c.text("host")).put("account", c.text("account"))
                    .put("port", c.body.path("port").asInt()).put("lastModifiedBy", text(c.caller, "email"))
                    .put("lastModifiedDate", System.currentTimeMillis());
        });
        g.on("DELETE", "provider/*", c -> {
            ownProvider(s, c, c.arg(0));
            s.registrations.values().forEach(r -> drop(r.withArray("providerUuids"), c.arg(0)));
            return s.providers.remove(c.arg(0));
        });
        g.on("POST", "registration", c -> withProviders(s, c, registration(s, c)));
        g.on("POST", "registration/update", c -> {
            ObjectNode r = registration(s, c);
            String provider = c.text("providerUuid");
            if (provider != null) {
                ownProvider(s, c, provider);
                ArrayNode ids = r.withArray("providerUuids");
                if (texts(ids).contains(provider)) {
                    drop(ids, provider);
                } else {
                    ids.add(provider);
                }
            }
            return withProviders(s, c, r);
        });
    }

    private static void drop(ArrayNode values, String value) {
        for (int i = values.size() - 1; i >= 0; i--) {
            if (values.get(i).asText().equals(value)) {
                values.remove(i);
            }
        }
    }

    private static long unread(java.util.Collection<ObjectNode> items, String me) {
        return items.stream().filter(n -> me.equals(text(n, "accountUuid")) && !n.path("read").asBoolean()).count();
    }

    private static Object markRead(java.util.Collection<ObjectNode> items, Gateway.Call c, List<String> uuids) {
        items.stream().filter(n -> c.callerUuid().equals(text(n, "accountUuid")) && (uuids == null || uuids.contains(text(n, "uuid"))))
                .forEach(n -> n.put("read", true));
        return null;
    }

    private static ObjectNode preferencesOf(Store s, String account, String resource) {
        return s.preferences.values().stream().filter(p -> account.equals(text(p, "accountUuid"))
                && java.util.Objects.equals(resource, text(p, "resourceUuid"))).findFirst().orElse(null);
    }

    /** The preferences every account starts with: each origin's e-mail and push options on. */
    private static ObjectNode defaults(Store s) {
        ObjectNode d = s.preferences.get("DEFAULT");
        if (d == null) {
            List<ObjectNode> groups = new ArrayList<>();
            for (String origin : new String[] {"PLATFORM", "REPORTS", "ALARMS", "MOTION_ALARMS"}) {
                List<ObjectNode> options = new ArrayList<>();
                for (String type : new String[] {"EMAIL", "PUSH"}) {
                    options.add(obj("uuid", Store.uuid(), "notification", obj("uuid", Store.uuid(), "name", type), "value", true,
                            "mutedEvents", new ArrayList<>()));
                }
                groups.add(obj("uuid", Store.uuid(), "name", origin, "description", origin.toLowerCase().replace('_', ' '),
                        "notificationOptions", options));
            }
            d = obj("uuid", "DEFAULT", "accountUuid", "DEFAULT", "resourceUuid", "DEFAULT", "notificationGroups", groups);
            s.preferences.put("DEFAULT", d);
        }
        return d;
    }

    /** Sets the options named in a SetNotificationPreferences body (by option or notification uuid). */
    private static ObjectNode apply(ObjectNode prefs, JsonNode body) {
        for (JsonNode set : body.path("notificationOptions")) {
            for (JsonNode group : prefs.path("notificationGroups")) {
                if (set.hasNonNull("notificationGroup") && !text(set, "notificationGroup").equals(text(group, "uuid"))) {
                    continue;
                }
                for (JsonNode option : group.path("notificationOptions")) {
                    String id = text(set, "notification");
                    if (id != null && (id.equals(text(option, "uuid")) || id.equals(text(option.path("notification"), "uuid")))) {
                        ((ObjectNode) option).put("value", set.path("value").asBoolean());
                        ((ObjectNode) option).set("mutedEvents", set.get("mutedEvents"));
                    }
                }
            }
        }
        return prefs;
    }

    /** An SIA account number: 3 to 16 hexadecimal digits. */
    private static boolean account(String account) {
        return account != null && account.matches("[0-9A-Fa-f]{3,16}");
    }

    private static void provider(Gateway.Call c) {
        int port = c.body.path("port").asInt();
        if (c.text("name") == null || c.text("host") == null || !account(c.text("account")) || port <= 0 || port > 65535) {
            throw new Gateway.Fail(400, "A provider needs a name, a host, a port and an SIA account (3-16 hex digits)");
        }
    }

    private static ObjectNode ownProvider(Store s, Gateway.Call c, String uuid) {
        ObjectNode p = Store.need(s.providers, uuid, "Provider");
        if (!c.callerUuid().equals(text(p, "accountUuid"))) {
            throw new Gateway.Fail(403, "This provider is someone else's");
        }
        return p;
    }

    private static List<ObjectNode> providersOf(Store s, Gateway.Call c, boolean asInfo) {
        List<ObjectNode> out = new ArrayList<>();
        s.providers.values().stream().filter(p -> c.callerUuid().equals(text(p, "accountUuid"))).forEach(p -> out.add(!asInfo ? p
                : obj("uuid", text(p, "uuid"), "name", text(p, "name"), "accountUuid", text(p, "accountUuid"), "host", text(p, "host"),
                "account", text(p, "account"), "port", p.path("port").asInt(), "creator", text(p, "createdBy"),
                "userDetail", text(c.caller, "email"))));
        return out;
    }

    /** The registration of the most specific resource named (node, building or company), made on first use. */
    private static ObjectNode registration(Store s, Gateway.Call c) {
        String node = blank(c.text("nodeUuid")), building = blank(c.text("buildingUuid")), company = blank(c.text("companyUuid"));
        String resource = node != null ? node : building != null ? building : company;
        if (resource == null) {
            throw new Gateway.Fail(400, "A company, building or node is required");
        }
        s.need(c.caller, resource, "MANAGE_CMS_VIEW");
        String key = company + "|" + building + "|" + node;
        return s.registrations.computeIfAbsent(key, k -> obj("accountUuid", c.callerUuid(), "companyUuid", company,
                "buildingUuid", building, "nodeUuid", node, "providerUuids", List.of()));
    }

    private static ObjectNode withProviders(Store s, Gateway.Call c, ObjectNode registration) {
        ObjectNode out = registration.deepCopy();
        out.set("providers", Gateway.JSON.valueToTree(providersOf(s, c, true)));
        return out;
    }

    private static String blank(String v) {
        return v == null || v.isEmpty() || "null".equals(v) ? null : v;
    }
}
