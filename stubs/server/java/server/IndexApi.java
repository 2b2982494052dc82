// Part of the server stand-in (see Server.java): the Index tab's endpoints: banners, the
// notice, institution search, the update check and the files it serves (update package, pictures).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class IndexApi {

    static void register(Server s) {
        s.post("index/banner.json", r -> banners(s, r));
        s.post("notice/getNoticeInfo.json", r -> notice(s, r));
        s.post("organization/search.json", r -> search(s, r));
        s.post("index/updateAndroidApp.json", r -> update(s, r));
        s.raw("files/*", r -> file(s, r));
    }

    /** The banners on show today, in their `sort` order; relative picture and page paths made absolute. */
    static JsonObject banners(Server s, Server.Req r) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonElement e : s.list("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (onShow(b)) {
                shown.add(b);
            }
        }
        shown.sort(Comparator.comparingInt(b -> num(Server.str(b, "sort"), 0)));
        JsonArray out = new JsonArray();
        for (JsonObject b : shown) {
            JsonObject o = new JsonObject();
            o.addProperty("bannerTitle", Server.str(b, "bannerTitle"));
            o.addProperty("siteUrl", url(r, Server.str(b, "siteUrl")));
            o.addProperty("imgUrl", s.picture(Server.str(b, "imgUrl")));
            out.add(o);
        }
        return Server.ok(out);
    }

    /**
     * The newest notice on show today (by publishTime); when none is on show, isDetails "0" tells the
     * app to hide the marquee.
     */
    static JsonObject notice(Server s, Server.Req r) {
        JsonObject newest = null;
        for (JsonElement e : s.list("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (onShow(n) && (newest == null
                    || Server.str(n, "publishTime").compareTo(Server.str(newest, "publishTime")) > 0)) {
                newest = n;
            }
        }
        JsonObject data = new JsonObject();
        if (newest == null) {
            data.addProperty("isDetails", "0");
            return Server.ok(data);
        }
        data.addProperty("isDetails", "1");
        data.addProperty("noticeId", Server.str(newest, "noticeId"));
        data.addProperty("title", Server.str(newest, "title"));
        data.addProperty("detailsUrl", url(r, Server.str(newest, "detailsUrl")));
        data.addProperty("publishTime", Server.str(newest, "publishTime"));
        return Server.ok(data);
    }

    /**
     * Institutions of one type. Each filter applies when its parameter is present and not empty:
     * instType, areaCode, locateType, key (in the name or address). With the user's position
     * (userLatitude/userLongitude) each row gets its distance and rows go nearest first. Paged by
     * pageNo (from 1) and pageSize (default 12); next is "1" when a further page exists, else "0".
     */
    static JsonObject search(Server s, Server.Req r) {
        String instType = r.p("instType", null);
        String areaCode = r.p("areaCode", null);
        String locateType = r.p("locateType", null);
        String key = r.p("key", null);
        Double lat = r.d("userLatitude");
        Double lon = r.d("userLongitude");
        boolean located = lat != null && lon != null && !(lat == 0 && lon == 0);

        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.list("institutions")) {
            JsonObject inst = e.getAsJsonObject();
            if (matches(inst, "instType", instType) && matches(inst, "areaCode", areaCode)
                    && matches(inst, "locateType", locateType) && hasWord(inst, key)) {
                rows.add(inst);
            }
        }
        if (located) {
            rows.sort(Comparator.comparingDouble(i -> distanceKm(lat, lon, i)));
        }
        int pageNo = Math.max(1, r.i("pageNo", 1));
        int pageSize = Math.max(1, r.i("pageSize", 12));

        JsonArray list = new JsonArray();
        for (JsonObject inst : Server.page(rows, pageNo, pageSize)) {
            JsonObject o = new JsonObject();
            o.addProperty("instId", Server.str(inst, "instId"));
            o.addProperty("instName", Server.str(inst, "instName"));
            o.addProperty("instType", Server.str(inst, "instType"));
            o.addProperty("address", Server.str(inst, "address"));
            o.addProperty("distance", located ? formatDistance(distanceKm(lat, lon, inst)) : "");
            o.addProperty("picsUrl", s.picture(Server.str(inst, "picsUrl")));
            JsonElement labels = inst.get("labelDetails");
            o.add("labelDetails", labels == null ? new JsonArray() : labels.deepCopy());
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("next", pageNo * pageSize < rows.size() ? "1" : "0");
        data.addProperty("total", rows.size());
        data.add("instDetailList", list);
        return Server.ok(data);
    }

    /**
     * The update offer from the `app` section, compared with the version the app sends (query v):
     * an app at or above the latest version gets updateMode "1" (nothing to do); one below
     * forceBelow gets "4" (forced); others get the section's updateMode. msg is "title||notes".
     */
    static JsonObject update(Server s, Server.Req r) {
        JsonObject app = s.obj("app");
        String latest = Server.str(app, "version");
        String current = r.p("v");
        String mode = Server.str(app, "updateMode");
        if (current != null && compareVersions(current, latest) >= 0) {
            mode = "1";
        } else if (current != null && Server.str(app, "forceBelow") != null
                && compareVersions(current, Server.str(app, "forceBelow")) < 0) {
            mode = "4";
        }
        JsonObject data = new JsonObject();
        data.addProperty("version", latest);
        data.addProperty("updateMode", mode);
        String file = Server.str(app, "file");
        data.addProperty("downloadUrl", file == null || file.isEmpty() ? "" : url(r, "/hzsb/files/" + file));
        JsonObject answer = Server.ok(data);
        String title = Server.str(app, "title");
        String notes = Server.str(app, "notes");
        answer.addProperty("msg", "1".equals(mode) ? "已是最新版本"
                : (title == null ? "" : title + "||") + (notes == null ? "" : notes));
        return answer;
    }

    /** A file from the files directory beside the data file (update package, pictures). */
    static Server.Raw file(Server s, Server.Req r) throws Exception {
        String name = r.path.substring("files/".length());
        if (!name.matches("[A-Za-z0-9._-]+") || name.startsWith(".")) {
            return null;
        }
        Path f = s.dir().resolve("files").resolve(name);
        if (!Files.isRegularFile(f)) {
            return null;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") ? "image/jpeg"
                : lower.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        return new Server.Raw(type, Files.readAllBytes(f));
    }

    // ---- helpers (also for the full institution lists) ----

    /** True when the wanted value is absent or empty, or the record's field equals it. */
    static boolean matches(JsonObject o, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(Server.str(o, field));
    }

    /** True when the keyword is absent or empty, or found in the name or address. */
    static boolean hasWord(JsonObject inst, String key) {
        if (key == null || key.trim().isEmpty()) {
            return true;
        }
        String k = key.trim();
        String name = Server.str(inst, "instName");
        String address = Server.str(inst, "address");
        return name != null && name.contains(k) || address != null && address.contains(k);
    }

    /** Great-circle distance in km from (lat, lon) to a record's latitude/longitude. */
    static double distanceKm(double lat, double lon, JsonObject o) {
        double lat2 = Double.parseDouble(Server.str(o, "latitude"));
        double lon2 = Double.parseDouble(Server.str(o, "longitude"));
        double dLat = Math.toRadians(lat2 - lat);
        double dLon = Math.toRadians(lon2 - lon);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** "850m" under 1 km, else "3.2km". */
    static String formatDistance(double km) {
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km);
    }

    /** A path starting with "/" becomes an address on this server; other values stay as they are. */
    static String url(Server.Req r, String path) {
        return path != null && path.startsWith("/") ? r.base() + path : path;
    }

    /** True when today lies within the record's optional start/end dates (yyyy-MM-dd) and it is not disabled. */
    static boolean onShow(JsonObject o) {
        if ("0".equals(Server.str(o, "enabled"))) {
            return false;
        }
        String today = LocalDate.now().toString();
        String start = Server.str(o, "start");
        String end = Server.str(o, "end");
        return (start == null || start.compareTo(today) <= 0) && (end == null || end.compareTo(today) >= 0);
    }

    /** Compares dotted version numbers part by part ("3.10" is above "3.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i], 0) : 0, i < y.length ? num(y[i], 0) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    static int num(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (Exception e) {
            return def;
        }
    }
}
