/*
 * Binds NotifViewModel state to a web page screen. The progress bar's value and visibility come
 * from a progress LiveData, and the web view's visibility comes from the status of a resource
 * LiveData. Observed changes, setViewModel and invalidateAll set dirty bits. executeBindings
 * snapshots and clears them, recomputes only the affected outputs and re-registers on both
 * LiveData objects.
 */
package e_mart.enseval.e_martenseval_prod_v2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.AppBarLayout;

import e_mart.enseval.e_martenseval_prod_v2.BR;
import e_mart.enseval.e_martenseval_prod_v2.R;
import e_mart.enseval.e_martenseval_prod_v2.data.Resource;
import e_mart.enseval.e_martenseval_prod_v2.data.ResourceLiveData;
import emos.egd.emos_marketplace.notification.NotifViewModel;

public class WebViewBindingImpl extends WebViewBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Slots 3 to 5 come from ids; slots 1 and 2, the web view and the progress bar, are located
	 * through tags.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.appBarLayout, 3);
		sViewsWithIds.put(R.id.toolbar, 4);
		sViewsWithIds.put(R.id.error_fragment, 5);
	}

	@NonNull
	private final ConstraintLayout rootLayout;
	/**
	 * Bits: 1 progress changed, 2 resource changed, 4 view model replaced, 8 full rebind. The
	 * field is all ones at creation until invalidateAll sets it to 8.
	 */
	private long dirtyFlags = -1L;

	public WebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, sViewsWithIds));
	}

	private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// There are two local fields: slot 0 is progress, and slot 1 is the resource read from
		// getNotifications.
		super(bindingComponent, root, 2, (AppBarLayout) bindings[3], (FragmentContainerView) bindings[5], (ProgressBar) bindings[2], (Toolbar) bindings[4], (WebView) bindings[1]);
		rootLayout = (ConstraintLayout) bindings[0];
		rootLayout.setTag(null);
		progressBar.setTag(null);
		webView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	private boolean onChangeProgress(MutableLiveData<Integer> progress, int fieldId) {
		// A whole-value change of progress (field id 0) sets bit 1 and returns true, so a rebind
		// is scheduled.
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeUrl(ResourceLiveData<String> url, int fieldId) {
		// The same rule applies to the resource LiveData, using bit 2.
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 2L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void setViewModel(@Nullable NotifViewModel viewModel) {
		// The model is stored before bit 4 is set, so the scheduled pass reads the new model.
		this.viewModel = viewModel;
		synchronized (this) {
			dirtyFlags |= 4L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Only the viewModel variable is accepted; any other id returns false.
		if (BR.viewModel == variableId) {
			setViewModel((NotifViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void invalidateAll() {
		synchronized (this) {
			// The flags are overwritten with bit 8, which lies inside both masks 13 and 14, so
			// both the bar and the web view are recomputed.
			dirtyFlags = 8L;
		}
		requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			// The flags are snapshotted and cleared under the lock; a change during the pass sets
			// new bits and schedules another pass.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		final NotifViewModel viewModel = this.viewModel;
		int progressBarVisibility;
		int webViewVisibility;
		int progressValue;

		if ((dirtyFlags & 15L) != 0) {
			Resource.Status urlStatus = null;

			// Mask 13 is bits 1, 4 and 8: progress, the view model or a full rebind.
			if ((dirtyFlags & 13L) != 0) {
				LiveData progress = null;
				if (viewModel != null) {
					progress = viewModel.getProgress();
				}
				// Registration follows whichever progress LiveData the current model returns; null
				// drops it.
				updateLiveDataRegistration(0, progress);

				// safeUnbox turns a null model, LiveData or value into 0, so the bar then shows at
				// 0.
				progressValue = ViewDataBinding.safeUnbox(progress != null ? (Integer) progress.getValue() : null);
				// the progress bar is hidden once loading reaches 100
				boolean isComplete = progressValue == 100;
				if ((dirtyFlags & 13L) != 0) {
					if (isComplete) {
						dirtyFlags |= 32L;
					} else {
						dirtyFlags |= 16L;
					}
				}
				// For example, 42 gives VISIBLE with value 42, and exactly 100 gives GONE.
				progressBarVisibility = isComplete ? View.GONE : View.VISIBLE;
			} else {
				progressBarVisibility = 0;
				progressValue = 0;
			}

			// Mask 14 is bits 2, 4 and 8: the resource, the view model or a full rebind.
			if ((dirtyFlags & 14L) != 0) {
				LiveData url = null;
				if (viewModel != null) {
					url = viewModel.getNotifications();
				}
				// Registration follows whichever resource LiveData the current model returns; null
				// drops it.
				updateLiveDataRegistration(1, url);

				Resource remoteResourceState = null;
				if (url != null) {
					remoteResourceState = (Resource) url.getValue();
				}
				if (remoteResourceState != null) {
					urlStatus = remoteResourceState.getState();
				}
				boolean resourceStateIsEqualTo;
				// The null check lets a missing value or status count as not SUCCESS instead of
				// calling equals on null.
				if (urlStatus != null) {
					resourceStateIsEqualTo = urlStatus.equals(Resource.Status.SUCCESS);
				} else {
					resourceStateIsEqualTo = false;
				}
				if ((dirtyFlags & 14L) != 0) {
					if (resourceStateIsEqualTo) {
						dirtyFlags |= 128L;
					} else {
						dirtyFlags |= 64L;
					}
				}
				// Only SUCCESS shows the web view; LOADING, any other status or null hides it with
				// GONE.
				webViewVisibility = resourceStateIsEqualTo ? View.VISIBLE : View.GONE;
			} else {
				webViewVisibility = 0;
			}
		} else {
			webViewVisibility = 0;
			progressBarVisibility = 0;
			progressValue = 0;
		}
		// Each setter uses the same mask as its computation, so the zero defaults above are never
		// written to a view.
		if ((dirtyFlags & 13L) != 0) {
			this.progressBar.setProgress(progressValue);
			this.progressBar.setVisibility(progressBarVisibility);
		}
		if ((dirtyFlags & 14L) != 0) {
			this.webView.setVisibility(webViewVisibility);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The ids match updateLiveDataRegistration: 0 is progress and 1 the resource; any other id
		// returns false.
		switch (localFieldId) {
			case 0:
				return onChangeProgress((MutableLiveData<Integer>) object, fieldId);
			case 1:
				return onChangeUrl((ResourceLiveData<String>) object, fieldId);
		}
		return false;
	}
}
