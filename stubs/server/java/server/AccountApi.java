// Part of the server stand-in (see Server.java): the endpoints of accounts (sign-in,
// sign-up, forgotten and changed login password, logout, suggestions).
package server;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts live in the "accounts" section: {mobile, password (the md5 the app sends), name, idCardNo,
 * siCardNo (the holder's card), insured (the cards it may see, see PersonApi)}; the push alias is
 * "alias" + mobile. A mobile registers once, and so does a card; a card is
 * registered only when name, ID number and card number match a record of "persons". SMS codes are
 * issued per purpose and mobile and expire after use. Suggestions go to "suggestions".
 */
class AccountApi {

    static void register(Server s) {
        // Reset ids issued by my/forget/verify.json: resetId -> mobile; each is good for one reset.
        Map<String, String> resetIds = new HashMap<>();

        s.post("my/login.json", r -> login(s, r));
        s.post("my/authen/card.json", r -> authenCard(s, r));
        s.post("my/register/verify/card.json", r -> verifyCard(s, r));
        s.post("my/register/send/code.json", r -> registerSendCode(s, r));
        s.post("my/register/account.json", r -> registerAccount(s, r));
        s.post("my/forget/send/code.json", r -> forgetSendCode(s, r));
        s.post("my/forget/verify.json", r -> forgetVerify(s, r, resetIds));
        s.post("my/forget/reset.json", r -> forgetReset(s, r, resetIds));
        s.post("my/account/reset.json", r -> accountReset(s, r));
        s.post("my/logout.json", r -> logout(s, r));
        s.post("psnl/toSuggest.json", r -> suggest(s, r));
    }

    static JsonObject account(Server s, String mobile) {
        return s.find("accounts", "mobile", mobile);
    }

    /** The account signed in under r's session; null when the session is unknown or ended. */
    static JsonObject signedIn(Server s, Server.Req r) {
        return account(s, s.mobileOf(r.p("s")));
    }

    static JsonObject login(Server s, Server.Req r) {
        JsonObject a = account(s, r.p("mobile"));
        if (a == null) {
            return Server.fail(1, "该手机号未注册");
        }
        if (!Server.str(a, "password").equals(r.p("password"))) {
            return Server.fail(1, "账号或密码错误");
        }
        a.addProperty("deviceCode", r.p("deviceCode"));
        JsonObject d = new JsonObject();
        d.addProperty("s", s.newSession(Server.str(a, "mobile")));
        d.addProperty("aliasImsiStr", "alias" + Server.str(a, "mobile"));
        d.addProperty("siCardNo", Server.str(a, "siCardNo"));
        return Server.ok(d);
    }

    /** The person the app treats as current: the card asked for if the account may see it, else the holder's. */
    static JsonObject authenCard(Server s, Server.Req r) {
        JsonObject a = signedIn(s, r);
        if (a == null) {
            return Server.notSignedIn();
        }
        String card = r.p("siCardNo", Server.str(a, "siCardNo"));
        if (!PersonApi.maySee(s, a, card)) {
            return Server.fail(1, "无权查看该参保人");
        }
        JsonObject p = PersonApi.person(s, card);
        JsonObject d = new JsonObject();
        d.addProperty("siCardNo", card);
        d.addProperty("name", Server.str(p, "name"));
        d.addProperty("status", PersonApi.num(p, "siCardAuth"));
        return Server.ok(d);
    }

    /** The person matching all three, or a refusal: null when they match. */
    static JsonObject checkCard(Server s, String name, String idCardNo, String siCardNo) {
        JsonObject p = PersonApi.person(s, siCardNo);
        if (p == null || !Server.str(p, "name").equals(name) || !Server.str(p, "idCardNo").equals(idCardNo)) {
            return Server.fail(1, "姓名、社会保障号与社保卡号不匹配");
        }
        if (s.find("accounts", "siCardNo", siCardNo) != null) {
            return Server.fail(1, "该社保卡已注册账号");
        }
        return null;
    }

    static JsonObject verifyCard(Server s, Server.Req r) {
        JsonObject refusal = checkCard(s, r.p("name"), r.p("idCardNo"), r.p("siCardNo"));
        return refusal != null ? refusal : Server.ok();
    }

    static JsonObject registerSendCode(Server s, Server.Req r) {
        String mobile = r.p("mobile");
        if (mobile == null || mobile.length() < 11) {
            return Server.fail(1, "手机号码格式不正确");
        }
        if (account(s, mobile) != null) {
            return Server.fail(1, "该手机号已注册");
        }
        s.sendCode("register:" + mobile);
        return Server.ok();
    }

    static JsonObject registerAccount(Server s, Server.Req r) {
        String mobile = r.p("mobile");
        if (mobile == null || mobile.length() < 11) {
            return Server.fail(1, "手机号码格式不正确");
        }
        if (account(s, mobile) != null) {
            return Server.fail(1, "该手机号已注册");
        }
        JsonObject refusal = checkCard(s, r.p("name"), r.p("idCardNo"), r.p("siCardNo"));
        if (refusal != null) {
            return refusal;
        }
        if (r.p("password", null) == null) {
            return Server.fail(1, "请设置密码");
        }
        if (!s.checkCode("register:" + mobile, r.p("code"))) {
            return Server.fail(1, "验证码错误或已失效");
        }
        JsonObject a = new JsonObject();
        a.addProperty("mobile", mobile);
        a.addProperty("password", r.p("password"));
        a.addProperty("name", r.p("name"));
        a.addProperty("idCardNo", r.p("idCardNo"));
        a.addProperty("siCardNo", r.p("siCardNo"));
        PersonApi.cards(a);
        s.list("accounts").add(a);
        JsonObject d = new JsonObject();
        d.addProperty("s", s.newSession(mobile));
        d.addProperty("siCardNo", r.p("siCardNo"));
        return Server.ok(d);
    }

    static JsonObject forgetSendCode(Server s, Server.Req r) {
        String mobile = r.p("mobile");
        if (account(s, mobile) == null) {
            return Server.fail(1, "该手机号未注册");
        }
        s.sendCode("forget:" + mobile);
        return Server.ok();
    }

    static JsonObject forgetVerify(Server s, Server.Req r, Map<String, String> resetIds) {
        String mobile = r.p("mobile");
        JsonObject a = account(s, mobile);
        if (a == null) {
            return Server.fail(1, "该手机号未注册");
        }
        if (!Server.str(a, "siCardNo").equals(r.p("siCardNo"))) {
            return Server.fail(1, "社保卡号与账号不符");
        }
        if (!s.checkCode("forget:" + mobile, r.p("code"))) {
            return Server.fail(1, "验证码错误或已失效");
        }
        String resetId = UUID.randomUUID().toString().replace("-", "");
        resetIds.put(resetId, mobile);
        JsonObject d = new JsonObject();
        d.addProperty("resetId", resetId);
        return Server.ok(d);
    }

    static JsonObject forgetReset(Server s, Server.Req r, Map<String, String> resetIds) {
        String resetId = r.p("resetId");
        String mobile = resetId == null ? null : resetIds.get(resetId);
        if (mobile == null) {
            return Server.fail(1, "重置已失效，请重新验证");
        }
        if (r.p("password", null) == null) {
            return Server.fail(1, "请设置密码");
        }
        resetIds.remove(resetId);
        JsonObject a = account(s, mobile);
        a.addProperty("password", r.p("password"));
        JsonObject d = new JsonObject();
        d.addProperty("s", s.newSession(mobile));
        d.addProperty("siCardNo", Server.str(a, "siCardNo"));
        return Server.ok(d);
    }

    static JsonObject accountReset(Server s, Server.Req r) {
        JsonObject a = signedIn(s, r);
        if (a == null) {
            return Server.notSignedIn();
        }
        if (!Server.str(a, "password").equals(r.p("oldPassword"))) {
            return Server.fail(1, "原密码错误");
        }
        if (r.p("newPassword", null) == null) {
            return Server.fail(1, "请输入新密码");
        }
        a.addProperty("password", r.p("newPassword"));
        return Server.ok();
    }

    static JsonObject logout(Server s, Server.Req r) {
        if (signedIn(s, r) == null) {
            return Server.notSignedIn();
        }
        s.endSession(r.p("s"));
        return Server.ok();
    }

    static JsonObject suggest(Server s, Server.Req r) {
        JsonObject a = signedIn(s, r);
        if (a == null) {
            return Server.notSignedIn();
        }
        String content = r.p("suggestContent", "").trim();
        if (content.isEmpty()) {
            return Server.fail(1, "请输入您的意见");
        }
        if (content.length() > 300) {
            return Server.fail(1, "意见不能超过300字");
        }
        JsonObject sug = new JsonObject();
        sug.addProperty("mobile", Server.str(a, "mobile"));
        sug.addProperty("name", r.p("name"));
        sug.addProperty("siCardNo", r.p("siCardNo"));
        sug.addProperty("suggestContent", content);
        sug.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        s.list("suggestions").add(sug);
        return Server.ok();
    }
}
