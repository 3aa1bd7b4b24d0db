package stubs.gateway;

final class AccountHandlers {
    private AccountHandlers() {
    }

    static void register(Gateway g, Store s) {
    }
}
