package e_mart.enseval.e_martenseval_prod_v2.data;

/**
 * State of a load: LOADING, SUCCESS with its data, or ERROR with its exception.
 */
public class Resource<T> {

    /**
     * Check the state first; data and error mean something only for the matching state.
     */
    public enum Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    private final Status state;
    private final T data;
    private final Exception error;

    /**
     * Nothing here checks that data and error fit the state; the ResourceLiveData setters keep
     * them consistent.
     */
    public Resource(Status state, T data, Exception error) {
        this.state = state;
        this.data = data;
        this.error = error;
    }

    public Status getState() {
        return state;
    }

    /**
     * Null unless the state is SUCCESS.
     */
    public T getData() {
        return data;
    }

    /**
     * Null unless the state is ERROR.
     */
    public Exception getError() {
        return error;
    }
}
