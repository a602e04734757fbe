/*
 * Checked exception that carries only a message; PIO.setConfig throws it for rejected settings in
 * the tests.
 */
package print.io;

public class PIOException extends Exception {

    public PIOException(String message) {
        super(message);
    }
}
