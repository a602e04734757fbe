/*
 * Payment methods a config can offer; setConfig needs at least one.
 */
package print.io.piopublic;

public enum PaymentOption {
    CREDIT_CARD, PAYPAL
}
