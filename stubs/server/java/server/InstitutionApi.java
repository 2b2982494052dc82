// Part of the server stand-in (see Server.java): the endpoints of institutions and drugs: areas and
// hospital types, the booking hospital list, institution detail, the session check before booking,
// drug search, drug detail and the pharmacies that stock it, and the standard drug price list.
// organization/search.json is IndexApi's; its helpers (matches, hasWord, distanceKm, ...) are shared.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class InstitutionApi {

    static void register(Server s) {
        s.post("organization/areaList.json", r -> areaList(s, r));
        s.post("organization/regAreaList.json", r -> regAreaList(s, r));
        s.post("organization/regHospList.json", r -> regHospList(s, r));
        s.post("organization/detail.json", r -> detail(s, r));
        s.post("my/loginStatus.json", r -> loginStatus(s, r));
        s.post("medc/hotSearch.json", r -> hotSearch(s, r));
        s.post("medc/drugSearch.json", r -> drugSearch(s, r));
        s.post("medc/drugView.json", r -> drugView(s, r));
        s.post("medc/drugstoreList.json", r -> drugstoreList(s, r));
        s.post("psnl/standardPriceOfMedicineList.json", r -> priceList(s, r));
        s.post("psnl/drugDetail.json", r -> priceDetail(s, r));
    }

    // ---- areas and institutions ----

    /**
     * The area filter ("全部" first, then the `areas` section) and the hospital-type filter ("全部",
     * then `hospitalTypes`). The current area is the signed-in user's own area, else "全部".
     */
    static JsonObject areaList(Server s, Server.Req r) {
        JsonObject data = areas(s, r, false);
        JsonArray types = new JsonArray();
        types.add(type("", "全部"));
        for (JsonElement e : s.list("hospitalTypes")) {
            JsonObject t = e.getAsJsonObject();
            types.add(type(Server.str(t, "locateTypeCode"), Server.str(t, "locateTypeName")));
        }
        data.addProperty("curLocateTypeCode", "");
        data.addProperty("curLocateTypeName", "全部");
        data.add("locateTypeList", types);
        return Server.ok(data);
    }

    /** Areas that have at least one hospital taking bookings; the user's area is current only if among them. */
    static JsonObject regAreaList(Server s, Server.Req r) {
        return Server.ok(areas(s, r, true));
    }

    private static JsonObject areas(Server s, Server.Req r, boolean bookingOnly) {
        JsonArray list = new JsonArray();
        list.add(area("", "全部"));
        String curCode = "";
        String curName = "全部";
        String own = userArea(s, r.p("s"));
        for (JsonElement e : s.list("areas")) {
            JsonObject a = e.getAsJsonObject();
            String code = Server.str(a, "areaCode");
            if (bookingOnly && !hasBookable(s, code)) {
                continue;
            }
            list.add(area(code, Server.str(a, "areaName")));
            if (code.equals(own)) {
                curCode = code;
                curName = Server.str(a, "areaName");
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("curAreaCode", curCode);
        data.addProperty("curAreaName", curName);
        data.add("areaList", list);
        return data;
    }

    /** The area of the person whose account the session belongs to; null when not signed in. */
    private static String userArea(Server s, String sToken) {
        String mobile = sToken == null ? null : s.mobileOf(sToken);
        if (mobile == null) {
            return null;
        }
        JsonObject account = s.find("accounts", "mobile", mobile);
        JsonObject person = s.find("persons", "siCardNo", Server.str(account, "siCardNo"));
        return Server.str(person, "areaCode");
    }

    private static boolean hasBookable(Server s, String areaCode) {
        for (JsonElement e : s.list("institutions")) {
            JsonObject i = e.getAsJsonObject();
            if (bookable(i) && areaCode.equals(Server.str(i, "areaCode"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean bookable(JsonObject inst) {
        return "1".equals(Server.str(inst, "instType")) && "1".equals(Server.str(inst, "regFlag"));
    }

    private static JsonObject area(String code, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("areaCode", code);
        o.addProperty("areaName", name);
        return o;
    }

    private static JsonObject type(String code, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("locateTypeCode", code);
        o.addProperty("locateTypeName", name);
        return o;
    }

    /**
     * Hospitals taking bookings, filtered by areaCode and key (name or address) when given, nearest
     * first when the user's position is sent; paged like organization/search.json.
     */
    static JsonObject regHospList(Server s, Server.Req r) {
        String areaCode = r.p("areaCode", null);
        String key = r.p("key", null);
        Double lat = r.d("userLatitude");
        Double lon = r.d("userLongitude");
        boolean located = lat != null && lon != null && !(lat == 0 && lon == 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.list("institutions")) {
            JsonObject inst = e.getAsJsonObject();
            if (bookable(inst) && IndexApi.matches(inst, "areaCode", areaCode) && IndexApi.hasWord(inst, key)) {
                rows.add(inst);
            }
        }
        if (located) {
            rows.sort(Comparator.comparingDouble(i -> IndexApi.distanceKm(lat, lon, i)));
        }
        int pageNo = Math.max(1, r.i("pageNo", 1));
        int pageSize = Math.max(1, r.i("pageSize", 12));
        JsonArray list = new JsonArray();
        for (JsonObject inst : Server.page(rows, pageNo, pageSize)) {
            JsonObject o = new JsonObject();
            o.addProperty("instId", Server.str(inst, "instId"));
            o.addProperty("instName", Server.str(inst, "instName"));
            o.addProperty("address", Server.str(inst, "address"));
            o.addProperty("distance", located ? IndexApi.formatDistance(IndexApi.distanceKm(lat, lon, inst)) : "");
            o.addProperty("picsUrl", s.picture(Server.str(inst, "picsUrl")));
            JsonElement labels = inst.get("labelDetails");
            o.add("labelDetails", labels == null ? new JsonArray() : labels.deepCopy());
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("next", pageNo * pageSize < rows.size() ? "1" : "0");
        data.add("instDetailList", list);
        return Server.ok(data);
    }

    /** One institution of the given type: picture, address, introduction, phone ("暂无" when none), position, labels. */
    static JsonObject detail(Server s, Server.Req r) {
        JsonObject inst = s.find("institutions", "instId", r.p("instId"));
        String type = r.p("type", null);
        if (inst == null || (type != null && !type.equals(Server.str(inst, "instType")))) {
            return Server.fail(1, "未找到该机构");
        }
        String phone = Server.str(inst, "phone");
        JsonObject o = new JsonObject();
        o.addProperty("regFlag", bookable(inst) ? "1" : "0");
        o.addProperty("picUrl", s.picture(Server.str(inst, "picsUrl")));
        o.addProperty("instName", Server.str(inst, "instName"));
        o.addProperty("address", Server.str(inst, "address"));
        String intro = Server.str(inst, "introduce");
        o.addProperty("introduce", intro == null ? "" : intro);
        o.addProperty("phoneNo", phone == null || phone.isEmpty() ? "暂无" : phone);
        String lat = Server.str(inst, "latitude");
        String lon = Server.str(inst, "longitude");
        o.addProperty("latitude", lat == null ? "" : lat);
        o.addProperty("longitude", lon == null ? "" : lon);
        JsonElement labels = inst.get("labelDetails");
        o.add("labelDetails", labels == null ? new JsonArray() : labels.deepCopy());
        return Server.ok(o);
    }

    /** Code 0 while the session is live, else not signed in. */
    static JsonObject loginStatus(Server s, Server.Req r) {
        String sToken = r.p("s");
        return sToken != null && s.mobileOf(sToken) != null ? Server.ok() : Server.notSignedIn();
    }

    // ---- drugs ----

    /** The most looked-at drug names (searchCount, raised by each drugView), at most 8, each name once. */
    static JsonObject hotSearch(Server s, Server.Req r) {
        List<JsonObject> drugs = new ArrayList<>();
        for (JsonElement e : s.list("drugs")) {
            if (IndexApi.num(Server.str(e.getAsJsonObject(), "searchCount"), 0) > 0) {
                drugs.add(e.getAsJsonObject());
            }
        }
        drugs.sort(Comparator.comparingInt((JsonObject d) -> IndexApi.num(Server.str(d, "searchCount"), 0)).reversed());
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject d : drugs) {
            String name = Server.str(d, "drugName");
            if (!seen.contains(name) && seen.size() < 8) {
                seen.add(name);
                JsonObject o = new JsonObject();
                o.addProperty("drugName", name);
                out.add(o);
            }
        }
        return Server.ok(out);
    }

    /** Drugs whose generic or trade name contains key, paged (pageNo from 1, pageSize default 12). */
    static JsonObject drugSearch(Server s, Server.Req r) {
        String key = r.p("key", "").trim();
        if (key.isEmpty()) {
            return Server.fail(1, "请输入药品名称");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.list("drugs")) {
            JsonObject d = e.getAsJsonObject();
            if (contains(d, "drugName", key) || contains(d, "tradeName", key)) {
                rows.add(d);
            }
        }
        int pageNo = Math.max(1, r.i("pageNo", 1));
        int pageSize = Math.max(1, r.i("pageSize", 12));
        JsonArray list = new JsonArray();
        for (JsonObject d : Server.page(rows, pageNo, pageSize)) {
            list.add(drugFields(d));
        }
        JsonObject data = new JsonObject();
        data.addProperty("next", pageNo * pageSize < rows.size() ? "1" : "0");
        data.add("drugList", list);
        return Server.ok(data);
    }

    /** One drug product (by tradeCode, else drugCode), with its description; counts towards the hot list. */
    static JsonObject drugView(Server s, Server.Req r) {
        JsonObject d = s.find("drugs", "tradeCode", r.p("tradeCode"));
        if (d == null) {
            d = s.find("drugs", "drugCode", r.p("drugCode"));
        }
        if (d == null) {
            return Server.fail(1, "未找到该药品");
        }
        synchronized (s) {
            d.addProperty("searchCount", IndexApi.num(Server.str(d, "searchCount"), 0) + 1);
        }
        JsonObject o = drugFields(d);
        String desc = Server.str(d, "drugDesc");
        o.addProperty("drugDesc", desc == null ? "" : desc);
        return Server.ok(o);
    }

    private static JsonObject drugFields(JsonObject d) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"drugCode", "drugName", "tradeCode", "tradeName", "drugType", "specifications", "dosageForm"}) {
            o.addProperty(f, Server.str(d, f));
        }
        o.addProperty("drugTypeColor", typeColor(Server.str(d, "drugType")));
        return o;
    }

    /** 甲类 green, 乙类 blue, others (丙类) orange. */
    static String typeColor(String drugType) {
        return "1".equals(drugType) ? "#34B36B" : "2".equals(drugType) ? "#2A9BF0" : "#F0A12A";
    }

    /**
     * Pharmacies that list the product (tradeCode) in `drugStock`. hasStock "1" keeps only those with
     * stock left. orderFlag: 1 nearest first, 2 farthest first (position from latitude/longitude;
     * without one, by instId), 3 cheapest first, 4 dearest first. Paged like the other lists.
     */
    static JsonObject drugstoreList(Server s, Server.Req r) {
        String tradeCode = r.p("tradeCode", "");
        boolean inStockOnly = "1".equals(r.p("hasStock"));
        int order = r.i("orderFlag", 1);
        Double lat = r.d("latitude");
        Double lon = r.d("longitude");
        boolean located = lat != null && lon != null && !(lat == 0 && lon == 0);
        List<JsonObject[]> rows = new ArrayList<>();
        for (JsonElement e : s.list("drugStock")) {
            JsonObject st = e.getAsJsonObject();
            if (!tradeCode.equals(Server.str(st, "tradeCode"))) {
                continue;
            }
            if (inStockOnly && IndexApi.num(Server.str(st, "stock"), 0) <= 0) {
                continue;
            }
            JsonObject inst = s.find("institutions", "instId", Server.str(st, "instId"));
            if (inst != null) {
                rows.add(new JsonObject[]{st, inst});
            }
        }
        Comparator<JsonObject[]> cmp;
        if (order == 3 || order == 4) {
            cmp = Comparator.comparingDouble(x -> price(x[0]));
        } else if (located) {
            cmp = Comparator.comparingDouble(x -> IndexApi.distanceKm(lat, lon, x[1]));
        } else {
            cmp = Comparator.comparing(x -> Server.str(x[1], "instId"));
        }
        rows.sort(order == 2 || order == 4 ? cmp.reversed() : cmp);
        int pageNo = Math.max(1, r.i("pageNo", 1));
        int pageSize = Math.max(1, r.i("pageSize", 12));
        JsonArray list = new JsonArray();
        for (JsonObject[] x : Server.page(rows, pageNo, pageSize)) {
            boolean inStock = IndexApi.num(Server.str(x[0], "stock"), 0) > 0;
            JsonObject o = new JsonObject();
            o.addProperty("instId", Server.str(x[1], "instId"));
            o.addProperty("instName", Server.str(x[1], "instName"));
            o.addProperty("instAddress", Server.str(x[1], "address"));
            o.addProperty("drugFee", String.format(Locale.ROOT, "%.2f", price(x[0])));
            o.addProperty("distance", located ? IndexApi.formatDistance(IndexApi.distanceKm(lat, lon, x[1])) : "");
            o.addProperty("stockStatus", inStock ? "有库存" : "无库存");
            o.addProperty("stockStatusColor", inStock ? "#34B36B" : "#9E9E9E");
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("next", pageNo * pageSize < rows.size() ? "1" : "0");
        data.add("drugList", list);
        return Server.ok(data);
    }

    private static double price(JsonObject stock) {
        try {
            return Double.parseDouble(Server.str(stock, "price"));
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- standard drug prices ----

    /**
     * The standard payment price list: rows whose drug or common name contains drugName (all rows
     * when empty), paged by currentPageNo (from 1) and pageSize (default 20), with the totals.
     */
    static JsonObject priceList(Server s, Server.Req r) {
        String name = r.p("drugName", "").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.list("standardPrices")) {
            JsonObject p = e.getAsJsonObject();
            if (name.isEmpty() || contains(p, "drugname", name) || contains(p, "trivialname", name)) {
                rows.add(p);
            }
        }
        int pageNo = Math.max(1, r.i("currentPageNo", 1));
        int pageSize = Math.max(1, r.i("pageSize", 20));
        JsonArray list = new JsonArray();
        int rn = (pageNo - 1) * pageSize;
        for (JsonObject p : Server.page(rows, pageNo, pageSize)) {
            JsonObject o = p.deepCopy();
            o.addProperty("rn", String.valueOf(++rn));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalNumber", String.valueOf(rows.size()));
        data.addProperty("totalPage", (rows.size() + pageSize - 1) / pageSize);
        data.add("List", list);
        return Server.ok(data);
    }

    /** One row of the price list by drugCode, in the same List shape. */
    static JsonObject priceDetail(Server s, Server.Req r) {
        JsonObject p = s.find("standardPrices", "drugcode", r.p("drugCode"));
        if (p == null) {
            return Server.fail(1, "未找到该药品");
        }
        JsonArray list = new JsonArray();
        list.add(p.deepCopy());
        JsonObject data = new JsonObject();
        data.addProperty("totalNumber", "1");
        data.addProperty("totalPage", 1);
        data.add("List", list);
        return Server.ok(data);
    }

    private static boolean contains(JsonObject o, String field, String part) {
        String v = Server.str(o, field);
        return v != null && v.contains(part);
    }
}
