package stubs.gateway;

final class MiscHandlers {
    private MiscHandlers() {
    }

    static void register(Gateway g, Store s) {
    }
}
