/*
 * Shows an error message with a retry button inside a container chosen by the host activity. The
 * view is inflated in onCreateView, and the text and click listener are applied in
 * onActivityCreated, which runs afterwards, so the binding already exists at that point. Pressing
 * retry invokes whatever Callback the creator passed in.
 */
package e_mart.enseval.e_martenseval_prod_v2.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import e_mart.enseval.e_martenseval_prod_v2.data.Callback;
import e_mart.enseval.e_martenseval_prod_v2.databinding.ErrorFragmentBinding;

public class ErrorFragment extends Fragment{

    private ErrorFragmentBinding binding;

    /**
     * Kept only in a field, not in the arguments Bundle, so it is lost whenever the fragment is
     * rebuilt through the no-argument constructor.
     */
    private Callback retryCallback;

    private String message;
    /**
     * The framework needs this no-argument constructor to recreate the fragment, and in that case
     * both message and retryCallback stay null.
     */
    public ErrorFragment(){
    }

    public ErrorFragment(Callback retry, String message){
        retryCallback = retry;
        this.message = message;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A null message leaves whatever text the layout already holds for errorMessage.
        if(message != null){
            binding.errorMessage.setText(message);
        }

        binding.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is null after the system recreates the fragment.
                if(retryCallback != null){
                    retryCallback.onComplete();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                               ViewGroup container,
                               Bundle savedInstanceState) {
        binding = ErrorFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
