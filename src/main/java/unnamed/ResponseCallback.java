/*
 * Outcome of a request: the parsed body, a status other than 200, or a failed connection.
 */
package unnamed;

public interface ResponseCallback<T> {

    void onSuccess(T response);

    void onError();

    void onFailure();
}
