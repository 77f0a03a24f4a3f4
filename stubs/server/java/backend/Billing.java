// Stand-in for the app's backend, in memory: the card billing behind the tokenizer
// (webpayment/getToken), card payins and the monthly subscription. The default answers unpaid;
// a test hands the server a paid one with BackendServer.setBilling(...).
package backend;

public interface Billing {

    /** Tokenizes a card (number, expiry MMYY, CVX): a token for a usable card, null when refused. */
    String tokenize(String cardNumber, String expirationDate, String cvx);

    /** Charges amountCents on the card behind the token; true when paid. */
    boolean charge(String cardToken, long amountCents, String currency);

    /** The default: every card is refused and nothing is ever paid. */
    Billing UNPAID = new Billing() {
        @Override
        public String tokenize(String cardNumber, String expirationDate, String cvx) {
            return null;
        }

        @Override
        public boolean charge(String cardToken, long amountCents, String currency) {
            return false;
        }
    };
}
