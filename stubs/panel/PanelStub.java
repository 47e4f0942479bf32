/*
 * Serves a small JSON API over HTTP from memory so the app can be run and tested against it. Every
 * request goes through handle, which parses the URL-encoded form while holding the object's lock.
 * It answers 404 for anything but a POST to a path ending in v2/ and 401 for an unknown key, and
 * otherwise lets answer pick a branch by the action field. add checks an order against its
 * service's type, limits and drip-feed flag, rounds the charge to four places, takes it from the
 * balance and numbers orders from 1001 upward. Each status poll moves an order one step toward
 * Completed (its first poll already reports In progress with half the quantity remaining), so
 * refill is accepted only after two polls and only for services whose refill flag is true.
 */
package panel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the order panel's "v2" API, not the real panel: the tests and the start command run the
 * app against it. It takes the app's form posts (key, action, ...) to any path ending in "v2/", keeps
 * accounts and orders in memory and listens on 127.0.0.1 only. Accounts come from accounts.txt and the
 * catalog from services.json, both beside this file.
 */
public final class PanelStub {
  private static final String[] STEPS = {"Pending", "In progress", "Completed"};

  private static final class Account {
    BigDecimal balance;
    final String currency;

    Account(BigDecimal balance, String currency) {
      this.balance = balance;
      this.currency = currency;
    }
  }

  private static final class Order {
    String key;
    JsonObject service;
    BigDecimal charge;
    long quantity;
    int step;
  }

  private final Map<String, Account> accounts = new HashMap<>();
  private final Map<String, JsonObject> services = new LinkedHashMap<>();
  private final JsonArray catalog;
  private final Map<Long, Order> orders = new HashMap<>();
  private long nextOrderId = 1000;
  private final HttpServer server;

  private PanelStub(Path dir, int port) throws IOException {
    for (String line : Files.readAllLines(dir.resolve("accounts.txt"))) {
      String[] f = line.trim().split("\\s+");
      if (f.length == 3 && !f[0].startsWith("#")) accounts.put(f[0], new Account(new BigDecimal(f[1]), f[2]));
    }
    catalog = JsonParser.parseString(Files.readString(dir.resolve("services.json"))).getAsJsonObject().getAsJsonArray("services");
    for (JsonElement e : catalog) services.put(e.getAsJsonObject().get("service").getAsString(), e.getAsJsonObject());
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  /** Starts the stand-in on a free port of 127.0.0.1 with the data files of [dir]. */
  public static PanelStub start(Path dir) throws IOException {
    return new PanelStub(dir, 0);
  }

  /** The base URL to hand to the app (its API_URL form: the calls post to "v2/" under it). */
  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange ex) throws IOException {
    int code = 200;
    String body;
    synchronized (this) {
      Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
      Account account = accounts.get(form.getOrDefault("key", ""));
      if (!"POST".equals(ex.getRequestMethod()) || !ex.getRequestURI().getPath().endsWith("v2/")) {
        code = 404;
        body = error("Not found");
      } else if (account == null) {
        code = 401;
        body = error(form.getOrDefault("key", "").isEmpty() ? "API key is required" : "Invalid API key");
      } else {
        body = answer(form, account);
      }
    }
    byte[] out = body.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json");
    ex.sendResponseHeaders(code, out.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(out);
    }
  }

  private String answer(Map<String, String> form, Account account) {
    switch (form.getOrDefault("action", "")) {
      case "balance": {
        JsonObject o = new JsonObject();
        o.addProperty("balance", account.balance.toPlainString());
        o.addProperty("currency", account.currency);
        return o.toString();
      }
      case "services":
        return catalog.toString();
      case "add":
        return add(form, account);
      case "status": {
        JsonObject o = new JsonObject();
        for (String id : form.getOrDefault("orders", "").split(",")) {
          if (id.isBlank()) continue;
          Order order = orders.get(parseLong(id.trim()));
          if (order == null || !order.key.equals(form.get("key"))) {
            o.add(id.trim(), JsonParser.parseString(error("Incorrect order ID")));
            continue;
          }
          order.step = Math.min(order.step + 1, STEPS.length - 1);
          JsonObject s = new JsonObject();
          s.addProperty("charge", order.charge.toPlainString());
          s.addProperty("start_count", "0");
          s.addProperty("status", STEPS[order.step]);
          s.addProperty("remains", String.valueOf(order.step == STEPS.length - 1 ? 0 : order.quantity / (order.step + 1)));
          s.addProperty("currency", account.currency);
          o.add(id.trim(), s);
        }
        return o.toString();
      }
      case "refill": {
        Order order = orders.get(parseLong(form.getOrDefault("order", "")));
        if (order == null || !order.key.equals(form.get("key"))) return error("Incorrect order ID");
        if (!order.service.get("refill").getAsBoolean()) return error("Refill is not available for this service");
        if (order.step != STEPS.length - 1) return error("Refill is only for completed orders");
        return "{\"refill\":\"1\"}";
      }
      default:
        return error("Incorrect request");
    }
  }

  /** Checks an order against its service and the balance, charges it and keeps it. */
  private String add(Map<String, String> form, Account account) {
    JsonObject service = services.get(form.getOrDefault("service", ""));
    if (service == null) return error("Incorrect service ID");
    String type = service.get("type").getAsString();
    long min = service.get("min").getAsLong(), max = service.get("max").getAsLong();
    BigDecimal perThousand = new BigDecimal(service.get("rate").getAsString()).divide(BigDecimal.valueOf(1000));
    long quantity;
    BigDecimal charge;
    if (type.equals("Subscriptions")) {
      if (form.getOrDefault("username", "").isBlank()) return error("Username is required");
      long low = parseLong(form.getOrDefault("min", "")), high = parseLong(form.getOrDefault("max", ""));
      if (low < min || high > max || low > high) return error("Min and max must be between " + min + " and " + max);
      quantity = high;
      charge = perThousand.multiply(BigDecimal.valueOf(high));
    } else {
      if (form.getOrDefault("link", "").isBlank()) return error("Link is required");
      if (type.equals("Package")) {
        quantity = 1;
        charge = perThousand.multiply(BigDecimal.valueOf(1000));
      } else {
        quantity = parseLong(form.getOrDefault("quantity", ""));
        if (quantity < min) return error("Quantity less than minimal " + min);
        if (quantity > max) return error("Quantity more than maximal " + max);
        charge = perThousand.multiply(BigDecimal.valueOf(quantity));
      }
    }
    String runs = form.getOrDefault("runs", ""), interval = form.getOrDefault("interval", "");
    if (!runs.isEmpty() || !interval.isEmpty()) {
      if (!service.get("dripfeed").getAsBoolean()) return error("Drip-feed is not available for this service");
      long r = parseLong(runs), i = parseLong(interval);
      if (r < 2 || i < 1) return error("Runs must be 2 or more and interval 1 or more");
      quantity *= r;
      charge = charge.multiply(BigDecimal.valueOf(r));
    }
    charge = charge.setScale(4, RoundingMode.HALF_UP);
    if (charge.compareTo(account.balance) > 0) return error("Not enough funds on balance");
    account.balance = account.balance.subtract(charge);
    Order order = new Order();
    order.key = form.get("key");
    order.service = service;
    order.charge = charge;
    order.quantity = quantity;
    long id = ++nextOrderId;
    orders.put(id, order);
    return "{\"order\":" + id + "}";
  }

  private static long parseLong(String s) {
    try {
      return Long.parseLong(s.trim());
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  private static String error(String message) {
    JsonObject o = new JsonObject();
    o.addProperty("error", message);
    return o.toString();
  }

  private static Map<String, String> parseForm(String body) {
    Map<String, String> form = new HashMap<>();
    for (String pair : body.split("&")) {
      if (pair.isEmpty()) continue;
      int i = pair.indexOf('=');
      String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
      form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
    }
    return form;
  }

  /** Runs the stand-in alone: `java ... panel.PanelStub [dataDir]`, until the process is ended. */
  public static void main(String[] args) throws IOException {
    PanelStub stub = start(Paths.get(args.length > 0 ? args[0] : "stubs/panel"));
    System.out.println("panel stand-in at " + stub.url());
  }
}
