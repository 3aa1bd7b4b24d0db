package stubs.gateway;

import com.fasterxml.jackson.databind.node.ObjectNode;

final class Store {
    ObjectNode accountBySub(String sub) {
        return null;
    }
}
