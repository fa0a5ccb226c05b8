/*
 * Exposes the progress bar, toolbar and web view of a web page screen, together with the
 * NotifViewModel its layout reads; the concrete subclass drives progress and visibility from that
 * model.
 */
package e_mart.enseval.e_martenseval_prod_v2.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;

import emos.egd.emos_marketplace.notification.NotifViewModel;

public abstract class WebViewBinding extends ViewDataBinding {

	public final ProgressBar progressBar;
	public final Toolbar toolbar;
	public final WebView webView;
	protected NotifViewModel viewModel;

	/**
	 * Receives the views located by the concrete subclass, in that subclass's slot order.
	 */
	protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
	                         AppBarLayout appBarLayout, FragmentContainerView errorFragment, ProgressBar progressBar, Toolbar toolbar, WebView webView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.progressBar = progressBar;
		this.toolbar = toolbar;
		this.webView = webView;
	}

	/**
	 * Implementations store the model and schedule a rebind.
	 */
	public abstract void setViewModel(@Nullable NotifViewModel viewModel);
}
