package unnamed;

/** Stand-in for a networking library's request error. */
public class RequestError extends Exception {
    public RequestError(String message) {
        super(message);
    }
}
