package standin.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Tiny JSON reader/writer: objects are LinkedHashMaps, arrays Lists, numbers BigDecimals. */
final class Json {
    private final String s;
    private int i;

    private Json(String s) {
        this.s = s;
    }

    static Object parse(String text) {
        Json j = new Json(text);
        Object v = j.value();
        j.eat(' '); // skips trailing white space
        if (j.i != text.length()) {
            throw new IllegalArgumentException("JSON: trailing text at " + j.i);
        }
        return v;
    }

    /** An insertion-ordered map from alternating keys and values. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    private Object value() {
        if (eat('{')) {
            Map<String, Object> m = new LinkedHashMap<>();
            if (!eat('}')) {
                do {
                    String key = string();
                    expect(':');
                    m.put(key, value());
                } while (eat(','));
                expect('}');
            }
            return m;
        }
        if (eat('[')) {
            List<Object> l = new ArrayList<>();
            if (!eat(']')) {
                do {
                    l.add(value());
                } while (eat(','));
                expect(']');
            }
            return l;
        }
        if (eat('"')) {
            i--;
            return string();
        }
        for (String word : new String[] {"true", "false", "null"}) {
            if (s.startsWith(word, i)) {
                i += word.length();
                return word.equals("null") ? null : Boolean.valueOf(word);
            }
        }
        int start = i;
        while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
            i++;
        }
        try {
            return new BigDecimal(s.substring(start, i));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("JSON: bad value at " + start);
        }
    }

    private String string() {
        expect('"');
        StringBuilder sb = new StringBuilder();
        for (char c; (c = s.charAt(i++)) != '"'; ) {
            if (c == '\\') {
                c = s.charAt(i++);
                int at = "bfnrt".indexOf(c);
                if (at >= 0) {
                    c = "\b\f\n\r\t".charAt(at);
                } else if (c == 'u') {
                    c = (char) Integer.parseInt(s.substring(i, i += 4), 16);
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /** Skips white space, then consumes c if it is next. */
    private boolean eat(char c) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
            i++;
        }
        return i < s.length() && s.charAt(i) == c && ++i > 0;
    }

    private void expect(char c) {
        if (!eat(c)) {
            throw new IllegalArgumentException("JSON: expected '" + c + "' at " + i);
        }
    }

    static String write(Object v) {
        if (v == null || v instanceof Number || v instanceof Boolean) {
            return String.valueOf(v);
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof Map<?, ?> m) {
            m.forEach((k, x) -> sb.append(sb.length() == 0 ? "{" : ",").append(write(String.valueOf(k))).append(':').append(write(x)));
            return sb.length() == 0 ? "{}" : sb.append('}').toString();
        }
        if (v instanceof Iterable<?> l) {
            l.forEach(x -> sb.append(sb.length() == 0 ? "[" : ",").append(write(x)));
            return sb.length() == 0 ? "[]" : sb.append(']').toString();
        }
        sb.append('"');
        for (char c : v.toString().toCharArray()) {
            sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return sb.append('"').toString();
    }
}
