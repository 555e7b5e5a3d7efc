package places2;

/**
 * Base of the requests that return com.nokia.maps.common results.
 */
public abstract class BaseRequest extends PagedRequest {

    /**
     * The most results a request returns.
     */
    protected int limit;
}
