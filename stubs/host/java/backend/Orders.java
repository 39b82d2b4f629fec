/*
 * Stand-in for the backend's update and billing paths (part of Backend): /system/app/update answers
 * app-update.json; /api/order/wxqrcode makes a new unpaid order from order.json whose codeUrl is its pay
 * page /view/pay/<orderSn> (the page shows the order); /api/order/info gives its state (1 = paid), which
 * only Backend.markPaid, called by a test, changes.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class Orders {
    /** orderSn -> paid */
    private final Map<String, Boolean> paid = new ConcurrentHashMap<>();
    private final AtomicInteger count = new AtomicInteger();
    private final Map<String, Backend.Route> routes;

    Orders(Map<String, Backend.Route> routes) {
        this.routes = routes;
        routes.put("/system/app/update", r -> Backend.data("app-update.json", r));
        routes.put("/api/order/wxqrcode", this::create);
        routes.put("/api/order/info", r -> info(r.params.get("orderSn")));
    }

    void markPaid(String orderSn) {
        if (paid.replace(orderSn, true) == null) {
            throw new IllegalArgumentException("no such order: " + orderSn);
        }
    }

    private JsonObject create(Backend.Request request) throws java.io.IOException {
        String orderSn = "BV" + System.currentTimeMillis() + count.incrementAndGet();
        JsonObject order = Backend.data("order.json", request).getAsJsonObject();
        order.addProperty("orderSn", orderSn);
        order.addProperty("codeUrl", request.base + "/view/pay/" + orderSn);
        paid.put(orderSn, false);
        routes.put("/view/pay/" + orderSn, r -> {
            JsonObject page = order.deepCopy();
            page.add("state", info(orderSn).get("state"));
            return page;
        });
        return order;
    }

    private JsonObject info(String orderSn) {
        Boolean done = orderSn == null ? null : paid.get(orderSn);
        if (done == null) {
            throw new Backend.ApiError(404, "no such order: " + orderSn);
        }
        JsonObject info = new JsonObject();
        info.addProperty("orderSn", orderSn);
        info.addProperty("state", done ? 1 : 0);
        return info;
    }
}
