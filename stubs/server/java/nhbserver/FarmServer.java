/*
 * Stand-in for the farm platform's backend (the "agriculture" server the app's ApiService, HttpApi
 * and UploadUtils talk to), which cannot be had here. It serves every ApiService endpoint at the same
 * paths under /agriculture/, answering {success, code, message, data} (code 0 = success), plus the
 * file upload and the file/image downloads. State lives in memory, seeded from
 * nhbserver/seed.json; reset() returns to the seed. Parts of the outside world it plays too:
 * - the SMS gateway: sendSmsCode makes a random 6-digit code and prints it (lastSmsCode reads it);
 * - WeChat's OAuth exchange: a login code "X" stands for the WeChat account whose id is "wx-X".
 * Codes: 10001 bad or missing parameter, 10002 wrong SMS code, 10003 unknown or incomplete user,
 * 10004 already taken, 10005 phone not verified, 10006 not found, 10009 no valid token.
 */
package nhbserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FarmServer {

    private static final String ROOT = "/agriculture/";
    private static int lastPort;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final JsonObject seed;

    private JsonObject db;                                          // tables of the seed's shape
    private final Map<String, byte[]> fileBytes = new HashMap<>();  // file id -> content
    private final Map<String, String> sentCodes = new HashMap<>();  // phone -> last code sent
    private final Map<String, String> openCodes = new HashMap<>();  // phone -> code not yet used
    private final Set<String> verifiedPhones = new HashSet<>();     // phones that passed a code check
    private final Set<String> weChatIds = new HashSet<>();          // ids handed out by loginWeChat
    private final Map<String, Integer> tokens = new HashMap<>();    // token -> user id
    private final Map<Integer, Set<String>> seenAlarms = new HashMap<>(); // user id -> listed alarms

    /** A refused request: its code and message go into the answer. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private FarmServer(HttpServer http, JsonObject seed) {
        this.http = http;
        this.seed = seed;
        reset();
        http.createContext(ROOT, this::handle);
    }

    /**
     * Binds 127.0.0.1 on a free port, loads the seed, points the app at it (nhb.server). A later
     * start in the same JVM takes the same port again when it can, since the app keeps the address
     * it read first.
     */
    public static FarmServer start() {
        try (InputStream in = FarmServer.class.getResourceAsStream("seed.json")) {
            JsonObject seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            HttpServer http;
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", lastPort), 0);
            } catch (BindException e) {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            }
            FarmServer server = new FarmServer(http, seed);
            lastPort = http.getAddress().getPort();
            server.http.start();
            System.setProperty("nhb.server", server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("farm server could not start", e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** "http://127.0.0.1:PORT/agriculture/", the value given to nhb.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + ROOT;
    }

    /** Back to the seed: tables, files, codes, tokens and listed alarms. */
    public synchronized void reset() {
        db = seed.deepCopy();
        fileBytes.clear();
        for (JsonElement f : table("files")) {
            JsonObject file = f.getAsJsonObject();
            fileBytes.put(str(file, "id"), Base64.getDecoder().decode(str(file, "base64")));
            file.remove("base64");
        }
        sentCodes.clear();
        openCodes.clear();
        verifiedPhones.clear();
        weChatIds.clear();
        tokens.clear();
        seenAlarms.clear();
    }

    /** The last SMS code sent to the phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return sentCodes.get(phone);
    }

    /**
     * A copy of one table: users, farms, devices (each with its alarm items in dicList), products,
     * factories, packages, orgs, news, newsClasses, messages, apps, farmTemplates, files.
     */
    public synchronized JsonArray read(String table) {
        return table(table).deepCopy();
    }

    /** Adds or replaces (by id) a row of a table, for a test to arrange a case. */
    public synchronized void put(String table, JsonObject row) {
        JsonObject old = find(table, "id", str(row, "id"));
        if (old != null) table(table).remove(old);
        table(table).add(row.deepCopy());
    }

    /** A stored file's bytes, or null. */
    public synchronized byte[] file(String id) {
        return fileBytes.get(id);
    }

    /** Logs the user with this phone in as login would, answering the AccountBean JSON. */
    public synchronized String loginAs(String phone) {
        JsonObject user = find("users", "phone", phone);
        if (user == null) throw new IllegalArgumentException("no user " + phone);
        return gson.toJson(account(user));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(ROOT.length());
            if (path.startsWith("file/download")) {
                serveFile(ex);
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            JsonObject answer = new JsonObject();
            int code = 0;
            String message = "成功";
            JsonElement data;
            try {
                synchronized (this) {
                    data = route(path, ex, body);
                    data = data == null ? null : data.deepCopy();
                }
            } catch (Fail f) {
                code = f.code;
                message = f.getMessage();
                data = JsonNull.INSTANCE;
            } catch (RuntimeException e) {
                code = 500;
                message = "服务器错误：" + e;
                data = JsonNull.INSTANCE;
            }
            answer.addProperty("success", code == 0);
            answer.addProperty("code", code);
            answer.addProperty("message", message);
            answer.add("data", data == null ? JsonNull.INSTANCE : data);
            send(ex, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    private void send(HttpExchange ex, int status, String type, byte[] bytes, String fileName) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (fileName != null) ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET file/download.do?fileId=… (as an attachment) and file/download/image.do?fileId=… (inline). */
    private void serveFile(HttpExchange ex) throws IOException {
        String id = null;
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("fileId=")) id = URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8);
        }
        JsonObject row;
        byte[] bytes;
        synchronized (this) {
            row = find("files", "id", id);
            bytes = fileBytes.get(id);
        }
        if (row == null || bytes == null) {
            send(ex, 404, "text/plain;charset=utf-8", ("no file " + id).getBytes(StandardCharsets.UTF_8), null);
        } else {
            boolean image = ex.getRequestURI().getPath().endsWith("/image.do");
            send(ex, 200, str(row, "type"), bytes, image ? null : str(row, "name"));
        }
    }

    private JsonElement route(String path, HttpExchange ex, byte[] body) {
        if (path.equals("file/upload.do")) return upload(ex, body);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject p = text.isEmpty() ? new JsonObject() : gson.fromJson(text, JsonObject.class);
        String token = ex.getRequestHeaders().getFirst("token");
        switch (path) {
            case "user/sendSmsCode.do": return sendSmsCode(p, token);
            case "user/checkSmsCode.do": checkCode(need(str(p, "phone"), "请输入手机号"), str(p, "smsCode")); return null;
            case "user/login.do": return login(p);
            case "user/loginWeChat.do": return loginWeChat(p);
            case "user/register.do": return register(p, false);
            case "user/wechatRegister.do": return register(p, true);
            case "user/updateUser.do": updateUser(me(token), p); return null;
            case "user/alertPhone.do": alertPhone(me(token), p); return null;
            case "user/alertHeader.do": alertHeader(me(token), p); return null;
            case "farm/getFarmList.do": return getFarmList(me(token), p);
            case "farm/newFarm.do": return newFarm(me(token), p);
            case "farm/getDefaultFarmList.do": return table("farmTemplates");
            case "device/getDeviceList.do": return getDeviceList(me(token), p);
            case "device/newDevice.do": return newDevice(me(token), p);
            case "device/getDeviceDetail.do": return getDeviceDetail(me(token), p);
            case "device/updateDevice.do": return updateDevice(me(token), p);
            case "device/countJumpApp.do": return countJumpApp(me(token), p);
            case "device/alarmSet.do": return alarmSet(me(token), p);
            case "alarm/getAlarmList.do": return getAlarmList(me(token), p);
            case "alarm/getAlarmCount.do": return getAlarmCount(me(token), p);
            case "product/getFactoryList.do": return getFactoryList(p);
            case "product/getProductList.do": return getProductList(p);
            case "product/getPackageList.do": return pageBean(table("packages"), p);
            case "org/getOrgStructure.do": return getOrgStructure(p);
            case "news/getNewsClassList.do": return table("newsClasses");
            case "news/getNewsList.do": return getNewsList(p);
            case "message/getMessageList.do": return getMessageList(me(token), p);
            case "app/getNewApp.do": return getNewApp(p);
            default: throw new Fail(404, "无此接口：" + path);
        }
    }

    // ---- SMS and accounts ----

    private JsonElement sendSmsCode(JsonObject p, String token) {
        String phone = need(str(p, "phone"), "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw new Fail(10001, "手机号格式不正确");
        int type = num(p, "smsCodeType", 0);
        JsonObject owner = find("users", "phone", phone);
        if (type == 1 && owner != null && complete(owner)) throw new Fail(10004, "该手机号已注册");
        if (type == 2 && (owner == null || !owner.equals(me(token)))) throw new Fail(10001, "不是当前账号绑定的手机号");
        if (type == 3 && owner != null) throw new Fail(10004, "该手机号已被使用");
        String code = String.format("%06d", random.nextInt(1_000_000));
        sentCodes.put(phone, code);
        openCodes.put(phone, code);
        System.out.println("[SMS to " + phone + "] 验证码 " + code + " (type " + type + ")");
        return null;
    }

    /** Checks and uses up the code; the phone then counts as verified. */
    private void checkCode(String phone, String code) {
        need(code, "请输入验证码");
        String open = openCodes.get(phone);
        if (open == null) throw new Fail(10002, "请先获取验证码");
        if (!open.equals(code)) throw new Fail(10002, "验证码错误");
        openCodes.remove(phone);
        verifiedPhones.add(phone);
    }

    private JsonElement login(JsonObject p) {
        String phone = need(str(p, "phone"), "请输入手机号");
        checkCode(phone, str(p, "smsCode"));
        JsonObject user = find("users", "phone", phone);
        if (user == null) throw new Fail(10003, "用户未注册，请完善信息");
        if (!complete(user)) throw new Fail(10003, "用户信息不完整，请完善信息");
        verifiedPhones.remove(phone); // only a sign-up goes on with this verification
        return account(user);
    }

    private JsonElement loginWeChat(JsonObject p) {
        String id = "wx-" + need(str(p, "code"), "微信授权码为空");
        weChatIds.add(id);
        JsonObject user = find("users", "wxUnionId", id);
        if (user == null || !complete(user)) throw new Fail(10003, id);
        return account(user);
    }

    /** register (by a verified phone) or wechatRegister (by an id loginWeChat gave out). */
    private JsonElement register(JsonObject p, boolean weChat) {
        String key = weChat ? "wxUnionId" : "phone";
        String value = need(str(p, key), weChat ? "缺少微信标识" : "请输入手机号");
        if (weChat && !weChatIds.contains(value)) throw new Fail(10001, "微信授权已失效，请重新登录");
        if (!weChat && !verifiedPhones.contains(value)) throw new Fail(10005, "请先验证手机号");
        JsonObject user = find("users", key, value);
        if (user != null && complete(user)) throw new Fail(10004, "该用户已注册，请直接登录");
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", nextId("users"));
            user.addProperty(key, value);
            user.addProperty("createTime", now());
        }
        fillUser(user, p, true);
        if (!table("users").contains(user)) table("users").add(user);
        if (weChat) weChatIds.remove(value); else verifiedPhones.remove(value);
        return account(user);
    }

    /** An update names the token's own user by its id. */
    private void updateUser(JsonObject user, JsonObject p) {
        if (num(p, "id", 0) != num(user, "id", 0)) throw new Fail(10006, "用户不存在");
        fillUser(user, p, false);
    }

    /** Sets the UserParams fields on the user: all of them when registering, those given when updating. */
    private void fillUser(JsonObject user, JsonObject p, boolean registering) {
        int type = num(p, "type", registering ? 0 : num(user, "type", 0));
        String[] fields = type == 0 ? new String[]{"realName", "idCardNumber"}
                : new String[]{"companyName", "businessLicense", "companyContactPerson", "companyContactWay"};
        for (String field : fields) need(str(p, field), "请完善用户信息");
        if (type == 0 && !str(p, "idCardNumber").matches(".{15}|.{18}")) throw new Fail(10001, "身份证号码应为15或18位");
        if (type != 0 && type != 1) throw new Fail(10001, "用户类型不正确");
        user.addProperty("type", type);
        for (String field : fields) user.addProperty(field, str(p, field));
        Integer orgId = opt(p, "orgId");
        if (orgId != null || registering) {
            if (orgId == null) throw new Fail(10001, "请选择所在地区");
            user.addProperty("orgId", orgId);
            user.addProperty("regionFullName", regionOf(orgId));
        }
        double lat = dbl(p, "latitude"), lng = dbl(p, "longitude");
        if (lat != 0 && lng != 0) {
            user.addProperty("latitude", lat);
            user.addProperty("longitude", lng);
            user.addProperty("address", String.format("%s（%.5f, %.5f）", str(user, "regionFullName"), lat, lng));
        } else if (registering) {
            throw new Fail(10001, "缺少位置信息");
        }
    }

    /** The names from the province down to the org, e.g. 江苏省苏州市吴中区东山镇. */
    private String regionOf(int orgId) {
        JsonObject org = find("orgs", "id", String.valueOf(orgId));
        if (org == null) throw new Fail(10006, "所选地区不存在");
        StringBuilder name = new StringBuilder();
        for (; org != null; org = find("orgs", "orgCode", str(org, "parentCode"))) name.insert(0, str(org, "name"));
        return name.toString();
    }

    private static boolean complete(JsonObject user) {
        boolean named = num(user, "type", 0) == 0 ? str(user, "realName") != null && str(user, "idCardNumber") != null
                : str(user, "companyName") != null;
        return named && user.has("orgId");
    }

    private JsonObject account(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, num(user, "id", 0));
        JsonObject account = new JsonObject();
        account.addProperty("token", token);
        account.add("user", user.deepCopy());
        account.add("newsClass", table("newsClasses").deepCopy());
        return account;
    }

    private JsonObject me(String token) {
        Integer id = token == null ? null : tokens.get(token);
        JsonObject user = id == null ? null : find("users", "id", String.valueOf(id));
        if (user == null) throw new Fail(10009, "登录已失效，请重新登录");
        return user;
    }

    /** First the current number (nothing changes), then a new one; both verified by checkSmsCode. */
    private void alertPhone(JsonObject user, JsonObject p) {
        String phone = need(str(p, "phone"), "请输入手机号");
        if (str(p, "smsCode") != null) checkCode(phone, str(p, "smsCode"));
        if (!verifiedPhones.contains(phone)) throw new Fail(10005, "请先验证手机号");
        String own = str(user, "phone");
        if (phone.equals(own)) return;
        if (own != null && !verifiedPhones.contains(own)) throw new Fail(10005, "请先验证原手机号");
        if (find("users", "phone", phone) != null) throw new Fail(10004, "该手机号已被使用");
        user.addProperty("phone", phone);
        verifiedPhones.remove(phone);
        verifiedPhones.remove(own);
    }

    private void alertHeader(JsonObject user, JsonObject p) {
        String fileId = need(str(p, "fileId"), "缺少文件");
        if (!fileBytes.containsKey(fileId)) throw new Fail(10006, "文件不存在");
        user.addProperty("header", fileId);
    }

    // ---- farms and devices ----

    private JsonElement getFarmList(JsonObject user, JsonObject p) {
        return pageBean(rows("farms", farm -> num(farm, "userId", 0) == num(user, "id", 0)), p);
    }

    private JsonElement newFarm(JsonObject user, JsonObject p) {
        String name = need(str(p, "name"), "请输入农场名称");
        int type = num(p, "type", 0);
        String photo = str(p, "photo");
        if (type == 0 && photo == null) throw new Fail(10001, "请上传农场照片");
        if (photo != null && !fileBytes.containsKey(photo)) throw new Fail(10006, "农场照片不存在");
        if (!rows("farms", f -> num(f, "userId", 0) == num(user, "id", 0) && name.equals(str(f, "name"))).isEmpty()) {
            throw new Fail(10004, "已有同名农场");
        }
        JsonObject farm = new JsonObject();
        farm.addProperty("id", nextId("farms"));
        farm.addProperty("userId", num(user, "id", 0));
        farm.addProperty("name", name);
        farm.addProperty("type", type);
        farm.addProperty("photo", photo);
        farm.addProperty("createTime", now());
        table("farms").add(farm);
        return farm;
    }

    private JsonObject ownFarm(JsonObject user, Integer farmId) {
        JsonObject farm = farmId == null ? null : find("farms", "id", String.valueOf(farmId));
        if (farm == null || num(farm, "userId", 0) != num(user, "id", 0)) throw new Fail(10006, "农场不存在");
        return farm;
    }

    private JsonObject ownDevice(JsonObject user, Integer deviceId) {
        JsonObject device = deviceId == null ? null : find("devices", "id", String.valueOf(deviceId));
        if (device == null) throw new Fail(10006, "设备不存在");
        ownFarm(user, opt(device, "farmId"));
        return device;
    }

    private JsonElement getDeviceList(JsonObject user, JsonObject p) {
        JsonObject farm = ownFarm(user, opt(p, "farmId"));
        JsonArray out = new JsonArray();
        for (JsonObject device : rows("devices", d -> num(d, "farmId", 0) == num(farm, "id", 0))) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "farmId", "name", "deviceNumber", "createTime"}) row.add(key, device.get(key));
            row.addProperty("status", alarmItems(device).isEmpty() ? 0 : 1);
            JsonObject product = find("products", "id", str(device, "productId"));
            if (product != null) {
                product = product.deepCopy();
                product.remove("dicList");
                row.add("product", product);
            }
            out.add(row);
        }
        return slice(out, p);
    }

    private JsonElement newDevice(JsonObject user, JsonObject p) {
        JsonObject farm = ownFarm(user, opt(p, "farmId"));
        String name = need(str(p, "name"), "请输入设备名称");
        String number = need(str(p, "deviceNumber"), "请输入设备编号");
        JsonObject product = find("products", "id", str(p, "productId"));
        if (product == null) throw new Fail(10001, "请选择设备类型");
        Integer maker = opt(p, "manufacturerId");
        if (maker != null && maker != num(product, "manufacturerId", 0)) throw new Fail(10001, "设备类型与厂家不符");
        if (find("devices", "deviceNumber", number) != null) throw new Fail(10004, "设备编号已存在");
        String maintainer = need(str(p, "deviceMaintainPerson"), "请填写维护人员");
        if (maintainer.startsWith(":") || maintainer.endsWith(":")) throw new Fail(10001, "请填写维护人员及电话");
        if (dbl(p, "latitude") == 0 || dbl(p, "longitude") == 0) throw new Fail(10001, "缺少设备位置");
        Integer meal = opt(p, "mealId");
        if (meal != null && find("packages", "id", String.valueOf(meal)) == null) throw new Fail(10006, "套餐不存在");
        JsonObject device = new JsonObject();
        device.addProperty("id", nextId("devices"));
        device.addProperty("farmId", num(farm, "id", 0));
        device.addProperty("name", name);
        device.addProperty("deviceNumber", number);
        device.addProperty("productId", num(product, "id", 0));
        device.addProperty("mealId", meal);
        device.addProperty("latitude", dbl(p, "latitude"));
        device.addProperty("longitude", dbl(p, "longitude"));
        device.addProperty("deviceDevelopPerson", str(p, "deviceDevelopPerson") == null ? ":" : str(p, "deviceDevelopPerson"));
        device.addProperty("deviceMaintainPerson", maintainer);
        device.addProperty("jumpCount", 0);
        device.addProperty("createTime", now());
        JsonArray items = product.getAsJsonArray("dicList").deepCopy();
        for (JsonElement item : items) item.getAsJsonObject().addProperty("status", 0);
        device.add("dicList", items);
        table("devices").add(device);
        return device.get("id");
    }

    private JsonElement getDeviceDetail(JsonObject user, JsonObject p) {
        JsonObject device = ownDevice(user, opt(p, "id"));
        JsonObject product = find("products", "id", str(device, "productId"));
        if (product == null) product = new JsonObject();
        JsonObject maker = find("factories", "id", str(product, "manufacturerId"));
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"id", "name", "deviceNumber", "latitude", "longitude", "createTime"}) detail.add(key, device.get(key));
        detail.add("classType", product.get("classType"));
        detail.addProperty("productName", str(product, "name"));
        detail.addProperty("manufacturerName", maker == null ? null : str(maker, "name"));
        detail.addProperty("androidAppUrl", str(product, "androidAppUrl"));
        for (String person : new String[]{"deviceDevelopPerson", "deviceMaintainPerson"}) {
            String[] namePhone = (str(device, person) + ":").split(":", -1);
            detail.addProperty(person, namePhone[0]);
            detail.addProperty(person + "Phone", namePhone[1]);
        }
        detail.add("meal", find("packages", "id", str(device, "mealId")));
        detail.add("dicList", device.getAsJsonArray("dicList").deepCopy());
        return detail;
    }

    private JsonElement updateDevice(JsonObject user, JsonObject p) {
        JsonObject device = ownDevice(user, opt(p, "id"));
        device.addProperty("name", need(str(p, "name"), "请输入新的设备名称"));
        return null;
    }

    private JsonElement countJumpApp(JsonObject user, JsonObject p) {
        JsonObject device = ownDevice(user, opt(p, "id"));
        device.addProperty("jumpCount", num(device, "jumpCount", 0) + 1);
        return device.get("jumpCount");
    }

    /** Stores each given item's limits and on/off (status 0 on, 1 off); items are matched by id. */
    private JsonElement alarmSet(JsonObject user, JsonObject p) {
        JsonObject device = ownDevice(user, opt(p, "deviceId"));
        JsonArray given = p.has("dicList") && p.get("dicList").isJsonArray() ? p.getAsJsonArray("dicList") : new JsonArray();
        if (given.size() == 0) throw new Fail(10001, "没有要设置的告警项");
        List<Runnable> changes = new ArrayList<>();
        for (JsonElement e : given) {
            JsonObject in = e.getAsJsonObject();
            JsonObject item = null;
            for (JsonElement i : device.getAsJsonArray("dicList")) {
                if (str(i.getAsJsonObject(), "id").equals(str(in, "id"))) item = i.getAsJsonObject();
            }
            if (item == null) throw new Fail(10006, "告警项不存在：" + str(in, "name"));
            Double low = number(str(in, "minValue")), high = number(str(in, "maxValue"));
            if ((str(in, "minValue") != null && low == null) || (str(in, "maxValue") != null && high == null)) {
                throw new Fail(10001, "告警阈值应为数字：" + str(item, "name"));
            }
            if (low != null && high != null && low > high) throw new Fail(10001, "下限不能大于上限：" + str(item, "name"));
            JsonObject target = item;
            changes.add(() -> {
                target.add("minValue", in.get("minValue"));
                target.add("maxValue", in.get("maxValue"));
                target.addProperty("status", num(in, "status", 0) == 0 ? 0 : 1);
            });
        }
        changes.forEach(Runnable::run);
        return null;
    }

    // ---- alarms ----

    /** An alarm is an enabled item (status 0) whose value lies outside its limits. */
    private static List<JsonObject> alarmItems(JsonObject device) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : device.getAsJsonArray("dicList")) {
            JsonObject item = e.getAsJsonObject();
            Double value = number(str(item, "value")), low = number(str(item, "minValue")), high = number(str(item, "maxValue"));
            if (num(item, "status", 0) == 0 && value != null && (low != null && value < low || high != null && value > high)) out.add(item);
        }
        return out;
    }

    /** The alarms of one farm of the user, or of all the user's farms, newest first. */
    private List<JsonObject> alarms(JsonObject user, Integer farmId) {
        List<JsonObject> farms = farmId == null ? rows("farms", f -> num(f, "userId", 0) == num(user, "id", 0))
                : List.of(ownFarm(user, farmId));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject farm : farms) {
            for (JsonObject device : rows("devices", d -> num(d, "farmId", 0) == num(farm, "id", 0))) {
                for (JsonObject item : alarmItems(device)) {
                    JsonObject alarm = new JsonObject();
                    alarm.addProperty("farmId", num(farm, "id", 0));
                    alarm.addProperty("farmName", str(farm, "name"));
                    alarm.addProperty("deviceId", num(device, "id", 0));
                    alarm.addProperty("deviceName", str(device, "name"));
                    alarm.addProperty("alarmDicName", str(item, "name"));
                    alarm.addProperty("alarmValue", str(item, "value"));
                    alarm.addProperty("alarmDicUnit", str(item, "unit"));
                    alarm.addProperty("alarmSolution", str(item, "solution"));
                    alarm.addProperty("createTime", str(item, "updateTime"));
                    alarm.addProperty("key", device.get("id") + "/" + item.get("id") + "/" + str(item, "value"));
                    out.add(alarm);
                }
            }
        }
        out.sort(Comparator.comparing((JsonObject a) -> String.valueOf(str(a, "createTime"))).reversed());
        return out;
    }

    private JsonElement getAlarmList(JsonObject user, JsonObject p) {
        JsonArray all = new JsonArray();
        alarms(user, opt(p, "farmId")).forEach(all::add);
        JsonArray page = slice(all, p);
        Set<String> seen = seenAlarms.computeIfAbsent(num(user, "id", 0), k -> new HashSet<>());
        for (JsonElement alarm : page) seen.add(str(alarm.getAsJsonObject(), "key"));
        return page;
    }

    private JsonElement getAlarmCount(JsonObject user, JsonObject p) {
        Set<String> seen = seenAlarms.getOrDefault(num(user, "id", 0), Set.of());
        return new JsonPrimitive(alarms(user, opt(p, "farmId")).stream().filter(a -> !seen.contains(str(a, "key"))).count());
    }

    // ---- catalogue ----

    private JsonElement getFactoryList(JsonObject p) {
        int classType = num(p, "classType", 0);
        JsonArray out = new JsonArray();
        for (JsonObject maker : rows("factories", f -> true)) {
            if (!rows("products", pr -> num(pr, "manufacturerId", 0) == num(maker, "id", 0)
                    && (classType == 0 || num(pr, "classType", 0) == classType)).isEmpty()) out.add(maker);
        }
        return out;
    }

    private JsonElement getProductList(JsonObject p) {
        int classType = num(p, "classType", 0);
        Integer maker = opt(p, "manufacturerId");
        return pageBean(rows("products", pr -> (classType == 0 || num(pr, "classType", 0) == classType)
                && (maker == null || num(pr, "manufacturerId", 0) == maker.intValue())), p);
    }

    private JsonElement getOrgStructure(JsonObject p) {
        String code = str(p, "orgCode") == null ? "" : str(p, "orgCode");
        if (!code.isEmpty() && find("orgs", "orgCode", code) == null) throw new Fail(10006, "地区不存在：" + code);
        JsonArray out = new JsonArray();
        rows("orgs", o -> code.equals(o.get("parentCode").getAsString())).forEach(out::add);
        return out;
    }

    /** By class (none or 0 = all) and by a keyword in title or content, newest first. */
    private JsonElement getNewsList(JsonObject p) {
        int classId = num(p, "classId", 0);
        String keyword = str(p, "keyword");
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject item : rows("news", n -> (classId == 0 || num(n, "classId", 0) == classId)
                && (keyword == null || (str(n, "title") + " " + str(n, "content")).contains(keyword)))) {
            JsonObject row = item.deepCopy();
            JsonObject newsClass = find("newsClasses", "id", str(item, "classId"));
            row.addProperty("className", newsClass == null ? "" : str(newsClass, "name"));
            news.add(row);
        }
        news.sort(Comparator.comparing((JsonObject n) -> str(n, "updateTime")).reversed());
        return pageBean(news, p);
    }

    private JsonElement getMessageList(JsonObject user, JsonObject p) {
        List<JsonObject> messages = rows("messages", m -> num(m, "userId", 0) == num(user, "id", 0));
        messages.sort(Comparator.comparing((JsonObject m) -> str(m, "sendDate")).reversed());
        return pageBean(messages, p);
    }

    /** The newest version (highest versionNum) for the app type; url is the package's file id. */
    private JsonElement getNewApp(JsonObject p) {
        String appType = str(p, "appType") == null ? "0" : str(p, "appType");
        return rows("apps", a -> appType.equals(str(a, "appType"))).stream()
                .max(Comparator.comparingInt(a -> num(a, "versionNum", 0))).orElse(null);
    }

    // ---- files ----

    /** multipart/form-data: a "request" part (JSON with the token) and a "file" part; answers the file id. */
    private JsonElement upload(HttpExchange ex, byte[] body) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) throw new Fail(10001, "应为multipart上传");
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        String token = ex.getRequestHeaders().getFirst("token");
        String fileName = null, fileType = null;
        byte[] content = null;
        for (int start = indexOf(body, boundary, 0); start >= 0; ) {
            int next = indexOf(body, boundary, start + boundary.length);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] part = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2); // part ends with \r\n
            String name = headerParam(head, "name");
            if ("request".equals(name)) {
                JsonObject request = gson.fromJson(new String(part, StandardCharsets.UTF_8), JsonObject.class);
                if (token == null && request != null) token = str(request, "token");
            } else if ("file".equals(name)) {
                fileName = headerParam(head, "filename");
                Matcher m = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                fileType = m.find() ? m.group(1).trim() : "application/octet-stream";
                content = part;
            }
            start = next;
        }
        JsonObject user = me(token);
        if (content == null || content.length == 0) throw new Fail(10001, "缺少上传文件");
        String id = String.valueOf(nextId("files"));
        String ext = fileName == null ? "" : fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        if (ext.matches("png|jpe?g|gif|webp")) fileType = "image/" + (ext.equals("jpg") ? "jpeg" : ext);
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("name", fileName == null ? id : fileName);
        row.addProperty("type", fileType);
        row.addProperty("userId", num(user, "id", 0));
        table("files").add(row);
        fileBytes.put(id, content);
        return new JsonPrimitive(id);
    }

    private static String headerParam(String head, String param) {
        Matcher m = Pattern.compile("(?i)[; ]" + param + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- tables and values ----

    private JsonArray table(String name) {
        JsonArray table = db.getAsJsonArray(name);
        if (table == null) throw new IllegalArgumentException("no table " + name);
        return table;
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String table, String key, String value) {
        if (value == null) return null;
        List<JsonObject> found = rows(table, row -> value.equals(str(row, key)));
        return found.isEmpty() ? null : found.get(0);
    }

    private int nextId(String table) {
        int max = 0;
        for (JsonObject row : rows(table, r -> true)) max = Math.max(max, Integer.parseInt(str(row, "id")));
        return max + 1;
    }

    /** A page of rows: pageNum from 1, pageSize 20 unless given. */
    private static JsonArray slice(JsonArray all, JsonObject p) {
        int size = Math.max(num(p, "pageSize", 20), 1), from = (Math.max(num(p, "pageNum", 1), 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) page.add(all.get(i));
        return page;
    }

    private static JsonObject pageBean(Iterable<? extends JsonElement> rows, JsonObject p) {
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        JsonObject page = new JsonObject();
        page.add("list", slice(all, p).deepCopy());
        page.addProperty("total", all.size());
        page.addProperty("pageNum", Math.max(num(p, "pageNum", 1), 1));
        page.addProperty("pageSize", Math.max(num(p, "pageSize", 20), 1));
        return page;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return s.isEmpty() ? null : s;
    }

    private static int num(JsonObject o, String key, int fallback) {
        Integer i = opt(o, key);
        return i == null ? fallback : i;
    }

    private static Integer opt(JsonObject o, String key) {
        Double d = number(str(o, key));
        return d == null ? null : d.intValue();
    }

    private static double dbl(JsonObject o, String key) {
        Double d = number(str(o, key));
        return d == null ? 0 : d;
    }

    private static Double number(String s) {
        try {
            return s == null ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String need(String value, String message) {
        if (value == null || value.trim().isEmpty()) throw new Fail(10001, message);
        return value;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
