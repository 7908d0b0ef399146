// Stand-in for the CRM account service and the MT4 trading server (test-only, in memory):
// the CRM side. Users with passwords and tokens, captchas "sent" by SMS/e-mail, profile and
// security settings, ID card pictures (stored encrypted), bank cards, MT4 account references,
// deposits and withdrawals, rates, content and the /api/... endpoints.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

final class Crm {
    static final int NOT_LOGGED_IN = 4014;
    static final String NOT_LOGGED_IN_MESSAGE = "用户未登录";
    static final long CAPTCHA_TTL_MILLIS = 5 * 60 * 1000L;
    static final int MAX_IMAGE_BYTES = 5 * 1024 * 1024;

    // ValidateType values the app sends with a captcha
    static final String VT_BIND_MOBILE = "2";
    static final String VT_UNBIND_MOBILE = "3";
    static final String VT_RESET_PASSWORD_MOBILE = "5";
    static final String VT_BIND_EMAIL = "15";
    static final String VT_UNBIND_EMAIL = "16";
    static final String VT_RESET_PASSWORD_EMAIL = "17";
    static final String VT_SAFE_PASSWORD_MOBILE = "23";
    static final String VT_SAFE_PASSWORD_EMAIL = "24";

    static final class User {
        int id;
        int parentId;
        String username;
        String password;
        String safePassword;          // null = not set
        String mobile = "";
        String email = "";
        String country = "中国";
        String province = "";
        String city = "";
        String county = "";
        String address = "";
        int userType = 2;
        String realname = "";
        String nationality = "中国";
        int idType = 0;
        String idNo = "";
        String frontUrl = "";
        String versoUrl = "";
        int idStatus = 0;             // 0 not verified / under review, 1 verified, 2 rejected
        long defaultLogin;
        String regDevice = "";
        String questionnaire = "";
    }

    static final class BankCard {
        int id;
        int userId;
        int bankId;
        String accountNo = "";
        String accountName = "";
        String branchName = "";
        String province = "";
        String city = "";
        String bankMobile = "";
        int status;                   // 0 bound, 2 unbound
    }

    static final class Bank {
        final int id;
        final String name;
        final String code;

        Bank(int id, String name, String code) {
            this.id = id;
            this.name = name;
            this.code = code;
        }
    }

    static final class Captcha {
        final String code;
        final long expires;

        Captcha(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    static final class Record {
        int id;
        boolean deposit;
        int userId;
        long login;
        double amount;
        double rate;
        double realPay;
        double balance;
        int payStatus;                // deposits: 0 unpaid, 2 paid
        int status;                   // withdrawals: 0 under review, 6 paid out, 7 rejected
        String accountNo = "";
        int bankId;
        long created;
        long completed;
        long approved;
    }

    static final class StoredImage {
        final int ownerId;
        final String mime;
        final byte[] sealed;

        StoredImage(int ownerId, String mime, byte[] sealed) {
            this.ownerId = ownerId;
            this.mime = mime;
            this.sealed = sealed;
        }
    }

    private final StandInServer server;
    final Cms cms;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Captcha> captchas = new HashMap<>();
    final Map<String, String> lastCaptcha = new HashMap<>();
    final Map<String, String> lastMessage = new HashMap<>();
    final Map<Integer, BankCard> cards = new LinkedHashMap<>();
    final Map<Integer, Record> records = new LinkedHashMap<>();
    final Map<String, StoredImage> images = new HashMap<>();
    final Map<String, Long> faceSessions = new HashMap<>();
    final List<Bank> banks = new ArrayList<>();
    final List<Bank> payBanks = new ArrayList<>();
    final Util.Vault vault = new Util.Vault();
    String latestVersion = Seeds.APP_VERSION;
    private int nextUserId = 1;
    private int nextCardId = 1;
    private int nextRecordId = 1;
    private int nextUsername = 100001;
    int lastDepositId = -1;

    Crm(StandInServer server, long nowMillis) {
        this.server = server;
        this.cms = new Cms(nowMillis);
        String[][] list = {{"中国工商银行", "ICBC"}, {"中国农业银行", "ABC"}, {"中国银行", "BOC"}, {"中国建设银行", "CCB"},
                {"交通银行", "COMM"}, {"招商银行", "CMB"}, {"中信银行", "CITIC"}, {"中国光大银行", "CEB"},
                {"中国民生银行", "CMBC"}, {"兴业银行", "CIB"}, {"上海浦东发展银行", "SPDB"}, {"中国邮政储蓄银行", "PSBC"},
                {"平安银行", "SPABANK"}, {"广东发展银行", "GDB"}, {"北京银行", "BJBANK"}};
        for (int i = 0; i < list.length; i++) banks.add(new Bank(i + 1, list[i][0], list[i][1]));
        payBanks.add(new Bank(101, "工商银行快捷支付", "ICBC"));
        payBanks.add(new Bank(102, "建设银行快捷支付", "CCB"));
        payBanks.add(new Bank(103, "招商银行快捷支付", "CMB"));
    }

    // ---------------------------------------------------------------- users and tokens

    User addUser(String username, String password) {
        User u = new User();
        u.id = nextUserId++;
        u.username = username;
        u.password = password;
        users.put(u.id, u);
        return u;
    }

    BankCard addCard(User u, int bankId, String accountNo, String branch, String province, String city, String bankMobile) {
        BankCard c = new BankCard();
        c.id = nextCardId++;
        c.userId = u.id;
        c.bankId = bankId;
        c.accountNo = accountNo;
        c.accountName = u.realname;
        c.branchName = branch == null ? "" : branch;
        c.province = province == null ? "" : province;
        c.city = city == null ? "" : city;
        c.bankMobile = bankMobile == null ? "" : bankMobile;
        cards.put(c.id, c);
        return c;
    }

    Record addRecord(boolean deposit, User u, long login, double amount, double rate, long created) {
        Record r = new Record();
        r.id = nextRecordId++;
        r.deposit = deposit;
        r.userId = u.id;
        r.login = login;
        r.amount = Util.round(amount, 2);
        r.rate = rate;
        r.realPay = Util.round(amount * rate, 2);
        r.created = created;
        records.put(r.id, r);
        return r;
    }

    String storeImage(User u, String name, byte[] data) {
        String mime = Util.imageType(data);
        String ext = "image/png".equals(mime) ? ".png" : "image/jpeg".equals(mime) ? ".jpg" : ".img";
        String path = "/upload/idcard/" + u.id + "/" + name + ext;
        images.put(path, new StoredImage(u.id, mime, vault.seal(data)));
        return path;
    }

    User userByToken(String token) {
        if (Util.blank(token)) return null;
        Integer id = tokens.get(token.trim());
        return id == null ? null : users.get(id);
    }

    User userOf(Call c) {
        return userByToken(c.token());
    }

    User requireUser(Call c) {
        User u = userOf(c);
        if (u == null) throw Util.error(NOT_LOGGED_IN, NOT_LOGGED_IN_MESSAGE);
        return u;
    }

    User byUsername(String name) {
        for (User u : users.values()) if (u.username.equalsIgnoreCase(name)) return u;
        return null;
    }

    private List<User> byContact(String contact) {
        List<User> out = new ArrayList<>();
        if (Util.blank(contact)) return out;
        for (User u : users.values()) {
            if (contact.equals(u.mobile) || contact.equalsIgnoreCase(u.email)) out.add(u);
        }
        return out;
    }

    private void revokeTokens(User u) {
        Iterator<Map.Entry<String, Integer>> it = tokens.entrySet().iterator();
        while (it.hasNext()) if (it.next().getValue() == u.id) it.remove();
        server.endTradeSessionsOf(u.id);
    }

    // ---------------------------------------------------------------- captchas and messages

    private static String key(String target) {
        return target == null ? "" : target.trim().toLowerCase();
    }

    void sendMessage(String target, String text) {
        lastMessage.put(key(target), text);
    }

    private boolean captchaValid(String target, String type, String code) {
        Captcha c = captchas.get(key(target) + "|" + type);
        return c != null && c.code.equals(code == null ? "" : code.trim()) && System.currentTimeMillis() <= c.expires;
    }

    private void checkCaptcha(String target, String type, String code) {
        if (!captchaValid(target, type, code)) throw Util.error(1004, "验证码错误或已过期");
    }

    private void useCaptcha(String target, String type) {
        captchas.remove(key(target) + "|" + type);
    }

    // ---------------------------------------------------------------- JSON

    JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("UserId", u.id);
        o.addProperty("ParentId", u.parentId);
        o.addProperty("Parents", u.parentId == 0 ? "" : String.valueOf(u.parentId));
        o.addProperty("UserType", u.userType);
        o.addProperty("Username", u.username);
        o.addProperty("SafePassword", u.safePassword == null ? "0" : "1");
        o.addProperty("Email", u.email);
        o.addProperty("Mobile", u.mobile);
        o.addProperty("Country", u.country);
        o.addProperty("Province", u.province);
        o.addProperty("City", u.city);
        o.addProperty("Address", u.address);
        o.addProperty("Currency", 1);
        o.addProperty("Realname", u.realname);
        o.addProperty("Balance", 0.0);
        o.addProperty("Freeze", 0.0);
        o.addProperty("TradeFeeTo", 0.0);
        o.addProperty("Configurable", false);
        o.addProperty("IDType", u.idType);
        o.addProperty("IDCardNo", u.idNo);
        o.addProperty("Nationality", u.nationality);
        return o;
    }

    JsonObject cardJson(BankCard c) {
        Bank bank = bank(banks, c.bankId);
        JsonObject o = new JsonObject();
        o.addProperty("Id", c.id);
        o.addProperty("UserId", c.userId);
        o.addProperty("BankId", c.bankId);
        o.addProperty("AccountNo", c.accountNo);
        o.addProperty("AccountName", c.accountName);
        o.addProperty("BranchName", c.branchName);
        o.addProperty("Status", c.status);
        o.addProperty("Province", c.province);
        o.addProperty("City", c.city);
        o.addProperty("BankName", bank == null ? "" : bank.name);
        o.addProperty("BankCode", bank == null ? "" : bank.code);
        return o;
    }

    private JsonArray cardsJson(User u) {
        JsonArray a = new JsonArray();
        for (BankCard c : cards.values()) if (c.userId == u.id && c.status != 2) a.add(cardJson(c));
        return a;
    }

    JsonObject mtRefJson(User u, Mt4.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("Login", a.login);
        o.addProperty("MType", 4);
        o.addProperty("Status", 1);
        o.addProperty("IsDefault", a.login == u.defaultLogin);
        o.addProperty("IsLogin", false);
        return o;
    }

    private JsonArray mtRefs(User u) {
        JsonArray arr = new JsonArray();
        for (Mt4.Account a : server.mt4().accountsOf(u.id)) arr.add(mtRefJson(u, a));
        return arr;
    }

    JsonObject userBean(User u, String token) {
        JsonObject o = new JsonObject();
        o.add("User", userJson(u));
        if (Util.blank(u.idNo)) {
            o.add("IdCard", JsonNull.INSTANCE);
        } else {
            JsonObject id = new JsonObject();
            id.addProperty("FrontUrl", u.frontUrl);
            id.addProperty("VersoUrl", u.versoUrl);
            id.addProperty("IDType", u.idType);
            id.addProperty("IDNO", u.idNo);
            id.addProperty("Status", u.idStatus);
            o.add("IdCard", id);
        }
        o.addProperty("XToken", token);
        o.add("UserBankCard", cardsJson(u));
        o.add("MTUserRef", mtRefs(u));
        o.add("MatchUser", JsonNull.INSTANCE);
        return o;
    }

    JsonObject recordJson(Record r) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", r.id);
        o.addProperty("Amount", r.amount);
        o.addProperty("RealPay", r.realPay);
        o.addProperty("Balance", r.balance);
        o.addProperty("MTId", r.login);
        o.addProperty("Rate", r.rate);
        o.addProperty("PayStatus", r.payStatus);
        o.addProperty("Status", r.status);
        o.addProperty("AccountNo", r.accountNo);
        o.addProperty("CreateTime", Util.crmTime(r.created));
        o.addProperty("CompleteTime", r.completed == 0 ? "" : Util.crmTime(r.completed));
        o.addProperty("ApproverTime", r.approved == 0 ? "" : Util.crmTime(r.approved));
        return o;
    }

    private static JsonObject rateJson(double rate, double min, double max) {
        JsonObject o = new JsonObject();
        o.addProperty("Rate", rate);
        o.addProperty("MaxAmount", max);
        o.addProperty("MinAmount", min);
        return o;
    }

    private static Bank bank(List<Bank> list, int id) {
        for (Bank b : list) if (b.id == id) return b;
        return null;
    }

    /** One of the user's MT4 accounts; login 0 means the default account. */
    private Mt4.Account ownAccount(User u, long login) {
        Mt4.Account a = server.mt4().accounts.get(login == 0 ? u.defaultLogin : login);
        if (a == null || a.userId != u.id) throw Util.error(1021, "MT4账户不存在");
        return a;
    }

    // ---------------------------------------------------------------- HTTP: /api/...

    MockResponse handle(String route, Call c) {
        JsonObject b = c.body;
        switch (route) {
            case "version/latest": return Util.ok(version());
            case "account/login": return login(c);
            case "account/listmatchusers": return listMatchUsers(c);
            case "account/detail": {
                User u = requireUser(c);
                return Util.ok(userBean(u, c.token()));
            }
            case "account/register": return Util.ok(register(b));
            case "account/updatepassword": updatePassword(requireUser(c), b); return Util.ok(null);
            case "account/listuserssimple": return Util.ok(resetPassword(b, false));
            case "account/resetpassword": return Util.ok(resetPassword(b, true));
            case "account/bindmobile": bindMobile(requireUser(c), b); return Util.ok(null);
            case "account/unbindmobile": unbind(requireUser(c), b, true); return Util.ok(null);
            case "account/bindemail": bindEmail(requireUser(c), b); return Util.ok(null);
            case "account/unbindemail": unbind(requireUser(c), b, false); return Util.ok(null);
            case "account/setsafepassword": setSafePassword(requireUser(c), b); return Util.ok(null);
            case "account/updatesafepassword": updateSafePassword(requireUser(c), b); return Util.ok(null);
            case "account/resetsafepassword": resetSafePassword(requireUser(c), b); return Util.ok(null);
            case "account/updateidcard": updateIdCard(requireUser(c), b); return Util.ok(null);
            case "account/listuserbankcards": return Util.ok(cardsJson(requireUser(c)));
            case "account/adduserbankcard": return Util.ok(addBankCard(requireUser(c), b));
            case "account/upduserbankcard": return Util.ok(updateBankCard(requireUser(c), b));
            case "account/listmtuserrefs": return Util.ok(mtRefs(requireUser(c)));
            case "account/addmtuserref": return Util.ok(addMtUserRef(requireUser(c), b));
            case "account/setdefault": setDefault(requireUser(c), b); return Util.ok(null);
            case "account/listquestions": return Util.ok(Util.array(cms.questions));
            case "account/htorder":
                return Util.ok(server.mt4().lpQuery(Util.strOr(b, "Order", ""), Util.strOr(b, "Mt", "")));
            case "message/sendvalidatecaptcha": sendCaptcha(userOf(c), b); return Util.ok(null);
            case "message/checkvalidatecaptcha":
                checkCaptcha(target(b), Util.strOr(b, "ValidateType", ""), Util.str(b, "VerifyCode"));
                return Util.ok(null);
            case "bill/balance": return Util.ok(billBalance(requireUser(c), b));
            case "bill/usersbalance": return Util.ok(usersBalance(requireUser(c)));
            case "bill/listbanks": return Util.ok(banksJson());
            case "bill/listpaybanks": return Util.ok(payBanksJson());
            case "bill/applydeposit": return Util.ok(applyDeposit(requireUser(c), b));
            case "bill/querydeposit": return Util.ok(queryDeposit(requireUser(c), b));
            case "bill/applywithdraw": return Util.ok(applyWithdraw(requireUser(c), b));
            case "bill/pagedeposits": return Util.ok(pageRecords(requireUser(c), b, true));
            case "bill/pagewithdraws": return Util.ok(pageRecords(requireUser(c), b, false));
            case "system/depositrate":
                return Util.ok(rateJson(Seeds.DEPOSIT_RATE, Seeds.DEPOSIT_MIN, Seeds.DEPOSIT_MAX));
            case "system/withdrawrate":
                return Util.ok(rateJson(Seeds.WITHDRAW_RATE, Seeds.WITHDRAW_MIN, Seeds.WITHDRAW_MAX));
            case "system/resdomain": {
                JsonObject o = new JsonObject();
                o.addProperty("Value", server.baseUrl() + "/res/");
                return Util.ok(o);
            }
            case "cms/listwebbanners": return Util.ok(cms.select(cms.banners, b, "Kind"));
            case "cms/listarticletypes": return Util.ok(Util.array(cms.articleTypes));
            case "cms/listarticles":
            case "cms/pagearticles": return Util.ok(cms.pageArticles(b));
            case "cms/listbulletins": return Util.ok(cms.select(cms.bulletins, b, "Kind"));
            case "cms/listqas": return Util.ok(cms.select(cms.qas, b, "Kind"));
            case "cms/listfinancenews": {
                String date = Util.str(b, "Date");
                if (Util.blank(date)) throw Util.error(4007, "日期不能为空");
                return Util.ok(cms.financeCalendar(date, System.currentTimeMillis()));
            }
            case "file/uploadimgwithencrypt": return Util.ok(new com.google.gson.JsonPrimitive(upload(requireUser(c), c)));
            case "file/decryptimage": return decryptImage(c);
            case "faceid/getliteurl": {
                String session = Util.token();
                faceSessions.put(session, System.currentTimeMillis());
                return Util.ok(new com.google.gson.JsonPrimitive(server.baseUrl() + "/faceid/lite?token=" + session));
            }
            case "faceid/validate": faceValidate(b); return Util.ok(null);
            default: return null;
        }
    }

    private JsonObject version() {
        byte[] apk = server.apk(latestVersion);
        JsonObject o = new JsonObject();
        o.addProperty("Latest", latestVersion);
        o.addProperty("Lowest", Seeds.APP_VERSION);
        o.addProperty("PackageSize", apk.length);
        o.addProperty("MD5", Util.md5(apk));
        o.addProperty("Url", server.baseUrl() + "/download/risehill-" + latestVersion + ".apk");
        o.addProperty("Title", "发现新版本 " + latestVersion);
        o.addProperty("Description", "1. 优化交易体验\n2. 修复已知问题");
        o.addProperty("Verify", true);
        return o;
    }

    // ---------------------------------------------------------------- login

    private MockResponse loggedIn(User u) {
        String token = Util.token();
        tokens.put(token, u.id);
        return Util.ok(userBean(u, token))
                .addHeader("Set-Cookie", Call.SESSION_COOKIE + "=" + token + "; Path=/; HttpOnly");
    }

    /** Username (or a mobile/e-mail held by exactly one user) and password. */
    private MockResponse login(Call c) {
        String name = Util.strOr(c.body, "Username", "").trim();
        String password = Util.strOr(c.body, "Password", "");
        User u = byUsername(name);
        if (u == null) {
            List<User> found = byContact(name);
            if (found.size() == 1) u = found.get(0);
        }
        if (u == null || !u.password.equals(password)) throw Util.error(1001, "用户名或密码错误");
        return loggedIn(u);
    }

    /**
     * Username, mobile or e-mail plus password. One matching user: logged in at once (as
     * account/login). Several users with that contact and password: only their list (MatchUser),
     * the app then logs in with the chosen username.
     */
    private MockResponse listMatchUsers(Call c) {
        String name = Util.strOr(c.body, "Username", "").trim();
        String password = Util.strOr(c.body, "Password", "");
        List<User> matches = new ArrayList<>();
        User direct = byUsername(name);
        if (direct != null) matches.add(direct);
        for (User u : byContact(name)) if (!matches.contains(u)) matches.add(u);
        List<User> ok = new ArrayList<>();
        for (User u : matches) if (u.password.equals(password)) ok.add(u);
        if (ok.isEmpty()) throw Util.error(1001, "用户名或密码错误");
        if (ok.size() == 1) return loggedIn(ok.get(0));
        JsonArray list = new JsonArray();
        for (User u : ok) list.add(userJson(u));
        JsonObject o = new JsonObject();
        o.add("User", JsonNull.INSTANCE);
        o.add("IdCard", JsonNull.INSTANCE);
        o.add("XToken", JsonNull.INSTANCE);
        o.add("MatchUser", list);
        return Util.ok(o);
    }

    // ---------------------------------------------------------------- registration

    private JsonObject register(JsonObject b) {
        String mobile = Util.strOr(b, "Mobile", "").trim();
        String name = Util.strOr(b, "Realname", "").trim();
        String idNo = Util.strOr(b, "IDNO", "").trim().toUpperCase();
        if (!Util.validMobile(mobile)) throw Util.error(1022, "请填写正确的手机号");
        if (!byContact(mobile).isEmpty()) throw Util.error(1031, "该手机号已注册");
        if (name.isEmpty()) throw Util.error(1030, "请填写真实姓名");
        if (!Util.validIdNo(idNo)) throw Util.error(1030, "身份证号码不正确");
        for (User other : users.values()) {
            if (idNo.equalsIgnoreCase(other.idNo)) throw Util.error(1032, "该身份证已注册");
        }
        String password = Util.password(8);
        User u = addUser("rh" + (nextUsername++), password);
        u.mobile = mobile;
        u.realname = name;
        u.idNo = idNo;
        u.idType = Util.integer(b, "IDType", 0);
        u.userType = Util.integer(b, "UserType", 2);
        u.parentId = Util.integer(b, "ParentId", 0);
        String country = Util.strOr(b, "Country", "中国大陆");
        u.country = country;
        u.nationality = country.startsWith("中国大陆") || country.equals("中国") ? "中国" : country;
        u.province = Util.strOr(b, "Province", "");
        u.city = Util.strOr(b, "City", "");
        u.county = Util.strOr(b, "County", "");
        u.address = Util.strOr(b, "Address", "");
        u.regDevice = Util.strOr(b, "RegDevice", "");
        u.questionnaire = Util.strOr(b, "QT", "");
        Mt4.Account a = server.mt4().openAccount(u.id, Util.password(8));
        u.defaultLogin = a.login;
        sendMessage(mobile, "【RiseHill】您的账户" + u.username + "已开通，初始登录密码" + password
                + "，MT4账号" + a.login + "，请登录后及时修改密码。");
        JsonObject o = new JsonObject();
        o.addProperty("UserId", u.id);
        o.addProperty("Username", u.username);
        o.addProperty("Login", a.login);
        return o;
    }

    private void faceValidate(JsonObject b) {
        String name = Util.strOr(b, "Name", "").trim();
        String idNo = Util.strOr(b, "IDCardNo", "").trim();
        if (name.isEmpty() || !Util.validIdNo(idNo)) throw Util.error(1030, "身份信息验证失败");
    }

    // ---------------------------------------------------------------- passwords

    private void updatePassword(User u, JsonObject b) {
        if (!u.password.equals(Util.strOr(b, "OldPassword", ""))) throw Util.error(1002, "原密码错误");
        String next = Util.str(b, "NewPassword");
        if (!Util.validPassword(next)) throw Util.error(1003, "密码不符合要求，请输入8-16位大小写字母和数字");
        u.password = next;
        revokeTokens(u);
    }

    private static String target(JsonObject b) {
        return "1".equals(Util.strOr(b, "InfoType", "0")) ? Util.strOr(b, "Email", "") : Util.strOr(b, "Mobile", "");
    }

    /**
     * Forgotten password with a code sent to the mobile (type 5) or e-mail (type 17).
     * listuserssimple: one user with that contact is reset at once (empty list back); several
     * users come back as a list and nothing changes. resetpassword: resets the user UserId.
     */
    private JsonArray resetPassword(JsonObject b, boolean byUserId) {
        String target = target(b);
        String type = Util.strOr(b, "ValidateType", "1".equals(Util.strOr(b, "InfoType", "0"))
                ? VT_RESET_PASSWORD_EMAIL : VT_RESET_PASSWORD_MOBILE);
        checkCaptcha(target, type, Util.str(b, "VerifyCode"));
        List<User> found = byContact(target);
        if (found.isEmpty()) throw Util.error(1005, "该账户不存在");
        String next = Util.str(b, "NewPassword");
        if (!Util.validPassword(next)) throw Util.error(1003, "密码不符合要求，请输入8-16位大小写字母和数字");
        int userId = Util.integer(b, "UserId", 0);
        User chosen = null;
        if (userId > 0) {
            for (User u : found) if (u.id == userId) chosen = u;
            if (chosen == null) throw Util.error(1006, "用户不存在");
        } else if (found.size() == 1) {
            chosen = found.get(0);
        } else if (byUserId) {
            throw Util.error(4007, "请选择要重置的账户");
        }
        JsonArray out = new JsonArray();
        if (chosen == null) {
            for (User u : found) out.add(userJson(u));
            return out;
        }
        chosen.password = next;
        revokeTokens(chosen);
        useCaptcha(target, type);
        return out;
    }

    private void setSafePassword(User u, JsonObject b) {
        if (u.safePassword != null) throw Util.error(1009, "安全密码已设置");
        String next = Util.str(b, "SafePassword");
        if (!Util.validPassword(next)) throw Util.error(1003, "密码不符合要求，请输入8-16位大小写字母和数字");
        u.safePassword = next;
    }

    private void updateSafePassword(User u, JsonObject b) {
        if (u.safePassword == null) throw Util.error(1010, "未设置安全密码");
        if (!u.safePassword.equals(Util.strOr(b, "OldSafePassword", ""))) throw Util.error(1011, "原安全密码错误");
        String next = Util.str(b, "NewSafePassword");
        if (!Util.validPassword(next)) throw Util.error(1003, "密码不符合要求，请输入8-16位大小写字母和数字");
        u.safePassword = next;
    }

    /** With a code sent to the user's own mobile (type 23) or e-mail (type 24). */
    private void resetSafePassword(User u, JsonObject b) {
        boolean email = "1".equals(Util.strOr(b, "InfoType", "0"));
        String target = target(b);
        String own = email ? u.email : u.mobile;
        if (Util.blank(own) || !own.equalsIgnoreCase(target.trim())) {
            throw Util.error(1012, email ? "邮箱与账户不符" : "手机号与账户不符");
        }
        String type = email ? VT_SAFE_PASSWORD_EMAIL : VT_SAFE_PASSWORD_MOBILE;
        checkCaptcha(target, type, Util.str(b, "VerifyCode"));
        String next = Util.str(b, "NewSafePassword");
        if (!Util.validPassword(next)) throw Util.error(1003, "密码不符合要求，请输入8-16位大小写字母和数字");
        u.safePassword = next;
        useCaptcha(target, type);
    }

    // ---------------------------------------------------------------- contacts

    private void sendCaptcha(User u, JsonObject b) {
        boolean email = "1".equals(Util.strOr(b, "InfoType", "0"));
        String target = target(b).trim();
        String type = Util.strOr(b, "ValidateType", "").trim();
        if (email ? !Util.validEmail(target) : !Util.validMobile(target)) {
            throw Util.error(1022, email ? "邮箱格式不正确" : "请填写正确的手机号");
        }
        switch (type) {
            case VT_RESET_PASSWORD_MOBILE:
            case VT_RESET_PASSWORD_EMAIL:
                if (byContact(target).isEmpty()) throw Util.error(1005, email ? "该邮箱未注册" : "该手机号未注册");
                break;
            case VT_BIND_MOBILE:
            case VT_BIND_EMAIL:
                if (u == null) throw Util.error(NOT_LOGGED_IN, NOT_LOGGED_IN_MESSAGE);
                for (User other : byContact(target)) {
                    if (other.id != u.id) throw Util.error(1007, email ? "该邮箱已被绑定" : "该手机号已被绑定");
                }
                break;
            case VT_UNBIND_MOBILE:
            case VT_UNBIND_EMAIL:
            case VT_SAFE_PASSWORD_MOBILE:
            case VT_SAFE_PASSWORD_EMAIL: {
                if (u == null) throw Util.error(NOT_LOGGED_IN, NOT_LOGGED_IN_MESSAGE);
                String own = email ? u.email : u.mobile;
                if (Util.blank(own) || !own.equalsIgnoreCase(target)) {
                    throw Util.error(1012, email ? "邮箱与账户不符" : "手机号与账户不符");
                }
                break;
            }
            default:
                break;
        }
        String code = Util.digits(6);
        captchas.put(key(target) + "|" + type, new Captcha(code, System.currentTimeMillis() + CAPTCHA_TTL_MILLIS));
        lastCaptcha.put(key(target), code);
        sendMessage(target, "【RiseHill】您的验证码是" + code + "，5分钟内有效，请勿泄露给他人。");
    }

    private void bindMobile(User u, JsonObject b) {
        String mobile = Util.strOr(b, "Mobile", "").trim();
        if (!Util.validMobile(mobile)) throw Util.error(1022, "请填写正确的手机号");
        for (User other : byContact(mobile)) if (other.id != u.id) throw Util.error(1007, "该手机号已被绑定");
        String type = Util.strOr(b, "ValidateType", VT_BIND_MOBILE);
        checkCaptcha(mobile, type, Util.str(b, "VerifyCode"));
        u.mobile = mobile;
        useCaptcha(mobile, type);
    }

    private void bindEmail(User u, JsonObject b) {
        String email = Util.strOr(b, "Email", "").trim();
        if (!Util.validEmail(email)) throw Util.error(1022, "邮箱格式不正确");
        for (User other : byContact(email)) if (other.id != u.id) throw Util.error(1007, "该邮箱已被绑定");
        String type = Util.strOr(b, "ValidateType", VT_BIND_EMAIL);
        checkCaptcha(email, type, Util.str(b, "VerifyCode"));
        u.email = email;
        useCaptcha(email, type);
    }

    /** Unbinds the user's mobile (type 3) or e-mail (type 16) with a code sent to it. */
    private void unbind(User u, JsonObject b, boolean mobile) {
        String own = mobile ? u.mobile : u.email;
        if (Util.blank(own)) throw Util.error(1008, mobile ? "未绑定手机" : "未绑定邮箱");
        String type = Util.strOr(b, "ValidateType", mobile ? VT_UNBIND_MOBILE : VT_UNBIND_EMAIL);
        checkCaptcha(own, type, Util.str(b, "VerifyCode"));
        useCaptcha(own, type);
        if (mobile) u.mobile = "";
        else u.email = "";
    }

    // ---------------------------------------------------------------- identity and cards

    private String upload(User u, Call c) {
        String type = c.header("Content-Type");
        if ((type == null || !type.toLowerCase().startsWith("multipart/")) && c.rawBody.length > 2
                && c.rawBody[0] == '-' && c.rawBody[1] == '-') {
            // a multipart body sent under another content type: take the boundary from its first line
            String first = new String(c.rawBody, 0, Math.min(c.rawBody.length, 200), java.nio.charset.StandardCharsets.ISO_8859_1);
            int eol = first.indexOf("\r\n");
            if (eol > 2) type = "multipart/form-data; boundary=" + first.substring(2, eol);
        }
        Map<String, Util.Part> parts = Util.multipart(type, c.rawBody);
        Util.Part img = parts.get("img");
        if (img == null && !parts.isEmpty()) img = parts.values().iterator().next();
        if (img == null || Util.imageType(img.data) == null) throw Util.error(1029, "请上传图片文件");
        if (img.data.length > MAX_IMAGE_BYTES) throw Util.error(1029, "图片不能超过5MB");
        return storeImage(u, Util.token().substring(0, 12), img.data);
    }

    private MockResponse decryptImage(Call c) {
        User u = userOf(c);
        if (u == null) u = userByToken(c.cookieToken());
        if (u == null) return Util.fail(NOT_LOGGED_IN, NOT_LOGGED_IN_MESSAGE).setResponseCode(401);
        String path = c.query("Url");
        if (path == null) path = Util.str(c.body, "Url");
        StoredImage img = path == null ? null : images.get(path.trim());
        if (img == null || img.ownerId != u.id) return Util.fail(404, "图片不存在").setResponseCode(404);
        return Util.bytes(img.mime == null ? "application/octet-stream" : img.mime, vault.open(img.sealed));
    }

    private void updateIdCard(User u, JsonObject b) {
        if (Util.blank(u.idNo) || Util.blank(u.realname)) throw Util.error(1014, "用户不存在身份信息");
        String front = Util.strOr(b, "FrontUrl", "").trim();
        String verso = Util.strOr(b, "VersoUrl", "").trim();
        StoredImage f = images.get(front);
        StoredImage v = images.get(verso);
        if (f == null || f.ownerId != u.id) throw Util.error(1013, "请上传身份证正面照片");
        if (v == null || v.ownerId != u.id) throw Util.error(1013, "请上传身份证反面照片");
        u.frontUrl = front;
        u.versoUrl = verso;
        u.idStatus = 0;
    }

    private JsonObject addBankCard(User u, JsonObject b) {
        if (Util.blank(u.idNo) || Util.blank(u.realname)) throw Util.error(1014, "请实名认证后再绑定银行卡");
        String name = Util.strOr(b, "AccountName", u.realname).trim();
        if (!name.equals(u.realname)) throw Util.error(1015, "开户名须与实名一致");
        String no = Util.strOr(b, "AccountNo", "").replace(" ", "");
        if (!no.matches("\\d{12,19}")) throw Util.error(1016, "银行卡号格式不正确");
        int bankId = Util.integer(b, "BankId", 0);
        if (bank(banks, bankId) == null) throw Util.error(1017, "银行不存在");
        for (BankCard other : cards.values()) {
            if (other.status != 2 && other.accountNo.equals(no)) throw Util.error(1018, "该银行卡已绑定");
        }
        BankCard card = addCard(u, bankId, no, Util.str(b, "BranchName"), Util.str(b, "Province"),
                Util.str(b, "City"), Util.str(b, "BankMobile"));
        return cardJson(card);
    }

    /** Changes a card's fields; Status 2 unbinds it. */
    private JsonObject updateBankCard(User u, JsonObject b) {
        BankCard card = cards.get(Util.integer(b, "Id", 0));
        if (card == null || card.userId != u.id || card.status == 2) throw Util.error(1019, "银行卡不存在");
        if (Util.has(b, "BankId")) {
            int bankId = Util.integer(b, "BankId", card.bankId);
            if (bank(banks, bankId) == null) throw Util.error(1017, "银行不存在");
            card.bankId = bankId;
        }
        if (Util.has(b, "AccountNo")) {
            String no = Util.strOr(b, "AccountNo", card.accountNo).replace(" ", "");
            if (!no.matches("\\d{12,19}")) throw Util.error(1016, "银行卡号格式不正确");
            card.accountNo = no;
        }
        if (Util.has(b, "BranchName")) card.branchName = Util.str(b, "BranchName");
        if (Util.has(b, "Province")) card.province = Util.str(b, "Province");
        if (Util.has(b, "City")) card.city = Util.str(b, "City");
        if (Util.has(b, "Status")) card.status = Util.integer(b, "Status", card.status);
        return cardJson(card);
    }

    private JsonObject addMtUserRef(User u, JsonObject b) {
        String password = Util.str(b, "Password");
        if (!Util.validMt4Password(password)) throw Util.error(1020, "密码不符合要求，请输入6-15位大小写字母和数字");
        if (Util.bool(b, "IsSimulate", false)) throw Util.error(1033, "暂不支持模拟账户");
        Mt4.Account a = server.mt4().openAccount(u.id, password);
        if (server.mt4().accounts.get(u.defaultLogin) == null) u.defaultLogin = a.login;
        return mtRefJson(u, a);
    }

    private void setDefault(User u, JsonObject b) {
        long login = Util.lng(b, "Login", 0);
        if (login == 0) throw Util.error(1021, "MT4账户不存在");
        u.defaultLogin = ownAccount(u, login).login;
    }

    // ---------------------------------------------------------------- money

    private JsonArray banksJson() {
        JsonArray a = new JsonArray();
        for (Bank bank : banks) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", bank.id);
            o.addProperty("Name", bank.name);
            o.addProperty("Code", bank.code);
            o.addProperty("Kind", 1);
            o.addProperty("Status", 0);
            a.add(o);
        }
        return a;
    }

    private JsonArray payBanksJson() {
        JsonArray a = new JsonArray();
        for (Bank bank : payBanks) {
            JsonObject o = new JsonObject();
            o.addProperty("BankId", bank.id);
            o.addProperty("BankCode", bank.code);
            o.addProperty("BankName", bank.name);
            a.add(o);
        }
        return a;
    }

    private JsonObject billBalance(User u, JsonObject b) {
        Mt4.Account a = ownAccount(u, Util.lng(b, "MTId", 0));
        JsonObject o = new JsonObject();
        o.addProperty("UserName", u.username);
        o.addProperty("MTId", a.login);
        o.addProperty("AvailableBalance", server.mt4().available(a));
        o.addProperty("AvailableCredit", a.credit);
        return o;
    }

    private JsonArray usersBalance(User u) {
        JsonArray arr = new JsonArray();
        for (Mt4.Account a : server.mt4().accountsOf(u.id)) {
            JsonObject o = new JsonObject();
            o.addProperty("Login", a.login);
            o.addProperty("Balance", a.balance);
            arr.add(o);
        }
        return arr;
    }

    private void checkAmount(double amount, double min, double max) {
        if (amount > max) throw Util.error(1023, "超出单笔最大金额" + Util.round(max, 2) + "美元的限制");
        if (amount < min) throw Util.error(1023, "低于单笔最小金额" + Util.round(min, 2) + "美元的限制");
    }

    /** Opens an unpaid deposit and returns its cashier page; only payDeposit (the payment side) pays it. */
    private JsonObject applyDeposit(User u, JsonObject b) {
        Mt4.Account a = ownAccount(u, Util.lng(b, "Login", 0));
        if (u.idStatus != 1) throw Util.error(1024, "请完成实名认证");
        double amount = Util.dbl(b, "Amount", 0);
        checkAmount(amount, Seeds.DEPOSIT_MIN, Seeds.DEPOSIT_MAX);
        Bank payBank = bank(payBanks, Util.integer(b, "BankId", 0));
        if (payBank == null) throw Util.error(1017, "支付银行不存在");
        Record r = addRecord(true, u, a.login, amount, Seeds.DEPOSIT_RATE, System.currentTimeMillis());
        r.bankId = payBank.id;
        r.accountNo = payBank.name;
        lastDepositId = r.id;
        JsonObject o = new JsonObject();
        o.addProperty("DepositId", r.id);
        o.addProperty("PayUrl", server.baseUrl() + "/pay/cashier?deposit=" + r.id);
        return o;
    }

    private JsonObject queryDeposit(User u, JsonObject b) {
        Record r = records.get(Util.integer(b, "Id", 0));
        if (r == null || !r.deposit || r.userId != u.id) throw Util.error(1025, "订单不存在");
        if (r.payStatus != 2) throw Util.error(1026, "订单未支付");
        return recordJson(r);
    }

    /** Marks a deposit paid and credits the MT4 account; false when unknown or already paid. */
    boolean payDeposit(int id) {
        Record r = records.get(id);
        if (r == null || !r.deposit || r.payStatus == 2) return false;
        r.payStatus = 2;
        r.status = 1;
        r.completed = System.currentTimeMillis();
        r.balance = server.mt4().balanceOperation(r.login, r.amount, "Deposit #" + r.id, server.mt4().market.now(), true);
        return true;
    }

    /** Takes the amount off the MT4 balance at once and leaves the withdrawal under review. */
    private JsonObject applyWithdraw(User u, JsonObject b) {
        if (u.safePassword == null) throw Util.error(1010, "未设置安全密码");
        if (!u.safePassword.equals(Util.strOr(b, "SafePassword", ""))) throw Util.error(1027, "安全密码错误");
        Mt4.Account a = ownAccount(u, Util.lng(b, "Login", 0));
        BankCard card = cards.get(Util.integer(b, "BankCardId", 0));
        if (card == null || card.userId != u.id || card.status == 2) throw Util.error(1019, "银行卡不存在");
        double amount = Util.dbl(b, "Amount", 0);
        checkAmount(amount, Seeds.WITHDRAW_MIN, Seeds.WITHDRAW_MAX);
        if (amount > server.mt4().available(a)) throw Util.error(1028, "可用余额不足");
        Record r = addRecord(false, u, a.login, amount, Seeds.WITHDRAW_RATE, System.currentTimeMillis());
        r.accountNo = card.accountNo;
        r.status = 0;
        r.balance = server.mt4().balanceOperation(a.login, -r.amount, "Withdraw #" + r.id, server.mt4().market.now(), true);
        return recordJson(r);
    }

    /** Reviews a withdrawal under review: approved → paid out (6); rejected → 7 and refunded. */
    boolean reviewWithdraw(int id, boolean approve) {
        Record r = records.get(id);
        if (r == null || r.deposit || r.status > 5) return false;
        r.approved = System.currentTimeMillis();
        if (approve) {
            r.status = 6;
            r.completed = r.approved;
        } else {
            r.status = 7;
            r.balance = server.mt4().balanceOperation(r.login, r.amount, "Withdraw #" + r.id + " refund",
                    server.mt4().market.now(), true);
        }
        return true;
    }

    /** The user's deposits or withdrawals created within CreateTime [start, end], newest first, one page. */
    private JsonArray pageRecords(User u, JsonObject b, boolean deposits) {
        List<String> range = Util.strList(b, "CreateTime");
        long from = range.size() > 0 ? Util.parseCrmTime(range.get(0), Long.MIN_VALUE) : Long.MIN_VALUE;
        long to = range.size() > 1 ? Util.parseCrmTime(range.get(1), Long.MAX_VALUE) : Long.MAX_VALUE;
        if (range.size() > 1 && range.get(1) != null && range.get(1).trim().length() <= 10 && to != Long.MAX_VALUE) {
            to += 86399999L;
        }
        List<Record> hits = new ArrayList<>();
        for (Record r : records.values()) {
            if (r.userId == u.id && r.deposit == deposits && r.created >= from && r.created <= to) hits.add(r);
        }
        Collections.sort(hits, (x, y) -> Long.compare(y.created, x.created));
        int size = Util.integer(b, "PageSize", 0);
        int page = Math.max(1, Util.integer(b, "PageIndex", 1));
        int start = size > 0 ? (int) Math.min((long) (page - 1) * size, hits.size()) : 0;
        int end = size > 0 ? (int) Math.min((long) start + size, hits.size()) : hits.size();
        JsonArray out = new JsonArray();
        for (int i = start; i < end; i++) out.add(recordJson(hits.get(i)));
        return out;
    }
}
