package com.lanvitor.fengche.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitor.fengche.envtype.HostEnvContext;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * REPLACEMENT for the app's backend (erp, crm, eContract hosts): a loopback HTTP server over the
 * data in stubs/server/data.json, answering the endpoints the app calls in the {code, msg, data}
 * envelope. Every endpoint but /login.json needs a signed-in user's token in TT and
 * _security_token; the data it changes stays changed while it runs.
 */
public class BackendServer {
    public static final int NOT_SIGNED_IN = 401;
    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** The data file, as changed since the start. */
    public final JsonObject data;
    /** The headers of the last request, for a look at what the app sent. */
    public volatile Headers lastHeaders;

    /** One request: its query params, JSON body (or null) and the signed-in user. */
    public static class Request {
        public final Map<String, String> query = new HashMap<>();
        public JsonElement body;
        public JsonObject user;
    }

    public interface Endpoint {
        Object answer(Request request) throws ApiError;
    }

    /** An answer with a code other than 0. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public BackendServer() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        endpoints.put("/login.json", request -> {
            JsonObject login = request.body.getAsJsonObject();
            JsonObject user = find("users", "userName", login.get("userName").getAsString());
            if (user == null || !user.get("password").equals(login.get("password"))) {
                throw new ApiError(403, "用户名或密码错误");
            }
            return user;
        });
        // car library (erp)
        endpoints.put("/carlib/currentShop.json", request -> find("stores", "id", request.user.get("store").getAsString()));
        // QR and VIN scan (erp)
        BiFunction<String, String, JsonArray> withVin = (array, vin) -> {
            JsonArray found = new JsonArray();
            for (JsonElement element : data.getAsJsonArray(array)) {
                if (element.getAsJsonObject().get("vin").getAsString().equals(vin)) {
                    found.add(element);
                }
            }
            return found;
        };
        endpoints.put("/pc/car/carqrcodeaction/getCarIdByQRCode.json", request -> {
            JsonObject car = find("cars", "qrcodeUrl", request.query.get("qrcodeUrl"));
            JsonObject answer = new JsonObject();
            answer.add("carId", car == null ? JsonNull.INSTANCE : car.get("id"));
            answer.addProperty("isBelong", car != null && car.get("store").equals(request.user.get("store")));
            return answer;
        });
        endpoints.put("/pc/car/carqrcodeaction/verifyCarId.json", request -> {
            JsonObject car = find("cars", "id", request.query.get("checkId"));
            if (car == null) {
                throw new ApiError(404, "车辆不存在");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("isBelong", car.get("store").equals(request.user.get("store")));
            return answer;
        });
        endpoints.put("/carlib/carsByVin.json", request -> {
            JsonArray items = new JsonArray();
            boolean onSale = false;
            for (JsonElement element : withVin.apply("cars", request.query.get("vin"))) {
                if (element.getAsJsonObject().get("store").equals(request.user.get("store"))) {
                    items.add(element);
                    onSale |= element.getAsJsonObject().get("onSale").getAsBoolean();
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            answer.addProperty("totalNum", items.size());
            answer.addProperty("ifHasOnSaleCar", onSale);
            return answer;
        });
        endpoints.put("/carlib/modelsByVin.json", request -> {
            JsonObject answer = new JsonObject();
            answer.add("list", withVin.apply("carModels", request.query.get("vin")));
            return answer;
        });
        endpoints.put("/carlib/saveCarInfo.json", request -> {
            JsonObject car = find("cars", "id", request.body.getAsString());
            if (car == null) {
                throw new ApiError(404, "车辆不存在");
            }
            JsonObject answer = new JsonObject();
            answer.add("carId", car.get("id"));
            JsonObject block = car.getAsJsonObject("saveBlock");
            if (block != null) {
                // the listing check failed: the car stays unsaved
                answer.addProperty("jiaXuanUpShelfCarInfoVerifyFlag", false);
                answer.add("code", block.get("code"));
                answer.add("msg", block.get("msg"));
                return answer;
            }
            car.addProperty("saved", true);
            answer.addProperty("jiaXuanUpShelfCarInfoVerifyFlag", true);
            answer.addProperty("upShelf", !car.get("onSale").getAsBoolean());
            answer.addProperty("upShelfUrl", "http://127.0.0.1:" + server.getAddress().getPort()
                    + "/h5/car/upShelf.html?carId=" + car.get("id").getAsString());
            return answer;
        });
        endpoints.put("/carlib/defaultWholesaleContact.json", request -> find("wholesaleContacts", "store", request.query.get("store")));

        // home (crm)
        endpoints.put("/crm/phoneRecords.json", request -> {
            JsonObject record = request.body.getAsJsonObject();
            record.add("userName", request.user.get("userName"));
            data.getAsJsonArray("phoneRecords").add(record);
            return null;
        });

        // orders (eContract)
        endpoints.put("/econtract/signCondition.json", request -> {
            JsonObject order = find("orders", "orderSn", request.query.get("orderSn"));
            if (order == null) {
                throw new ApiError(404, "订单不存在");
            }
            return order.get("signCondition");
        });

    }

    /** Starts it and points every host of the app's host map at it. */
    public BackendServer start() {
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Map<String, String> hosts = HostEnvContext.getInstance().getHostMap();
        for (String name : hosts.keySet()) {
            hosts.put(name, name.equals("H5Page") ? base + "/h5" : base);
        }
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The element of the data's array whose key has this value, or null. */
    public JsonObject find(String array, String key, String value) {
        for (JsonElement element : data.getAsJsonArray(array)) {
            JsonElement field = element.getAsJsonObject().get(key);
            if (field != null && !field.isJsonNull() && field.getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        lastHeaders = exchange.getRequestHeaders();
        JsonObject envelope = new JsonObject();
        try {
            Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
            if (endpoint == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            Request request = new Request();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    request.query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            request.body = body.isJsonNull() ? null : body;
            String token = exchange.getRequestHeaders().getFirst("TT");
            request.user = token == null ? null : find("users", "token", token);
            if (!exchange.getRequestURI().getPath().equals("/login.json")
                    && (request.user == null || !token.equals(exchange.getRequestHeaders().getFirst("_security_token")))) {
                throw new ApiError(NOT_SIGNED_IN, "请先登录");
            }
            Object answer = endpoint.answer(request);
            envelope.addProperty("code", 0);
            envelope.addProperty("msg", "ok");
            envelope.add("data", answer == null ? JsonNull.INSTANCE
                    : answer instanceof JsonElement ? (JsonElement) answer : new Gson().toJsonTree(answer));
        } catch (ApiError e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", String.valueOf(e));
        }
        byte[] bytes = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
