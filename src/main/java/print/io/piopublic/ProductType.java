/*
 * Products that can be ordered; lower-cased, their names serve as template IDs.
 */
package print.io.piopublic;

public enum ProductType {
    CANVAS, POSTER, PHONE_CASE, MUG
}
