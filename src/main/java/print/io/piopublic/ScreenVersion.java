/*
 * Layout versions for the products screen and the product details screen.
 */
package print.io.piopublic;

public enum ScreenVersion {
    V_1, V_2
}
