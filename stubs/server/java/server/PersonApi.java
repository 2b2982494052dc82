// Part of the server stand-in (see Server.java): the endpoints of the Mine tab's profile,
// insured persons, authentication status, payment passwords and their recovery.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * Persons and their cards live in "persons" (name, idCardNo, siCardNo, card and insurance data,
 * authentication states); an account's "insured" lists its holder's card and the other persons it
 * added (at most MAX_INSURED of them); "payPasswords" holds each card's payment password (the md5 the app sends). An
 * account may see its holder's card and the cards it added. A payment password changes only with
 * the old one, or with a face token or a passed Alipay check together with an SMS code.
 */
class PersonApi {

    static final int MAX_INSURED = 5;
    /** The app's deep link (ZhiMaWebActivity) that Alipay opens when its check is done. */
    static final String ZHIMA_RETURN = "hzsbapp://zhima?from=zhima";

    static void register(Server s) {
        // Face tokens (token -> "mobile|siCardNo"), each good for one reset.
        Map<String, String> faceTokens = new HashMap<>();
        // Alipay checks: bizNo -> {mobile, siCardNo, passed, useFlag}.
        Map<String, JsonObject> zhima = new HashMap<>();
        // Passed Alipay checks for a payment-password reset: "mobile|siCardNo".
        java.util.Set<String> zhimaResets = new java.util.HashSet<>();

        s.post("my/info.json", r -> myInfo(s, r));
        s.post("psnl/info.json", r -> psnlInfo(s, r));
        s.post("my/insured/list.json", r -> insuredList(s, r));
        s.post("my/insured/add.json", r -> insuredAdd(s, r));
        s.post("my/insured/delete.json", r -> insuredDelete(s, r));
        s.post("my/card/info.json", r -> cardInfo(s, r));
        s.post("my/card/mobilepay/resetpw.json", r -> payReset(s, r));
        s.post("my/card/mobilepay/authen/face.json", r -> payFace(s, r, faceTokens));
        s.post("my/card/mobilepay/send/code.json", r -> sendCode(s, r, "paypw:"));
        s.post("my/card/mobilepay/authen/face/resetpw.json", r -> payFaceReset(s, r, faceTokens));
        s.post("my/zhimaAuth.json", r -> zhimaAuth(s, r, zhima));
        s.post("zhima/certify.json", r -> zhimaCertify(r, zhima));
        s.post("my/zhimaStatus.json", r -> zhimaStatus(s, r, zhima, zhimaResets));
        s.post("my/zhimaResetPassSend.json", r -> sendCode(s, r, "zhima:"));
        s.post("my/zhimaResetPass.json", r -> zhimaResetPass(s, r, zhimaResets));
    }

    // ---- helpers (also used by AccountApi) ----

    static JsonObject person(Server s, String siCardNo) {
        return s.find("persons", "siCardNo", siCardNo);
    }

    static int num(JsonObject o, String field) {
        String v = Server.str(o, field);
        try {
            return v == null ? 0 : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The cards an account may see: its holder's and those it added (the account's "insured"). */
    static JsonArray cards(JsonObject account) {
        if (!account.has("insured") || !account.get("insured").isJsonArray()) {
            JsonArray a = new JsonArray();
            a.add(Server.str(account, "siCardNo"));
            account.add("insured", a);
        }
        return account.getAsJsonArray("insured");
    }

    static boolean linked(JsonObject account, String siCardNo) {
        return !siCardNo.equals(Server.str(account, "siCardNo")) && cards(account).contains(new JsonPrimitive(siCardNo));
    }

    static boolean maySee(Server s, JsonObject account, String siCardNo) {
        return siCardNo != null && (siCardNo.equals(Server.str(account, "siCardNo")) || linked(account, siCardNo));
    }

    /** The persons the account added (its holder not counted). */
    static java.util.List<String> others(JsonObject account) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (JsonElement e : cards(account)) {
            if (!e.getAsString().equals(Server.str(account, "siCardNo"))) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    static String mask(String v, int head, int tail) {
        if (v == null || v.length() <= head + tail) {
            return v;
        }
        StringBuilder b = new StringBuilder(v.substring(0, head));
        for (int i = head; i < v.length() - tail; i++) {
            b.append('*');
        }
        return b.append(v.substring(v.length() - tail)).toString();
    }

    static String authText(int state) {
        switch (state) {
            case -1: return "认证失败";
            case 1: return "审核中";
            case 2: return "已认证";
            default: return "未认证";
        }
    }

    static String payPassword(Server s, String siCardNo) {
        return Server.str(s.find("payPasswords", "siCardNo", siCardNo), "password");
    }

    static void setPayPassword(Server s, String siCardNo, String password) {
        JsonObject p = s.find("payPasswords", "siCardNo", siCardNo);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("siCardNo", siCardNo);
            s.list("payPasswords").add(p);
        }
        p.addProperty("password", password);
        JsonObject person = person(s, siCardNo);
        if (person != null) {
            person.addProperty("payPassFlag", "1");
        }
    }

    /** The signed-in account, when it may see the card asked for; else the refusal in out[0]. */
    static JsonObject accountFor(Server s, Server.Req r, JsonObject[] out) {
        JsonObject a = AccountApi.signedIn(s, r);
        if (a == null) {
            out[0] = Server.notSignedIn();
            return null;
        }
        if (!maySee(s, a, r.p("siCardNo")) || person(s, r.p("siCardNo")) == null) {
            out[0] = Server.fail(1, "无权查看该参保人信息");
            return null;
        }
        return a;
    }

    // ---- profile and persons ----

    static JsonObject myInfo(Server s, Server.Req r) {
        JsonObject a = AccountApi.signedIn(s, r);
        if (a == null) {
            return Server.notSignedIn();
        }
        JsonObject p = person(s, Server.str(a, "siCardNo"));
        JsonObject d = new JsonObject();
        d.addProperty("siCardNo", Server.str(a, "siCardNo"));
        d.addProperty("avatar", Server.str(p, "avatar") == null ? "" : Server.str(p, "avatar"));
        d.addProperty("mayInsured", String.valueOf(MAX_INSURED - others(a).size()));
        d.addProperty("maxInsured", String.valueOf(MAX_INSURED));
        return Server.ok(d);
    }

    static JsonObject psnlInfo(Server s, Server.Req r) {
        JsonObject[] refusal = new JsonObject[1];
        if (accountFor(s, r, refusal) == null) {
            return refusal[0];
        }
        JsonObject p = person(s, r.p("siCardNo"));
        JsonObject d = new JsonObject();
        for (String f : new String[]{"name", "idCardNo", "siCardNo", "avatar", "insuGroup", "siCardStatus",
                "medicInsuBalance", "lastPaymentTime", "mobilePayFlag", "payCanSet", "areaCode", "areaName"}) {
            d.addProperty(f, Server.str(p, f));
        }
        d.addProperty("siCardAuth", num(p, "siCardAuth"));
        d.addProperty("nameShow", mask(Server.str(p, "name"), 0, 1));
        d.addProperty("siCardNoShow", mask(Server.str(p, "siCardNo"), 3, 2));
        d.addProperty("payPassFlag", payPassword(s, r.p("siCardNo")) == null ? "0" : "1");
        d.add("insuDetailList", p.has("insuDetailList") ? p.get("insuDetailList") : new JsonArray());
        return Server.ok(d);
    }

    /** type "1": the persons the account added; any other type puts the holder first. */
    static JsonObject insuredList(Server s, Server.Req r) {
        JsonObject a = AccountApi.signedIn(s, r);
        if (a == null) {
            return Server.notSignedIn();
        }
        JsonArray list = new JsonArray();
        if (!"1".equals(r.p("type"))) {
            list.add(listEntry(person(s, Server.str(a, "siCardNo")), Server.str(a, "siCardNo")));
        }
        for (String card : others(a)) {
            list.add(listEntry(person(s, card), card));
        }
        JsonObject d = new JsonObject();
        d.addProperty("canInsured", MAX_INSURED);
        d.add("insuList", list);
        return Server.ok(d);
    }

    static JsonObject listEntry(JsonObject p, String siCardNo) {
        JsonObject o = new JsonObject();
        o.addProperty("siCardNo", siCardNo);
        o.addProperty("name", Server.str(p, "name"));
        o.addProperty("avatar", Server.str(p, "avatar"));
        o.addProperty("status", num(p, "siCardAuth"));
        return o;
    }

    static JsonObject insuredAdd(Server s, Server.Req r) {
        JsonObject a = AccountApi.signedIn(s, r);
        if (a == null) {
            return Server.notSignedIn();
        }
        String card = r.p("siCardNo");
        JsonObject p = person(s, card);
        if (p == null || !Server.str(p, "name").equals(r.p("name"))
                || !Server.str(p, "idCardNo").equals(r.p("idCardNo"))) {
            return Server.fail(1, "姓名、社会保障号与社保卡号不匹配");
        }
        if (card.equals(Server.str(a, "siCardNo"))) {
            return Server.fail(1, "不能添加本人为参保人");
        }
        if (linked(a, card)) {
            return Server.fail(1, "该参保人已添加");
        }
        if (others(a).size() >= MAX_INSURED) {
            return Server.fail(1, "参保人数已满，不能添加");
        }
        cards(a).add(card);
        return Server.ok();
    }

    /** siCardNos: "c1,c2," — each must be a person the account added. */
    static JsonObject insuredDelete(Server s, Server.Req r) {
        JsonObject a = AccountApi.signedIn(s, r);
        if (a == null) {
            return Server.notSignedIn();
        }
        java.util.List<String> cards = new java.util.ArrayList<>();
        for (String c : r.p("siCardNos", "").split(",")) {
            if (!c.trim().isEmpty()) {
                if (!linked(a, c.trim())) {
                    return Server.fail(1, "参保人" + c.trim() + "不在您的列表中");
                }
                cards.add(c.trim());
            }
        }
        if (cards.isEmpty()) {
            return Server.fail(1, "请选择删除的参保人");
        }
        for (Iterator<JsonElement> it = cards(a).iterator(); it.hasNext(); ) {
            if (cards.contains(it.next().getAsString())) {
                it.remove();
            }
        }
        return Server.ok();
    }

    static JsonObject cardInfo(Server s, Server.Req r) {
        JsonObject[] refusal = new JsonObject[1];
        JsonObject a = accountFor(s, r, refusal);
        if (a == null) {
            return refusal[0];
        }
        JsonObject p = person(s, r.p("siCardNo"));
        JsonObject d = new JsonObject();
        d.addProperty("name", Server.str(p, "name"));
        d.addProperty("idCardNo", Server.str(p, "idCardNo"));
        d.addProperty("siCardNo", Server.str(p, "siCardNo"));
        d.addProperty("mobile", Server.str(a, "mobile"));
        for (String f : new String[]{"siCardAuth", "bankSiCardAuth", "zhimaAuth"}) {
            d.addProperty(f, num(p, f));
            d.addProperty(f + "Text", authText(num(p, f)));
        }
        return Server.ok(d);
    }

    // ---- payment passwords ----

    static JsonObject payReset(Server s, Server.Req r) {
        JsonObject[] refusal = new JsonObject[1];
        if (accountFor(s, r, refusal) == null) {
            return refusal[0];
        }
        String old = payPassword(s, r.p("siCardNo"));
        if (old == null) {
            return Server.fail(1, "尚未设置支付密码");
        }
        if (!old.equals(r.p("oldPassword"))) {
            return Server.fail(1, "原支付密码错误");
        }
        if (r.p("newPassword", null) == null) {
            return Server.fail(1, "请输入新支付密码");
        }
        setPayPassword(s, r.p("siCardNo"), r.p("newPassword"));
        return Server.ok();
    }

    /** The liveness result (pic) of the card's person, checked as my/authen/face.json checks it, gives a one-use token for a reset. */
    static JsonObject payFace(Server s, Server.Req r, Map<String, String> faceTokens) {
        JsonObject[] refusal = new JsonObject[1];
        JsonObject a = accountFor(s, r, refusal);
        if (a == null) {
            return refusal[0];
        }
        String picRefusal = FaceApi.faceRefusal(r.p("pic"));
        if (picRefusal != null) {
            return Server.fail(1, picRefusal);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        faceTokens.put(token, Server.str(a, "mobile") + "|" + r.p("siCardNo"));
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        return Server.ok(d);
    }

    /** Sends a code to the signed-in account's mobile, under the purpose given. */
    static JsonObject sendCode(Server s, Server.Req r, String purpose) {
        JsonObject a = AccountApi.signedIn(s, r);
        if (a == null) {
            return Server.notSignedIn();
        }
        s.sendCode(purpose + Server.str(a, "mobile"));
        return Server.ok();
    }

    static JsonObject payFaceReset(Server s, Server.Req r, Map<String, String> faceTokens) {
        JsonObject[] refusal = new JsonObject[1];
        JsonObject a = accountFor(s, r, refusal);
        if (a == null) {
            return refusal[0];
        }
        String mobile = Server.str(a, "mobile");
        String token = r.p("token");
        if (token == null || !(mobile + "|" + r.p("siCardNo")).equals(faceTokens.get(token))) {
            return Server.fail(1, "人脸识别已失效，请重新识别");
        }
        if (!s.checkCode("paypw:" + mobile, r.p("code"))) {
            return Server.fail(1, "验证码错误或已失效");
        }
        if (r.p("password", null) == null) {
            return Server.fail(1, "请输入新支付密码");
        }
        faceTokens.remove(token);
        setPayPassword(s, r.p("siCardNo"), r.p("password"));
        return Server.ok();
    }

    // ---- the Alipay (Zhima) check ----

    static JsonObject zhimaAuth(Server s, Server.Req r, Map<String, JsonObject> zhima) {
        JsonObject[] refusal = new JsonObject[1];
        JsonObject a = accountFor(s, r, refusal);
        if (a == null) {
            return refusal[0];
        }
        String bizNo = "ZM" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        JsonObject z = new JsonObject();
        z.addProperty("mobile", Server.str(a, "mobile"));
        z.addProperty("siCardNo", r.p("siCardNo"));
        z.addProperty("passed", false);
        zhima.put(bizNo, z);
        JsonObject d = new JsonObject();
        d.addProperty("bizNo", bizNo);
        // The page Alipay opens for the check; it returns to the app through returnUrl.
        d.addProperty("url", r.base() + Server.PREFIX + "/zhima/certify.json?bizNo=" + bizNo
                + "&returnUrl=" + java.net.URLEncoder.encode(ZHIMA_RETURN, java.nio.charset.StandardCharsets.UTF_8));
        return Server.ok(d);
    }

    /** What Alipay (a host app) reports when its user passes the check for bizNo. */
    static JsonObject zhimaCertify(Server.Req r, Map<String, JsonObject> zhima) {
        JsonObject z = zhima.get(r.p("bizNo"));
        if (z == null) {
            return Server.fail(1, "认证单号不存在");
        }
        // Any call that names a known bizNo marks the check as passed. No identity check runs
        // here, unlike Alipay's real certification, which passes only after the user completes its
        // face verification.
        z.addProperty("passed", true);
        return Server.ok();
    }

    static JsonObject zhimaStatus(Server s, Server.Req r, Map<String, JsonObject> zhima, java.util.Set<String> zhimaResets) {
        JsonObject a = AccountApi.signedIn(s, r);
        if (a == null) {
            return Server.notSignedIn();
        }
        JsonObject z = zhima.get(r.p("bizNo"));
        if (z == null || !Server.str(z, "mobile").equals(Server.str(a, "mobile"))
                || !Server.str(z, "siCardNo").equals(r.p("siCardNo"))) {
            return Server.fail(1, "认证单号不存在");
        }
        boolean passed = z.get("passed").getAsBoolean();
        if (passed) {
            if ("2".equals(r.p("useFlag"))) {
                zhimaResets.add(Server.str(a, "mobile") + "|" + r.p("siCardNo"));
            } else {
                person(s, r.p("siCardNo")).addProperty("zhimaAuth", 2);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("result", String.valueOf(passed));
        return Server.ok(d);
    }

    static JsonObject zhimaResetPass(Server s, Server.Req r, java.util.Set<String> zhimaResets) {
        JsonObject[] refusal = new JsonObject[1];
        JsonObject a = accountFor(s, r, refusal);
        if (a == null) {
            return refusal[0];
        }
        String mobile = Server.str(a, "mobile");
        String key = mobile + "|" + r.p("siCardNo");
        if (!zhimaResets.contains(key)) {
            return Server.fail(1, "请先完成支付宝实人认证");
        }
        if (!s.checkCode("zhima:" + mobile, r.p("code"))) {
            return Server.fail(1, "验证码错误或已失效");
        }
        if (r.p("password", null) == null) {
            return Server.fail(1, "请输入新支付密码");
        }
        zhimaResets.remove(key);
        setPayPassword(s, r.p("siCardNo"), r.p("password"));
        return Server.ok();
    }
}
