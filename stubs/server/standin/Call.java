// Stand-in for the CRM account service and the MT4 trading server (test-only, in memory):
// one HTTP request as the handlers see it.
package standin;

import com.google.gson.JsonObject;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

final class Call {
    /** Cookie the CRM sets at login; file/decryptimage accepts it instead of XToken. */
    static final String SESSION_COOKIE = "CRM_SESSION";

    final RecordedRequest request;
    final HttpUrl url;
    final byte[] rawBody;
    final JsonObject body;

    Call(RecordedRequest request) {
        this.request = request;
        this.url = request.getRequestUrl();
        this.rawBody = request.getBody().readByteArray();
        String type = header("Content-Type");
        boolean multipart = type != null && type.toLowerCase().startsWith("multipart/");
        this.body = multipart ? new JsonObject()
                : Util.parseObject(new String(rawBody, java.nio.charset.StandardCharsets.UTF_8));
    }

    String header(String name) {
        return request.getHeader(name);
    }

    String query(String name) {
        return url == null ? null : url.queryParameter(name);
    }

    /** The XToken header, else the AuthToken header (what the app sends on API calls). */
    String token() {
        String t = header("XToken");
        if (Util.blank(t)) t = header("AuthToken");
        return Util.blank(t) ? null : t.trim();
    }

    /** The login token carried by the CRM session cookie (image downloads send cookies, not XToken). */
    String cookieToken() {
        String t = null;
        for (String cookie : request.getHeaders().values("Cookie")) {
            for (String piece : cookie.split(";")) {
                String p = piece.trim();
                if (p.startsWith(SESSION_COOKIE + "=")) t = p.substring(SESSION_COOKIE.length() + 1);
            }
        }
        return Util.blank(t) ? null : t.trim();
    }
}
