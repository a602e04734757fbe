package unnamed;

public interface ResponseCallback<T> {

    void onSuccess(T response);

    /** The server answered with an error. */
    void onError();

    /** The server could not be reached. */
    void onFailure();
}
