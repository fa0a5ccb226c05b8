package e_mart.enseval.e_martenseval_prod_v2.data;

import androidx.lifecycle.LiveData;

/**
 * LiveData of a {@link Resource}. The setters post the new state, so they may be called from any
 * thread (faq/FaqRepository calls them from Apollo callbacks); observers get it on the main thread.
 */
public class ResourceLiveData<T> extends LiveData<Resource<T>> {

    public void setLoading() {
        // postValue keeps only the latest pending value, so a LOADING posted just before SUCCESS
        // may never reach observers.
        postValue(new Resource<T>(Resource.Status.LOADING, null, null));
    }

    public void setSuccess(T data) {
        postValue(new Resource<T>(Resource.Status.SUCCESS, data, null));
    }

    public void setError(Exception error) {
        postValue(new Resource<T>(Resource.Status.ERROR, null, error));
    }
}
