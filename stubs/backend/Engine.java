// Stand-in for the app's backend (not reachable): the generic engine; data.json's "routes" table maps each path to an operation on a kind of record.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Holds the records (seeded from data.json), the sessions, the sms codes and the uploads, and answers a
 * request by its route in data.json's "routes" ({@code "/path /other/path": {"op": ..., ...}}; a key
 * "host/path" wins over "/path"). Route options:
 * <ul>
 * <li>{@code op}: list | view | add | update | save (update or add) | delete | count | touch | value | login |
 * sendCode | resetPassword |
 * changePassword | logout | jwtLogin | jwtCheck | upload | put (raw body kept at its path, for object stores) |
 * ossSign (the object store's request signature of the "content" parameter);</li>
 * <li>{@code kind}: the records ("records" in data.json; the id field is "id" unless "kinds" says otherwise), or
 * {@code kindBy} ({"param": "houseType", "1": "houses", "2": "rents", "*": ...}: picked by a parameter);</li>
 * <li>{@code auth}: "session" (the sessionId parameter must name a live session, else status -1, which the app
 * answers with its "请重新登录" dialog and the login screen) or "jwt" (the jwtoken header/parameter, else status
 * 100, "授权登录失效"); {@code memberParam}: without a session, the member whose phone that parameter gives;</li>
 * <li>selection (list, view, count, touch, delete): {@code where} (field: template, fixed), {@code filters}
 * (param: spec, see {@link #passes}), {@code mine} (owner field = the signed-in member's id; add sets it, update and
 * delete check it), {@code sort} ("field" / "-field", or picked by a parameter like kindBy);</li>
 * <li>list: paging by the first of page/pageNum/pageNo/currentPage/pageIndex and pageSize/rows/size/limit (or
 * {@code pageParam} / {@code sizeParam}), {@code pageSize} default 10, {@code pageBase} 1, {@code paged}: false for
 * all; {@code touch}: {"when": param, "set": {...}} changes the records listed when that param is given;</li>
 * <li>view / update / delete: {@code id} (the parameter name(s) holding the id, default "id"; delete takes a comma
 * list, all or nothing), {@code key} (the field it matches, default the kind's id field), {@code by}: "member" (the
 * signed-in member) or "id"; without an id parameter a view takes the first record that passes; {@code optional}
 * (a view that finds nothing answers null), {@code missing} (message), {@code require} + {@code deny};</li>
 * <li>add / update: the request's parameters become fields ({@code fields} limits them, {@code rename} maps param to
 * field, parameters starting with "_" and session/paging ones never), then {@code set} (field: template, evaluated
 * on the new record; a comma list sent for a list of choices ({"id", "checked"}) marks them instead); add: {@code each} ({"param": "ids", "field": "projectId"}: one record per value),
 * {@code unique} (fields) + {@code uniqueMsg}, {@code verify} ({"phone": param or "$@member.mobile", "code": param}: an sms
 * code); add / update: {@code inc} (a number added to the signed-in member's fields, see fill), "set" keys with {expr} parts, or "@member.field" (a field of the signed-in member);
 * upload: {@code keep} (a record of a kind per file);</li>
 * <li>login: {@code pending} ({"kind": ..., "field": ..., "where": {...}}: a phone with no member but a record there
 * is told its application awaits approval);</li>
 * <li>shaping: {@code item} (template for each record; default the record without its "_" fields), {@code content}
 * (template of the answer's content; defaults: list "$@list", view "$@item", add "$@id", count "$@total"; variables
 * @list @total @page @pageSize @pages @item @record @id @url @urls @paths @token @sessionId @session),
 * {@code msg}, {@code envelope} (template of the whole answer, with @content and @msg).</li>
 * </ul>
 * Every answer is {@code {"status":1,"msg":...,"content":...}} unless the route's envelope says otherwise; a
 * refusal is {@code {"status":0|-1|100,"msg":...,"content":null}}.
 */
final class Engine {

    static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER)
            .serializeNulls()
            .disableHtmlEscaping()
            .create();

    /** Parameters that are never stored into records. */
    private static final Set<String> RESERVED = new HashSet<>(List.of("sessionId", "jwtoken", "page", "pageSize",
            "pageNum", "pageNo", "rows", "client", "md5", "timeMillis", "equipment", "loginVerion", "screenResolution"));
    private static final String[] PAGE_PARAMS = {"page", "pageNum", "pageNo", "currentPage", "pageIndex"};
    private static final String[] SIZE_PARAMS = {"pageSize", "rows", "size", "limit"};
    private static final long CODE_LIFE_MS = 10 * 60 * 1000L;

    /** What the server sends back. */
    static final class Reply {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(Object o) {
            return new Reply(200, "application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A refusal: status code and message, in the envelope. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private final Path dataFile;
    private final Path uploadDir;
    private final SecureRandom random = new SecureRandom();

    private Map<String, Object> settings = new HashMap<>();
    private Map<String, Map<String, Object>> routes = new HashMap<>();
    private Map<String, Map<String, Object>> kinds = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> records = new LinkedHashMap<>();
    /** session id -> member id; member id -> its one live session. */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> memberSession = new HashMap<>();
    private final Map<String, String> jwtokens = new HashMap<>();
    /** phone -> {code, expiry}. */
    private final Map<String, Object[]> codes = new HashMap<>();

    Engine(Path dataFile, Path uploadDir) throws IOException {
        this.dataFile = dataFile;
        this.uploadDir = uploadDir;
        load();
    }

    /** (Re)reads data.json: routes, settings and the seed records; sessions and codes start empty. */
    @SuppressWarnings("unchecked")
    synchronized void load() throws IOException {
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        Map<String, Object> all = GSON.fromJson(text, new TypeToken<Map<String, Object>>() {
        }.getType());
        settings = orEmpty((Map<String, Object>) all.get("settings"));
        kinds = new HashMap<>();
        Map<String, Object> k = orEmpty((Map<String, Object>) all.get("kinds"));
        for (Map.Entry<String, Object> e : k.entrySet()) kinds.put(e.getKey(), (Map<String, Object>) e.getValue());
        routes = new HashMap<>();
        Map<String, Object> r = orEmpty((Map<String, Object>) all.get("routes"));
        for (Map.Entry<String, Object> e : r.entrySet()) {
            Map<String, Object> route = (Map<String, Object>) e.getValue();
            for (String p : e.getKey().split("\\s+")) routes.put(Req.normalizePath(p), route);
        }
        records.clear();
        Map<String, Object> data = orEmpty((Map<String, Object>) all.get("records"));
        for (Map.Entry<String, Object> e : data.entrySet()) {
            List<Map<String, Object>> list = new ArrayList<>();
            // the same record twice (a fragment merged again over a data.json that holds it already) is kept once
            for (Object o : (List<Object>) e.getValue()) if (!list.contains(o)) list.add((Map<String, Object>) o);
            records.put(e.getKey(), list);
        }
        sessions.clear();
        memberSession.clear();
        jwtokens.clear();
        codes.clear();
    }

    private static Map<String, Object> orEmpty(Map<String, Object> m) {
        return m == null ? new HashMap<>() : m;
    }

    int routeCount() {
        return routes.size();
    }

    // ---------------------------------------------------------------- records

    String idField(String kind) {
        Map<String, Object> conf = kinds.get(kind);
        Object f = conf == null ? null : conf.get("id");
        return f == null ? "id" : f.toString();
    }

    synchronized List<Map<String, Object>> all(String kind) {
        return records.computeIfAbsent(kind, x -> new ArrayList<>());
    }

    synchronized Map<String, Object> find(String kind, Object id) {
        if (id == null) return null;
        String want = Tpl.str(id);
        String f = idField(kind);
        for (Map<String, Object> r : all(kind)) {
            if (Tpl.str(r.get(f)).equals(want)) return r;
        }
        return null;
    }

    /** A copy without the "_" fields (passwords and such). */
    static Map<String, Object> visible(Map<String, Object> r) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : r.entrySet()) {
            if (!e.getKey().startsWith("_")) out.put(e.getKey(), e.getValue());
        }
        return out;
    }

    /** Whether a field value equals the text (or, for a list field, holds it). */
    static boolean matches(Object field, String text) {
        if (field instanceof List) {
            for (Object o : (List<?>) field) if (Tpl.str(o).equals(text)) return true;
            return false;
        }
        return Tpl.str(field).equals(text);
    }

    private Object newId(String kind) {
        String f = idField(kind);
        long max = 0;
        boolean numeric = false;
        for (Map<String, Object> r : all(kind)) {
            Object v = r.get(f);
            if (v instanceof Number) numeric = true;
            Number n = Tpl.num(v);
            if (n != null) max = Math.max(max, n.longValue());
        }
        return numeric ? (Object) (max + 1) : String.valueOf(max + 1);
    }

    // ---------------------------------------------------------------- requests

    /** Context of one request for the templates. */
    private final class Call implements Tpl.Ctx {
        final Req req;
        final Map<String, Object> route;
        final Map<String, Object> vars = new HashMap<>();
        Map<String, Object> member;

        Call(Req req, Map<String, Object> route) {
            this.req = req;
            this.route = route;
        }

        @Override
        public Object var(String name) {
            switch (name) {
                case "member":
                    return member == null ? null : visible(member);
                case "param":
                    return new HashMap<String, Object>(req.params);
                case "setting":
                    return settings;
                case "now":
                    return System.currentTimeMillis();
                case "time":
                    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
                case "today":
                    return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
                case "base":
                    return req.base();
                case "path":
                    return req.path;
                case "name":
                    return req.path.substring(req.path.lastIndexOf('/') + 1);
                default:
                    return vars.get(name);
            }
        }

        @Override
        public Engine engine() {
            return Engine.this;
        }

        String param(String... names) {
            for (String n : names) {
                String v = req.params.get(n);
                if (v != null && !v.isEmpty()) return v;
            }
            return null;
        }

        Object opt(String key) {
            return route.get(key);
        }

        String optStr(String key, String def) {
            Object v = route.get(key);
            return v == null ? def : v.toString();
        }
    }

    /**
     * The route of a path: "host/path" first, then "/path", then the longest "host/prefix/*" or "/prefix/*" key
     * ("host/*" takes every path of a host).
     */
    Map<String, Object> route(Req req) {
        Map<String, Object> r = routes.get(req.host + req.path);
        if (r != null) return r;
        r = routes.get(req.path);
        if (r != null) return r;
        String best = null;
        for (String key : routes.keySet()) {
            if (!key.endsWith("/*")) continue;
            String prefix = key.substring(0, key.length() - 1); // keeps the trailing '/'
            String full = prefix.startsWith("/") ? req.path + "/" : req.host + req.path + "/";
            if (full.startsWith(prefix) && (best == null || key.length() > best.length())) best = key;
        }
        return best == null ? null : routes.get(best);
    }

    synchronized Reply handle(Req req) {
        Map<String, Object> route = route(req);
        if (route == null) return null;
        if ("put".equals(route.get("op"))) return put(req, route);
        Call c = new Call(req, route);
        Object content;
        try {
            resolveMember(c);
            content = run(c);
        } catch (Fail f) {
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("status", f.status);
            env.put("msg", f.getMessage());
            env.put("content", null);
            return Reply.json(env);
        }
        c.vars.put("content", content);
        c.vars.put("msg", c.optStr("msg", "成功"));
        Object envTpl = route.get("envelope");
        if (envTpl != null) return Reply.json(Tpl.apply(envTpl, null, c));
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("status", 1);
        env.put("msg", c.vars.get("msg"));
        env.put("content", content);
        return Reply.json(env);
    }

    private void resolveMember(Call c) {
        String auth = c.optStr("auth", "");
        if (auth.equals("jwt")) {
            String token = c.req.header("jwtoken");
            if (token == null || token.isEmpty()) token = c.param("jwtoken");
            String mid = token == null ? null : jwtokens.get(token);
            if (mid == null) throw new Fail(100, "授权登录失效,请重新授权登录");
            c.member = find(memberKind(), mid);
            return;
        }
        String sid = c.param("sessionId");
        if (sid == null) sid = c.req.header("sessionId");
        String mid = sid == null ? null : sessions.get(sid);
        c.member = mid == null ? null : find(memberKind(), mid);
        if (c.member != null) c.vars.put("session", sid);
        // "memberParam": a request without a session names its member by that parameter (the member's phone)
        String byPhone = c.member == null ? c.param(c.optStr("memberParam", "-")) : null;
        if (byPhone != null) c.member = memberByPhone(byPhone);
        if (auth.equals("session") && c.member == null) {
            // -1: the app clears its login and shows "请重新登录", then the login screen.
            throw new Fail(-1, "登录已失效,请重新登录");
        }
    }

    private String memberKind() {
        Object k = settings.get("memberKind");
        return k == null ? "members" : k.toString();
    }

    @SuppressWarnings("unchecked")
    private Object run(Call c) {
        String op = c.optStr("op", "value");
        switch (op) {
            case "list":
                return list(c);
            case "view":
                return view(c);
            case "add":
                return add(c);
            case "update":
                return update(c);
            case "save": {
                // update when the id parameter names a record, else add (the app's "save draft" forms)
                String idValue = c.param(idParams(c).toArray(new String[0]));
                if (idValue != null && target(c, false) != null) {
                    update(c);
                    return content(c, "$@id");
                }
                return add(c);
            }
            case "delete":
                return delete(c);
            case "count": {
                List<Map<String, Object>> hits = select(c);
                c.vars.put("total", (long) hits.size());
                return content(c, "$@total");
            }
            case "value":
                return content(c, null);
            case "touch": {
                // every record that passes gets the "set" fields (e.g. all of the member's messages read)
                List<Map<String, Object>> hits = select(c);
                Map<String, Object> set = (Map<String, Object>) c.opt("set");
                for (Map<String, Object> r : hits) {
                    if (set != null) {
                        for (Map.Entry<String, Object> e : set.entrySet()) r.put(e.getKey(), Tpl.apply(e.getValue(), r, c));
                    }
                }
                c.vars.put("total", (long) hits.size());
                return content(c, null);
            }
            case "login":
                return login(c);
            case "sendCode":
                return sendCode(c);
            case "resetPassword":
                return resetPassword(c);
            case "changePassword":
                return changePassword(c);
            case "logout": {
                String sid = c.param("sessionId");
                String mid = sid == null ? null : sessions.remove(sid);
                if (mid != null) memberSession.remove(mid);
                return content(c, null);
            }
            case "jwtLogin": {
                if (c.member == null) throw new Fail(-1, "登录已失效,请重新登录");
                String token = "JWT" + hex(24);
                jwtokens.put(token, Tpl.str(c.member.get(idField(memberKind()))));
                c.vars.put("token", token);
                return content(c, "$@token");
            }
            case "jwtCheck": {
                String token = c.param("jwtoken");
                if (token == null) token = c.req.header("jwtoken");
                c.vars.put("token", token != null && jwtokens.containsKey(token) ? token : null);
                return content(c, "$@token");
            }
            case "loan":
                return loan(c);
            case "upload":
                return upload(c);
            case "ossSign": {
                // the object store's request signature for the string the SDK hands over ("content"):
                // "OSS <accessKeyId>:" + Base64(HMAC-SHA1(accessKeySecret, content)), with the keys of settings "oss"
                String text = c.param("content");
                if (text == null) throw new Fail(0, "缺少参数");
                Map<String, Object> oss = (Map<String, Object>) settings.get("oss");
                String keyId = oss == null ? "backend" : Tpl.str(oss.get("accessKeyId"));
                String secret = oss == null ? "backend" : Tpl.str(oss.get("accessKeySecret"));
                try {
                    javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
                    mac.init(new javax.crypto.spec.SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
                    String sig = java.util.Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
                    c.vars.put("token", "OSS " + keyId + ":" + sig);
                } catch (java.security.GeneralSecurityException e) {
                    throw new Fail(0, "签名失败");
                }
                return content(c, "$@token");
            }
            default:
                throw new Fail(0, "未知操作 " + op);
        }
    }

    @SuppressWarnings("unchecked")
    private Object content(Call c, String def) {
        Object tpl = c.opt("content");
        if (tpl == null) tpl = def;
        return tpl == null ? null : Tpl.apply(tpl, (Map<String, Object>) c.vars.get("record"), c);
    }

    private Object shape(Call c, Map<String, Object> r) {
        Object tpl = c.opt("item");
        return tpl == null ? visible(r) : Tpl.apply(tpl, r, c);
    }

    @SuppressWarnings("unchecked")
    private String kind(Call c) {
        // "kindBy": {"param": "houseType", "1": "houses", "2": "rents", ...}: the kind named by a parameter's value
        Map<String, Object> by = (Map<String, Object>) c.opt("kindBy");
        if (by != null) {
            Object k = byParam(c, by);
            if (k == null) throw new Fail(0, "参数错误");
            return k.toString();
        }
        String k = c.optStr("kind", null);
        if (k == null) throw new Fail(0, "route without kind");
        return k;
    }

    /** {"param": "houseType", "1": ..., "*": ...}: the entry for that parameter's value, else "*" (null when neither). */
    private static Object byParam(Call c, Map<String, Object> by) {
        Object v = by.get(String.valueOf(c.param(String.valueOf(by.get("param")))));
        return v != null ? v : by.get("*");
    }

    // ---------------------------------------------------------------- list / view

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> select(Call c) {
        String kind = kind(c);
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> where = (Map<String, Object>) c.opt("where");
        Map<String, Object> filters = (Map<String, Object>) c.opt("filters");
        String mine = c.optStr("mine", null);
        String memberId = c.member == null ? null : Tpl.str(c.member.get(idField(memberKind())));
        if (mine != null && memberId == null) throw new Fail(-1, "登录已失效,请重新登录");
        Map<String, Object> fixed = new HashMap<>();
        if (where != null) {
            for (Map.Entry<String, Object> e : where.entrySet()) fixed.put(e.getKey(), Tpl.apply(e.getValue(), null, c));
        }
        for (Map<String, Object> r : all(kind)) {
            if (mine != null && !Tpl.str(r.get(mine)).equals(memberId)) continue;
            boolean ok = true;
            for (Map.Entry<String, Object> e : fixed.entrySet()) {
                if (!matches(r.get(e.getKey()), Tpl.str(e.getValue()))) {
                    ok = false;
                    break;
                }
            }
            if (ok && filters != null) {
                for (Map.Entry<String, Object> e : filters.entrySet()) {
                    String v = c.req.params.get(e.getKey());
                    if (v == null || v.trim().isEmpty()) continue;
                    if (!passes(r, e.getValue().toString(), v.trim())) {
                        ok = false;
                        break;
                    }
                }
            }
            if (ok) out.add(r);
        }
        // "sort": "field" / "-field", or {"param": "sort", "1": "-addTime", "2": "addTime", "*": ...}: picked by a parameter
        Object sortBy = c.opt("sort");
        String sort = (String) (sortBy instanceof Map ? byParam(c, (Map<String, Object>) sortBy) : sortBy);
        if (sort != null) {
            final boolean desc = sort.startsWith("-");
            final String f = desc ? sort.substring(1) : sort;
            Comparator<Map<String, Object>> cmp = (a, b) -> {
                Number na = Tpl.num(a.get(f));
                Number nb = Tpl.num(b.get(f));
                if (na != null && nb != null) return Double.compare(na.doubleValue(), nb.doubleValue());
                return Tpl.str(a.get(f)).compareTo(Tpl.str(b.get(f)));
            };
            out.sort(desc ? cmp.reversed() : cmp);
        }
        return out;
    }

    /**
     * One filter: spec "field" (equal; a comma list in the value means any of them; "f1|f2" any field),
     * "-f" (records whose f equals the value are left out), "~f1|f2" (the value is part of any of the fields), "&gt;=f" / "&lt;=f" (numbers, or days as "2024-03-05"), "!" prefix keeps a
     * value of "0" or "-1" from filtering (those mean "all" in many of the app's menus).
     */
    static boolean passes(Map<String, Object> r, String spec, String value) {
        if (spec.startsWith("!")) {
            if (value.equals("0") || value.equals("-1")) return true;
            spec = spec.substring(1);
        }
        if (spec.startsWith("-")) {
            // the record named by the value is left out ("except" the house on show)
            for (String v : value.split(",")) if (matches(r.get(spec.substring(1)), v.trim())) return false;
            return true;
        }
        if (spec.startsWith("~")) {
            String want = value.toLowerCase(Locale.ROOT);
            for (String f : spec.substring(1).split("\\|")) {
                if (Tpl.str(r.get(f)).toLowerCase(Locale.ROOT).contains(want)) return true;
            }
            return false;
        }
        if (spec.startsWith(">=") || spec.startsWith("<=")) {
            Number have = Tpl.num(r.get(spec.substring(2)));
            Number want = Tpl.num(value);
            if (want == null && value.matches("\\d{4}-\\d\\d-\\d\\d")) {
                // a day: the record's date (20240305 or "2024-03-05 10:00:00") counts by its day, so an end day keeps all of it
                String day = Tpl.str(r.get(spec.substring(2))).replaceAll("\\D", "");
                want = Tpl.num(value.replace("-", ""));
                have = day.length() < 8 ? null : Tpl.num(day.substring(0, 8));
            }
            if (want == null) return true;
            if (have == null) return false;
            return spec.startsWith(">=") ? have.doubleValue() >= want.doubleValue() : have.doubleValue() <= want.doubleValue();
        }
        for (String f : spec.split("\\|")) {
            for (String v : value.split(",")) {
                if (matches(r.get(f), v.trim())) return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private Object list(Call c) {
        List<Map<String, Object>> hits = select(c);
        Map<String, Object> touch = (Map<String, Object>) c.opt("touch");
        if (touch != null && c.param(String.valueOf(touch.get("when"))) != null) {
            // e.g. reading a notice by its id marks it read
            Map<String, Object> set = (Map<String, Object>) touch.get("set");
            for (Map<String, Object> r : hits) {
                for (Map.Entry<String, Object> e : set.entrySet()) r.put(e.getKey(), Tpl.apply(e.getValue(), r, c));
            }
        }
        int total = hits.size();
        String sizeParam = c.optStr("sizeParam", null);
        String pageParam = c.optStr("pageParam", null);
        int size = intParam(c, sizeParam != null ? new String[]{sizeParam} : SIZE_PARAMS,
                Tpl.num(c.optStr("pageSize", "10")).intValue());
        int page = intParam(c, pageParam != null ? new String[]{pageParam} : PAGE_PARAMS, 1);
        int base = Tpl.num(c.optStr("pageBase", "1")).intValue();
        int index = page - base; // 0-based page index
        if (index < 0) index = 0;
        List<Object> items = new ArrayList<>();
        if (Boolean.FALSE.equals(c.opt("paged")) || size <= 0) {
            for (Map<String, Object> r : hits) items.add(shape(c, r));
        } else {
            for (int i = index * size; i < Math.min(total, (index + 1) * size); i++) items.add(shape(c, hits.get(i)));
        }
        c.vars.put("list", items);
        c.vars.put("total", (long) total);
        c.vars.put("page", (long) page);
        c.vars.put("pageSize", (long) size);
        c.vars.put("pages", size <= 0 ? 1L : (long) ((total + size - 1) / size));
        return content(c, "$@list");
    }

    private static int intParam(Call c, String[] names, int def) {
        for (String n : names) {
            Number v = Tpl.num(c.req.params.get(n));
            if (v != null) return v.intValue();
        }
        return def;
    }

    private List<String> idParams(Call c) {
        Object id = c.opt("id");
        List<String> names = new ArrayList<>();
        if (id instanceof List) {
            for (Object o : (List<?>) id) names.add(o.toString());
        } else if (id != null) {
            names.add(id.toString());
        } else {
            names.add("id");
        }
        return names;
    }

    private Map<String, Object> target(Call c, boolean required) {
        String kind = kind(c);
        if ("member".equals(c.opt("by"))) {
            if (c.member == null) throw new Fail(-1, "登录已失效,请重新登录");
            return c.member;
        }
        String key = c.optStr("key", idField(kind));
        String idValue = c.param(idParams(c).toArray(new String[0]));
        if (idValue != null) {
            for (Map<String, Object> r : select(c)) {
                if (matches(r.get(key), idValue)) return r;
            }
            if (required) throw new Fail(0, c.optStr("missing", "记录不存在"));
            return null;
        }
        if ("id".equals(c.opt("by")) && required) throw new Fail(0, c.optStr("missing", "记录不存在"));
        List<Map<String, Object>> hits = select(c);
        if (hits.isEmpty()) {
            if (required) throw new Fail(0, c.optStr("missing", "记录不存在"));
            return null;
        }
        return hits.get(0);
    }

    private Object view(Call c) {
        Map<String, Object> r = target(c, !Boolean.TRUE.equals(c.opt("optional")));
        require(c, r);
        c.vars.put("record", r);
        c.vars.put("item", r == null ? null : shape(c, r));
        return content(c, "$@item");
    }

    // ---------------------------------------------------------------- add / update / delete

    @SuppressWarnings("unchecked")
    private void fill(Call c, Map<String, Object> r, Set<String> skip) {
        Map<String, Object> rename = (Map<String, Object>) c.opt("rename");
        Object fields = c.opt("fields");
        for (Map.Entry<String, String> e : c.req.params.entrySet()) {
            String k = e.getKey();
            if (RESERVED.contains(k) || skip.contains(k) || k.startsWith("_")) continue;
            if (fields instanceof List && !((List<?>) fields).contains(k)) continue;
            String f = rename != null && rename.get(k) != null ? rename.get(k).toString() : k;
            if (r.get(f) instanceof List && choose((List<?>) r.get(f), e.getValue())) continue;
            r.put(f, e.getValue());
        }
        Map<String, Object> set = (Map<String, Object>) c.opt("set");
        if (set != null) {
            // a key with {expr} parts is named from them ("joinUserPerformance{@param.adjust}")
            // a key "@member.field" sets that field of the signed-in member instead (a link that marks the member)
            for (Map.Entry<String, Object> e : set.entrySet()) {
                Map<String, Object> to = e.getKey().startsWith("@member.") ? c.member : r;
                String k = to == r ? e.getKey() : e.getKey().substring("@member.".length());
                if (to != null) to.put(k.indexOf('{') >= 0 ? Tpl.str(Tpl.apply(k, r, c)) : k, Tpl.apply(e.getValue(), r, c));
            }
        }
        // "inc": {"balance": "$money"} or {"balance": ["$takeMoney", -1]}: adds the number (times the factor) to that field of
        // the signed-in member; a result below 0 refuses the call ("incMsg")
        Map<String, Object> inc = (Map<String, Object>) c.opt("inc");
        if (inc != null && c.member != null) {
            Map<String, Double> next = new HashMap<>();
            for (Map.Entry<String, Object> e : inc.entrySet()) {
                List<?> spec = e.getValue() instanceof List ? (List<?>) e.getValue() : List.of(e.getValue(), 1);
                Number n = Tpl.num(Tpl.apply(spec.get(0), r, c));
                Number have = Tpl.num(c.member.get(e.getKey()));
                double v = (have == null ? 0 : have.doubleValue()) + (n == null ? 0 : n.doubleValue()) * ((Number) spec.get(1)).doubleValue();
                if (v < 0) throw new Fail(0, c.optStr("incMsg", "余额不足"));
                next.put(e.getKey(), v);
            }
            for (Map.Entry<String, Double> e : next.entrySet()) c.member.put(e.getKey(), Tpl.str(round2(e.getValue())));
        }
    }

    /** A list of choices ({"id", "checked", ...}) takes a comma list of the chosen ids as its marks and keeps its shape. */
    @SuppressWarnings("unchecked")
    private static boolean choose(List<?> choices, String ids) {
        for (Object o : choices) if (!(o instanceof Map) || !((Map<?, ?>) o).containsKey("checked")) return false;
        List<String> chosen = List.of(ids.split("\\s*,\\s*"));
        for (Object o : choices) ((Map<String, Object>) o).put("checked", chosen.contains(Tpl.str(((Map<?, ?>) o).get("id"))) ? "1" : "0");
        return true;
    }

    @SuppressWarnings("unchecked")
    private void verify(Call c) {
        Map<String, Object> v = (Map<String, Object>) c.opt("verify");
        if (v == null) return;
        // "phone": "$@member.mobile" takes the number from the signed-in member (a code sent to the member's own phone)
        Object p = v.get("phone");
        String phone = String.valueOf(p).startsWith("$") ? Tpl.str(Tpl.apply(p, null, c)) : c.param(String.valueOf(p));
        String code = c.param(String.valueOf(v.get("code")));
        if (phone == null || code == null || !takeCode(phone, code)) throw new Fail(0, "验证码错误");
    }

    @SuppressWarnings("unchecked")
    private Object add(Call c) {
        String kind = kind(c);
        verify(c);
        String mine = c.optStr("mine", null);
        if (mine != null && c.member == null) throw new Fail(-1, "登录已失效,请重新登录");
        // "each": {"param": "ids", "field": "projectId"} makes one record per value of a comma list
        Map<String, Object> each = (Map<String, Object>) c.opt("each");
        List<String> values = new ArrayList<>();
        if (each != null) {
            String list = c.param(String.valueOf(each.get("param")));
            if (list != null) for (String v : list.split(",")) if (!v.trim().isEmpty()) values.add(v.trim());
            if (values.isEmpty()) throw new Fail(0, "缺少参数");
        } else {
            values.add(null);
        }
        List<String> ids = new ArrayList<>();
        Map<String, Object> r = null;
        for (String v : values) {
            r = new LinkedHashMap<>();
            Object id = newId(kind);
            r.put(idField(kind), id);
            Set<String> skip = new HashSet<>();
            skip.add(idField(kind));
            if (each != null) {
                skip.add(String.valueOf(each.get("param")));
                r.put(String.valueOf(each.get("field")), v);
            }
            if (mine != null) r.put(mine, c.member.get(idField(memberKind())));
            fill(c, r, skip);
            unique(c, kind, r);
            all(kind).add(0, r);
            ids.add(Tpl.str(id));
        }
        c.vars.put("id", String.join(",", ids));
        c.vars.put("record", r);
        c.vars.put("item", shape(c, r));
        return content(c, "$@id");
    }

    /** "unique": ["memberId", "date"]: a record with the same values there refuses the add ("uniqueMsg"). */
    private void unique(Call c, String kind, Map<String, Object> r) {
        Object u = c.opt("unique");
        if (!(u instanceof List)) return;
        for (Map<String, Object> old : all(kind)) {
            boolean same = true;
            for (Object f : (List<?>) u) {
                if (!Tpl.str(old.get(f.toString())).equals(Tpl.str(r.get(f.toString())))) {
                    same = false;
                    break;
                }
            }
            if (same) throw new Fail(0, c.optStr("uniqueMsg", "记录已存在"));
        }
    }

    /** "require": {"field": "value"}: the target record must hold those values, else status 0 with "deny". */
    @SuppressWarnings("unchecked")
    private void require(Call c, Map<String, Object> r) {
        Map<String, Object> req = (Map<String, Object>) c.opt("require");
        if (req == null || r == null) return;
        for (Map.Entry<String, Object> e : req.entrySet()) {
            if (!matches(r.get(e.getKey()), Tpl.str(e.getValue()))) throw new Fail(0, c.optStr("deny", "无权限"));
        }
    }

    private void checkOwner(Call c, Map<String, Object> r) {
        String mine = c.optStr("mine", null);
        if (mine == null) return;
        String memberId = Tpl.str(c.member.get(idField(memberKind())));
        if (!Tpl.str(r.get(mine)).equals(memberId)) throw new Fail(0, "无权操作");
    }

    private Object update(Call c) {
        verify(c);
        Map<String, Object> r = target(c, true);
        checkOwner(c, r);
        Set<String> skip = new HashSet<>(idParams(c));
        skip.add(idField(kind(c)));
        fill(c, r, skip);
        c.vars.put("id", Tpl.str(r.get(idField(kind(c)))));
        c.vars.put("record", r);
        c.vars.put("item", shape(c, r));
        return content(c, null);
    }

    private Object delete(Call c) {
        String kind = kind(c);
        String ids = c.param(idParams(c).toArray(new String[0]));
        if (ids == null) throw new Fail(0, "缺少参数");
        String key = c.optStr("key", idField(kind));
        Set<String> want = new HashSet<>();
        for (String s : ids.split("[,;]")) if (!s.trim().isEmpty()) want.add(s.trim());
        List<Map<String, Object>> gone = new ArrayList<>();
        for (Map<String, Object> r : select(c)) {
            if (want.contains(Tpl.str(r.get(key)))) gone.add(r);
        }
        // all or nothing: an id that is not there (or not the member's) refuses the whole call
        if (gone.isEmpty() || gone.size() < want.size()) throw new Fail(0, c.optStr("missing", "记录不存在"));
        for (Map<String, Object> r : gone) checkOwner(c, r);
        all(kind).removeAll(gone);
        c.vars.put("total", (long) gone.size());
        return content(c, null);
    }

    // ---------------------------------------------------------------- members, sessions, codes

    private Map<String, Object> memberByPhone(String phone) {
        for (Map<String, Object> m : all(memberKind())) {
            if (phone.equals(Tpl.str(m.get("mobile")))) return m;
        }
        return null;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    private boolean takeCode(String phone, String code) {
        Object[] have = codes.get(phone);
        if (have == null || (Long) have[1] < System.currentTimeMillis() || !have[0].equals(code)) return false;
        codes.remove(phone);
        return true;
    }

    /** The last code sent to a phone (for tests: the sms itself goes nowhere). */
    synchronized String lastCode(String phone) {
        Object[] have = codes.get(phone);
        return have == null ? null : (String) have[0];
    }

    synchronized String sessionOf(String phone) {
        Map<String, Object> m = memberByPhone(phone);
        return m == null ? null : memberSession.get(Tpl.str(m.get(idField(memberKind()))));
    }

    /**
     * Opens ports of the member with that phone (for tests only: ports are a bought service, and the seed has none):
     * each of {@code ports} (the member's flags: housePort, reportPort, PDI, MSP, ZMT) becomes "1", and its days left
     * ({@code <port>Day} of the member's memberAuths record) {@code days}.
     */
    synchronized String openPorts(String phone, String ports, String days) {
        Map<String, Object> m = memberByPhone(phone);
        if (m == null) return null;
        String mid = Tpl.str(m.get(idField(memberKind())));
        Map<String, Object> auth = null;
        for (Map<String, Object> a : all("memberAuths")) {
            if (mid.equals(Tpl.str(a.get("memberId")))) auth = a;
        }
        if (auth == null) {
            auth = new LinkedHashMap<>();
            auth.put("id", String.valueOf(all("memberAuths").size() + 1));
            auth.put("memberId", mid);
            all("memberAuths").add(auth);
        }
        for (String port : ports.split(",")) {
            m.put(port, "1");
            auth.put(port + "Day", days);
        }
        return ports;
    }

    private Object login(Call c) {
        String phone = c.param("telNumber", "mobile", "phone", "userName", "account");
        String secret = c.param("pwd", "password", "code", "smsCode");
        if (phone == null || secret == null) throw new Fail(0, "请输入手机号和密码");
        Map<String, Object> m = memberByPhone(phone);
        if (m == null && applied(c, phone)) throw new Fail(0, "账号审核中,请耐心等待");
        if (m == null) throw new Fail(0, "该手机号未注册");
        if ("pending".equals(m.get("_state"))) throw new Fail(0, "账号审核中,请耐心等待");
        Object pwd = m.get("_pwd");
        boolean ok = (pwd != null && secret.equalsIgnoreCase(pwd.toString())) || takeCode(phone, secret);
        // The app turns this message into "密码错误" on the password screen.
        if (!ok) throw new Fail(0, "验证码错误");
        String mid = Tpl.str(m.get(idField(memberKind())));
        String old = memberSession.remove(mid);
        if (old != null) sessions.remove(old); // one device at a time: the older session gets -1
        String sid = hex(16);
        sessions.put(sid, mid);
        memberSession.put(mid, sid);
        c.member = m;
        c.vars.put("sessionId", sid);
        c.vars.put("record", m);
        c.vars.put("item", shape(c, m));
        return content(c, "$@item");
    }

    /**
     * login's {@code pending} ({"kind": "guides", "field": "phone", "where": {...}}): a record there for the phone is an
     * account application not yet approved.
     */
    @SuppressWarnings("unchecked")
    private boolean applied(Call c, String phone) {
        Map<String, Object> p = (Map<String, Object>) c.opt("pending");
        if (p == null) return false;
        Map<String, Object> where = (Map<String, Object>) p.get("where");
        for (Map<String, Object> r : all(Tpl.str(p.get("kind")))) {
            boolean hit = phone.equals(Tpl.str(r.get(Tpl.str(p.get("field")))));
            if (where != null) {
                for (Map.Entry<String, Object> e : where.entrySet()) hit &= matches(r.get(e.getKey()), Tpl.str(e.getValue()));
            }
            if (hit) return true;
        }
        return false;
    }

    private Object sendCode(Call c) {
        String phone = c.param("mobile", "phone", "telNumber", "tel");
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(0, "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new Object[]{code, System.currentTimeMillis() + CODE_LIFE_MS});
        System.out.println("sms " + phone + " " + code);
        c.vars.put("code", code);
        return content(c, null);
    }

    private Object resetPassword(Call c) {
        String phone = c.param("mobile", "phone", "telNumber");
        String code = c.param("code", "smsCode");
        String pwd = c.param("pwd", "password", "newPwd");
        if (phone == null || code == null || pwd == null) throw new Fail(0, "缺少参数");
        Map<String, Object> m = memberByPhone(phone);
        if (m == null) throw new Fail(0, "该手机号未注册");
        if (!takeCode(phone, code)) throw new Fail(0, "验证码错误");
        m.put("_pwd", pwd);
        return content(c, null);
    }

    private Object changePassword(Call c) {
        if (c.member == null) throw new Fail(-1, "登录已失效,请重新登录");
        String oldPwd = c.param("oldPwd", "oldPassword", "pwd");
        String newPwd = c.param("newPwd", "newPassword", "password");
        Object have = c.member.get("_pwd");
        if (oldPwd == null || newPwd == null) throw new Fail(0, "缺少参数");
        if (have == null || !oldPwd.equalsIgnoreCase(have.toString())) throw new Fail(0, "原密码错误");
        c.member.put("_pwd", newPwd);
        return content(c, null);
    }

    // ---------------------------------------------------------------- loan schedules

    /**
     * "loan": a mortgage's monthly schedule, computed from the parameters: loanType (1 commercial, 2 provident
     * fund, 3 both), countMethod (1 equal monthly payments, 2 equal principal), priceA / month1 / basePoint (the
     * commercial part in 10,000 yuan, its months, basis points over the LPR) and priceB / month2 / discount (the
     * fund part, its months, the factor on the fund rate; the route's "month1" / "month2" give the months a request
     * leaves out). Yearly rates in percent come from the route's "rates"
     * templates: lprOne / lprFive and fundOne / fundFive (terms up to 60 months / longer). Content: loanPrice,
     * everyMonth (the first month), totalInterest, years, increasePay (texts) and detail, one row a month
     * (everyTotalPay, everyReallyPay, everyInteret, leftPay; with loanType 3 everyMonthPay, everyLPRMonthPay,
     * everyACCMonthPay, leftPay).
     */
    private Object loan(Call c) {
        int type = intParam(c, new String[]{"loanType"}, 1);
        boolean equalPrincipal = intParam(c, new String[]{"countMethod"}, 1) == 2;
        Number bp = Tpl.num(c.param("basePoint"));
        Number discount = Tpl.num(c.param("discount"));
        double[][] parts = { // principal (yuan), months, monthly rate
                type == 2 ? null : loanPart(c, "priceA", "month1", "lpr", bp == null ? 0 : bp.doubleValue() / 100, 1),
                type == 1 ? null : loanPart(c, "priceB", "month2", "fund", 0, discount == null ? 1 : discount.doubleValue())};
        int months = 0;
        double principal = 0;
        for (double[] p : parts) {
            if (p == null) continue;
            months = Math.max(months, (int) p[1]);
            principal += p[0];
        }
        if (principal <= 0 || months <= 0) throw new Fail(0, "请输入贷款金额和年限");
        double[][] left = {parts[0] == null ? null : new double[]{parts[0][0]}, parts[1] == null ? null : new double[]{parts[1][0]}};
        double totalInterest = 0;
        double decrease = 0;
        List<Object> rows = new ArrayList<>();
        for (int k = 0; k < months; k++) {
            double[][] month = new double[2][]; // pay, principal, interest
            for (int j = 0; j < 2; j++) {
                double[] p = parts[j];
                if (p == null || k >= p[1] || p[0] <= 0) {
                    month[j] = new double[3];
                    continue;
                }
                double i = p[2];
                double interest = left[j][0] * i;
                double pay = equalPrincipal ? p[0] / p[1] + interest
                        : i == 0 ? p[0] / p[1] : p[0] * i * Math.pow(1 + i, p[1]) / (Math.pow(1 + i, p[1]) - 1);
                month[j] = new double[]{pay, pay - interest, interest};
                left[j][0] = k == p[1] - 1 ? 0 : left[j][0] - (pay - interest);
                totalInterest += interest;
                if (k == 0 && equalPrincipal) decrease += p[0] / p[1] * i;
            }
            double leftPay = (left[0] == null ? 0 : left[0][0]) + (left[1] == null ? 0 : left[1][0]);
            Map<String, Object> row = new LinkedHashMap<>();
            if (type == 3) {
                row.put("everyMonthPay", round2(month[0][0] + month[1][0]));
                row.put("everyLPRMonthPay", round2(month[0][0]));
                row.put("everyACCMonthPay", round2(month[1][0]));
            } else {
                double[] m = month[type == 2 ? 1 : 0];
                row.put("everyTotalPay", round2(m[0]));
                row.put("everyReallyPay", round2(m[1]));
                row.put("everyInteret", round2(m[2]));
            }
            row.put("leftPay", round2(Math.max(0, leftPay)));
            rows.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("loanPrice", String.format(Locale.ROOT, "%.0f", principal));
        Map<?, ?> first = (Map<?, ?>) rows.get(0);
        out.put("everyMonth", String.format(Locale.ROOT, "%.2f", (Double) first.get(type == 3 ? "everyMonthPay" : "everyTotalPay")));
        out.put("totalInterest", String.format(Locale.ROOT, "%.2f", totalInterest));
        out.put("years", Tpl.str(months % 12 == 0 ? (Object) (long) (months / 12) : months / 12.0));
        out.put("increasePay", String.format(Locale.ROOT, "%.2f", decrease));
        out.put("detail", rows);
        c.vars.put("item", out);
        return content(c, "$@item");
    }

    /** {principal in yuan, months, monthly rate} of one part of a loan, or null when it is not asked for. */
    @SuppressWarnings("unchecked")
    private double[] loanPart(Call c, String amountParam, String monthsParam, String rate, double add, double factor) {
        Number amount = Tpl.num(c.param(amountParam));
        Number months = Tpl.num(c.param(monthsParam) != null ? c.param(monthsParam) : c.opt(monthsParam));
        if (amount == null || months == null) throw new Fail(0, "请输入贷款金额和年限");
        Map<String, Object> rates = (Map<String, Object>) c.opt("rates");
        Object tpl = rates == null ? null : rates.get(rate + (months.intValue() <= 60 ? "One" : "Five"));
        Number yearly = Tpl.num(Tpl.apply(tpl, null, c));
        if (yearly == null) throw new Fail(0, "利率未设置");
        return new double[]{amount.doubleValue() * 10000, months.intValue(), (yearly.doubleValue() + add) * factor / 100 / 12};
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---------------------------------------------------------------- uploads

    private Object upload(Call c) {
        if (c.req.files.isEmpty()) throw new Fail(0, "请选择文件");
        String dir = c.param("picType", "photoType", "filetype", "fileType", "type");
        dir = dir == null ? "upload" : dir.replaceAll("[^A-Za-z0-9/_-]", "").replaceAll("^/+|/+$", "");
        if (dir.isEmpty() || dir.contains("..")) dir = "upload";
        List<Object> urls = new ArrayList<>();
        List<Object> names = new ArrayList<>();
        for (Req.Part p : c.req.files) {
            String ext = extension(p);
            String name = UUID.randomUUID().toString().replace("-", "") + ext;
            Path target = uploadDir.resolve(dir).resolve(name);
            try {
                Files.createDirectories(target.getParent());
                Files.write(target, p.data);
            } catch (IOException e) {
                throw new Fail(0, "保存失败");
            }
            String url = c.req.base() + "/" + dir + "/" + name;
            urls.add(url);
            names.add(dir + "/" + name);
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("id", newId("uploads"));
            rec.put("url", url);
            rec.put("path", dir + "/" + name);
            rec.put("field", p.name);
            rec.put("fileName", p.fileName);
            rec.put("size", (long) p.data.length);
            if (c.member != null) rec.put("memberId", c.member.get(idField(memberKind())));
            all("uploads").add(rec);
        }
        // "keep": {"kind": "reportPics", "set": {"reportId": "$@param.reportId", "url": "$@url"}}: a record of that kind per file
        @SuppressWarnings("unchecked")
        Map<String, Object> keep = (Map<String, Object>) c.opt("keep");
        if (keep != null) {
            String kind = Tpl.str(keep.get("kind"));
            for (Object u : urls) {
                c.vars.put("url", u);
                Map<String, Object> rec = new LinkedHashMap<>();
                rec.put(idField(kind), newId(kind));
                for (Map.Entry<?, ?> e : ((Map<?, ?>) keep.get("set")).entrySet()) rec.put(e.getKey().toString(), Tpl.apply(e.getValue(), rec, c));
                all(kind).add(rec);
            }
        }
        c.vars.put("url", urls.get(0));
        c.vars.put("urls", String.join(";", urls.stream().map(Object::toString).toArray(String[]::new)));
        c.vars.put("list", urls);
        c.vars.put("paths", names);
        return content(c, "$@urls");
    }

    /**
     * "op": "put" (object stores such as the OSS SDK's PUT of a raw body): a PUT/POST keeps the body at its own path
     * (GET of that path then serves it) and answers 200 with an ETag (the body's MD5); other methods fall through to
     * the plain file serving.
     */
    private Reply put(Req req, Map<String, Object> route) {
        if (!"PUT".equals(req.method) && !"POST".equals(req.method)) return null;
        Path target = uploadDir.resolve(req.path.replaceFirst("^/+", "")).normalize();
        if (!target.startsWith(uploadDir.normalize()) || req.path.endsWith("/")) {
            return new Reply(400, "text/plain", new byte[0]);
        }
        String md5;
        try {
            Files.createDirectories(target.getParent());
            Files.write(target, req.body);
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(req.body);
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02X", x & 0xff));
            md5 = sb.toString();
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            return new Reply(500, "text/plain", new byte[0]);
        }
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("id", newId("uploads"));
        rec.put("url", req.base() + req.path);
        rec.put("path", req.path.replaceFirst("^/+", ""));
        rec.put("size", (long) req.body.length);
        all("uploads").add(rec);
        Reply r = new Reply(200, "text/plain", new byte[0]);
        r.headers.put("ETag", "\"" + md5 + "\"");
        return r;
    }

    private static String extension(Req.Part p) {
        String n = p.fileName == null ? "" : p.fileName;
        int dot = n.lastIndexOf('.');
        if (dot >= 0 && n.length() - dot <= 6) return n.substring(dot).toLowerCase(Locale.ROOT).replaceAll("[^.a-z0-9]", "");
        String t = p.contentType == null ? "" : p.contentType.toLowerCase(Locale.ROOT);
        if (t.contains("png")) return ".png";
        if (t.contains("pdf")) return ".pdf";
        if (t.contains("mp4")) return ".mp4";
        return ".jpg";
    }

    /** The stored file of an upload path ("/dir/name"), or null. */
    Path uploaded(String path) {
        Path p = uploadDir.resolve(path.replaceFirst("^/+", "")).normalize();
        return p.startsWith(uploadDir.normalize()) && Files.isRegularFile(p) ? p : null;
    }

    /** Test hook: the records of a kind as JSON. */
    synchronized List<Map<String, Object>> dump(String kind) {
        return Collections.unmodifiableList(new ArrayList<>(all(kind)));
    }
}
