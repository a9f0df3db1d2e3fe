// Stand-in for the app's REST API server (the real one can't be had here): a small working server on
// 127.0.0.1 that keeps accounts, sessions by uuid, categories, items, votes and uploaded avatars in memory.
// Seeded from stubs/server/seed.json and serves stubs/server/pictures/*.png (paths relative to the working
// directory, the repo root). Answers any path ending in "/v1/<group>/<name>" with the envelope
// {"status","statusMessage","responseData"}, for the methods that the app's Service classes call.
package apistandin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiStandIn {

    static final Path DATA_DIR = Path.of("stubs", "server");
    private static final Pattern API_PATH = Pattern.compile(".*/v1/([^/]+)/([^/]+)/?$");
    private static final Pattern FILE_PATH = Pattern.compile(".*/(pictures|avatars)/([^/]+)$");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("(?im)^content-disposition:.*?;\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("(?im)^content-disposition:.*?;\\s*filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*([^;\\s]+)");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    static class Item {
        int id;
        String title, subtitle, description, tags, smallPicture, bigPicture; // seed: picture file names
        boolean voted;
    }

    static class Category {
        int id;
        String name;
        List<Item> items = new ArrayList<>();
    }

    static class Seed {
        List<Category> categories = new ArrayList<>();
    }

    static class Account {
        String uuid, name, identifier, password, pictureUrl, provider, providerId, avatarType;
        byte[] avatar;
    }

    private final HttpServer server;
    private final List<Category> categories;
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();       // by uuid
    private final Map<String, Map<Integer, Integer>> votes = new HashMap<>(); // uuid -> category id -> item id

    private ApiStandIn(int port) throws IOException {
        String seed = Files.readString(DATA_DIR.resolve("seed.json"), StandardCharsets.UTF_8);
        categories = GSON.fromJson(seed, Seed.class).categories;
        try (DirectoryStream<Path> files = Files.newDirectoryStream(DATA_DIR.resolve("pictures"), "*.png")) {
            for (Path file : files) {
                pictures.put(file.getFileName().toString(), Files.readAllBytes(file));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static ApiStandIn start(int port) {
        try {
            return new ApiStandIn(port);
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in could not start: " + e, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public static void main(String[] args) throws InterruptedException {
        ApiStandIn api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(api.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            route(exchange);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, fail("Erro interno: " + e));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        Matcher api = API_PATH.matcher(path);
        Matcher file = FILE_PATH.matcher(path);
        if (api.matches()) {
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            Map<String, Part> parts = new HashMap<>();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parts = parseMultipart(body, type);
                parts.forEach((name, part) -> {
                    if (part.fileName == null) params.put(name, new String(part.data, StandardCharsets.UTF_8));
                });
            } else if (body.length > 0) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = "http://" + (host == null ? "127.0.0.1:" + port() : host);
            String method = api.group(1) + "/" + api.group(2);
            Map<String, Object> answer = call(method, params, parts.get("avatar"), host);
            if (answer != null) send(exchange, 200, answer);
            else send(exchange, 404, fail("Método desconhecido: " + method));
        } else if (file.matches()) {
            Part found = file(file.group(1), file.group(2));
            if (found == null) {
                send(exchange, 404, fail("Ficheiro não encontrado"));
            } else {
                exchange.getResponseHeaders().set("Content-Type", found.contentType);
                exchange.sendResponseHeaders(200, found.data.length);
                exchange.getResponseBody().write(found.data);
            }
        } else {
            send(exchange, 404, fail("Caminho desconhecido: " + path));
        }
    }

    /** A seeded picture or an uploaded avatar (by account uuid), or null. */
    private synchronized Part file(String kind, String name) {
        Part part = new Part();
        if (kind.equals("pictures")) {
            part.contentType = "image/png";
            part.data = pictures.get(name);
        } else if (accounts.containsKey(name)) {
            part.contentType = accounts.get(name).avatarType;
            part.data = accounts.get(name).avatar;
        }
        return part.data == null ? null : part;
    }

    private static void send(HttpExchange exchange, int code, Map<String, Object> envelope) throws IOException {
        byte[] json = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, json.length);
        exchange.getResponseBody().write(json);
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) return params;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    static class Part {
        String fileName, contentType;
        byte[] data;
    }

    /** Splits a multipart/form-data body into its parts by name; binary-safe. */
    static Map<String, Part> parseMultipart(byte[] body, String contentType) {
        Map<String, Part> parts = new HashMap<>();
        Matcher b = BOUNDARY.matcher(contentType);
        if (!b.find()) return parts;
        byte[] data = ByteBuffer.allocate(body.length + 2).put((byte) '\r').put((byte) '\n').put(body).array();
        byte[] delimiter = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf = {'\r', '\n'};
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int after = at + delimiter.length;
            if (after + 1 < data.length && data[after] == '-' && data[after + 1] == '-') break;
            int headersStart = indexOf(data, crlf, after);
            if (headersStart < 0) break;
            int headersEnd = indexOf(data, new byte[] {'\r', '\n', '\r', '\n'}, headersStart);
            if (headersEnd < 0) break;
            int next = indexOf(data, delimiter, headersEnd + 4);
            if (next < 0) break;
            String headers = new String(data, headersStart + 2, Math.max(0, headersEnd - headersStart - 2),
                    StandardCharsets.UTF_8);
            Part part = new Part();
            Matcher name = PART_NAME.matcher(headers), file = PART_FILE.matcher(headers), type = PART_TYPE.matcher(headers);
            part.fileName = file.find() ? file.group(1) : null;
            part.contentType = type.find() ? type.group(1) : null;
            part.data = Arrays.copyOfRange(data, headersEnd + 4, next);
            if (name.find()) parts.put(name.group(1), part);
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- The API itself ----

    /** Runs one API method; null when the method is unknown. */
    private synchronized Map<String, Object> call(String method, Map<String, String> p, Part avatar, String host) {
        switch (method) {
            case "voting/getCategories": {
                List<Category> list = new ArrayList<>();
                for (Category category : categories) {
                    Category copy = new Category();
                    copy.id = category.id;
                    copy.name = category.name;
                    copy.items = itemsJson(category, p.get("uuid"), host, 3);
                    list.add(copy);
                }
                return ok("Categorias obtidas com sucesso", list);
            }
            case "voting/getItemsByCategorieId": {
                Category category = category(p.get("category_id"));
                if (category == null) return fail("Categoria não encontrada");
                return ok("Itens obtidos com sucesso", itemsJson(category, p.get("uuid"), host, Integer.MAX_VALUE));
            }
            case "voting/vote": {
                Account account = accounts.get(trim(p.get("uuid")));
                if (account == null) return fail("Utilizador não encontrado");
                Category category = category(p.get("category_id"));
                if (category == null) return fail("Categoria não encontrada");
                Item item = null;
                for (Item candidate : category.items) {
                    if (String.valueOf(candidate.id).equals(trim(p.get("item_id")))) item = candidate;
                }
                if (item == null) return fail("Item não encontrado nesta categoria");
                Map<Integer, Integer> mine = votes.computeIfAbsent(account.uuid, k -> new HashMap<>());
                if (mine.containsKey(category.id)) return fail("Já votou nesta categoria");
                mine.put(category.id, item.id);
                return ok("Voto registado com sucesso", null);
            }
            case "account/signUp": {
                String name = trim(p.get("name"));
                String identifier = trim(p.get("identifier"));
                String password = p.get("password");
                if (name.isEmpty() || identifier.isEmpty() || password == null || password.isEmpty()) {
                    return fail("Dados em falta: nome, identificador e palavra-passe são obrigatórios");
                }
                if (byIdentifier(identifier) != null) return fail("Identificador já existe");
                Account account = newAccount(name, identifier, trim(p.get("picture_url")));
                account.password = password;
                if (avatar != null && avatar.data.length > 0) {
                    account.avatar = avatar.data;
                    account.avatarType = avatar.contentType == null ? "image/jpeg" : avatar.contentType;
                }
                return ok("Conta criada com sucesso", accountJson(account, host));
            }
            case "account/login": {
                Account account = byIdentifier(trim(p.get("identifier")));
                if (account == null) return fail("Utilizador não encontrado");
                if (!account.password.equals(p.get("password"))) return fail("Palavra-passe errada");
                return ok("Sessão iniciada com sucesso", accountJson(account, host));
            }
            case "account/forgetPassword": {
                Account account = byIdentifier(trim(p.get("identifier")));
                if (account == null) return fail("Utilizador não encontrado");
                return ok("Enviámos as instruções para recuperar a palavra-passe para " + account.identifier, null);
            }
            case "account/changePassword": {
                Account account = accounts.get(trim(p.get("uuid")));
                if (account == null) return fail("Utilizador não encontrado");
                if (account.password == null || !account.password.equals(p.get("password_old"))) {
                    return fail("Palavra-passe errada");
                }
                String newPassword = p.get("password_new");
                if (newPassword == null || newPassword.isEmpty()) return fail("A nova palavra-passe não pode estar vazia");
                account.password = newPassword;
                return ok("Palavra-passe alterada com sucesso", null);
            }
            case "account/getAccountInfo": {
                Account account = accounts.get(trim(p.get("uuid")));
                if (account == null) return fail("Utilizador não encontrado");
                return ok("Dados da conta obtidos com sucesso", accountJson(account, host));
            }
            case "account/loginWithProviders": {
                String provider = trim(p.get("provider"));
                String providerId = trim(p.get("provider_id"));
                if (provider.isEmpty() || providerId.isEmpty()) return fail("Fornecedor ou identificador em falta");
                for (Account account : accounts.values()) {
                    if (provider.equals(account.provider) && providerId.equals(account.providerId)) {
                        return ok("Sessão iniciada com sucesso", accountJson(account, host));
                    }
                }
                String email = trim(p.get("email"));
                Account account = newAccount(trim(p.get("name")), email.isEmpty() ? providerId : email,
                        trim(p.get("picture_url")));
                account.provider = provider;
                account.providerId = providerId;
                return ok("Conta criada com sucesso", accountJson(account, host));
            }
            default:
                return null;
        }
    }

    private Account newAccount(String name, String identifier, String pictureUrl) {
        Account account = new Account();
        account.uuid = UUID.randomUUID().toString();
        account.name = name;
        account.identifier = identifier;
        account.pictureUrl = pictureUrl;
        accounts.put(account.uuid, account);
        return account;
    }

    /** The app account (not a provider account) with this identifier, or null. */
    private Account byIdentifier(String identifier) {
        for (Account account : accounts.values()) {
            if (account.provider == null && account.identifier.equals(identifier)) return account;
        }
        return null;
    }

    private Category category(String id) {
        for (Category category : categories) {
            if (String.valueOf(category.id).equals(trim(id))) return category;
        }
        return null;
    }

    /** Copies of the category's first max items with absolute picture URLs and this uuid's vote. */
    private List<Item> itemsJson(Category category, String uuid, String host, int max) {
        Integer voted = votes.getOrDefault(trim(uuid), Map.of()).get(category.id);
        List<Item> list = new ArrayList<>();
        for (Item item : category.items.subList(0, Math.min(max, category.items.size()))) {
            Item copy = GSON.fromJson(GSON.toJson(item), Item.class);
            copy.smallPicture = host + "/pictures/" + item.smallPicture;
            copy.bigPicture = host + "/pictures/" + item.bigPicture;
            copy.voted = voted != null && voted == item.id;
            list.add(copy);
        }
        return list;
    }

    private static Map<String, Object> accountJson(Account account, String host) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uuid", account.uuid);
        json.put("name", account.name);
        json.put("identifier", account.identifier);
        json.put("pictureUrl", account.avatar != null ? host + "/avatars/" + account.uuid : account.pictureUrl);
        return json;
    }

    /** The envelope {"status","statusMessage","responseData"} of every API answer. */
    private static Map<String, Object> envelope(boolean status, String message, Object data) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", status);
        json.put("statusMessage", message);
        json.put("responseData", data);
        return json;
    }

    private static Map<String, Object> ok(String message, Object data) {
        return envelope(true, message, data);
    }

    private static Map<String, Object> fail(String message) {
        return envelope(false, message, null);
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }
}
