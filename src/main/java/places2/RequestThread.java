/*
 * Runs a request's doRequest on a separate thread, then calls notifyComplete, or notifyError with
 * any Throwable thrown by either call.
 */
package places2;

public final class RequestThread extends Thread {

    private PagedRequest request;

    public RequestThread(PagedRequest pagedrequest) {
        request = pagedrequest;
    }

    public final void run() {
        try {
            request.doRequest();
            request.notifyComplete();
        } catch (Throwable throwable) {
            request.notifyError(throwable);
        }
    }
}
