/*
 * Holds only the account id passed in; it carries no credential or expiry of its own.
 */
package identity;

/**
 * Identifies the account a call is made for.
 */
public class Token {
    private final String accountId;

    public Token(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }
}
