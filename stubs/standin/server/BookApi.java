/*
 * Stand-in for the app's back end and media host (not the real thing): the book lookup of
 * mp3.audioshop.example (POST form book/bookInfo.action, fields code and skey). It answers
 * {"errorCode":"0","errorMsg":...,"data":{...}}, "0" without data for an extraction code that has
 * run out, "101" for an unknown code, and "103" when skey is not the AES-encrypted current time.
 */
package standin.server;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class BookApi {

    static final String HOST = "mp3.audioshop.example";
    /** The key string StudyTabFragment encrypts the time with. */
    static final String AES_KEY = "AES_KEY_16_BYTES";
    /** How far the encrypted time may be from the server's clock. */
    static final int SKEW_MINUTES = 10;

    static final String CODE_OK = "0";
    static final String CODE_UNKNOWN = "101";
    static final String CODE_BAD_SKEY = "103";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final State st;

    BookApi(State st) {
        this.st = st;
    }

    Map<String, Object> handle(Req r) {
        LocalDateTime sent = decryptTime(r.param("skey"));
        if (sent == null) {
            return answer(CODE_BAD_SKEY, "skey无效", null);
        }
        if (Math.abs(Duration.between(sent, LocalDateTime.now()).toMinutes()) > SKEW_MINUTES) {
            return answer(CODE_BAD_SKEY, "skey已过期", null);
        }
        String code = r.trimmed("code").toUpperCase(Locale.ROOT);
        synchronized (st) {
            if (!st.booksByCode.containsKey(code)) {
                return answer(CODE_UNKNOWN, "提取码不存在", null);
            }
            State.Book book = st.booksByCode.get(code);
            if (book == null) {
                return answer(CODE_OK, "提取码已过期", null);
            }
            return answer(CODE_OK, "成功", ShopApi.bookData(book));
        }
    }

    private static Map<String, Object> answer(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("errorCode", code);
        m.put("errorMsg", msg);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    /**
     * The time in skey, or null when it is not an AES-encrypted "yyyy-MM-dd HH:mm:ss". The app
     * turns "+" into "%2B" before the form encoding, so the decoded field holds "%2B": it becomes
     * "+" again.
     */
    static LocalDateTime decryptTime(String skey) {
        try {
            byte[] cipherText = Base64.getDecoder().decode(skey.replace("%2B", "+"));
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return LocalDateTime.parse(new String(c.doFinal(cipherText), StandardCharsets.UTF_8), TIME);
        } catch (Exception e) {
            return null;
        }
    }
}
