// Gateway stand-in: the Permission, UserRole and UserRight controllers' endpoints: the permission
// catalogue, the roles, and changing or revoking a right that was shared.
package stubs.gateway;

import static stubs.gateway.Store.text;

import com.fasterxml.jackson.databind.node.ObjectNode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

final class PermissionHandlers {
    private PermissionHandlers() {
    }

    static void register(Gateway g, Store s) {
        g.on("GET", "permissions", c -> new ArrayList<>(s.permissions.values()));
        g.on("GET", "permissions/roles/augmented", c -> Store.obj("roles", new ArrayList<>(s.roles.values()),
                "permissions", new ArrayList<>(s.permissions.values())));
        g.on("PUT", "sharing/resource-permissions/*", c -> {
            ObjectNode right = granted(s, c);
            for (String f : new String[] {"startDate", "endDate"}) {
                if (c.text(f) != null && !c.text(f).isEmpty()) { // a field not sent (or sent blank) keeps its value
                    right.put(f, c.text(f));
                }
            }
            right.set("permissions", c.body.get("permissions"));
            // The request names no role: the rights make it, a role of exactly these permissions, else the app's custom role.
            Set<String> rights = new HashSet<>(Store.texts(c.body.get("permissions")));
            right.put("roleName", s.roles.values().stream().filter(r -> rights.equals(new HashSet<>(Store.texts(r.get("permissions")))))
                    .map(r -> text(r, "name")).findFirst().orElse("CUSTOM"));
            s.notify(text(right, "accountUuid"), "PERMISSION_CHANGED", "PLATFORM", text(c.caller, "email") + " changed your rights",
                    text(right, "resourceType"), text(right, "resourceUuid"));
            return right.put("lastModifiedBy", c.callerUuid()).put("lastModifiedDate", System.currentTimeMillis());
        });
        g.on("DELETE", "sharing/resource-permissions/*", c -> {
            ObjectNode right = granted(s, c);
            s.notify(text(right, "accountUuid"), "PERMISSION_REVOKED", "PLATFORM", text(c.caller, "email") + " revoked your rights",
                    text(right, "resourceType"), text(right, "resourceUuid"));
            return s.rights.remove(c.arg(0));
        });
    }

    /** A right that the caller may change: one it granted, or one on a resource where it may revoke. */
    private static ObjectNode granted(Store s, Gateway.Call c) {
        ObjectNode right = Store.need(s.rights, c.arg(0), "Right");
        if (!c.callerUuid().equals(text(right, "grantedByAccountUuid"))
                && !s.permissionsOn(c.caller, text(right, "resourceUuid")).contains("MANAGE_PERMISSIONS_REVOKE")) {
            throw new Gateway.Fail(403, "This right was granted by someone else");
        }
        return right;
    }
}
