// Stand-in for the CRM account service and the MT4 trading server (test-only, in memory):
// the CRM's content store (banners, article types and articles, bulletins, FAQ, risk survey
// questions, economic calendar) and the pictures it serves under /res/.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Cms {
    static final String TYPE_GOLD_REVIEW = "黄金评论";
    static final String TYPE_HEADLINES = "财经头条";
    /** Kind of content published for the app (the app asks for kinds 4 and 15). */
    static final int KIND_APP = 4;
    static final int STATUS_ON = 0;
    static final int STATUS_OFF = 1;

    static final class Item {
        final JsonObject json;
        final int kind;
        final int status;
        final String sortKey;

        Item(JsonObject json, int kind, int status, String sortKey) {
            this.json = json;
            this.kind = kind;
            this.status = status;
            this.sortKey = sortKey;
        }
    }

    final List<Item> banners = new ArrayList<>();
    final List<JsonObject> articleTypes = new ArrayList<>();
    final List<Item> articles = new ArrayList<>();
    final List<Item> bulletins = new ArrayList<>();
    final List<Item> qas = new ArrayList<>();
    final List<JsonObject> questions = new ArrayList<>();
    private final Map<String, byte[]> pictures = new HashMap<>();

    Cms(long nowMillis) {
        String[] bannerTitles = {"贵金属交易，尽在掌握", "新客户专享入金礼", "7×24小时专业客服"};
        for (int i = 0; i < bannerTitles.length; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("Id", i + 1);
            b.addProperty("Title", bannerTitles[i]);
            b.addProperty("Description", bannerTitles[i]);
            b.addProperty("ImageUrl", "/cms/banner-" + (i + 1) + ".png");
            b.addProperty("TargetLink", "");
            b.addProperty("Content", bannerTitles[i]);
            b.addProperty("Weight", 10 - i);
            b.addProperty("Kind", KIND_APP);
            b.addProperty("Platform", 1);
            b.addProperty("Status", STATUS_ON);
            b.addProperty("CreatorId", 1);
            b.addProperty("CreateTime", Util.crmTime(nowMillis - (30L - i) * 86400000L));
            b.addProperty("ModifierId", 1);
            b.addProperty("UpdateTime", Util.crmTime(nowMillis - (30L - i) * 86400000L));
            banners.add(new Item(b, KIND_APP, STATUS_ON, ""));
        }

        String[] typeNames = {TYPE_GOLD_REVIEW, TYPE_HEADLINES};
        for (int i = 0; i < typeNames.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("Id", i + 1);
            t.addProperty("ParentId", 0);
            t.addProperty("Name", typeNames[i]);
            articleTypes.add(t);
        }

        String[] goldTopics = {"美元走弱，金价站稳关键支撑", "避险情绪升温，黄金多头占优", "非农前夕，金价窄幅震荡",
                "央行购金持续，长期支撑犹在", "美债收益率回落，黄金反弹", "技术面：金价考验均线压力",
                "通胀数据公布在即，黄金观望为主", "白银跟随黄金走高，金银比回落"};
        String[] newsTopics = {"美联储会议纪要释放鸽派信号", "欧元区PMI不及预期", "原油库存意外下降",
                "人民币汇率中间价上调", "全球股市普遍收涨", "美国初请失业金人数下降",
                "日本央行维持利率不变", "英国通胀回落至目标附近"};
        int id = 1;
        for (int t = 0; t < typeNames.length; t++) {
            String[] topics = t == 0 ? goldTopics : newsTopics;
            for (int i = 0; i < 25; i++) {
                long published = nowMillis - (i * 7L + t * 3L + 1) * 3600000L;
                String title = topics[i % topics.length] + (i >= topics.length ? "（" + (i / topics.length + 1) + "）" : "");
                JsonObject a = new JsonObject();
                a.addProperty("Id", id);
                a.addProperty("TypeId", t + 1);
                a.addProperty("Title", title);
                a.addProperty("MetaKeyWords", typeNames[t]);
                a.addProperty("MetaDescription", title);
                a.addProperty("Subject", title);
                a.addProperty("Summary", title + "。分析师认为短线仍以区间思路对待。");
                a.addProperty("Content", "<p>" + title + "。</p><p>市场人士表示，后市关注美元指数与美债收益率走向。</p>");
                a.addProperty("ImageThumbUrl", "/cms/article-" + id + "-thumb.png");
                a.addProperty("ImageUrl", "/cms/article-" + id + ".png");
                a.addProperty("Kind", KIND_APP);
                a.addProperty("Status", STATUS_ON);
                a.addProperty("IsPublish", true);
                a.addProperty("PublishDate", Util.crmTime(published));
                a.addProperty("ArticleLayout", 1);
                a.addProperty("CreatorId", 1);
                a.addProperty("CreatorName", "研究部");
                a.addProperty("CreateTime", Util.crmTime(published));
                a.addProperty("ModifierId", 1);
                a.addProperty("UpdateTime", Util.crmTime(published));
                a.addProperty("TypeName", typeNames[t]);
                articles.add(new Item(a, KIND_APP, STATUS_ON, Util.crmTime(published)));
                id++;
            }
        }

        String[][] bulletinTexts = {
                {"系统维护公告", "为提升服务质量，平台将于本周六凌晨进行系统维护，维护期间暂停交易。"},
                {"节假日交易时间调整通知", "受国际市场假期影响，贵金属交易时间将有所调整，请合理安排持仓。"},
                {"关于防范电信诈骗的提示", "平台不会以任何理由索要您的密码与验证码，请提高警惕。"}};
        for (int i = 0; i < bulletinTexts.length; i++) {
            long published = nowMillis - (i * 2L + 1) * 86400000L;
            JsonObject b = new JsonObject();
            b.addProperty("Id", i + 1);
            b.addProperty("Title", bulletinTexts[i][0]);
            b.addProperty("Content", bulletinTexts[i][1]);
            b.addProperty("Level", i == 0 ? 2 : 1);
            b.addProperty("IsPopup", false);
            b.addProperty("PopupExpire", Util.crmTime(published + 7L * 86400000L));
            b.addProperty("ExpireTime", Util.crmTime(nowMillis + 90L * 86400000L));
            b.addProperty("PublishTime", Util.crmTime(published));
            b.addProperty("Status", STATUS_ON);
            b.addProperty("CreatorId", 1);
            b.addProperty("CreateTime", Util.crmTime(published));
            bulletins.add(new Item(b, KIND_APP, STATUS_ON, Util.crmTime(published)));
        }

        String[][] faq = {
                {"1", "账户问题", "如何开立交易账户？", "点击首页“注册”，按步骤完成手机验证、资料填写、人脸识别与风险测评即可。"},
                {"1", "账户问题", "忘记登录密码怎么办？", "在登录页点击“忘记密码”，通过手机或邮箱验证码重置。"},
                {"1", "账户问题", "一个手机号可以开多个账户吗？", "可以，登录时会列出该手机号下的全部账户供您选择。"},
                {"2", "交易问题", "最小交易手数是多少？", "黄金与白银最小交易量均为0.01手，步长0.01手。"},
                {"2", "交易问题", "挂单有哪些类型？", "支持限价买入、限价卖出、止损买入、止损卖出四种挂单。"},
                {"2", "交易问题", "什么情况下会强制平仓？", "当保证金比例低于强制平仓线时，系统将从亏损最大的持仓开始平仓。"},
                {"3", "出入金问题", "入金多久到账？", "支付成功后资金实时入账至您选择的MT4账户。"},
                {"3", "出入金问题", "出金需要多久？", "出金申请提交后进入审核，审核通过后1-2个工作日到账。"},
                {"3", "出入金问题", "出入金汇率如何计算？", "按申请时平台公布的当日汇率计算人民币金额。"}};
        for (int i = 0; i < faq.length; i++) {
            JsonObject q = new JsonObject();
            q.addProperty("Id", i + 1);
            q.addProperty("Question", faq[i][2]);
            q.addProperty("Answer", faq[i][3]);
            q.addProperty("Status", STATUS_ON);
            q.addProperty("TypeId", Integer.parseInt(faq[i][0]));
            q.addProperty("TypeName", faq[i][1]);
            qas.add(new Item(q, KIND_APP, STATUS_ON, ""));
        }

        Object[][] survey = {
                {1, "您是否年满18周岁且不超过75周岁？", new String[]{"是", "否"}},
                {1, "您是否具有完全民事行为能力？", new String[]{"是", "否"}},
                {1, "您是否了解贵金属交易存在本金亏损的风险？", new String[]{"是", "否"}},
                {4, "您的投资经验有多少年？", new String[]{"无经验", "1年以内", "1-3年", "3年以上"}},
                {4, "您可用于投资的资金占家庭资产的比例？", new String[]{"10%以下", "10%-30%", "30%-50%", "50%以上"}},
                {4, "您能承受的最大亏损是？", new String[]{"不能亏损", "10%以内", "10%-30%", "30%以上"}},
                {4, "您的投资目标是？", new String[]{"保值", "稳健增值", "较高收益", "高收益"}},
                {4, "您的年收入水平是？", new String[]{"10万以下", "10-30万", "30-50万", "50万以上"}}};
        for (int i = 0; i < survey.length; i++) {
            JsonObject options = new JsonObject();
            JsonArray list = new JsonArray();
            for (String s : (String[]) survey[i][2]) list.add(s);
            options.add("Options", list);
            JsonObject q = new JsonObject();
            q.addProperty("Id", i + 1);
            q.addProperty("Title", (String) survey[i][1]);
            q.addProperty("Type", (Integer) survey[i][0]);
            q.addProperty("Options", Util.GSON.toJson(options));
            questions.add(q);
        }
    }

    // ---------------------------------------------------------------- queries

    static boolean kindMatches(List<Integer> kinds, int kind) {
        return kinds.isEmpty() || kinds.contains(kind);
    }

    static boolean statusMatches(JsonObject filter, int status) {
        return !Util.has(filter, "Status") || Util.integer(filter, "Status", status) == status;
    }

    JsonArray select(List<Item> items, JsonObject filter, String kindKey) {
        List<Integer> kinds = Util.intList(filter, kindKey);
        JsonArray out = new JsonArray();
        for (Item it : items) {
            if (kindMatches(kinds, it.kind) && statusMatches(filter, it.status)) out.add(it.json);
        }
        return out;
    }

    /** Articles of the named types (Name/name: one name or a list), newest first, one page. */
    JsonArray pageArticles(JsonObject filter) {
        List<String> names = Util.strList(filter, "Name");
        List<Integer> kinds = Util.intList(filter, "Kind");
        int typeId = Util.integer(filter, "TypeId", 0);
        List<Item> hits = new ArrayList<>();
        for (Item it : articles) {
            String typeName = Util.str(it.json, "TypeName");
            if (!names.isEmpty() && !names.contains(typeName)) continue;
            if (typeId > 0 && Util.integer(it.json, "TypeId", 0) != typeId) continue;
            if (!kindMatches(kinds, it.kind) || !statusMatches(filter, it.status)) continue;
            hits.add(it);
        }
        Collections.sort(hits, (a, b) -> b.sortKey.compareTo(a.sortKey));
        int size = Util.integer(filter, "PageSize", 0);
        int page = Math.max(1, Util.integer(filter, "PageIndex", 1));
        JsonArray out = new JsonArray();
        int from = size > 0 ? (int) Math.min((long) (page - 1) * size, hits.size()) : 0;
        int to = size > 0 ? (int) Math.min((long) from + size, hits.size()) : hits.size();
        for (int i = from; i < to; i++) out.add(hits.get(i).json);
        return out;
    }

    /**
     * The economic calendar of one day (yyyy-MM-dd): releases from a fixed list of indicators,
     * picked per date; a release shows its actual value once its time has passed.
     */
    JsonObject financeCalendar(String date, long nowMillis) {
        JsonObject data = new JsonObject();
        JsonArray groups = new JsonArray();
        data.add("FinancialCalendarGroupData", groups);
        LocalDate day;
        try {
            day = LocalDate.parse(date.trim().substring(0, 10));
        } catch (RuntimeException e) {
            throw Util.error(4007, "日期格式错误");
        }
        Object[][] indicators = {
                {"中国", "官方制造业PMI", 4, 50.2, 1}, {"中国", "CPI年率(%)", 4, 0.5, 1}, {"中国", "贸易帐(亿美元)", 3, 820.0, 0},
                {"美国", "非农就业人数变化(万人)", 5, 18.5, 1}, {"美国", "失业率(%)", 5, 3.9, 1}, {"美国", "核心PCE物价指数年率(%)", 5, 2.8, 1},
                {"美国", "初请失业金人数(万人)", 4, 21.5, 1}, {"美国", "ISM制造业PMI", 4, 49.1, 1}, {"欧元区", "CPI年率(%)", 4, 2.4, 1},
                {"德国", "IFO商业景气指数", 3, 87.3, 1}, {"英国", "GDP季率(%)", 3, 0.3, 1}, {"日本", "全国CPI年率(%)", 3, 2.7, 1},
                {"澳大利亚", "失业率(%)", 3, 4.1, 1}, {"瑞士", "央行利率决议(%)", 4, 1.5, 2}, {"法国", "服务业PMI", 2, 48.8, 1},
                {"意大利", "工业产出月率(%)", 2, 0.2, 1}, {"韩国", "出口年率(%)", 2, 5.1, 1}, {"香港", "零售销售年率(%)", 2, -1.2, 1}};
        Random r = new Random(day.toEpochDay() * 7919L + 17);
        boolean weekend = day.getDayOfWeek().getValue() >= 6;
        int count = weekend ? r.nextInt(2) : 4 + r.nextInt(5);
        List<Integer> picked = new ArrayList<>();
        while (picked.size() < count) {
            int k = r.nextInt(indicators.length);
            if (!picked.contains(k)) picked.add(k);
        }
        List<Object[]> releases = new ArrayList<>();
        for (int k : picked) {
            int minute = (7 + r.nextInt(16)) * 60 + (r.nextBoolean() ? 0 : 30);
            releases.add(new Object[]{minute, indicators[k]});
        }
        Collections.sort(releases, (a, b) -> Integer.compare((Integer) a[0], (Integer) b[0]));
        Map<Integer, JsonArray> byTime = new java.util.LinkedHashMap<>();
        for (Object[] rel : releases) {
            int minute = (Integer) rel[0];
            Object[] ind = (Object[]) rel[1];
            double base = (Double) ind[3];
            int decimals = (Integer) ind[4];
            double previous = Util.round(base + (r.nextDouble() - 0.5) * Math.max(0.4, Math.abs(base) * 0.04), decimals);
            double predict = Util.round(previous + (r.nextDouble() - 0.5) * Math.max(0.2, Math.abs(base) * 0.02), decimals);
            double actual = Util.round(predict + (r.nextDouble() - 0.5) * Math.max(0.3, Math.abs(base) * 0.03), decimals);
            long releaseMillis = LocalDateTime.of(day, java.time.LocalTime.of(minute / 60, minute % 60))
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            JsonObject item = new JsonObject();
            item.addProperty("Time", String.format("%02d:%02d", minute / 60, minute % 60));
            item.addProperty("Weightiness", String.valueOf(ind[2]));
            item.addProperty("CountryName", (String) ind[0]);
            item.addProperty("Content", (String) ind[1]);
            item.addProperty("Previous", format(previous, decimals));
            item.addProperty("Predict", format(predict, decimals));
            item.addProperty("CurrentValue", releaseMillis <= nowMillis ? format(actual, decimals) : "");
            JsonArray items = byTime.get(minute);
            if (items == null) {
                items = new JsonArray();
                byTime.put(minute, items);
            }
            items.add(item);
        }
        for (JsonArray items : byTime.values()) {
            JsonObject g = new JsonObject();
            g.add("Items", items);
            groups.add(g);
        }
        return data;
    }

    private static String format(double v, int decimals) {
        return String.format("%." + decimals + "f", v);
    }

    /** PNG of a CMS picture (/res/cms/banner-N.png, /res/cms/article-N[-thumb].png), or null. */
    byte[] picture(String path) {
        if (!path.matches("/cms/(banner|article)-\\d+(-thumb)?\\.png")) return null;
        byte[] png = pictures.get(path);
        if (png == null) {
            int hash = path.hashCode();
            int top = 0x1f3a60 ^ (hash & 0x3f3f3f);
            int bottom = 0xc9a227 ^ ((hash >>> 8) & 0x1f1f1f);
            boolean banner = path.contains("banner");
            boolean thumb = path.endsWith("-thumb.png");
            png = Util.png(banner ? 750 : thumb ? 240 : 640, banner ? 300 : thumb ? 180 : 360, top, bottom);
            pictures.put(path, png);
        }
        return png;
    }
}
