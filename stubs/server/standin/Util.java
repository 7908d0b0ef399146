// Stand-in for the CRM account service and the MT4 trading server (test-only, in memory):
// shared helpers for JSON, envelopes, time, PNG images, multipart bodies and encryption.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Static helpers for building MockWebServer replies and reading requests. JSON replies wrap data
 * in a Code/Message/Data envelope, using code 0 and an empty message for success; other replies
 * are HTML pages or raw bytes. Request readers match keys without regard to case and return a
 * default for missing, null or unparsable values instead of throwing. One shared SecureRandom
 * feeds tokens, digit codes, passwords, AES keys and GCM nonces. Each Vault keeps its own key, so
 * bytes sealed by one Vault fail to open under another. Other helpers check ID, mobile, email and
 * password formats, draw gradient PNGs and split multipart bodies by field name.
 */
final class Util {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom SECURE = new SecureRandom();

    private Util() {
    }

    /** A business or protocol error answered as {"Code":code,"Message":message,"Data":null}. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static ApiError error(int code, String message) {
        return new ApiError(code, message);
    }

    // ---------------------------------------------------------------- envelopes

    static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Message", message);
        o.add("Data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static MockResponse json(JsonElement body) {
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    static MockResponse ok(JsonElement data) {
        return json(envelope(0, "", data));
    }

    static MockResponse fail(int code, String message) {
        return json(envelope(code, message, null));
    }

    static MockResponse html(int status, String title, String bodyHtml) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + escape(title) + "</title></head><body>" + bodyHtml + "</body></html>";
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "text/html; charset=utf-8").setBody(page);
    }

    static MockResponse bytes(String contentType, byte[] data) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", contentType)
                .setBody(new Buffer().write(data));
    }

    static String escape(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- request JSON

    static JsonObject parseObject(String text) {
        try {
            JsonElement e = new JsonParser().parse(text == null || text.isEmpty() ? "{}" : text);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException ex) {
            return new JsonObject();
        }
    }

    /** Field lookup that ignores the case of the key (the app sends both "Name" and "name"). */
    static JsonElement field(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        if (e == null) {
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                if (en.getKey().equalsIgnoreCase(key)) {
                    e = en.getValue();
                    break;
                }
            }
        }
        return e == null || e.isJsonNull() ? null : e;
    }

    static boolean has(JsonObject o, String key) {
        return field(o, key) != null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = field(o, key);
        if (e == null) return null;
        if (e.isJsonPrimitive()) return e.getAsString();
        return e.toString();
    }

    static String strOr(JsonObject o, String key, String def) {
        String s = str(o, key);
        return s == null ? def : s;
    }

    static double dbl(JsonObject o, String key, double def) {
        JsonElement e = field(o, key);
        if (e == null || !e.isJsonPrimitive()) return def;
        try {
            return Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    static long lng(JsonObject o, String key, long def) {
        double d = dbl(o, key, Double.NaN);
        return Double.isNaN(d) ? def : (long) d;
    }

    static int integer(JsonObject o, String key, int def) {
        return (int) lng(o, key, def);
    }

    static boolean bool(JsonObject o, String key, boolean def) {
        JsonElement e = field(o, key);
        if (e == null || !e.isJsonPrimitive()) return def;
        String s = e.getAsString();
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    /** A JSON array (or a single value) as strings. */
    static List<String> strList(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = field(o, key);
        if (e == null) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x != null && !x.isJsonNull()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
            }
        } else if (e.isJsonPrimitive()) {
            out.add(e.getAsString());
        }
        return out;
    }

    static List<Integer> intList(JsonObject o, String key) {
        List<Integer> out = new ArrayList<>();
        for (String s : strList(o, key)) {
            try {
                out.add((int) Double.parseDouble(s.trim()));
            } catch (NumberFormatException ignored) {
                // not a number: skipped
            }
        }
        return out;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static JsonPrimitive num(double v) {
        return new JsonPrimitive(v);
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    // ---------------------------------------------------------------- numbers

    static double round(double value, int digits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return value;
        return new BigDecimal(Double.toString(value)).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    // ---------------------------------------------------------------- time

    /** CRM times are "yyyy-MM-dd HH:mm:ss" in the JVM's zone, as the app parses and shows them. */
    static String crmTime(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getDefault());
        return f.format(new Date(millis));
    }

    /** Parses a CRM time; returns def when the text is missing or not a time. */
    static long parseCrmTime(String text, long def) {
        if (blank(text)) return def;
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                f.setTimeZone(TimeZone.getDefault());
                return f.parse(text.trim()).getTime();
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return def;
    }

    // ---------------------------------------------------------------- ids, codes, hashes

    static String token() {
        byte[] b = new byte[16];
        SECURE.nextBytes(b);
        return hex(b);
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append((char) ('0' + SECURE.nextInt(10)));
        return sb.toString();
    }

    /** Letters and digits, at least one of each. */
    static String password(int n) {
        String letters = "abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
        String all = letters + "23456789";
        StringBuilder sb = new StringBuilder();
        sb.append(letters.charAt(SECURE.nextInt(letters.length())));
        sb.append((char) ('2' + SECURE.nextInt(8)));
        while (sb.length() < n) sb.append(all.charAt(SECURE.nextInt(all.length())));
        return sb.toString();
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static String md5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Appends the GB 11643 check character to the first 17 characters of a resident ID number. */
    static String withIdCheck(String first17) {
        return first17 + idCheckChar(first17);
    }

    private static char idCheckChar(String first17) {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String codes = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (first17.charAt(i) - '0') * w[i];
        return codes.charAt(sum % 11);
    }

    /** 18 characters, 17 digits plus a matching check character. */
    static boolean validIdNo(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) return false;
        return Character.toUpperCase(id.charAt(17)) == idCheckChar(id.substring(0, 17));
    }

    static boolean validMobile(String m) {
        return m != null && m.matches("1\\d{10}");
    }

    static boolean validEmail(String e) {
        return e != null && e.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    }

    /** Login and safe passwords: 8-16 letters and digits, with at least one of each. */
    static boolean validPassword(String p) {
        return p != null && p.matches("[A-Za-z0-9]{8,16}") && p.matches(".*[A-Za-z].*") && p.matches(".*\\d.*");
    }

    /** MT4 terminal passwords: 6-15 letters and digits, with at least one of each. */
    static boolean validMt4Password(String p) {
        return p != null && p.matches("[A-Za-z0-9]{6,15}") && p.matches(".*[A-Za-z].*") && p.matches(".*\\d.*");
    }

    // ---------------------------------------------------------------- encryption of stored images

    static final class Vault {
        private final SecretKey key;

        Vault() {
            try {
                KeyGenerator g = KeyGenerator.getInstance("AES");
                g.init(128, SECURE);
                key = g.generateKey();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        byte[] seal(byte[] plain) {
            try {
                byte[] iv = new byte[12];
                SECURE.nextBytes(iv);
                Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
                c.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
                byte[] body = c.doFinal(plain);
                byte[] out = new byte[iv.length + body.length];
                System.arraycopy(iv, 0, out, 0, iv.length);
                System.arraycopy(body, 0, out, iv.length, body.length);
                return out;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        byte[] open(byte[] sealed) {
            try {
                Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
                c.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, sealed, 0, 12));
                return c.doFinal(sealed, 12, sealed.length - 12);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** "image/png", "image/jpeg", "image/gif", "image/webp" from the file's first bytes, or null. */
    static String imageType(byte[] b) {
        if (b == null || b.length < 12) return null;
        if ((b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if ((b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) return "image/jpeg";
        if (b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F' && b[8] == 'W' && b[9] == 'E') return "image/webp";
        return null;
    }

    // ---------------------------------------------------------------- PNG pictures for CMS and ID cards

    /** A w x h RGB PNG: a vertical gradient from top to bottom colour with diagonal stripes. */
    static byte[] png(int w, int h, int top, int bottom) {
        try {
            byte[] raw = new byte[h * (1 + w * 3)];
            int p = 0;
            for (int y = 0; y < h; y++) {
                raw[p++] = 0;
                double t = h <= 1 ? 0 : (double) y / (h - 1);
                for (int x = 0; x < w; x++) {
                    boolean stripe = ((x + y) / 24) % 4 == 0;
                    for (int shift = 16; shift >= 0; shift -= 8) {
                        int a = (top >> shift) & 0xff;
                        int b = (bottom >> shift) & 0xff;
                        int v = (int) Math.round(a + (b - a) * t);
                        if (stripe) v = Math.min(255, v + 24);
                        raw[p++] = (byte) v;
                    }
                }
            }
            Deflater d = new Deflater(6);
            d.setInput(raw);
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!d.finished()) z.write(buf, 0, d.deflate(buf));
            d.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, w);
            writeInt(ihdr, h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write((v >>> 24) & 0xff);
        out.write((v >>> 16) & 0xff);
        out.write((v >>> 8) & 0xff);
        out.write(v & 0xff);
    }

    // ---------------------------------------------------------------- multipart/form-data

    static final class Part {
        final String name;
        final String filename;
        final String contentType;
        final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** The parts of a multipart body by field name; empty when the body is not multipart. */
    static Map<String, Part> multipart(String contentType, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/")) return parts;
        String boundary = null;
        for (String piece : contentType.split(";")) {
            String s = piece.trim();
            if (s.toLowerCase().startsWith("boundary=")) {
                boundary = s.substring(9).trim();
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) return parts;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipCrlf(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            byte[] sep = {'\r', '\n', '\r', '\n'};
            int headerEnd = indexOf(body, sep, start);
            if (headerEnd >= 0 && headerEnd < end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] data = new byte[end - (headerEnd + 4)];
                System.arraycopy(body, headerEnd + 4, data, 0, data.length);
                String name = null;
                String filename = null;
                String type = null;
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        name = attribute(line, "name");
                        filename = attribute(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        type = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                if (name != null) parts.put(name, new Part(name, filename, type, data));
            }
            pos = next;
        }
        return parts;
    }

    private static String attribute(String header, String attr) {
        for (String piece : header.split(";")) {
            String s = piece.trim();
            if (s.toLowerCase().startsWith(attr + "=")) {
                String v = s.substring(attr.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int skipCrlf(byte[] b, int i) {
        if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') return i + 2;
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
