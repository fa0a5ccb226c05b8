/*
 * Exposes the FAQ tab screen's container, shimmer, tabs, toolbar and pager views, together with
 * the FaqViewModel the layout reads; the concrete subclass sets the shimmer's visibility from that
 * model.
 */
package e_mart.enseval.e_martenseval_prod_v2.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import e_mart.enseval.e_martenseval_prod_v2.faq.FaqViewModel;

public abstract class FaqTabsBinding extends ViewDataBinding {

	public final FrameLayout frameContainer;
	public final ShimmerFrameLayout shimmerLayout;
	public final TabLayout tabLayout;
	public final Toolbar toolbar;
	public final ViewPager viewPager;
	/**
	 * Set only through setViewModel, which may pass null.
	 */
	protected FaqViewModel viewModel;

	/**
	 * Receives the views located by the concrete subclass, in that subclass's slot order.
	 */
	protected FaqTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
							 AppBarLayout appBarLayout, FrameLayout frameContainer, ShimmerFrameLayout shimmerLayout,
							 TabLayout tabLayout, Toolbar toolbar, ViewPager viewPager) {
		super(_bindingComponent, _root, _localFieldCount);
		this.frameContainer = frameContainer;
		this.shimmerLayout = shimmerLayout;
		this.tabLayout = tabLayout;
		this.toolbar = toolbar;
		this.viewPager = viewPager;
	}

	/**
	 * Implementations store the model and schedule a rebind.
	 */
	public abstract void setViewModel(@Nullable FaqViewModel viewModel);
}
