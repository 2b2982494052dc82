// Part of the server stand-in (see Server.java): the endpoints of messages: public messages (news and
// notices, one list for everybody with read and deleted state kept per account), private service
// messages (each belongs to one account and carries its own state), and the photo upload of the
// transfer-filing page.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class MessageApi {

    /** Largest accepted photo, in bytes. */
    static final int MAX_PHOTO = 2 * 1024 * 1024;

    static void register(Server s) {
        s.post("msg/list.json", r -> publicList(s, r));
        s.post("msg/read.json", r -> publicRead(s, r));
        s.post("msg/delete.json", r -> publicDelete(s, r));
        s.post("msg/readAll.json", r -> publicReadAll(s, r));
        s.post("msg/selectNoReadCount.json", r -> publicUnread(s, r));
        s.post("msg/singleMessPageList.json", r -> privateList(s, r));
        s.post("msg/singleReadMess.json", r -> privateRead(s, r));
        s.post("msg/deleteSingleMessByPrimaryKey.json", r -> privateDelete(s, r));
        s.post("msg/deleteSingleMessAll.json", r -> privateDeleteAll(s, r));
        s.post("msg/selectSingleMessNoReadCount.json", r -> privateUnread(s, r));
        s.post("psnl/savePhoto.json", r -> savePhoto(s, r));
    }

    // ---- public messages ----

    /** The account's view of the public list, newest first (time, then ID): deleted ones left out, isRead per account. */
    static JsonObject publicList(Server s, Server.Req r) {
        String mobile = s.mobileOf(r.p("s"));
        if (mobile == null) {
            return Server.notSignedIn();
        }
        List<JsonObject> rows = new ArrayList<>();
        Set<String> read = ids(s, "publicRead", mobile);
        for (JsonObject m : visiblePublic(s, mobile)) {
            JsonObject o = new JsonObject();
            o.addProperty("ID", num(Server.str(m, "ID")));
            o.addProperty("title", Server.str(m, "title"));
            o.addProperty("time", Server.str(m, "time"));
            o.addProperty("url", url(r, Server.str(m, "url")));
            o.addProperty("isRead", read.contains(Server.str(m, "ID")) ? 1 : 0);
            rows.add(o);
        }
        return page(r, rows);
    }

    static JsonObject publicRead(Server s, Server.Req r) {
        String mobile = s.mobileOf(r.p("s"));
        if (mobile == null) {
            return Server.notSignedIn();
        }
        String id = trim(r.p("msgId"));
        if (findVisiblePublic(s, mobile, id) == null) {
            return Server.fail(1, "消息不存在");
        }
        add(s, "publicRead", mobile, id);
        return Server.ok();
    }

    /** Deletes the ids in msg_id_list ("5" or "5;9;") for this account; all or none. */
    static JsonObject publicDelete(Server s, Server.Req r) {
        String mobile = s.mobileOf(r.p("s"));
        if (mobile == null) {
            return Server.notSignedIn();
        }
        Set<String> list = idList(r.p("msg_id_list"));
        if (list.isEmpty()) {
            return Server.fail(1, "请选择需要删除的消息");
        }
        for (String id : list) {
            if (findVisiblePublic(s, mobile, id) == null) {
                return Server.fail(1, "消息不存在");
            }
        }
        for (String id : list) {
            add(s, "publicDeleted", mobile, id);
        }
        return Server.ok();
    }

    static JsonObject publicReadAll(Server s, Server.Req r) {
        String mobile = s.mobileOf(r.p("s"));
        if (mobile == null) {
            return Server.notSignedIn();
        }
        for (JsonObject m : visiblePublic(s, mobile)) {
            add(s, "publicRead", mobile, Server.str(m, "ID"));
        }
        return Server.ok();
    }

    static JsonObject publicUnread(Server s, Server.Req r) {
        String mobile = s.mobileOf(r.p("s"));
        if (mobile == null) {
            return Server.notSignedIn();
        }
        Set<String> read = ids(s, "publicRead", mobile);
        int count = 0;
        for (JsonObject m : visiblePublic(s, mobile)) {
            if (!read.contains(Server.str(m, "ID"))) {
                count++;
            }
        }
        return count(count);
    }

    // ---- private messages ----

    static JsonObject privateList(Server s, Server.Req r) {
        String mobile = s.mobileOf(r.p("s"));
        if (mobile == null) {
            return Server.notSignedIn();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : visiblePrivate(s, mobile)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(Server.str(m, "id")));
            o.addProperty("title", Server.str(m, "title"));
            o.addProperty("time", Server.str(m, "time"));
            o.addProperty("content", Server.str(m, "content"));
            o.addProperty("isRead", "1".equals(Server.str(m, "isRead")) ? 1 : 0);
            rows.add(o);
        }
        return page(r, rows);
    }

    /** Marks one message read (msgId), or every message of the account when no msgId is sent. */
    static JsonObject privateRead(Server s, Server.Req r) {
        String mobile = s.mobileOf(r.p("s"));
        if (mobile == null) {
            return Server.notSignedIn();
        }
        String id = r.p("msgId");
        if (id == null) {
            for (JsonObject m : visiblePrivate(s, mobile)) {
                m.addProperty("isRead", 1);
            }
            return Server.ok();
        }
        JsonObject m = findVisiblePrivate(s, mobile, trim(id));
        if (m == null) {
            return Server.fail(1, "消息不存在");
        }
        m.addProperty("isRead", 1);
        return Server.ok();
    }

    static JsonObject privateDelete(Server s, Server.Req r) {
        String mobile = s.mobileOf(r.p("s"));
        if (mobile == null) {
            return Server.notSignedIn();
        }
        Set<String> list = idList(r.p("msg_id_list"));
        if (list.isEmpty()) {
            return Server.fail(1, "请选择需要删除的消息");
        }
        List<JsonObject> found = new ArrayList<>();
        for (String id : list) {
            JsonObject m = findVisiblePrivate(s, mobile, id);
            if (m == null) {
                return Server.fail(1, "消息不存在");
            }
            found.add(m);
        }
        for (JsonObject m : found) {
            m.addProperty("deleted", 1);
        }
        return Server.ok();
    }

    static JsonObject privateDeleteAll(Server s, Server.Req r) {
        String mobile = s.mobileOf(r.p("s"));
        if (mobile == null) {
            return Server.notSignedIn();
        }
        for (JsonObject m : visiblePrivate(s, mobile)) {
            m.addProperty("deleted", 1);
        }
        return Server.ok();
    }

    static JsonObject privateUnread(Server s, Server.Req r) {
        String mobile = s.mobileOf(r.p("s"));
        if (mobile == null) {
            return Server.notSignedIn();
        }
        int count = 0;
        for (JsonObject m : visiblePrivate(s, mobile)) {
            if (!"1".equals(Server.str(m, "isRead"))) {
                count++;
            }
        }
        return count(count);
    }

    // ---- photo upload ----

    /**
     * Multipart upload of one picture (part "filedata") for an insured person of the account
     * (query siCardNo) and a page-defined kind (query type). Accepts JPEG or PNG up to MAX_PHOTO;
     * answers the stored file's name and the picture as Base64 for the page to show.
     */
    static JsonObject savePhoto(Server s, Server.Req r) {
        String mobile = s.mobileOf(r.p("s"));
        if (mobile == null) {
            return Server.notSignedIn();
        }
        byte[] bytes = r.file("filedata");
        if (bytes == null || bytes.length == 0) {
            return Server.fail(1, "请选择要上传的图片");
        }
        String type = trim(r.p("type"));
        if (type.isEmpty()) {
            return Server.fail(1, "图片类型不能为空");
        }
        String siCardNo = trim(r.p("siCardNo"));
        JsonObject account = s.find("accounts", "mobile", mobile);
        if (account == null || !contains(account.getAsJsonArray("insured"), siCardNo)) {
            return Server.fail(1, "参保人不属于当前账户");
        }
        String ext = isJpeg(bytes) ? "jpg" : isPng(bytes) ? "png" : null;
        if (ext == null) {
            return Server.fail(1, "图片格式不正确");
        }
        if (bytes.length > MAX_PHOTO) {
            return Server.fail(1, "图片不能超过2M");
        }
        JsonArray photos = section(s).getAsJsonArray("photos");
        if (photos == null) {
            photos = new JsonArray();
            section(s).add("photos", photos);
        }
        String fileName = siCardNo + "_" + type + "_"
                + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "_" + (photos.size() + 1) + "." + ext;
        JsonObject record = new JsonObject();
        record.addProperty("fileName", fileName);
        record.addProperty("mobile", mobile);
        record.addProperty("siCardNo", siCardNo);
        record.addProperty("type", type);
        record.addProperty("size", bytes.length);
        photos.add(record);
        JsonObject data = new JsonObject();
        data.addProperty("fileName", fileName);
        data.addProperty("picture", Base64.getEncoder().encodeToString(bytes));
        return Server.ok(data);
    }

    // ---- helpers ----

    static JsonObject section(Server s) {
        return s.obj("messages");
    }

    static JsonArray array(Server s, String name) {
        JsonArray a = section(s).getAsJsonArray(name);
        return a == null ? new JsonArray() : a;
    }

    /** Public messages the account hasn't deleted, newest first. */
    static List<JsonObject> visiblePublic(Server s, String mobile) {
        Set<String> deleted = ids(s, "publicDeleted", mobile);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(s, "public")) {
            JsonObject m = e.getAsJsonObject();
            if (!deleted.contains(Server.str(m, "ID"))) {
                out.add(m);
            }
        }
        sortNewest(out, "ID");
        return out;
    }

    static JsonObject findVisiblePublic(Server s, String mobile, String id) {
        for (JsonObject m : visiblePublic(s, mobile)) {
            if (Server.str(m, "ID").equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** The account's private messages not deleted, newest first. */
    static List<JsonObject> visiblePrivate(Server s, String mobile) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(s, "private")) {
            JsonObject m = e.getAsJsonObject();
            if (mobile.equals(Server.str(m, "mobile")) && !"1".equals(Server.str(m, "deleted"))) {
                out.add(m);
            }
        }
        sortNewest(out, "id");
        return out;
    }

    static JsonObject findVisiblePrivate(Server s, String mobile, String id) {
        for (JsonObject m : visiblePrivate(s, mobile)) {
            if (Server.str(m, "id").equals(id)) {
                return m;
            }
        }
        return null;
    }

    static void sortNewest(List<JsonObject> list, String idField) {
        list.sort((a, b) -> {
            int c = String.valueOf(Server.str(b, "time")).compareTo(String.valueOf(Server.str(a, "time")));
            return c != 0 ? c : Long.compare(num(Server.str(b, idField)), num(Server.str(a, idField)));
        });
    }

    /** One page of rows: pageNo from 1, pageSize (default 12); next is 1 when a further page exists. */
    static JsonObject page(Server.Req r, List<JsonObject> rows) {
        int pageNo = r.i("pageNo", 1);
        int pageSize = r.i("pageSize", 12);
        if (pageNo < 1 || pageSize < 1) {
            return Server.fail(1, "分页参数错误");
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : Server.page(rows, pageNo, pageSize)) {
            list.add(m);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageNo", pageNo);
        data.addProperty("total", rows.size());
        data.addProperty("next", pageNo * pageSize < rows.size() ? 1 : 0);
        data.add("list", list);
        return Server.ok(data);
    }

    static JsonObject count(int count) {
        JsonObject data = new JsonObject();
        data.addProperty("count", count);
        return Server.ok(data);
    }

    /** The per-account id set stored under section.name[mobile]. */
    static Set<String> ids(Server s, String name, String mobile) {
        Set<String> out = new LinkedHashSet<>();
        JsonObject byAccount = section(s).getAsJsonObject(name);
        JsonArray a = byAccount == null ? null : byAccount.getAsJsonArray(mobile);
        if (a != null) {
            for (JsonElement e : a) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    static void add(Server s, String name, String mobile, String id) {
        JsonObject byAccount = section(s).getAsJsonObject(name);
        if (byAccount == null) {
            byAccount = new JsonObject();
            section(s).add(name, byAccount);
        }
        JsonArray a = byAccount.getAsJsonArray(mobile);
        if (a == null) {
            a = new JsonArray();
            byAccount.add(mobile, a);
        }
        if (!contains(a, id)) {
            a.add(num(id));
        }
    }

    /** The ids of "5", "5;9;" or " 5 ; 9": empty parts dropped. */
    static Set<String> idList(String value) {
        Set<String> out = new LinkedHashSet<>();
        if (value != null) {
            for (String part : value.split(";")) {
                if (!part.trim().isEmpty()) {
                    out.add(part.trim());
                }
            }
        }
        return out;
    }

    static boolean contains(JsonArray a, String value) {
        if (a == null || value == null) {
            return false;
        }
        for (JsonElement e : a) {
            if (value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    static boolean isJpeg(byte[] b) {
        return b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && (b[2] & 0xff) == 0xff;
    }

    static boolean isPng(byte[] b) {
        return b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** A stored path starting with "/" becomes an address on this server; others stay as they are. */
    static String url(Server.Req r, String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        return path.startsWith("/") ? r.base() + path : path;
    }
}
