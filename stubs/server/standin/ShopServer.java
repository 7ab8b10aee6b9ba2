/*
 * Stand-in for the app's shop backend, which can't be had here. A small in-memory HTTP server
 * (JDK com.sun.net.httpserver + Gson) that answers every endpoint of the app's APIService at its root,
 * from state loaded at start from stubs/server/seed.json, and serves the images in
 * stubs/server/images plus uploaded ones. Binds 127.0.0.1 only; nothing is written to disk.
 * Seed sign-in: mobile 9876543210 / shop123 (active shop 1); 9876543213 / shop123 is unpaid ("Not Active").
 * Run alone: java -cp <classes>:<gson.jar> standin.ShopServer 8080   (from the project root)
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class ShopServer {

    static final String[] IMAGE_PATHS = {"/upload/category/", "/upload/banner/", "/Content/Image/"};

    // Records; field names are the JSON names of the contract.
    static class Category { long catId; String catName; String image; }
    static class Shop {
        long shop_regId; String shop_name, shop_owner_name, mobile_no, email, address; long catId;
        String catName, shop_type, shop_status, password; List<String> images = new ArrayList<>();
    }
    static class ShopCat { long catId; String catName; long shopId; }
    static class Product { long product_id; String product_name; double prouct_price; String unit; long pcat_id; String shop_regId; }
    static class Job { long job_id; String title, description, posted_date, shop_id, shop_name; }
    static class Payment { String paid_amount, pay_mode, subscription_type, reg_id, payment_date, pay_status, pay_reference; }
    static class Seed {
        List<Category> categories; List<String> banners; List<Shop> shops; List<Payment> payments;
        List<ShopCat> shopCategories; List<Product> products; List<Job> jobs;
    }
    static class StatusBody { String shop_regId, shop_status; }
    static class LoginBody { String user_Id, password; }
    static class OtpBody { String mobile_number, OTP; }
    record Part(String filename, byte[] data) {}

    private final Gson gson = new Gson();
    private final Seed db;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private long nextShop, nextShopCat, nextProduct, nextJob, nextUpload = 1;
    private final HttpServer http;

    public ShopServer(int port) {
        try {
            db = gson.fromJson(Files.readString(Path.of("stubs/server/seed.json")), Seed.class);
            try (Stream<Path> list = Files.list(Path.of("stubs/server/images"))) {
                for (Path f : (Iterable<Path>) list::iterator) files.put(f.getFileName().toString(), Files.readAllBytes(f));
            }
            for (Shop s : db.shops) s.catName = category(s.catId) == null ? null : category(s.catId).catName;
            for (Job j : db.jobs) j.shop_name = shop(num(j.shop_id)).shop_name;
            nextShop = db.shops.stream().mapToLong(s -> s.shop_regId).max().orElse(0) + 1;
            nextShopCat = db.shopCategories.stream().mapToLong(c -> c.catId).max().orElse(0) + 1;
            nextProduct = db.products.stream().mapToLong(p -> p.product_id).max().orElse(0) + 1;
            nextJob = db.jobs.stream().mapToLong(j -> j.job_id).max().orElse(0) + 1;
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        http.start();
    }

    public static ShopServer start(int port) { return new ShopServer(port); }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop stand-in listening on http://127.0.0.1:" + s.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            for (String prefix : IMAGE_PATHS) {
                if (method.equals("GET") && path.startsWith(prefix)) {
                    byte[] img = files.get(path.substring(prefix.length()));
                    if (img == null) { send(ex, 404, obj("status", false, "message", "Not found")); return; }
                    ex.getResponseHeaders().set("Content-Type", imageType(path));
                    ex.sendResponseHeaders(200, img.length);
                    ex.getResponseBody().write(img);
                    return;
                }
            }
            Object out;
            try {
                out = route(method + " " + path, query(ex.getRequestURI().getRawQuery()), body,
                        ex.getRequestHeaders().getFirst("Content-Type"));
            } catch (RuntimeException e) {
                send(ex, 400, obj("status", false, "message", "Bad request: " + e));
                return;
            }
            if (out == null) send(ex, 404, obj("status", false, "message", "Not found"));
            else send(ex, 200, out);
        } finally {
            ex.close();
        }
    }

    private Object route(String call, Map<String, String> q, byte[] body, String contentType) {
        String text = new String(body, StandardCharsets.UTF_8);
        switch (call) {
            case "GET /HomePage":
                return obj("category", db.categories, "ShopList", shops(s -> true),
                        "bannerTop", db.banners.stream().map(b -> obj("shop_image", b)).toList());
            case "GET /Category":
                return db.categories;
            case "GET /Shop": {
                long catId = num(q.getOrDefault("catId", "0"));
                return shops(s -> catId == 0 || s.catId == catId);
            }
            case "GET /GetShopDetails": {
                if (q.containsKey("reg_id")) {
                    Shop s = shop(num(q.get("reg_id")));
                    return s == null ? null : shopJson(s);
                }
                if (q.containsKey("str")) {
                    String t = q.get("str").toLowerCase(Locale.ROOT);
                    return shops(s -> lower(s.shop_name).contains(t) || lower(s.catName).contains(t));
                }
                long catId = num(q.get("catId"));
                String type = q.get("shopType");
                return shops(s -> s.catId == catId && s.shop_type != null && s.shop_type.equalsIgnoreCase(type));
            }
            case "POST /Shop": {
                Shop s = gson.fromJson(text, Shop.class);
                Category c = category(s.catId);
                if (c == null) return app(false, "Unknown category", null);
                if (byMobile(s.mobile_no) != null) return app(false, "Mobile no is already registered", null);
                s.shop_regId = nextShop++;
                s.catName = c.catName;
                s.shop_status = "Open";
                s.images = new ArrayList<>();
                db.shops.add(s);
                return app(true, "Shop registered successfully", String.valueOf(s.shop_regId));
            }
            case "PUT /Shop": {
                StatusBody b = gson.fromJson(text, StatusBody.class);
                Shop s = shop(num(b.shop_regId));
                if (s == null || !("Open".equals(b.shop_status) || "Close".equals(b.shop_status)))
                    return normal(false, "Unknown shop or status");
                s.shop_status = b.shop_status;
                return normal(true, "Shop status updated");
            }
            case "POST /Payment": {
                Payment p = gson.fromJson(text, Payment.class);
                Shop s = shop(num(p.reg_id));
                if (s == null) return normal(false, "Unknown shop");
                db.payments.add(p);
                return normal(true, active(s) ? "Payment recorded, shop is active" : "Payment recorded");
            }
            case "POST /ShopLogin": {
                LoginBody b = gson.fromJson(text, LoginBody.class);
                Shop s = byMobile(b.user_Id);
                if (s == null || s.password == null || !s.password.equals(b.password))
                    return obj("status", false, "message", "Invalid mobile no or password");
                if (!active(s)) return obj("status", true, "message", "Not Active");
                return obj("status", true, "message", "Login successful", "data", shopJson(s));
            }
            case "PUT /Password": {
                LoginBody b = gson.fromJson(text, LoginBody.class);
                Shop s = byMobile(b.user_Id);
                if (s == null) return app(false, "Mobile no is not registered", null);
                if (b.password == null || b.password.isEmpty()) return app(false, "Password is required", null);
                s.password = b.password;
                return app(true, "Password changed successfully", null);
            }
            case "POST /OTP": {
                OtpBody b = gson.fromJson(text, OtpBody.class);
                if (byMobile(b.mobile_number) == null) return app(false, "Mobile no is not registered", null);
                otps.put(b.mobile_number, b.OTP);
                System.err.println("OTP for " + b.mobile_number + ": " + b.OTP);
                return app(true, "OTP sent", null);
            }
            case "GET /ShopCategory": {
                long shopId = num(q.get("shopId"));
                return db.shopCategories.stream().filter(c -> c.shopId == shopId).toList();
            }
            case "POST /ShopCategory": {
                ShopCat c = gson.fromJson(text, ShopCat.class);
                if (shop(c.shopId) == null || c.catName == null || c.catName.isBlank())
                    return app(false, "Unknown shop or empty name", null);
                c.catId = nextShopCat++;
                db.shopCategories.add(c);
                return app(true, "Category added", String.valueOf(c.catId));
            }
            case "DELETE /ShopCategory": {
                long catId = num(q.get("catId"));
                boolean removed = db.shopCategories.removeIf(c -> c.catId == catId);
                db.products.removeIf(p -> p.pcat_id == catId);
                return app(removed, removed ? "Category deleted" : "Unknown category", null);
            }
            case "POST /ShopProduct": {
                Product p = gson.fromJson(text, Product.class);
                ShopCat c = db.shopCategories.stream().filter(x -> x.catId == p.pcat_id).findFirst().orElse(null);
                if (c == null) return normal(false, "Unknown category");
                p.product_id = nextProduct++;
                p.shop_regId = String.valueOf(c.shopId);
                db.products.add(p);
                return normal(true, "Product added");
            }
            case "DELETE /ShopProduct": {
                long id = num(q.get("productId"));
                boolean removed = db.products.removeIf(p -> p.product_id == id);
                return app(removed, removed ? "Product deleted" : "Unknown product", null);
            }
            case "GET /Job": {
                long shopId = q.containsKey("shop_id") ? num(q.get("shop_id")) : 0;
                return db.jobs.stream().filter(j -> shopId == 0 || num(j.shop_id) == shopId).toList();
            }
            case "POST /Job": {
                Job j = gson.fromJson(text, Job.class);
                Shop s = shop(num(j.shop_id));
                if (s == null) return normal(false, "Unknown shop");
                j.job_id = nextJob++;
                j.shop_name = s.shop_name;
                db.jobs.add(j);
                return normal(true, "Job posted");
            }
            case "DELETE /Job": {
                long id = num(q.get("jobId"));
                boolean removed = db.jobs.removeIf(j -> j.job_id == id);
                return app(removed, removed ? "Job deleted" : "Unknown job", null);
            }
            case "POST /UploadFile": {
                Map<String, Part> parts = multipart(contentType == null ? "" : contentType, body);
                Part photo = parts.get("photo"), regId = parts.get("reg_id");
                Shop s = regId == null ? null : shop(num(new String(regId.data(), StandardCharsets.UTF_8)));
                if (s == null) return app(false, "Unknown shop", null);
                if (photo == null || photo.data().length == 0) return app(false, "No photo", null);
                String name = "shop_" + s.shop_regId + "_" + (nextUpload++) + extension(photo.filename());
                files.put(name, photo.data());
                s.images.add(name);
                return app(true, "Image uploaded", null);
            }
            case "GET /UploadFile": {
                Shop s = shop(num(q.get("shopId")));
                return s == null ? List.of() : s.images.stream().map(n -> obj("shop_image", n)).toList();
            }
            default:
                return null;
        }
    }

    /** A shop as the app reads it: no password, img_paths, products grouped by its shop categories. */
    private JsonObject shopJson(Shop s) {
        JsonObject o = gson.toJsonTree(s).getAsJsonObject();
        o.remove("password");
        o.remove("images");
        o.add("img_paths", gson.toJsonTree(s.images.stream().map(n -> obj("shop_image", n)).toList()));
        o.add("products", gson.toJsonTree(db.shopCategories.stream().filter(c -> c.shopId == s.shop_regId)
                .map(c -> obj("catId", c.catId, "catName", c.catName,
                        "products", db.products.stream().filter(p -> p.pcat_id == c.catId).toList()))
                .toList()));
        return o;
    }

    private List<JsonObject> shops(Predicate<Shop> which) {
        return db.shops.stream().filter(which).map(this::shopJson).toList();
    }

    private boolean active(Shop s) {
        return db.payments.stream().anyMatch(p -> num(p.reg_id) == s.shop_regId && "success".equalsIgnoreCase(p.pay_status));
    }

    private Shop shop(long id) {
        return db.shops.stream().filter(s -> s.shop_regId == id).findFirst().orElse(null);
    }

    private Shop byMobile(String mobile) {
        return db.shops.stream().filter(s -> s.mobile_no != null && s.mobile_no.equals(mobile)).findFirst().orElse(null);
    }

    private Category category(long id) {
        return db.categories.stream().filter(c -> c.catId == id).findFirst().orElse(null);
    }

    private static Map<String, Object> app(boolean status, String message, String id) {
        return obj("status", status, "message", message, "id", id);
    }

    private static Map<String, Object> normal(boolean status, String message) {
        return obj("status", String.valueOf(status), "message", message);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private void send(HttpExchange ex, int code, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    private static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        String ext = dot < 0 ? "" : filename.substring(dot).toLowerCase(Locale.ROOT);
        return ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg";
    }

    private static String imageType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    /** multipart/form-data: part name -> (filename, raw bytes). Bytes are never decoded as text. */
    private static Map<String, Part> multipart(String contentType, byte[] body) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) throw new IllegalArgumentException("not multipart/form-data");
        byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new HashMap<>();
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            int headerEnd = indexOf(data, blank, start);
            int next = headerEnd < 0 ? -1 : indexOf(data, delim, headerEnd + 4);
            if (next < 0) break;
            String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
            if (name.find())
                parts.put(name.group(1), new Part(file.find() ? file.group(1) : null,
                        Arrays.copyOfRange(data, headerEnd + 4, next)));
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
