package emos.egd.emos_marketplace.notification;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import e_mart.enseval.e_martenseval_prod_v2.data.ResourceLiveData;

/**
 * State of the notification web view (databinding/WebViewBinding): the page's load progress in
 * percent and the URL to show as a resource. Both start without a value.
 */
public class NotifViewModel extends ViewModel {

    /**
     * There is no initial value, so getValue() returns null and observers receive nothing until
     * the web view posts a progress value.
     */
    private final MutableLiveData<Integer> progress = new MutableLiveData<>();

    private final ResourceLiveData<String> notifications = new ResourceLiveData<>();

    /**
     * This returns the mutable holder itself, so the caller posts progress into it directly.
     */
    public MutableLiveData<Integer> getProgress() {
        return progress;
    }

    public ResourceLiveData<String> getNotifications() {
        return notifications;
    }
}
