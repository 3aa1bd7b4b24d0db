package stubs.gateway;

final class PermissionHandlers {
    private PermissionHandlers() {
    }

    static void register(Gateway g, Store s) {
    }
}
