/*
 * Single callback carrying the error type, status, message and the registered username.
 */
package unnamed;

/**
 * Result of a registration by an SMS the phone sends (SmsRegisterSession).
 */
public interface SmsCallback {
    void onSmsResult(int errorType, int status, String msg, String username);
}
