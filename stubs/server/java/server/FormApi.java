// Part of the server stand-in (see Server.java): the endpoints of the forms (resident medical-insurance
// enrolment and its records, deferred pension registration, out-of-town medical registration, pension
// back-payment).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Everything lives in the "forms" section of data.json:
 * <ul>
 * <li>cxjmcbOptions (the enrolment pickers), towns and villages (the insuring units), cxjmcbRecords
 * (enrolment applications, codes as submitted; the record list shows their texts);</li>
 * <li>pension (per card: insureStatus, retireMonth, paidMonths, gaps = interruption periods, months
 * inclusive), pensionGrades (back-payment grades, base = monthly amount with a trailing 元),
 * delayNotice/delayTips, delayRegistrations, overpays (back-payment applications);</li>
 * <li>medicalCategories and medicalRecords (out-of-town registrations).</li>
 * </ul>
 * Persons come from "persons" (PersonApi); every card endpoint needs a session that may see the card.
 */
class FormApi {

    static final int FULL_MONTHS = 180;
    static final String PENDING = "审核中";
    static final String ENROLLED = "参保成功";
    static final String[] ADDRESS_TYPES = {"参保地家庭住址", "异地联系地址"};

    static void register(Server s) {
        // Session token -> the mobile whose SMS code it verified for the back-payment (used once).
        Map<String, String> verified = new HashMap<>();

        s.post("psnl/findCxjmcbInfo.json", r -> cxjmcbInfo(s, r));
        s.post("psnl/findTownList.json", r -> towns(s));
        s.post("psnl/findVillageList.json", r -> villages(s, r));
        s.post("psnl/saveCxjmcbInfo.json", r -> saveCxjmcb(s, r));
        s.post("psnl/findCxjmcbRecord.json", r -> cxjmcbRecords(s, r));
        s.post("psnl/findDelayRegistration.json", r -> delayInfo(s, r));
        s.post("psnl/delayRegistrationSubmit.json", r -> delaySubmit(s, r));
        s.post("psnl/findMedicalInfo.json", r -> medicalInfo(s, r));
        s.post("psnl/saveMedicalRecords.json", r -> saveMedical(s, r));
        s.post("psnl/isCompensationStandard.json", r -> compensation(s, r));
        s.post("psnl/sendMsgOverpay.json", r -> overpayCode(s, r));
        s.post("psnl/verCodeOverpay.json", r -> overpayVerify(s, r, verified));
        s.post("psnl/suspendOverpay", r -> overpay(s, r, verified));
    }

    // ---- helpers ----

    static JsonObject forms(Server s) {
        return s.obj("forms");
    }

    static JsonArray arr(JsonObject o, String field) {
        if (!o.has(field) || !o.get(field).isJsonArray()) {
            o.add(field, new JsonArray());
        }
        return o.getAsJsonArray(field);
    }

    static JsonObject first(JsonArray a, String field, String value) {
        for (JsonElement e : a) {
            if (value != null && value.equals(Server.str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The {code, msg} choice of a picker list with this code; null when none. */
    static JsonObject choice(Server s, String list, String code) {
        return first(arr(forms(s).getAsJsonObject("cxjmcbOptions"), list), "code", code);
    }

    static String text(Server s, String list, String code) {
        JsonObject c = choice(s, list, code);
        return c == null ? code : Server.str(c, "msg");
    }

    /** The card's person when the session may see it, else null with the refusal in out[0]. */
    static JsonObject person(Server s, Server.Req r, JsonObject[] out) {
        return PersonApi.accountFor(s, r, out) == null ? null : PersonApi.person(s, r.p("siCardNo"));
    }

    /** Name, card, avatar: the head of every form. */
    static JsonObject head(JsonObject p) {
        JsonObject d = new JsonObject();
        d.addProperty("name", Server.str(p, "name"));
        d.addProperty("siCardNo", Server.str(p, "siCardNo"));
        String avatar = Server.str(p, "avatar");
        d.addProperty("avatar", avatar == null ? "" : avatar);
        d.addProperty("idCardNo", Server.str(p, "idCardNo"));
        d.addProperty("siCardAuth", String.valueOf(PersonApi.num(p, "siCardAuth")));
        return d;
    }

    static void eligible(JsonObject d, String why) {
        d.addProperty("zgCode", why == null ? "1" : "0");
        d.addProperty("zgMessage", why == null ? "" : why);
    }

    /** The person's insurance entry whose name contains part; null when none. */
    static JsonObject insurance(JsonObject p, String part) {
        if (p.has("insuDetailList")) {
            for (JsonElement e : p.getAsJsonArray("insuDetailList")) {
                String name = Server.str(e.getAsJsonObject(), "insuName");
                if (name != null && name.contains(part)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static boolean mobile(String m) {
        return m != null && m.matches("1\\d{10}");
    }

    static int age(JsonObject p) {
        String id = Server.str(p, "idCardNo");
        LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        return (int) ChronoUnit.YEARS.between(birth, LocalDate.now());
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    static int months(String start, String end) {
        return (int) ChronoUnit.MONTHS.between(YearMonth.parse(start), YearMonth.parse(end)) + 1;
    }

    // ---- resident medical-insurance enrolment ----

    /** The years the card may still enrol for: those without a successful or pending application. */
    static JsonArray openYears(Server s, String card) {
        JsonArray out = new JsonArray();
        for (JsonElement y : arr(forms(s).getAsJsonObject("cxjmcbOptions"), "insureTimeList")) {
            boolean taken = false;
            for (JsonElement e : arr(forms(s), "cxjmcbRecords")) {
                JsonObject rec = e.getAsJsonObject();
                taken |= card.equals(Server.str(rec, "siCardNo"))
                        && Server.str(y.getAsJsonObject(), "code").equals(Server.str(rec, "insureTime"))
                        && !"审核不通过".equals(Server.str(rec, "declareStatus"));
            }
            if (!taken) {
                out.add(y);
            }
        }
        return out;
    }

    /** Why the person may not enrol; null when they may. */
    static String cxjmcbRefusal(Server s, JsonObject p) {
        String card = Server.str(p, "siCardNo");
        JsonObject staff = insurance(p, "职工基本医疗保险");
        if (staff != null && "正常缴费".equals(Server.str(staff, "insuStatus"))) {
            return "您已参加职工基本医疗保险，不能参加城乡居民医保";
        }
        for (JsonElement e : arr(forms(s), "cxjmcbRecords")) {
            if (card.equals(Server.str(e.getAsJsonObject(), "siCardNo")) && PENDING.equals(Server.str(e.getAsJsonObject(), "declareStatus"))) {
                return "您的参保申请正在审核中，请勿重复申请";
            }
        }
        return openYears(s, card).size() == 0 ? "您已参加可参保年度的城乡居民医保" : null;
    }

    static JsonObject cxjmcbInfo(Server s, Server.Req r) {
        JsonObject[] refusal = new JsonObject[1];
        JsonObject p = person(s, r, refusal);
        if (p == null) {
            return refusal[0];
        }
        JsonObject d = head(p);
        String why = cxjmcbRefusal(s, p);
        eligible(d, why);
        JsonObject options = forms(s).getAsJsonObject("cxjmcbOptions");
        d.add("insureTimeList", why == null ? openYears(s, Server.str(p, "siCardNo")) : new JsonArray());
        for (String list : new String[]{"paymentMethodList", "categoryPersonnelList", "categoryExemptionList"}) {
            d.add(list, why == null ? arr(options, list) : new JsonArray());
        }
        return Server.ok(d);
    }

    static JsonObject towns(Server s) {
        JsonObject d = new JsonObject();
        d.add("areaList", arr(forms(s), "towns"));
        return Server.ok(d);
    }

    static JsonObject villages(Server s, Server.Req r) {
        if (first(arr(forms(s), "towns"), "jiedao", r.p("jiedao")) == null) {
            return Server.fail(1, "请选择乡镇（街道）");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(forms(s), "villages")) {
            if (r.p("jiedao").equals(Server.str(e.getAsJsonObject(), "jiedao"))) {
                JsonObject v = new JsonObject();
                v.addProperty("cun", Server.str(e.getAsJsonObject(), "cun"));
                v.addProperty("cunname", Server.str(e.getAsJsonObject(), "cunname"));
                list.add(v);
            }
        }
        JsonObject d = new JsonObject();
        d.add("areaList", list);
        return Server.ok(d);
    }

    static boolean jpeg(String base64) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(base64);
            return b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    static JsonObject saveCxjmcb(Server s, Server.Req r) {
        JsonObject[] refusal = new JsonObject[1];
        JsonObject p = person(s, r, refusal);
        if (p == null) {
            return refusal[0];
        }
        String why = cxjmcbRefusal(s, p);
        if (why != null) {
            return Server.fail(1, why);
        }
        String card = Server.str(p, "siCardNo");
        if (first(openYears(s, card), "code", r.p("insureTime")) == null) {
            return Server.fail(1, "参保时间有误");
        }
        if (!mobile(r.p("contactMobile"))) {
            return Server.fail(1, "联系手机号格式不正确");
        }
        JsonObject village = first(arr(forms(s), "villages"), "cun", r.p("cun"));
        if (village == null || !Server.str(village, "jiedao").equals(r.p("jiedao"))) {
            return Server.fail(1, "参保单位有误");
        }
        if (choice(s, "paymentMethodList", r.p("paymentMethod")) == null) {
            return Server.fail(1, "缴费方式有误");
        }
        String category = r.p("categoryPersonnel");
        String exemption = r.p("categoryExemption");
        if (choice(s, "categoryPersonnelList", category) == null || choice(s, "categoryExemptionList", exemption) == null) {
            return Server.fail(1, "人员类别或免缴类别有误");
        }
        int age = age(p);
        if ("1".equals(category) && age >= 18 || "6".equals(category) && age < 60
                || "7".equals(category) && (age < 18 || age >= 60)) {
            return Server.fail(1, "人员类别“" + text(s, "categoryPersonnelList", category) + "”与参保人年龄（" + age + "岁）不符");
        }
        // The photos each combination needs: ID both sides and the household register always, then
        // the pages that prove the exemption.
        String[][] needed = {{"sfzz", "身份证正面"}, {"sfzf", "身份证反面"}, {"cbrhk", "户口本"},
                {"04", "dbzcy", "低保证首页"}, {"04", "dbzzdb", "低保证资料页"},
                {"07", "dbbyhzcy", "低保边缘户证首页"}, {"07", "dbbyhzzdb", "低保边缘户证资料页"}, {"09", "cjzsy", "残疾证首页"}};
        JsonArray photos = new JsonArray();
        for (String[] n : needed) {
            String key = n.length == 2 ? n[0] : n[1];
            if (n.length == 3 && !n[0].equals(exemption)) {
                continue;
            }
            if (r.p(key) == null || !jpeg(r.p(key))) {
                return Server.fail(1, "请上传清晰的" + n[n.length - 1] + "照片");
            }
            photos.add(key);
        }
        if (r.p("sbzm") != null && jpeg(r.p("sbzm"))) {
            photos.add("sbzm");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("siCardNo", card);
        rec.addProperty("name", Server.str(p, "name"));
        rec.addProperty("declareTime", now());
        for (String f : new String[]{"insureTime", "paymentMethod", "categoryPersonnel", "categoryExemption", "jiedao", "cun", "contactMobile"}) {
            rec.addProperty(f, r.p(f));
        }
        rec.add("photos", photos);
        rec.addProperty("declareStatus", PENDING);
        rec.addProperty("declareMessage", "您的参保申请已提交，请耐心等待审核");
        arr(forms(s), "cxjmcbRecords").add(rec);
        return Server.ok();
    }

    static JsonObject cxjmcbRecords(Server s, Server.Req r) {
        JsonObject[] refusal = new JsonObject[1];
        JsonObject p = person(s, r, refusal);
        if (p == null) {
            return refusal[0];
        }
        JsonArray list = new JsonArray();
        JsonArray all = arr(forms(s), "cxjmcbRecords");
        // Newest first.
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject rec = all.get(i).getAsJsonObject();
            if (!Server.str(p, "siCardNo").equals(Server.str(rec, "siCardNo"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("name", Server.str(rec, "name"));
            row.addProperty("declareTime", Server.str(rec, "declareTime"));
            row.addProperty("insureTime", text(s, "insureTimeList", Server.str(rec, "insureTime")));
            row.addProperty("paymentMethod", text(s, "paymentMethodList", Server.str(rec, "paymentMethod")));
            row.addProperty("categoryPersonnel", text(s, "categoryPersonnelList", Server.str(rec, "categoryPersonnel")));
            row.addProperty("categoryExemption", text(s, "categoryExemptionList", Server.str(rec, "categoryExemption")));
            row.addProperty("declareStatus", Server.str(rec, "declareStatus"));
            row.addProperty("declareMessage", Server.str(rec, "declareMessage"));
            list.add(row);
        }
        if (list.size() == 0) {
            return Server.fail(4, "暂无参保记录");
        }
        JsonObject d = head(p);
        d.add("cxjmcbRecordVOList", list);
        return Server.ok(d);
    }

    // ---- deferred pension registration ----

    static JsonObject pension(Server s, String card) {
        return first(arr(forms(s), "pension"), "siCardNo", card);
    }

    static int toRetire(JsonObject pension) {
        return Math.max(0, (int) ChronoUnit.MONTHS.between(YearMonth.now(), YearMonth.parse(Server.str(pension, "retireMonth"))));
    }

    static int unarrived(JsonObject pension) {
        return Math.max(0, FULL_MONTHS - PersonApi.num(pension, "paidMonths"));
    }

    /** Why the card may not register; null when it may (due to retire within a year, under 180 months). */
    static String delayRefusal(Server s, String card) {
        JsonObject pension = pension(s, card);
        if (pension == null) {
            return "您未参加职工基本养老保险，无需办理延缴登记";
        }
        if (first(arr(forms(s), "delayRegistrations"), "siCardNo", card) != null) {
            return "您已办理延缴登记，无需重复办理";
        }
        if (unarrived(pension) == 0) {
            return "您的累计缴费已满15年，无需办理延缴登记";
        }
        if (toRetire(pension) > 12) {
            return "距法定退休年龄超过12个月，暂不能办理延缴登记";
        }
        return null;
    }

    static JsonObject delayInfo(Server s, Server.Req r) {
        JsonObject[] refusal = new JsonObject[1];
        JsonObject p = person(s, r, refusal);
        if (p == null) {
            return refusal[0];
        }
        String card = Server.str(p, "siCardNo");
        JsonObject d = head(p);
        eligible(d, delayRefusal(s, card));
        JsonObject pension = pension(s, card);
        if (pension != null) {
            d.addProperty("insureStatus", Server.str(pension, "insureStatus"));
            d.addProperty("toRetireMonths", String.valueOf(toRetire(pension)));
            d.addProperty("arrivalMonths", String.valueOf(PersonApi.num(pension, "paidMonths")));
            d.addProperty("unarrivalMonths", String.valueOf(unarrived(pension)));
        }
        d.addProperty("noticeinfo", Server.str(forms(s), "delayNotice"));
        d.addProperty("tips", Server.str(forms(s), "delayTips"));
        return Server.ok(d);
    }

    static JsonObject delaySubmit(Server s, Server.Req r) {
        JsonObject[] refusal = new JsonObject[1];
        JsonObject p = person(s, r, refusal);
        if (p == null) {
            return refusal[0];
        }
        String card = Server.str(p, "siCardNo");
        String why = delayRefusal(s, card);
        if (why != null) {
            return Server.fail(1, why);
        }
        JsonObject pension = pension(s, card);
        if (!Server.str(p, "idCardNo").equals(r.p("idCardNo"))
                || !Server.str(pension, "insureStatus").equals(r.p("insureStatus"))
                || !String.valueOf(toRetire(pension)).equals(r.p("toRetireMonths"))
                || !String.valueOf(PersonApi.num(pension, "paidMonths")).equals(r.p("arrivalMonths"))
                || !String.valueOf(unarrived(pension)).equals(r.p("unarrivalMonths"))) {
            return Server.fail(1, "登记信息与参保记录不一致，请刷新后重试");
        }
        JsonObject reg = new JsonObject();
        reg.addProperty("siCardNo", card);
        reg.addProperty("time", now());
        reg.addProperty("unarrivalMonths", unarrived(pension));
        arr(forms(s), "delayRegistrations").add(reg);
        return Server.ok();
    }

    // ---- out-of-town medical registration ----

    /** Why the person may not register; null when they may. */
    static String medicalRefusal(Server s, JsonObject p) {
        JsonObject medical = insurance(p, "医疗保险");
        if (medical == null) {
            return "您未参加基本医疗保险，不能办理异地就医备案";
        }
        if (!"正常缴费".equals(Server.str(medical, "insuStatus"))) {
            return "您的医疗保险处于" + Server.str(medical, "insuStatus") + "状态，不能办理异地就医备案";
        }
        JsonObject done = first(arr(forms(s), "medicalRecords"), "siCardNo", Server.str(p, "siCardNo"));
        return done == null ? null : "您已于" + Server.str(done, "time") + "办理异地就医备案，无需重复办理";
    }

    static JsonObject medicalInfo(Server s, Server.Req r) {
        JsonObject[] refusal = new JsonObject[1];
        JsonObject p = person(s, r, refusal);
        if (p == null) {
            return refusal[0];
        }
        JsonObject d = head(p);
        eligible(d, medicalRefusal(s, p));
        JsonObject medical = insurance(p, "医疗保险");
        d.addProperty("insureType", medical == null ? "" : Server.str(medical, "insuName"));
        d.addProperty("contactMobile", Server.str(p, "mobile"));
        d.add("categoryPersonnelList", arr(forms(s), "medicalCategories"));
        return Server.ok(d);
    }

    static JsonObject saveMedical(Server s, Server.Req r) {
        JsonObject[] refusal = new JsonObject[1];
        JsonObject p = person(s, r, refusal);
        if (p == null) {
            return refusal[0];
        }
        String why = medicalRefusal(s, p);
        if (why != null) {
            return Server.fail(1, why);
        }
        if (!Server.str(insurance(p, "医疗保险"), "insuName").equals(r.p("insureType"))) {
            return Server.fail(1, "险种有误");
        }
        if (first(arr(forms(s), "medicalCategories"), "code", r.p("categoryPersonnel")) == null) {
            return Server.fail(1, "请选择人员类别");
        }
        if (!mobile(r.p("contactMobile"))) {
            return Server.fail(1, "联系电话格式不正确");
        }
        if (!java.util.Arrays.asList(ADDRESS_TYPES).contains(r.p("addressType"))
                || r.p("contactAddress") == null || r.p("contactAddress").trim().isEmpty()) {
            return Server.fail(1, "请填写地址");
        }
        String to = r.p("toAddressCode");
        String home = Server.str(p, "areaCode");
        if (to == null || !to.matches("\\d{6}")) {
            return Server.fail(1, "请选择转往的省市区");
        }
        if (home != null && to.startsWith(home.substring(0, 4))) {
            return Server.fail(1, "转往地须在参保地（" + home.substring(0, 4) + "00）以外");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("siCardNo", Server.str(p, "siCardNo"));
        rec.addProperty("time", now());
        for (String f : new String[]{"insureType", "categoryPersonnel", "contactMobile", "addressType", "contactAddress", "toAddressCode"}) {
            rec.addProperty(f, r.p(f));
        }
        arr(forms(s), "medicalRecords").add(rec);
        return Server.ok();
    }

    // ---- pension back-payment ----

    static int gapMonths(JsonObject pension) {
        int n = 0;
        for (JsonElement e : arr(pension, "gaps")) {
            n += months(Server.str(e.getAsJsonObject(), "starttime"), Server.str(e.getAsJsonObject(), "endtime"));
        }
        return n;
    }

    /** Why the card may not apply; null when it may (interruption months and no pending application). */
    static String overpayRefusal(Server s, String card) {
        JsonObject pension = pension(s, card);
        if (pension == null) {
            return "您未参加职工基本养老保险，不能申请中断补缴";
        }
        for (JsonElement e : arr(forms(s), "overpays")) {
            if (card.equals(Server.str(e.getAsJsonObject(), "siCardNo")) && PENDING.equals(Server.str(e.getAsJsonObject(), "status"))) {
                return "您的中断补缴申请正在审核中，请耐心等待";
            }
        }
        return gapMonths(pension) == 0 ? "您没有可补缴的中断缴费年限" : null;
    }

    static JsonObject compensation(Server s, Server.Req r) {
        JsonObject[] refusal = new JsonObject[1];
        JsonObject p = person(s, r, refusal);
        if (p == null) {
            return refusal[0];
        }
        if (!Server.str(p, "name").equals(r.p("name"))) {
            return Server.fail(1, "姓名与社保卡号不一致");
        }
        String card = Server.str(p, "siCardNo");
        JsonObject d = head(p);
        String why = overpayRefusal(s, card);
        d.addProperty("code", why == null ? "1" : "0");
        d.addProperty("message", why == null ? "" : why);
        JsonObject pension = pension(s, card);
        d.addProperty("montPayment", String.valueOf(pension == null ? 0 : gapMonths(pension)));
        d.add("bjsjList", pension == null ? new JsonArray() : arr(pension, "gaps"));
        d.add("pensionGradeList", arr(forms(s), "pensionGrades"));
        return Server.ok(d);
    }

    static JsonObject overpayCode(Server s, Server.Req r) {
        if (AccountApi.signedIn(s, r) == null) {
            return Server.notSignedIn();
        }
        if (!mobile(r.p("mobile"))) {
            return Server.fail(1, "手机号码格式不正确");
        }
        s.sendCode("overpay:" + r.p("mobile"));
        return Server.ok();
    }

    static JsonObject overpayVerify(Server s, Server.Req r, Map<String, String> verified) {
        if (AccountApi.signedIn(s, r) == null) {
            return Server.notSignedIn();
        }
        if (!s.checkCode("overpay:" + r.p("mobile"), r.p("code"))) {
            return Server.fail(1, "短信验证码错误或已失效");
        }
        synchronized (verified) {
            verified.put(r.p("s"), r.p("mobile"));
        }
        return Server.ok();
    }

    /** A refusal that also carries its message in data.msg, where the back-payment screen reads it. */
    static JsonObject overpayFail(String msg) {
        JsonObject o = Server.fail(1, msg);
        JsonObject d = new JsonObject();
        d.addProperty("msg", msg);
        o.add("data", d);
        return o;
    }

    static JsonObject overpay(Server s, Server.Req r, Map<String, String> verified) {
        JsonObject[] refusal = new JsonObject[1];
        JsonObject p = person(s, r, refusal);
        if (p == null) {
            return refusal[0].get("code").getAsInt() == 2 ? refusal[0] : overpayFail(refusal[0].get("msg").getAsString());
        }
        String mobile;
        synchronized (verified) {
            mobile = verified.remove(r.p("s"));
        }
        if (mobile == null || !mobile.equals(r.p("mobile"))) {
            return overpayFail("手机号码未通过短信验证，请重新获取验证码");
        }
        String card = Server.str(p, "siCardNo");
        String why = overpayRefusal(s, card);
        if (why != null) {
            return overpayFail(why);
        }
        int months = gapMonths(pension(s, card));
        JsonObject grade = first(arr(forms(s), "pensionGrades"), "compstan", r.p("compStan"));
        if (grade == null) {
            return overpayFail("请选择补缴标准");
        }
        String base = Server.str(grade, "base");
        int amount = months * Integer.parseInt(base.replaceAll("\\D", ""));
        if (!String.valueOf(months).equals(r.p("montPayment")) || !String.valueOf(amount).equals(r.p("amouPaym"))) {
            return overpayFail("补缴月数或金额与核定不一致，请刷新后重试");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("siCardNo", card);
        rec.addProperty("time", now());
        rec.addProperty("months", months);
        rec.addProperty("compStan", r.p("compStan"));
        rec.addProperty("amount", amount);
        rec.addProperty("mobile", mobile);
        rec.addProperty("status", PENDING);
        arr(forms(s), "overpays").add(rec);
        return Server.ok();
    }
}
