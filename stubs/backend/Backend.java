// Stand-in for the project's backend server, for local runs and tests: the data (loaded from
// data.json, kept in memory) and the 45 endpoints the app calls under /power/webapi/.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class Backend {

    private static final Set<String> NUMBERS = new HashSet<String>(Arrays.asList("type", "sex", "isRead", "status"));

    private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
    private final JsonObject app;
    private final JsonArray menus;
    private final Map<String, String> sessions = new HashMap<String, String>();
    private int nextId = 5000;

    /** Per request: the fields of the body and the user the secretKey belongs to. */
    private static class Req {
        final Map<String, String> p;
        final JsonObject user;
        final String key;

        Req(Map<String, String> p, JsonObject user, String key) {
            this.p = p;
            this.user = user;
            this.key = key;
        }

        String p(String name) {
            String v = p.get(name);
            return v == null || "null".equals(v) ? "" : v.trim();
        }

        int i(String name, int def) {
            try {
                return (int) Float.parseFloat(p(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    Backend(JsonObject db) {
        for (Map.Entry<String, JsonElement> e : db.entrySet()) {
            if (e.getValue().isJsonArray() && !"menus".equals(e.getKey())) {
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
                tables.put(e.getKey(), rows);
            }
        }
        app = db.getAsJsonObject("app");
        menus = db.getAsJsonArray("menus");
        // Clock records and readings are stored by day offset / time of day: they are dated from today.
        for (JsonObject c : t("clockRecords")) c.addProperty("date", day(c.get("day").getAsInt()));
    }

    /** Answers a POST to path; null when the path is unknown. */
    synchronized JsonObject call(String path, Map<String, String> p, String key, String token, String timestamp) {
        if ("login".equals(path)) return login(new Req(p, null, null));
        String userId = key == null ? null : sessions.get(key);
        if (userId == null || token == null || !token.equals(md5("/power/webapi/" + path + timestamp + "escst"))) {
            return env(-1, "登录已失效，请重新登录", null);
        }
        Req r = new Req(p, byId("users", userId), key);
        switch (path) {
            case "logout": sessions.remove(key); return env(400, "已退出登录", null);
            case "user/modifyPassword": return modifyPassword(r);
            case "user/getUserByProjectId": return ok(usersOf(r.p("projectId")));
            case "menu/queryMenuList": return ok(menus);
            case "app/getAppPath": return r.p("type").isEmpty() || r.p("type").equals(s(app, "type")) ? ok(app) : env(0, "没有该类型的版本", null);
            case "notice/queryList": return noticeList(r);
            case "project/getProjectApp": return ok(page(projectsOf(r.p("userId").isEmpty() ? r.user : byId("users", r.p("userId"))), r));
            case "project/getProjectDetail": return found(byId("projects", r.p("id")));
            case "map/listProject": return ok(projectsOf(r.user));
            case "company/getCompanyApp": return ok(page(filter("companies", r, "projectId", "=", "name", "~", "type", "#"), r));
            case "company/saveOrUpdate": return saved(save("companies", r, "projectId", "name", "type"));
            case "partner/getAllByProjectId": return ok(page(filter("companies", r, "projectId", "="), r));
            case "partner/getPartnerApp": return ok(page(filter("partners", r, "projectId", "=", "name", "~", "type", "#"), r));
            case "partner/saveOrUpdateApp": return saved(save("partners", r, "projectId", "name", "type", "contact", "contactMobile"));
            case "person/getPersonApp": return ok(persons(page(filter("persons", r, "projectId", "=", "name", "~", "companyId", "="), r)));
            case "person/saveOrUpdate": return personSave(r);
            case "position/getPositionApp": return positionList(r);
            case "position/selectAllByCompanyId": return ok(positions(filter("positions", r, "companyId", "=")));
            case "position/saveOrUpdate": return saved(save("positions", r, "name", "companyId"));
            case "document/getDocumentApp": return documentList(r);
            case "document/getDocumentDetailApp": return found(byId("documents", r.p("id")));
            case "material/queryMaterial": return ok(page(filter("materials", r, "projectId", "=", "name", "~"), r));
            case "material/add": r.p.remove("id"); return saved(save("materials", r, MATERIAL));
            case "material/update": return r.p("id").isEmpty() ? env(0, "缺少材料编号", null) : saved(save("materials", r, MATERIAL));
            case "safeKnowledge/getSafeKnowledgeApp": return ok(page(filter("safeKnowledge", r, "projectId", "=", "type", "#"), r));
            case "safeKnowledge/getDocumentDetail": return found(byId("safeKnowledge", r.p("id")));
            case "safeStudy/listSafetyStudy": return ok(page(filter("safetyStudies", r, "projectId", "=", "type", "=", "theme", "~", "contactPerson", "~"), r));
            case "safeStudy/save": return studySave(r);
            case "manage/listScheduledPlanTree": return planTree(r);
            case "manage/updatePercent": return updatePercent(r);
            case "questionFeedback/getAssignorTotal": return assignorTotal(r);
            case "questionFeedback/getQuestionFeedback": return feedbackList(r);
            case "questionFeedback/getQuestionFeedbackDetail": return feedbackDetail(r);
            case "questionFeedback/saveOrUpdate": return feedbackSave(r);
            case "attendane/getTotalAttendanceNum": return totalAttendance(r);
            case "attendane/getCompanyAttendanceNum": return groupAttendance(r, "companies", "companyId");
            case "attendanecRecord/getOnWorkPerson": return onWorkPerson(r);
            case "attendanecRecord/getPersonClockTime": return personClockTime(r);
            case "environment/listEquipment": return equipmentList(r);
            case "environment/findRealTimeData": return realTimeData(r);
            case "environment/queryRealTimeMonitorData": return monitorData(r);
            case "environment/findWarning": return warnings(r);
            case "video/queryProjectVideo": return video(r);
            default: return null;
        }
    }

    private static final String[] MATERIAL = {"projectId", "name", "presentSituation", "inventorySituation",
            "inspectionSituation", "acceptanceSituation"};

    // ---- users, login, projects

    private JsonObject login(Req r) {
        for (JsonObject u : t("users")) {
            if (s(u, "username").equals(r.p("username")) && s(u, "password").equals(md5(r.p("password")))) {
                String key = UUID.randomUUID().toString().replace("-", "");
                sessions.put(key, s(u, "id"));
                JsonObject v = userOut(u);
                v.add("projectList", projectsOf(u));
                JsonObject env = env(100, "登录成功", v);
                env.addProperty("secretKey", key);
                return env;
            }
        }
        return env(101, "用户名或密码错误", null);
    }

    private JsonObject modifyPassword(Req r) {
        if (!s(r.user, "password").equals(r.p("password"))) return env(0, "原密码错误", null);
        if (r.p("newPassword").isEmpty()) return env(0, "新密码不能为空", null);
        r.user.addProperty("password", r.p("newPassword"));
        return env(1, "密码修改成功", null);
    }

    private static JsonObject userOut(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("projectIds");
        return o;
    }

    private JsonArray usersOf(String projectId) {
        JsonArray a = new JsonArray();
        for (JsonObject u : t("users")) {
            if (u.getAsJsonArray("projectIds").contains(new JsonPrimitive(projectId))) a.add(userOut(u));
        }
        return a;
    }

    private JsonArray projectsOf(JsonObject user) {
        JsonArray a = new JsonArray();
        if (user == null) return a;
        for (JsonElement id : user.getAsJsonArray("projectIds")) {
            JsonObject p = byId("projects", id.getAsString());
            if (p != null) a.add(p);
        }
        return a;
    }

    // ---- lists

    private JsonObject noticeList(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : page(sorted(filter("notices", r, "projectId", "=", "type", "="), "createTime"), r)) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("url", "/pages/notices/" + s(n, "id"));
            a.add(n);
        }
        return ok(a);
    }

    private JsonObject positionList(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject p : filter("positions", r, "name", "~", "companyId", "=")) {
            JsonObject c = byId("companies", s(p, "companyId"));
            if (c != null && s(c, "projectId").equals(r.p("projectId"))) rows.add(p);
        }
        return ok(positions(page(rows, r)));
    }

    private JsonObject documentList(Req r) {
        String start = r.p("startDate"), end = r.p("endDate");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        // One month picked and no end: that month.
        for (JsonObject d : filter("documents", r, "projectId", "=", "type", "#")) {
            if (inRange(s(d, "createDate"), start, end.isEmpty() ? start : end)) rows.add(d);
        }
        return ok(page(sorted(rows, "createDate"), r));
    }

    /**
     * Rows of a table whose fields match the request's fields of the same name; each field comes
     * with its rule: "=" equal, "~" contains, "#" equal unless 0 (0 = all). Empty request fields match all.
     */
    private List<JsonObject> filter(String table, Req r, String... rules) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : t(table)) {
            boolean keep = true;
            for (int i = 0; i < rules.length && keep; i += 2) {
                String want = r.p(rules[i]), have = s(row, rules[i]);
                if (want.isEmpty() || ("#".equals(rules[i + 1]) && "0".equals(want))) continue;
                keep = "~".equals(rules[i + 1]) ? have.contains(want) : have.equals(want);
            }
            if (keep) rows.add(row);
        }
        return rows;
    }

    /** Page `page` (from 1) of `rowNum` rows; everything when rowNum is absent. */
    private static JsonArray page(Iterable<? extends JsonElement> rows, Req r) {
        List<JsonElement> all = new ArrayList<JsonElement>();
        for (JsonElement e : rows) all.add(e);
        int rowNum = r.i("rowNum", 0), page = Math.max(1, r.i("page", 1));
        int from = rowNum > 0 ? Math.min(all.size(), (page - 1) * rowNum) : 0;
        int to = rowNum > 0 ? Math.min(all.size(), from + rowNum) : all.size();
        JsonArray a = new JsonArray();
        for (JsonElement e : all.subList(from, to)) a.add(e);
        return a;
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, final String field) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(b, field).compareTo(s(a, field));
            }
        });
        return rows;
    }

    /** value between start and end, each compared over its own length ("2026-12" or "2026-12-15 08:00:00"). */
    private static boolean inRange(String value, String start, String end) {
        if (!start.isEmpty() && cut(value, start.length()).compareTo(start) < 0) return false;
        return end.isEmpty() || cut(value, end.length()).compareTo(end) <= 0;
    }

    private static String cut(String s, int n) {
        return s.length() > n ? s.substring(0, n) : s;
    }

    // ---- saving

    /** Creates (no id) or changes (id) a row from the request's fields; null when the id is unknown. */
    private JsonObject save(String table, Req r, String... fields) {
        JsonObject row;
        if (!r.p("id").isEmpty()) {
            row = byId(table, r.p("id"));
            if (row == null) return null;
        } else {
            row = new JsonObject();
            row.addProperty("id", String.valueOf(nextId++));
            t(table).add(0, row);
        }
        for (String f : fields) {
            if (!r.p.containsKey(f)) continue;
            String v = r.p(f);
            if (NUMBERS.contains(f) && v.matches("-?\\d+")) row.addProperty(f, Integer.parseInt(v));
            else row.addProperty(f, v);
        }
        return row;
    }

    private JsonObject saved(JsonObject row) {
        return row == null ? env(0, "记录不存在", null) : env(1, "保存成功", row);
    }

    private JsonObject found(JsonObject row) {
        return row == null ? env(0, "记录不存在", null) : ok(row);
    }

    private JsonObject personSave(Req r) {
        JsonObject row = save("persons", r, "projectId", "name", "sex", "companyId", "positionId", "mobile", "idCard");
        if (row != null && !r.p("headFile").isEmpty()) row.addProperty("headPath", r.p("headFile"));
        return saved(row);
    }

    private JsonObject studySave(Req r) {
        r.p.remove("id");
        JsonObject row = save("safetyStudies", r, "projectId", "type", "theme", "contactPerson", "startDate", "endDate", "place", "remark");
        JsonArray pics = new JsonArray();
        for (int i = 0; !r.p("files[" + i + "]").isEmpty(); i++) {
            JsonObject pic = new JsonObject();
            pic.addProperty("smallFilePath", r.p("files[" + i + "]"));
            pic.addProperty("filePath", r.p("files[" + i + "]"));
            pics.add(pic);
        }
        row.add("pictureList", pics);
        return saved(row);
    }

    private JsonArray persons(Iterable<JsonElement> rows) {
        JsonArray a = new JsonArray();
        for (JsonElement e : rows) a.add(personOut(e.getAsJsonObject()));
        return a;
    }

    private JsonObject personOut(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.addProperty("companyName", name("companies", s(p, "companyId")));
        o.addProperty("positionName", name("positions", s(p, "positionId")));
        return o;
    }

    private JsonArray positions(Iterable<? extends JsonElement> rows) {
        JsonArray a = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("companyName", name("companies", s(o, "companyId")));
            a.add(o);
        }
        return a;
    }

    // ---- schedule plans: a leaf holds its percent, a parent shows the mean of its children

    private JsonObject planTree(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject p : t("plans")) {
            if (s(p, "projectId").equals(r.p("projectId")) && s(p, "parentId").equals(r.p("id"))) a.add(planOut(p));
        }
        return ok(a);
    }

    private List<JsonObject> children(JsonObject plan) {
        List<JsonObject> c = new ArrayList<JsonObject>();
        for (JsonObject p : t("plans")) if (s(p, "parentId").equals(s(plan, "id"))) c.add(p);
        return c;
    }

    private float percent(JsonObject plan) {
        List<JsonObject> c = children(plan);
        if (c.isEmpty()) return plan.has("percent") ? plan.get("percent").getAsFloat() : 0;
        float sum = 0;
        for (JsonObject p : c) sum += percent(p);
        return sum / c.size();
    }

    private String finishTime(JsonObject plan) {
        List<JsonObject> c = children(plan);
        if (c.isEmpty()) return s(plan, "finishTime");
        String last = "";
        for (JsonObject p : c) if (finishTime(p).compareTo(last) > 0) last = finishTime(p);
        return last;
    }

    private JsonObject planOut(JsonObject p) {
        JsonObject o = p.deepCopy();
        float percent = percent(p);
        int status = percent >= 100 ? 2 : percent > 0 ? 1 : 0;
        LocalDate start = LocalDate.parse(s(p, "startTime"));
        LocalDate until = status == 2 && !finishTime(p).isEmpty() ? LocalDate.parse(finishTime(p)) : LocalDate.now();
        o.addProperty("percent", Math.round(percent * 10) / 10f);
        o.addProperty("status", status);
        o.addProperty("isLeaf", children(p).isEmpty() ? 1 : 0);
        o.addProperty("planDays", ChronoUnit.DAYS.between(start, LocalDate.parse(s(p, "endTime"))) + 1);
        o.addProperty("realDays", until.isBefore(start) ? 0 : ChronoUnit.DAYS.between(start, until) + 1);
        return o;
    }

    private JsonObject updatePercent(Req r) {
        JsonObject plan = byId("plans", r.p("id"));
        if (plan == null) return env(0, "记录不存在", null);
        float percent;
        try {
            percent = Float.parseFloat(r.p("percent"));
        } catch (NumberFormatException e) {
            return env(0, "进度格式不正确", null);
        }
        if (percent < 0 || percent > 100) return env(0, "进度应在0到100之间", null);
        if (!children(plan).isEmpty() && percent < 100) return env(0, "请修改子计划的进度", null);
        setPercent(plan, percent);
        return env(1, "进度已更新", planOut(plan));
    }

    /** Sets a leaf's percent; 100 on a parent completes every leaf under it. */
    private void setPercent(JsonObject plan, float percent) {
        List<JsonObject> c = children(plan);
        for (JsonObject p : c) setPercent(p, percent);
        if (!c.isEmpty()) return;
        plan.addProperty("percent", percent);
        if (percent < 100) plan.remove("finishTime");
        else if (!plan.has("finishTime")) plan.addProperty("finishTime", day(0));
    }

    // ---- question feedback: isRead 2 = not read yet by the assignor, 1 = read

    private JsonObject assignorTotal(Req r) {
        String userId = r.p("userId").isEmpty() ? s(r.user, "id") : r.p("userId");
        int n = 0;
        for (JsonObject f : filter("feedback", r, "projectId", "=")) {
            if (s(f, "assignor").equals(userId) && "2".equals(s(f, "isRead"))) n++;
        }
        return ok(new JsonPrimitive(n));
    }

    private JsonObject feedbackList(Req r) {
        String userId = r.p("userId").isEmpty() ? s(r.user, "id") : r.p("userId");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject f : filter("feedback", r, "projectId", "=", "isRead", "=", "status", "=")) {
            if (s(f, "assignor").equals(userId) || s(f, "createBy").equals(userId)) rows.add(f);
        }
        JsonArray a = new JsonArray();
        for (JsonElement e : page(sorted(rows, "createTime"), r)) a.add(feedbackOut(e.getAsJsonObject()));
        return ok(a);
    }

    private JsonObject feedbackDetail(Req r) {
        JsonObject f = byId("feedback", r.p("id"));
        if (f == null) return env(0, "记录不存在", null);
        if (s(f, "assignor").equals(s(r.user, "id"))) f.addProperty("isRead", 1);
        return ok(feedbackOut(f));
    }

    private JsonObject feedbackSave(Req r) {
        boolean isNew = r.p("id").isEmpty();
        JsonObject f = save("feedback", r, "projectId", "contactName", "contactMobile", "problemDesc", "assignor", "createBy");
        if (f != null && isNew) {
            if (s(f, "createBy").isEmpty()) f.addProperty("createBy", s(r.user, "id"));
            f.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            f.addProperty("isRead", 2);
            f.addProperty("status", 0);
        }
        return f == null ? saved(null) : env(1, "保存成功", feedbackOut(f));
    }

    private JsonObject feedbackOut(JsonObject f) {
        JsonObject o = f.deepCopy();
        o.addProperty("projectName", name("projects", s(f, "projectId")));
        o.addProperty("assignorName", name("users", s(f, "assignor")));
        o.addProperty("createName", name("users", s(f, "createBy")));
        return o;
    }

    // ---- attendance, counted from the clock records (clocks alternate in / out: an odd count = on site)

    /** "yyyy-MM-dd HH:mm:ss" of each clock of a person, in time order. */
    private List<String> clocks(String personId) {
        List<String> all = new ArrayList<String>();
        for (JsonObject c : t("clockRecords")) {
            if (!s(c, "personId").equals(personId)) continue;
            for (JsonElement time : c.getAsJsonArray("times")) all.add(s(c, "date") + " " + time.getAsString());
        }
        Collections.sort(all);
        return all;
    }

    private int clockCount(String personId, String start, String end) {
        int n = 0;
        for (String c : clocks(personId)) if (inRange(c, start, end)) n++;
        return n;
    }

    private JsonObject totalAttendance(Req r) {
        int total = 0, locale = 0;
        for (JsonObject p : filter("persons", r, "projectId", "=")) {
            int n = clockCount(s(p, "id"), r.p("date"), r.p("date"));
            if (n > 0) total++;
            if (n % 2 == 1) locale++;
        }
        JsonObject v = new JsonObject();
        v.addProperty("locale", locale);
        v.addProperty("total", total);
        return ok(v);
    }

    /** Per company (or position) of the project: num = people who clocked that date, onNum = still on site. */
    private JsonObject groupAttendance(Req r, String table, String field) {
        Map<String, int[]> counts = new LinkedHashMap<String, int[]>();
        for (JsonObject p : filter("persons", r, "projectId", "=")) {
            int n = clockCount(s(p, "id"), r.p("date"), r.p("date"));
            if (n == 0) continue;
            int[] c = counts.get(s(p, field));
            if (c == null) counts.put(s(p, field), c = new int[2]);
            c[0]++;
            if (n % 2 == 1) c[1]++;
        }
        String prefix = field.substring(0, field.length() - 2);
        JsonArray a = new JsonArray();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty(field, e.getKey());
            o.addProperty(prefix + "Name", name(table, e.getKey()));
            o.addProperty("num", e.getValue()[0]);
            o.addProperty("onNum", e.getValue()[1]);
            a.add(o);
        }
        return ok(a);
    }

    /** People with clocks in the time range (or on clockTime's date), grouped by position; status 0 = on site. */
    private JsonObject onWorkPerson(Req r) {
        String start = r.p("clockTime").isEmpty() ? r.p("startDate") : r.p("clockTime");
        String end = r.p("clockTime").isEmpty() ? r.p("endDate") : r.p("clockTime");
        r.p.put("name", r.p("personName"));
        Map<String, JsonArray> groups = new LinkedHashMap<String, JsonArray>();
        for (JsonObject p : filter("persons", r, "companyId", "=", "positionId", "=", "name", "~")) {
            int n = clockCount(s(p, "id"), start, end);
            if (n == 0) continue;
            JsonObject o = personOut(p);
            o.addProperty("status", n % 2 == 1 ? 0 : 1);
            String position = s(o, "positionName");
            if (!groups.containsKey(position)) groups.put(position, new JsonArray());
            groups.get(position).add(o);
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("positionName", e.getKey());
            g.addProperty("total", e.getValue().size());
            g.add("personList", e.getValue());
            a.add(g);
        }
        return ok(a);
    }

    /** A person's clocks by day, newest day first; each clock: clockTime (HH:mm:ss), type 1 = in, 2 = out. */
    private JsonObject personClockTime(Req r) {
        Map<String, JsonArray> days = new LinkedHashMap<String, JsonArray>();
        List<String> all = clocks(r.p("personId"));
        Collections.reverse(all);
        for (String c : all) {
            if (!inRange(c, r.p("startDate"), r.p("endDate"))) continue;
            String date = c.substring(0, 10);
            if (!days.containsKey(date)) days.put(date, new JsonArray());
            days.get(date).add(c);
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonArray> e : days.entrySet()) {
            JsonArray vos = new JsonArray();
            for (int i = e.getValue().size() - 1; i >= 0; i--) {
                JsonObject v = new JsonObject();
                v.addProperty("clockTime", e.getValue().get(i).getAsString().substring(11));
                v.addProperty("type", (e.getValue().size() - 1 - i) % 2 == 0 ? 1 : 2);
                vos.add(v);
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("clockDate", e.getKey());
            rec.add("vos", vos);
            a.add(rec);
        }
        return ok(a);
    }

    // ---- environment: each device has metrics [type, name, unit, min, max] and readings [time, value per metric]

    private JsonObject equipmentList(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject e : filter("equipment", r, "projectId", "=")) {
            JsonObject o = new JsonObject();
            o.addProperty("equipmentId", s(e, "equipmentId"));
            o.addProperty("name", s(e, "name"));
            a.add(o);
        }
        return ok(a);
    }

    private JsonObject equipment(Req r) {
        for (JsonObject e : t("equipment")) if (s(e, "equipmentId").equals(r.p("equipmentId"))) return e;
        return null;
    }

    private static boolean warning(JsonArray metric, float value) {
        return value < metric.get(3).getAsFloat() || value > metric.get(4).getAsFloat();
    }

    private JsonObject realTimeData(Req r) {
        JsonObject e = equipment(r);
        if (e == null) return env(0, "设备不存在", null);
        JsonArray metrics = e.getAsJsonArray("metrics"), readings = e.getAsJsonArray("readings");
        JsonArray last = readings.get(readings.size() - 1).getAsJsonArray();
        JsonArray data = new JsonArray();
        for (int i = 0; i < metrics.size(); i++) {
            JsonArray m = metrics.get(i).getAsJsonArray();
            JsonObject d = new JsonObject();
            d.addProperty("type", m.get(0).getAsInt());
            d.addProperty("name", m.get(1).getAsString());
            d.addProperty("unit", m.get(2).getAsString());
            d.addProperty("value", last.get(i + 1).getAsString());
            d.addProperty("isWarning", warning(m, last.get(i + 1).getAsFloat()) ? 1 : 0);
            data.add(d);
        }
        JsonObject v = new JsonObject();
        v.addProperty("equipmentId", s(e, "equipmentId"));
        v.addProperty("equipmentName", s(e, "name"));
        v.addProperty("acquisitionTime", day(0) + " " + last.get(0).getAsString() + ":00");
        v.add("realtimeData", data);
        return ok(v);
    }

    /** One metric over the day's readings: xData = hour, yData = value. */
    private JsonObject monitorData(Req r) {
        JsonObject e = equipment(r);
        if (e == null) return env(0, "设备不存在", null);
        JsonArray metrics = e.getAsJsonArray("metrics");
        int type = r.i("type", 1), col = -1;
        for (int i = 0; i < metrics.size(); i++) if (metrics.get(i).getAsJsonArray().get(0).getAsInt() == type) col = i + 1;
        if (col < 0) return env(0, "没有该监测项", null);
        JsonArray x = new JsonArray(), y = new JsonArray();
        for (JsonElement reading : e.getAsJsonArray("readings")) {
            JsonArray rd = reading.getAsJsonArray();
            x.add(Integer.parseInt(rd.get(0).getAsString().substring(0, 2)));
            y.add(rd.get(col));
        }
        JsonObject v = new JsonObject();
        v.add("xData", x);
        v.add("yData", y);
        return ok(v);
    }

    /** Every reading outside its metric's range, newest first. */
    private JsonObject warnings(Req r) {
        JsonObject e = equipment(r);
        if (e == null) return env(0, "设备不存在", null);
        JsonArray metrics = e.getAsJsonArray("metrics");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement reading : e.getAsJsonArray("readings")) {
            JsonArray rd = reading.getAsJsonArray();
            for (int i = 0; i < metrics.size(); i++) {
                JsonArray m = metrics.get(i).getAsJsonArray();
                if (!warning(m, rd.get(i + 1).getAsFloat())) continue;
                JsonObject w = new JsonObject();
                w.addProperty("equipmentName", s(e, "name"));
                w.addProperty("name", m.get(1).getAsString());
                w.addProperty("value", rd.get(i + 1).getAsString());
                w.addProperty("unit", m.get(2).getAsString());
                w.addProperty("warningTime", day(0) + " " + rd.get(0).getAsString() + ":00");
                w.addProperty("content", m.get(1).getAsString() + (rd.get(i + 1).getAsFloat() > m.get(4).getAsFloat() ? "超过上限" : "低于下限") + "，当前值" + rd.get(i + 1).getAsString() + m.get(2).getAsString());
                rows.add(w);
            }
        }
        return ok(page(sorted(rows, "warningTime"), r));
    }

    // ---- video: the NVR's login travels DES-encrypted in nvrStr

    private JsonObject video(Req r) {
        List<JsonObject> nvrs = filter("nvrs", r, "projectId", "=", "type", "=");
        if (nvrs.isEmpty()) return env(0, "该项目未配置视频设备", null);
        JsonObject n = nvrs.get(0);
        JsonObject v = new JsonObject();
        v.addProperty("nvrStr", des(s(n, "ip") + "_" + s(n, "port") + "_" + s(n, "user") + "_" + s(n, "password")));
        v.add("cameraList", n.get("cameraList"));
        return ok(v);
    }

    // ---- pages shown in the app's WebView (notice.url, safeKnowledge.link)

    synchronized String page(String table, String id) {
        if (!"notices".equals(table) && !"safeKnowledge".equals(table)) return null;
        JsonObject row = byId(table, id);
        if (row == null) return null;
        String title = esc(row.has("title") ? s(row, "title") : s(row, "name"));
        String img = row.has("path") ? "<p><img src=\"" + esc(s(row, "path")) + "\" width=\"100%\"></p>" : "";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + esc(s(row, "createTime")) + "</p><p>" + esc(s(row, "content")) + "</p>" + img + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- helpers

    private List<JsonObject> t(String table) {
        List<JsonObject> rows = tables.get(table);
        if (rows == null) tables.put(table, rows = new ArrayList<JsonObject>());
        return rows;
    }

    private JsonObject byId(String table, String id) {
        for (JsonObject row : t(table)) if (s(row, "id").equals(id)) return row;
        return null;
    }

    private String name(String table, String id) {
        JsonObject row = byId(table, id);
        return row == null ? "" : s(row, "name");
    }

    static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static JsonObject ok(JsonElement value) {
        return env(1, "成功", value);
    }

    private static JsonObject env(int status, String msg, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        if (value != null) o.add("value", value);
        return o;
    }

    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** DES/ECB/PKCS5Padding with the app's key, lower-case hex: what util/DesUtils.decrypt undoes. */
    static String des(String plain) {
        try {
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("xXO00o1=".getBytes(StandardCharsets.UTF_8), "DES"));
            return hex(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }
}
