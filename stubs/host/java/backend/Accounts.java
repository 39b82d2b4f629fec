/*
 * Stand-in for the backend's sign-in, user and ad services and the pages their QR
 * codes point to. A login code counts as scanned once its page (host + loginUrl + "?code=...") is
 * opened, as a phone would; the bind page (?token=...&phone=...) sets the user's phone; an ad counts as
 * watched once its page (/view/ad?scene=...) is opened. Users are unpaid (vip 0). The public account's QR
 * (system-config publicQrcode, /view/public) is a PNG of the account's name (publicName).
 */
package backend;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

class Accounts {
    static final String LOGIN_PAGE = "/view/user/login";

    /** the UserEntity fields */
    static class User {
        String token;
        String nickname;
        String avatar;
        String phone;
        int vip;
    }

    /** the AdStateEntity fields */
    static class Ad {
        String scene;
        String showTxt;
        String image;
        boolean showBtn;
        boolean status;
    }

    final Map<String, User> users = new ConcurrentHashMap<>();
    /** login code -> token of the user who opened its page */
    final Map<String, String> scanned = new ConcurrentHashMap<>();
    final Map<String, Ad> ads = new ConcurrentHashMap<>();
    final AtomicInteger count = new AtomicInteger();

    static void install(Map<String, Backend.Route> routes) {
        Accounts a = new Accounts();
        routes.put("/api/user/getLoginUrl", r -> LOGIN_PAGE);
        routes.put(LOGIN_PAGE, a::login);
        routes.put("/api/user/info", a::info);
        routes.put("/api/user/logout", r -> {
            a.users.remove(a.signedIn(r).token);
            return new JsonObject();
        });
        routes.put("/view/user/bind", a::bind);
        routes.put("/api/ad/qrcode", r -> a.newAd(r, "扫码观看广告，看完自动关闭"));
        routes.put("/api/ad/scheme", r -> a.newAd(r, null));
        routes.put("/api/ad/state", r -> a.ad(r));
        routes.put("/view/public", r -> png(Backend.data("system-config.json", r).getAsJsonObject().get("publicName").getAsString()));
        routes.put("/view/ad", r -> {
            a.ad(r).status = true;
            return "广告观看完成";
        });
    }

    private Object login(Backend.Request r) {
        String code = required(r, "code");
        scanned.computeIfAbsent(code, c -> {
            User user = new User();
            user.token = UUID.randomUUID().toString();
            user.nickname = "用户" + count.incrementAndGet();
            users.put(user.token, user);
            return user.token;
        });
        return "登录成功";
    }

    /** With a login code: its user once the page was opened, else null (not yet). Without: the token's user. */
    private Object info(Backend.Request r) {
        String code = r.params.getOrDefault("code", "");
        if (code.isEmpty()) {
            return signedIn(r);
        }
        String token = scanned.get(code);
        return token == null ? null : users.get(token);
    }

    private Object bind(Backend.Request r) {
        User user = users.get(required(r, "token"));
        if (user == null) {
            throw new Backend.ApiError(401, "not signed in");
        }
        user.phone = required(r, "phone");
        return "绑定成功";
    }

    /** A new ad scene: its page's QR as a data-URI PNG; the scheme answer's text is the page itself. */
    private Ad newAd(Backend.Request r, String text) throws IOException {
        Ad ad = new Ad();
        ad.scene = "ad" + count.incrementAndGet();
        String page = r.base + "/view/ad?scene=" + ad.scene;
        ad.showTxt = text == null ? page : text;
        ad.image = "data:image/png;base64," + Base64.getEncoder().encodeToString(png(page));
        ad.showBtn = "1".equals(r.params.get("deviceType"));
        ads.put(ad.scene, ad);
        return ad;
    }

    private Ad ad(Backend.Request r) {
        Ad ad = ads.get(required(r, "scene"));
        if (ad == null) {
            throw new Backend.ApiError(404, "no such ad");
        }
        return ad;
    }

    private User signedIn(Backend.Request r) {
        User user = r.token == null ? null : users.get(r.token);
        if (user == null) {
            throw new Backend.ApiError(401, "not signed in");
        }
        return user;
    }

    private static String required(Backend.Request r, String name) {
        String value = r.params.getOrDefault(name, "");
        if (value.isEmpty()) {
            throw new Backend.ApiError(400, name + " is required");
        }
        return value;
    }

    private static byte[] png(String contents) throws IOException {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }
}
