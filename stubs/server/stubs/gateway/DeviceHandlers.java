package stubs.gateway;

final class DeviceHandlers {
    private DeviceHandlers() {
    }

    static void register(Gateway g, Store s) {
    }
}
