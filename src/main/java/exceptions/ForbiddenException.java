/*
 * Unchecked, so callers need not declare it; the account id is appended in parentheses, as in
 * "expired (account acc-7)".
 */
package exceptions;

/**
 * The social network refused a call made for an account.
 */
public class ForbiddenException extends RuntimeException {
    public ForbiddenException(String message, String accountId) {
        super(message + " (account " + accountId + ")");
    }
}
