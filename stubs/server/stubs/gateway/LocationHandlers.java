package stubs.gateway;

final class LocationHandlers {
    private LocationHandlers() {
    }

    static void register(Gateway g, Store s) {
    }
}
