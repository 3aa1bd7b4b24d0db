// Gateway stand-in: the Account, Company and Aggregation controllers' endpoints: account, company,
// sign-up, account deletion, tasks, shared permissions and ownership transfers.
package stubs.gateway;

import static stubs.gateway.Store.obj;
import static stubs.gateway.Store.text;
import static stubs.gateway.Store.texts;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class AccountHandlers {
    private AccountHandlers() {
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    static void register(Gateway g, Store s) {
        g.on("GET", "account", c -> c.caller);
        g.on("GET", "company/byAccount/*", c -> {
            ObjectNode company = s.companyOf(c.arg(0));
            if (company == null || !c.arg(0).equals(c.callerUuid()) && s.permissionsOn(c.caller, text(company, "uuid")).isEmpty()) {
                throw new Gateway.Fail(404, "No company for account " + c.arg(0));
            }
            return company;
        });
        g.on("PUT", "company/*", c -> {
            ObjectNode company = Store.need(s.companies, c.arg(0), "Company");
            if (!c.callerUuid().equals(text(company, "accountUuid"))) {
                throw new Gateway.Fail(403, "Only the owner may change the company");
            }
            company.put("name", c.text("name")).put("vatId", c.text("vatId")).set("address", c.body.get("address"));
            return company;
        });
        g.on("POST", "create_account", c -> {
            String email = c.text("email");
            if (email == null || email.isBlank() || c.text("password") == null) {
                throw new Gateway.Fail(400, "E-mail and password are required");
            }
            if (s.accountByEmail(email.toLowerCase()) != null) {
                throw new Gateway.Fail(409, "An account with this e-mail exists already");
            }
            String sub;
            try {
                sub = stubs.userpool.Users.signUp(email.toLowerCase(), c.text("password"));
            } catch (IllegalStateException e) {
                throw new Gateway.Fail(409, e.getMessage());
            }
            ObjectNode account = s.createAccount(sub, email.toLowerCase(), c.text("locale"), c.body.get("company"));
            return obj("uuid", text(account, "uuid"), "email", text(account, "email"), "cognitoUsername", sub,
                    "accouuntType", text(account, "accountType"));
        });
        g.on("POST", "account-deletion", c -> {
            String me = c.callerUuid();
            if (!me.equals(c.text("accountUuid"))) {
                throw new Gateway.Fail(403, "An account can delete only itself");
            }
            for (ObjectNode b : new ArrayList<>(s.buildings.values())) {
                if (me.equals(text(b, "ownerUuid"))) {
                    deleteBuilding(s, b);
                }
            }
            s.companies.values().removeIf(x -> me.equals(text(x, "accountUuid")));
            s.profiles.values().removeIf(x -> me.equals(text(x, "accountUuid")));
            s.rights.values().removeIf(x -> me.equals(text(x, "accountUuid")));
            stubs.userpool.Users.delete(text(s.accounts.remove(me), "cognitoUsername"));
            return null;
        });

        // tasks
        g.on("PUT", "tasks", c -> {
            if (c.text("email") == null || c.text("email").isBlank()) {
                throw new Gateway.Fail(400, "A task needs an assignee");
            }
            ObjectNode t = c.text("uuid") == null ? null : s.tasks.get(c.text("uuid"));
            if (t == null) {
                t = Store.add(s.tasks, obj("uuid", c.text("uuid"), "accountUuid", c.callerUuid(), "issuer", text(c.caller, "email"),
                        "status", "ANNOUNCED", "approved", false, "muted", false));
            } else if (!c.callerUuid().equals(text(t, "accountUuid"))) {
                throw new Gateway.Fail(403, "Only the issuer may change the task");
            }
            for (String id : texts(c.body.get("deviceUuids"))) {
                s.device(c.caller, id);
            }
            for (String f : new String[] {"email", "remarks", "startDate", "endDate"}) {
                t.put(f, c.text(f));
            }
            t.set("actions", c.body.get("actions"));
            t.set("deviceUuids", c.body.get("deviceUuids"));
            ObjectNode assignee = c.text("email") == null ? null : s.accountByEmail(c.text("email"));
            s.notify(assignee == null ? null : text(assignee, "uuid"), "TASK_ASSIGNED", "PLATFORM", "New task from "
                    + text(c.caller, "email"), "TASK", text(t, "uuid"));
            return t;
        });
        g.on("GET", "tasks", c -> {
            List<ObjectNode> out = new ArrayList<>();
            s.tasks.values().stream().filter(t -> mine(c, t)).forEach(out::add);
            return out;
        });
        g.on("GET", "tasks/*/accept", c -> taskStatus(s, c, "ACCEPTED", "TASK_ACCEPTED"));
        g.on("GET", "tasks/*/decline", c -> taskStatus(s, c, "DECLINED", "TASK_REJECTED"));
        g.on("GET", "tasks/*/finish", c -> taskStatus(s, c, "FINISHED", "TASK_FINISHED"));
        g.on("DELETE", "tasks/*", c -> {
            ObjectNode t = Store.need(s.tasks, c.arg(0), "Task");
            if (!c.callerUuid().equals(text(t, "accountUuid"))) {
                throw new Gateway.Fail(403, "Only the issuer may delete the task");
            }
            return s.tasks.remove(c.arg(0));
        });

        // shared permissions (invitations) and the rights they grant
        g.on("POST", "shared-permissions", c -> {
            String resource = c.text("resourceUuid");
            s.need(c.caller, resource, "MANAGE_PERMISSIONS_SHARE");
            String email = c.text("email");
            if (email == null || email.isBlank()) {
                throw new Gateway.Fail(400, "The invitee's e-mail is required");
            }
            ObjectNode invitee = s.accountByEmail(email);
            ObjectNode share = Store.add(s.shares, obj("email", email.toLowerCase(), "accountUuid", invitee == null ? null : text(invitee, "uuid"),
                    "resourceUuid", resource, "resourceType", c.text("resourceType"), "companyUuid", c.text("companyUuid"),
                    "role", c.text("role"), "permissions", c.body.get("permissions"), "startDate", c.text("startDate"),
                    "endDate", c.text("endDate"), "status", "PENDING_INVITATION", "grantedByAccountUuid", c.callerUuid(),
                    "createdBy", c.callerUuid(), "createdDate", System.currentTimeMillis(), "logicallyDeleted", false));
            s.notify(text(share, "accountUuid"), "SHARED_PERMISSION_INVITE", "PLATFORM", text(c.caller, "email")
                    + " shares " + String.join(" > ", names(s, resource)), c.text("resourceType"), resource);
            return share;
        });
        g.on("POST", "shared-permissions/*/accept", c -> {
            ObjectNode share = invitation(s, c);
            share.put("status", "ACCEPTED").put("accountUuid", c.callerUuid());
            Store.add(s.rights, obj("accountUuid", c.callerUuid(), "companyUuid", text(share, "companyUuid"),
                    "resourceUuid", text(share, "resourceUuid"), "resourceType", text(share, "resourceType"),
                    "roleName", text(share, "role"), "permissions", share.get("permissions"), "startDate", text(share, "startDate"),
                    "endDate", text(share, "endDate"), "grantedByAccountUuid", text(share, "grantedByAccountUuid"),
                    "createdBy", text(share, "grantedByAccountUuid"), "createdDate", System.currentTimeMillis(), "logicallyDeleted", false));
            s.notify(text(share, "grantedByAccountUuid"), "ACCEPTED_SHARED_PERMISSION", "PLATFORM",
                    text(c.caller, "email") + " accepted", text(share, "resourceType"), text(share, "resourceUuid"));
            return share;
        });
        g.on("POST", "shared-permissions/*/reject", c -> {
            ObjectNode share = invitation(s, c);
            s.notify(text(share, "grantedByAccountUuid"), "REJECTED_SHARED_PERMISSION", "PLATFORM",
                    text(c.caller, "email") + " rejected", text(share, "resourceType"), text(share, "resourceUuid"));
            return share.put("status", "REJECTED");
        });
        g.on("POST", "shared-permissions/*/revoke", c -> {
            ObjectNode share = Store.need(s.shares, c.arg(0), "Invitation");
            if (!c.callerUuid().equals(text(share, "grantedByAccountUuid"))) {
                throw new Gateway.Fail(403, "Only who invited may revoke");
            }
            return share.put("status", "REVOKED");
        });
        g.on("POST", "account-permissions/search", c -> {
            List<String> resources = new ArrayList<>(texts(c.body.get("parentUuids")));
            resources.add(c.text("resourceUuid"));
            s.need(c.caller, c.text("resourceUuid"), null);
            Map<String, ObjectNode> byAccount = new java.util.LinkedHashMap<>();
            // The owner comes first, with the OWNER role and every permission on the building (or company).
            String building = s.buildingOf(c.text("resourceUuid"));
            ObjectNode company = s.companies.get(building == null ? c.text("resourceUuid") : text(s.buildings.get(building), "companyUuid"));
            String owner = company != null ? text(company, "accountUuid") : text(s.buildings.get(building), "ownerUuid");
            String owned = building != null ? building : text(company, "uuid");
            byAccount.put(owner, obj("accountDetails", obj("uuid", owner, "defaultEmail", text(s.accounts.get(owner), "email")), "notApplied", false,
                    "resourcePermissions", List.of(obj("uuid", owned, "accountUuid", owner, "companyUuid", company == null ? null : text(company, "uuid"),
                            "roleName", "OWNER", "resourceUuid", owned, "resourceType", building != null ? "BUILDING" : "COMPANY",
                            "permissions", Store.ALL_PERMISSIONS))));
            for (ObjectNode r : s.rights.values()) {
                if (resources.contains(text(r, "resourceUuid"))) {
                    ObjectNode a = s.accounts.get(text(r, "accountUuid"));
                    byAccount.computeIfAbsent(text(r, "accountUuid"), k -> obj("accountDetails", obj("uuid", k,
                            "defaultEmail", a == null ? null : text(a, "email")), "notApplied", false, "resourcePermissions", List.of()))
                            .withArray("resourcePermissions").add(r);
                }
            }
            for (ObjectNode sh : s.shares.values()) {
                if (resources.contains(text(sh, "resourceUuid")) && "PENDING_INVITATION".equals(text(sh, "status"))) {
                    byAccount.computeIfAbsent("invite:" + text(sh, "email"), k -> obj("accountDetails", obj("uuid", text(sh, "accountUuid"),
                            "defaultEmail", text(sh, "email")), "notApplied", true, "resourcePermissions", List.of()))
                            .withArray("resourcePermissions").add(obj("uuid", text(sh, "uuid"), "accountUuid", text(sh, "accountUuid"),
                                    "companyUuid", text(sh, "companyUuid"), "roleName", text(sh, "role"), "resourceUuid", text(sh, "resourceUuid"),
                                    "resourceType", text(sh, "resourceType"), "startDate", text(sh, "startDate"), "endDate", text(sh, "endDate"),
                                    "permissions", sh.get("permissions"), "grantedByAccountUuid", text(sh, "grantedByAccountUuid")));
                }
            }
            return new ArrayList<>(byAccount.values());
        });
        g.on("GET", "account-permissions/revocable", c -> {
            List<ObjectNode> out = new ArrayList<>();
            for (ObjectNode r : s.rights.values()) {
                if (c.callerUuid().equals(text(r, "grantedByAccountUuid"))) {
                    out.add(revocable(s, r, text(r, "accountUuid"), text(r, "roleName"), false));
                }
            }
            for (ObjectNode sh : s.shares.values()) {
                if (c.callerUuid().equals(text(sh, "grantedByAccountUuid")) && "PENDING_INVITATION".equals(text(sh, "status"))) {
                    out.add(revocable(s, sh, text(sh, "accountUuid"), text(sh, "role"), true));
                }
            }
            return out;
        });
        g.on("GET", "account-permissions/actionableSharedItems", c -> {
            String email = text(c.caller, "email");
            List<ObjectNode> devices = new ArrayList<>();
            for (ObjectNode d : s.visibleDevices(c.caller)) {
                if (Store.acknowledgeable(d)) {
                    devices.add(deviceInfo(s, d));
                }
            }
            List<ObjectNode> invitations = new ArrayList<>();
            for (ObjectNode sh : s.shares.values()) {
                if (email.equalsIgnoreCase(text(sh, "email")) && "PENDING_INVITATION".equals(text(sh, "status"))) {
                    ObjectNode inv = obj("uuid", text(sh, "uuid"), "email", text(sh, "email"), "resourceUuid", text(sh, "resourceUuid"),
                            "resourceType", text(sh, "resourceType"), "companyUuid", text(sh, "companyUuid"), "roleName", text(sh, "role"),
                            "permissions", sh.get("permissions"), "startDate", text(sh, "startDate"), "expirationDate", text(sh, "endDate"),
                            "status", text(sh, "status"), "grantedBy", s.userInfo(text(sh, "grantedByAccountUuid")),
                            "userInfo", s.userInfo(c.callerUuid()));
                    place(s, inv, text(sh, "resourceUuid"));
                    invitations.add(inv);
                }
            }
            List<ObjectNode> offers = new ArrayList<>();
            for (ObjectNode t : s.transfers.values()) {
                if (email.equalsIgnoreCase(text(t, "recipientEmail")) && "PENDING_INVITATION".equals(text(t, "status"))) {
                    String asset = text(t.path("ownershipTransferAssets").path(0), "assetUuid");
                    ObjectNode offer = obj("uuid", text(t, "uuid"), "userInfo", s.userInfo(text(t, "accountUuid")),
                            "resourceUuid", asset, "resourceType", text(t, "type"));
                    place(s, offer, asset);
                    offers.add(offer);
                }
            }
            List<ObjectNode> taskInfos = new ArrayList<>();
            for (ObjectNode t : s.tasks.values()) {
                if (email.equalsIgnoreCase(text(t, "email")) && List.of("ANNOUNCED", "ACTIVE", "ACCEPTED", "IN_ARREARS").contains(text(t, "status"))
                        || c.callerUuid().equals(text(t, "accountUuid"))) {
                    taskInfos.add(taskInfo(s, t));
                }
            }
            return obj("acknowledgableDevices", devices, "permissions", invitations, "ownershipTransfers", offers, "tasks", taskInfos);
        });

        // ownership transfers
        g.on("POST", "ownership-transfers", c -> {
            boolean company = "COMPANY".equals(c.text("type"));
            String asset;
            if (company) {
                ObjectNode owned = s.companyOf(c.callerUuid());
                if (owned == null) {
                    throw new Gateway.Fail(400, "This account has no company");
                }
                asset = text(owned, "uuid");
            } else {
                asset = c.text("buildingUuid");
                if (!s.owns(c.caller, Store.need(s.buildings, asset, "Building"))) {
                    throw new Gateway.Fail(403, "Only the owner may transfer the building");
                }
            }
            String email = c.text("recipientEmail");
            if (email == null || email.equalsIgnoreCase(text(c.caller, "email"))) {
                throw new Gateway.Fail(400, "A recipient other than the owner is required");
            }
            ObjectNode recipient = s.accountByEmail(email);
            ObjectNode t = Store.add(s.transfers, obj("accountUuid", c.callerUuid(), "type", company ? "COMPANY" : "BUILDING",
                    "recipientEmail", email.toLowerCase(), "recipientAccountUuid", recipient == null ? null : text(recipient, "uuid"),
                    "status", "PENDING_INVITATION", "startDate", now(),
                    "userInfo", recipient == null ? obj("email", email.toLowerCase()) : s.userInfo(text(recipient, "uuid")),
                    "ownershipTransferAssets", List.of(obj("uuid", Store.uuid(), "assetUuid", asset, "assetType", company ? "COMPANY" : "BUILDING"))));
            s.notify(text(t, "recipientAccountUuid"), "OWNERSHIP_TRANSFER_INVITE", "PLATFORM", text(c.caller, "email")
                    + " offers you a location", text(t, "type"), asset);
            return t;
        });
        g.on("POST", "ownership-transfers/search", c -> {
            List<String> statuses = texts(c.body.get("statuses"));
            List<ObjectNode> out = new ArrayList<>();
            for (ObjectNode t : s.transfers.values()) {
                String asset = text(t.path("ownershipTransferAssets").path(0), "assetUuid");
                boolean mine = c.callerUuid().equals(text(t, "accountUuid")) || text(c.caller, "email").equalsIgnoreCase(text(t, "recipientEmail"));
                if (mine && (asset.equals(c.text("resourceUuid")) || c.callerUuid().equals(c.text("resourceUuid")))
                        && (statuses.isEmpty() || statuses.contains(text(t, "status")))) {
                    out.add(t);
                }
            }
            return out;
        });
        g.on("POST", "ownership-transfers/*/accept", c -> {
            ObjectNode t = offer(s, c);
            String asset = text(t.path("ownershipTransferAssets").path(0), "assetUuid");
            if ("COMPANY".equals(text(t, "type"))) {
                Store.need(s.companies, asset, "Company").put("accountUuid", c.callerUuid());
                c.caller.put("accountType", "COMPANY");
            } else {
                ObjectNode mine = s.companyOf(c.callerUuid());
                Store.need(s.buildings, asset, "Building").put("ownerUuid", c.callerUuid()).put("companyUuid", mine == null ? null : text(mine, "uuid"));
            }
            t.put("recipientAccountUuid", c.callerUuid()).put("endDate", now());
            s.notify(text(t, "accountUuid"), "ACCEPTED_OWNERSHIP_TRANSFER", "PLATFORM", text(c.caller, "email") + " accepted", text(t, "type"), asset);
            return t.put("status", "ACCEPTED");
        });
        g.on("POST", "ownership-transfers/*/reject", c -> {
            ObjectNode t = offer(s, c);
            s.notify(text(t, "accountUuid"), "REJECTED_OWNERSHIP_TRANSFER", "PLATFORM", text(c.caller, "email") + " rejected",
                    text(t, "type"), text(t.path("ownershipTransferAssets").path(0), "assetUuid"));
            return t.put("status", "REJECTED").put("endDate", now());
        });
        g.on("POST", "ownership-transfers/*/revoke", c -> {
            ObjectNode t = Store.need(s.transfers, c.arg(0), "Ownership transfer");
            if (!c.callerUuid().equals(text(t, "accountUuid")) || !"PENDING_INVITATION".equals(text(t, "status"))) {
                throw new Gateway.Fail(409, "The transfer cannot be revoked");
            }
            return t.put("status", "REVOKED").put("endDate", now());
        });
    }

    static void deleteBuilding(Store s, ObjectNode b) {
        for (ObjectNode n : s.children(text(b, "uuid"), null)) {
            s.removeNode(text(n, "uuid"));
        }
        for (ObjectNode d : s.devices.values()) {
            if (text(b, "uuid").equals(text(d, "nodeRef"))) {
                s.decommission(d);
            }
        }
        b.put("logicallyDeleted", true).put("deletedDate", System.currentTimeMillis());
    }

    private static boolean mine(Gateway.Call c, ObjectNode t) {
        return c.callerUuid().equals(text(t, "accountUuid")) || text(c.caller, "email").equalsIgnoreCase(text(t, "email"));
    }

    private static ObjectNode taskStatus(Store s, Gateway.Call c, String status, String event) {
        ObjectNode t = Store.need(s.tasks, c.arg(0), "Task");
        if (!text(c.caller, "email").equalsIgnoreCase(text(t, "email"))) {
            throw new Gateway.Fail(403, "The task is assigned to someone else");
        }
        if ("ACCEPTED".equals(status)) {
            t.put("acceptedBy", text(c.caller, "email"));
        }
        s.notify(text(t, "accountUuid"), event, "PLATFORM", text(c.caller, "email") + ": " + status.toLowerCase(), "TASK", text(t, "uuid"));
        return t.put("status", status);
    }

    private static ObjectNode invitation(Store s, Gateway.Call c) {
        ObjectNode share = Store.need(s.shares, c.arg(0), "Invitation");
        if (!text(c.caller, "email").equalsIgnoreCase(text(share, "email"))) {
            throw new Gateway.Fail(403, "The invitation is for someone else");
        }
        if (!"PENDING_INVITATION".equals(text(share, "status"))) {
            throw new Gateway.Fail(409, "The invitation is " + text(share, "status"));
        }
        return share;
    }

    private static ObjectNode offer(Store s, Gateway.Call c) {
        ObjectNode t = Store.need(s.transfers, c.arg(0), "Ownership transfer");
        if (!text(c.caller, "email").equalsIgnoreCase(text(t, "recipientEmail"))) {
            throw new Gateway.Fail(403, "The transfer is for someone else");
        }
        if (!"PENDING_INVITATION".equals(text(t, "status"))) {
            throw new Gateway.Fail(409, "The transfer is " + text(t, "status"));
        }
        return t;
    }

    private static List<String> names(Store s, String resource) {
        if (s.companies.containsKey(resource)) {
            return List.of(text(s.companies.get(resource), "name"));
        }
        return s.buildingOf(resource) == null ? List.of() : s.names(resource);
    }

    /** Adds companyUuid/companyName/locationName of a company, building or node. */
    private static void place(Store s, ObjectNode into, String resource) {
        ObjectNode company = s.companies.get(resource);
        String b = s.buildingOf(resource);
        if (company == null && b != null && s.buildings.get(b).hasNonNull("companyUuid")) {
            company = s.companies.get(text(s.buildings.get(b), "companyUuid"));
        }
        into.put("companyUuid", company == null ? null : text(company, "uuid")).put("companyName", company == null ? null : text(company, "name"))
                .put("locationName", String.join(" > ", names(s, resource)));
    }

    private static ObjectNode revocable(Store s, ObjectNode r, String account, String role, boolean pending) {
        ObjectNode out = obj("uuid", text(r, "uuid"), "resourceUuid", text(r, "resourceUuid"), "resourceType", text(r, "resourceType"),
                "roleName", role, "pendingInvite", pending, "permissions", r.get("permissions"),
                "userInfo", account == null ? obj("email", text(r, "email")) : s.userInfo(account),
                "grantedBy", s.userInfo(text(r, "grantedByAccountUuid")));
        place(s, out, text(r, "resourceUuid"));
        return out;
    }

    static ObjectNode deviceInfo(Store s, ObjectNode d) {
        ObjectNode v = s.deviceView(d);
        return obj("deviceUuid", text(d, "uuid"), "deviceId", text(d, "deviceId"), "deviceType", text(d, "deviceType"),
                "path", s.path(text(d, "nodeRef")), "nodeName", text(v, "nodeName"), "status", text(d, "status"),
                "statusReason", text(d, "statusReason"));
    }

    private static ObjectNode taskInfo(Store s, ObjectNode t) {
        List<ObjectNode> ds = new ArrayList<>();
        String node = null;
        for (String id : texts(t.get("deviceUuids"))) {
            ObjectNode d = s.devices.get(id);
            if (d != null) {
                ds.add(deviceInfo(s, d));
                node = text(d, "nodeRef");
            }
        }
        ObjectNode info = t.deepCopy();
        info.remove(List.of("deviceUuids", "acceptedBy", "approved", "muted"));
        info.put("issuer", text(t, "accountUuid"));
        info.set("devices", Gateway.JSON.valueToTree(ds));
        String b = node == null ? null : s.buildingOf(node);
        if (b != null) {
            JsonNode address = s.buildings.get(b).path("address");
            info.put("location", String.join(" > ", s.names(node))).put("name", text(s.buildings.get(b), "name")).put("node", node);
            info.set("coordinates", obj("latitude", address.path("latitude").asDouble(), "longitude", address.path("longitude").asDouble()));
        }
        return info;
    }
}
