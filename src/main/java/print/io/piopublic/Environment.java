/*
 * API environment; its lower-cased name becomes the first segment of the URL path.
 */
package print.io.piopublic;

public enum Environment {
    LIVE, STAGING
}
