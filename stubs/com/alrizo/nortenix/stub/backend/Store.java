// Stand-in for the shop's backend HTTP API (the real server can't be had): its in-memory data.
// Every array section of the seed file becomes a table of JSON objects (members, products,
// categories, seckills, carts, messages, ... ; a new section needs no code here), every object
// section a named section (fixtures, ...). Sessions, SMS codes and uploaded or made pictures live only here.
package com.alrizo.nortenix.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class Store {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, JsonObject> sections = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** When the store was seeded: seed times given in minutes ("endsInMinutes") count from here. */
    public final long seededAt = System.currentTimeMillis();

    /** Login token to member id. A refreshed token is added; the old one stays valid. */
    public final Map<String, String> sessions = new HashMap<>();
    /** Mobile to the random string plugins/sms/token handed out, good for one send. */
    public final Map<String, String> smsRandoms = new HashMap<>();
    /** Mobile to the last SMS code sent, good for one login or check. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Mobile to the token a passed code check gave (member/member/check/code). */
    public final Map<String, String> smsCheckTokens = new HashMap<>();
    /** Uploaded pictures (plugins/oss/upload) and made ones (keepQrCode): file name to the bytes, served at upload/{name}. */
    public final Map<String, byte[]> uploads = new HashMap<>();

    public Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                List<JsonObject> rows = table(entry.getKey());
                for (JsonElement row : entry.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject().deepCopy());
                }
            } else if (entry.getValue().isJsonObject()) {
                sections.put(entry.getKey(), entry.getValue().getAsJsonObject().deepCopy());
            }
        }
    }

    /** The rows of a table; an unknown table is created empty. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** An object section of the seed, or an empty one. */
    public JsonObject section(String name) {
        return sections.computeIfAbsent(name, k -> new JsonObject());
    }

    /** The first row whose field has this value (compared as text), or null. */
    public JsonObject find(String table, String field, String value) {
        if (value == null) return null;
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && value.equals(row.get(field).getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** One more than the largest numeric id in the table. */
    public String nextId(String table) {
        long max = 0;
        for (JsonObject row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(row.get("id").getAsString()));
            } catch (RuntimeException e) {
                // ids that are not numbers don't count
            }
        }
        return String.valueOf(max + 1);
    }

    /** A new login token for the member. */
    public String openSession(String memberId) {
        String token = randomHex(32);
        sessions.put(token, memberId);
        return token;
    }

    public String randomHex(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    public String randomDigits(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** Makes a PNG of the text as a QR code and keeps it with the uploads under a new name; answers the name. */
    public String keepQrCode(String text) {
        try {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, Map.of(EncodeHintType.CHARACTER_SET, "utf-8"));
            BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < code.getWidth(); x++) {
                for (int y = 0; y < code.getHeight(); y++) {
                    image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return keep(png.toByteArray(), ".png");
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps a picture's bytes with the uploads under a new name with this suffix; answers the name. */
    public String keep(byte[] picture, String suffix) {
        String name = randomHex(16) + suffix;
        uploads.put(name, picture);
        return name;
    }

    public static String now() {
        return format(System.currentTimeMillis());
    }

    public static String format(long millis) {
        synchronized (DATE_FORMAT) {
            return DATE_FORMAT.format(new Date(millis));
        }
    }

    /** A text field of a row, or null when missing or JSON null. */
    public static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }

    public static double number(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsDouble() : 0;
    }

    public static boolean flag(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsBoolean();
    }
}
