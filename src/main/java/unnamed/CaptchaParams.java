/*
 * Plain holder of two strings with no checks; either stays null until set.
 */
package unnamed;

/**
 * Account and password that a registration sends with its SMS code.
 */
public class CaptchaParams {
    public String account;
    public String password;
}
