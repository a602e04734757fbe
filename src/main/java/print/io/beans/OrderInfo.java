/*
 * Gson bean for the stored last order, exposing just its order ID.
 */
package print.io.beans;

public class OrderInfo {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
