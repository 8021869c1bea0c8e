package com.dorvirel.util;

import java.util.regex.Pattern;

/**
 * Input checks for the login, register, reset and scan screens, reached through
 * MyApplication.registerUtil.
 */
public class RegisterUtil {

    /** Mainland mobile number: 11 digits, starting with 13 to 19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 6 to 16 characters, letters and/or digits only. */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /** An http or https address with a host, optional port, path, query and fragment. */
    private static final Pattern URL = Pattern.compile(
            "^(?i)https?://[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*"
                    + "(:\\d{1,5})?([/?#][^\\s]*)?$");

    /**
     * A null text is never valid.
     */
    public boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * True for a scanned text that can be opened in H5Activity.
     */
    public boolean isURL(String url) {
        return url != null && URL.matcher(url).matches();
    }
}
