/*
 * Classifies a phone number against a regular expression given as text.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Phone number check against a country's pattern.
 */
public class PhoneUtils {

    /** 0 when the number matches the pattern, 1 when it is empty, 2 otherwise. */
    public static int checkPhoneNumber(String phone, String pattern) {
        if (TextUtils.isEmpty(phone)) {
            return 1;
        }
        // A null pattern counts as no match (2). The pattern must match the whole number: with
        // pattern "\\d{3}", "123" gives 0 and "1234" gives 2.
        return pattern != null && Pattern.compile(pattern).matcher(phone).matches() ? 0 : 2;
    }
}
