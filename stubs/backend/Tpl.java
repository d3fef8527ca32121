// Stand-in for the app's backend (not reachable): the small template language that shapes records into the JSON each path answers.
package backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Templates are plain JSON values taken from data.json. Inside them a string value
 * <ul>
 * <li>{@code "$"} is the whole record (its "_" fields left out); {@code "$a.b"} a field of the record;</li>
 * <li>{@code "$@name.path"} a variable of the request: {@code @member} (the signed-in member), {@code @param},
 * {@code @setting}, {@code @now} (millis), {@code @time}, {@code @today}, {@code @base} (scheme://host), and what the
 * operation adds ({@code @list}, {@code @total}, {@code @item}, {@code @id}, {@code @url}, {@code @urls}, ...);</li>
 * <li>{@code "$fn:arg"} a function: {@code str}, {@code num}, {@code int}, {@code bool}, {@code enc} (Base64 of the
 * text, as the app's Encryption reads it), {@code len}, {@code ref:kind:path} (the record of kind whose id is the
 * value; {@code ref:kind:path/field} one field of it), {@code refs:kind:field:path} (records of kind whose field equals the value), {@code count:kind:field:path},
 * {@code sel:kind:f1=v1&f2=$expr} / {@code cnt:...} (records / how many, whose fields equal those values;
 * {@code pick:kind:f1=v1/field} that field of the first such record, "" when none),
 * {@code split:path} (a comma/semicolon list as a JSON array), {@code case:path:1=text,0=text,*=text}, {@code or:path1|path2} (first non-empty),
 * {@code sub:path:regex:replacement} (the text with each match of the regex replaced, as String.replaceAll; regex and
 * replacement hold no ':', so the path may be a function again), {@code date:days:pattern} (today plus that many days,
 * formatted as SimpleDateFormat's pattern);</li>
 * <li>any other string with {@code {expr}} parts is text with those parts filled in ({@code "{room}室{hall}厅"}).</li>
 * </ul>
 * In a map, the key {@code "$merge"} copies the fields of the map its expression gives, then the other keys follow; the
 * key {@code "$each"} makes the map a list instead: the other keys once for each element of the list its expression
 * gives, with the element as {@code @it}.
 */
final class Tpl {

    interface Ctx {
        Object var(String name);

        Engine engine();
    }

    private Tpl() {
    }

    static Object apply(Object tpl, Map<String, Object> rec, Ctx ctx) {
        if (tpl instanceof String) {
            String s = (String) tpl;
            if (s.startsWith("$")) return eval(s.substring(1), rec, ctx);
            if (s.indexOf('{') >= 0 && s.indexOf('}') > s.indexOf('{')) return interpolate(s, rec, ctx);
            return s;
        }
        if (tpl instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            Map<?, ?> m = (Map<?, ?>) tpl;
            if (m.containsKey("$each")) return each(m, rec, ctx);
            Object merge = m.get("$merge");
            if (merge != null) {
                Object base = apply(merge, rec, ctx);
                if (base instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) base).entrySet()) out.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
            for (Map.Entry<?, ?> e : m.entrySet()) {
                String k = String.valueOf(e.getKey());
                if (k.equals("$merge")) continue;
                out.put(k, apply(e.getValue(), rec, ctx));
            }
            return out;
        }
        if (tpl instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) tpl) out.add(apply(o, rec, ctx));
            return out;
        }
        return tpl;
    }

    /** {"$each": list expression, field: template, ...}: the fields once for each element, which they read as @it. */
    private static List<Object> each(Map<?, ?> m, Map<String, Object> rec, Ctx ctx) {
        Map<Object, Object> fields = new LinkedHashMap<>(m);
        Object list = apply(fields.remove("$each"), rec, ctx);
        List<Object> out = new ArrayList<>();
        if (!(list instanceof List)) return out;
        for (Object it : (List<?>) list) {
            out.add(apply(fields, rec, new Ctx() {
                @Override
                public Object var(String name) {
                    return name.equals("it") ? it : ctx.var(name);
                }

                @Override
                public Engine engine() {
                    return ctx.engine();
                }
            }));
        }
        return out;
    }

    private static String interpolate(String s, Map<String, Object> rec, Ctx ctx) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < s.length()) {
            int open = s.indexOf('{', i);
            int close = open < 0 ? -1 : s.indexOf('}', open);
            if (open < 0 || close < 0) {
                sb.append(s, i, s.length());
                break;
            }
            sb.append(s, i, open);
            sb.append(str(eval(s.substring(open + 1, close), rec, ctx)));
            i = close + 1;
        }
        return sb.toString();
    }

    /** An expression without its leading '$'. */
    static Object eval(String e, Map<String, Object> rec, Ctx ctx) {
        if (e.isEmpty()) return rec == null ? null : Engine.visible(rec);
        int colon = e.indexOf(':');
        if (colon > 0 && !e.startsWith("@")) {
            String fn = e.substring(0, colon);
            String arg = e.substring(colon + 1);
            switch (fn) {
                case "str":
                    return str(eval(arg, rec, ctx));
                case "num":
                    return num(eval(arg, rec, ctx));
                case "int": {
                    Number n = num(eval(arg, rec, ctx));
                    return n == null ? null : (Object) Long.valueOf(n.longValue());
                }
                case "bool": {
                    Object v = eval(arg, rec, ctx);
                    if (v instanceof Boolean) return v;
                    String t = str(v);
                    return "1".equals(t) || "true".equalsIgnoreCase(t);
                }
                case "enc": {
                    Object v = eval(arg, rec, ctx);
                    return v == null ? null : Base64.getEncoder().encodeToString(str(v).getBytes(StandardCharsets.UTF_8));
                }
                case "len": {
                    Object v = eval(arg, rec, ctx);
                    if (v instanceof List) return (long) ((List<?>) v).size();
                    if (v instanceof Map) return (long) ((Map<?, ?>) v).size();
                    return v == null ? 0L : (long) str(v).length();
                }
                case "case": {
                    // "case:path:1=已发布,0=草稿,*=其他": the text for the value
                    int c = arg.indexOf(':');
                    String v = str(eval(arg.substring(0, c), rec, ctx));
                    String other = null;
                    for (String pair : arg.substring(c + 1).split(",")) {
                        int eq = pair.indexOf('=');
                        if (eq < 0) continue;
                        String k = pair.substring(0, eq);
                        if (k.equals(v)) return pair.substring(eq + 1);
                        if (k.equals("*")) other = pair.substring(eq + 1);
                    }
                    return other;
                }
                case "calc": {
                    // "calc:area * ref:subdistricts:subId/price / 10000": operands (paths, @vars, functions, numbers)
                    // and + - * / separated by spaces, worked left to right; the result rounded to 2 places
                    String[] t = arg.trim().split("\\s+");
                    double acc = 0;
                    for (int i = 0; i < t.length; i += 2) {
                        Number n = t[i].matches("-?[0-9.]+") ? num(t[i]) : num(eval(t[i], rec, ctx));
                        if (n == null) return null;
                        String op = i == 0 ? "+" : t[i - 1];
                        double v = n.doubleValue();
                        acc = op.equals("+") ? acc + v : op.equals("-") ? acc - v : op.equals("*") ? acc * v : acc / v;
                    }
                    return num(Math.round(acc * 100) / 100.0);
                }
                case "split": {
                    String t = str(eval(arg, rec, ctx));
                    List<Object> out = new ArrayList<>();
                    for (String p : t.split("[,;]")) if (!p.trim().isEmpty()) out.add(p.trim());
                    return out;
                }
                case "sub": {
                    // "sub:path:regex:replacement", split from the right: the path may be another function
                    int last = arg.lastIndexOf(':');
                    int mid = arg.lastIndexOf(':', last - 1);
                    return str(eval(arg.substring(0, mid), rec, ctx)).replaceAll(arg.substring(mid + 1, last), arg.substring(last + 1));
                }
                case "date": {
                    // "date:365:yyyy.MM.dd": today plus that many days
                    int c = arg.indexOf(':');
                    Calendar day = Calendar.getInstance();
                    day.add(Calendar.DATE, Integer.parseInt(arg.substring(0, c)));
                    return new SimpleDateFormat(arg.substring(c + 1), Locale.ROOT).format(day.getTime());
                }
                case "or": {
                    for (String alt : arg.split("\\|")) {
                        Object v = eval(alt, rec, ctx);
                        if (v != null && !str(v).isEmpty()) return v;
                    }
                    return null;
                }
                case "ref": {
                    // "ref:kind:idPath" or "ref:kind:idPath/field"
                    int c = arg.indexOf(':');
                    String kind = arg.substring(0, c);
                    String rest = arg.substring(c + 1);
                    int slash = rest.indexOf('/');
                    Object id = eval(slash < 0 ? rest : rest.substring(0, slash), rec, ctx);
                    Map<String, Object> r = ctx.engine().find(kind, id);
                    if (r == null) return null;
                    return slash < 0 ? Engine.visible(r) : path(r, rest.substring(slash + 1));
                }
                case "sel":
                case "cnt": {
                    // "sel:kind:f1=v1&f2=$@member.id": records of kind whose fields equal the values
                    int c = arg.indexOf(':');
                    String kind = c < 0 ? arg : arg.substring(0, c);
                    String[] conds = c < 0 ? new String[0] : arg.substring(c + 1).split("&");
                    List<Object> out = new ArrayList<>();
                    for (Map<String, Object> r : ctx.engine().all(kind)) {
                        boolean ok = true;
                        for (String cond : conds) {
                            int eq = cond.indexOf('=');
                            if (eq < 0) continue;
                            String want = cond.substring(eq + 1);
                            if (want.startsWith("$")) want = str(eval(want.substring(1), rec, ctx));
                            if (!Engine.matches(r.get(cond.substring(0, eq)), want)) {
                                ok = false;
                                break;
                            }
                        }
                        if (ok) out.add(Engine.visible(r));
                    }
                    return fn.equals("cnt") ? (Object) (long) out.size() : out;
                }
                case "pick": {
                    // "pick:kind:f1=v1&f2=$expr/field": that field of the first record sel finds, "" when none
                    int slash = arg.lastIndexOf('/');
                    List<?> hits = (List<?>) eval("sel:" + arg.substring(0, slash), rec, ctx);
                    return hits.isEmpty() ? "" : str(path(hits.get(0), arg.substring(slash + 1)));
                }
                case "refs":
                case "count": {
                    String[] p = arg.split(":", 3);
                    Object v = eval(p[2], rec, ctx);
                    List<Object> out = new ArrayList<>();
                    for (Map<String, Object> r : ctx.engine().all(p[0])) {
                        if (Engine.matches(r.get(p[1]), str(v))) out.add(Engine.visible(r));
                    }
                    return fn.equals("count") ? (Object) (long) out.size() : out;
                }
                default:
                    break;
            }
        }
        if (e.startsWith("@")) {
            String rest = e.substring(1);
            int dot = rest.indexOf('.');
            Object v = ctx.var(dot < 0 ? rest : rest.substring(0, dot));
            return dot < 0 ? v : path(v, rest.substring(dot + 1));
        }
        return path(rec, e);
    }

    static Object path(Object v, String p) {
        for (String key : p.split("\\.")) {
            if (v instanceof Map) {
                v = ((Map<?, ?>) v).get(key);
            } else if (v instanceof List) {
                try {
                    v = ((List<?>) v).get(Integer.parseInt(key));
                } catch (RuntimeException ex) {
                    return null;
                }
            } else {
                return null;
            }
        }
        return v;
    }

    /** Text of a value: integral numbers without ".0", null as "". */
    static String str(Object v) {
        if (v == null) return "";
        if (v instanceof Number) {
            Number n = (Number) v;
            double d = n.doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) return String.valueOf((long) d);
            return n.toString();
        }
        if (v instanceof Map || v instanceof List) return Engine.GSON.toJson(v);
        return v.toString();
    }

    static Number num(Object v) {
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < 1e15) return (long) d;
            return d;
        }
        String t = str(v).trim();
        if (t.isEmpty()) return null;
        try {
            return Long.parseLong(t);
        } catch (NumberFormatException e) {
            try {
                return Double.parseDouble(t);
            } catch (NumberFormatException e2) {
                return null;
            }
        }
    }
}
