// Part of the server stand-in (see Server.java): the endpoints of face authentication of an
// insured person, the portrait photo for review, and the face check of the pension-qualification page.
package server;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * A face check takes the liveness picture (base64 of an image) of a person who exists and whom the
 * signed-in account may see; the picture must decode as an image and be neither too dark nor
 * over-exposed to compare a face. A passed check issues an authenId, good once, which the portrait
 * upload must bring back with a photo that decodes as an image; the upload puts the person's face
 * authentication under review (siCardAuth 1). The qualification check looks the family member up
 * by ID number and name and records the date of the passed check in the person's
 * "qualifyCertified".
 */
class FaceApi {

    static final int MIN_BRIGHTNESS = 40;
    static final int MAX_BRIGHTNESS = 220;

    static void register(Server s) {
        // authenId -> "mobile|siCardNo"
        Map<String, String> authenIds = new HashMap<>();
        s.post("my/authen/face.json", r -> face(s, r, authenIds));
        s.post("my/authen/face/card.json", r -> faceCard(s, r, authenIds));
        s.post("qualify/authen/face.json", r -> qualify(s, r));
    }

    static JsonObject face(Server s, Server.Req r, Map<String, String> authenIds) {
        JsonObject a = AccountApi.signedIn(s, r);
        if (a == null) {
            return Server.notSignedIn();
        }
        String siCardNo = r.p("siCardNo");
        JsonObject person = siCardNo == null ? s.find("persons", "idCardNo", r.p("idCardNo"))
                : PersonApi.person(s, siCardNo);
        if (person == null) {
            return Server.fail(3, "未找到该参保人");
        }
        siCardNo = Server.str(person, "siCardNo");
        if (!PersonApi.maySee(s, a, siCardNo)
                || (r.p("idCardNo") != null && !r.p("idCardNo").equals(Server.str(person, "idCardNo")))
                || (r.p("name") != null && !r.p("name").equals(Server.str(person, "name")))) {
            return Server.fail(3, "参保人信息不符");
        }
        String refusal = faceRefusal(r.p("pic"));
        if (refusal != null) {
            return Server.fail(1, refusal);
        }
        String authenId = UUID.randomUUID().toString().replace("-", "");
        synchronized (authenIds) {
            authenIds.put(authenId, Server.str(a, "mobile") + "|" + siCardNo);
        }
        JsonObject d = new JsonObject();
        d.addProperty("authenId", authenId);
        return Server.ok(d);
    }

    static JsonObject faceCard(Server s, Server.Req r, Map<String, String> authenIds) {
        JsonObject a = AccountApi.signedIn(s, r);
        if (a == null) {
            return Server.notSignedIn();
        }
        String authenId = r.p("authenId");
        String owner;
        synchronized (authenIds) {
            owner = authenId == null ? null : authenIds.get(authenId);
        }
        String mobile = Server.str(a, "mobile");
        if (owner == null || !owner.startsWith(mobile + "|")) {
            return Server.fail(3, "人脸识别已失效，请重新认证");
        }
        if (image(r.p("pic")) == null) {
            return Server.fail(3, "照片无法识别，请重新拍摄");
        }
        synchronized (authenIds) {
            authenIds.remove(authenId);
        }
        JsonObject person = PersonApi.person(s, owner.substring(mobile.length() + 1));
        synchronized (s) {
            person.addProperty("siCardAuth", 1);
        }
        return Server.ok();
    }

    static JsonObject qualify(Server s, Server.Req r) {
        JsonObject a = AccountApi.signedIn(s, r);
        if (a == null) {
            return Server.notSignedIn();
        }
        JsonObject person = s.find("persons", "idCardNo", r.p("idCardNo"));
        if (person == null || r.p("name") == null || !r.p("name").equals(Server.str(person, "name"))) {
            return Server.fail(3, "未找到该人员，请核对姓名和身份证号");
        }
        String refusal = faceRefusal(r.p("pic"));
        if (refusal != null) {
            return Server.fail(1, refusal);
        }
        synchronized (s) {
            person.addProperty("qualifyCertified", java.time.LocalDate.now().toString());
        }
        return Server.ok();
    }

    /** Why the liveness picture can't be compared, or null when it can. */
    static String faceRefusal(String pic) {
        BufferedImage img = image(pic);
        if (img == null) {
            return "人脸识别失败，请重试";
        }
        // a grey picture is read as its stored values (getRGB would convert them as linear grey)
        boolean grey = img.getRaster().getNumBands() == 1;
        long sum = 0;
        int n = 0;
        for (int y = 0; y < img.getHeight(); y += 2) {
            for (int x = 0; x < img.getWidth(); x += 2) {
                if (grey) {
                    sum += img.getRaster().getSample(x, y, 0);
                } else {
                    int rgb = img.getRGB(x, y);
                    sum += (((rgb >> 16) & 0xFF) * 299 + ((rgb >> 8) & 0xFF) * 587 + (rgb & 0xFF) * 114) / 1000;
                }
                n++;
            }
        }
        long mean = sum / n;
        if (mean < MIN_BRIGHTNESS) {
            return "光线太暗，人脸比对未通过，请重试";
        }
        if (mean > MAX_BRIGHTNESS) {
            return "光线太强，人脸比对未通过，请重试";
        }
        return null;
    }

    /** The picture (base64 of an image file), or null when it doesn't decode as an image. */
    static BufferedImage image(String pic) {
        if (pic == null || pic.isEmpty()) {
            return null;
        }
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(pic)));
            return img == null || img.getWidth() == 0 || img.getHeight() == 0 ? null : img;
        } catch (Exception e) {
            return null;
        }
    }
}
