/*
 * Coupon-center screen. A bottom navigation view switches between a get-coupon fragment and an
 * exchange-coupon fragment in one container, and its third tab opens the my-coupons page instead.
 * initData builds or recovers the two fragments, initListener routes tab changes, and showFragment
 * swaps them while treating selectedIndex as the visible one.
 */
package com.alrizo.nortenix.component_member.ui.activity;

import android.os.Bundle;

import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.util.navigator.MyNavigator;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.ui.fragment.ExchangeCouponFragment;
import com.alrizo.nortenix.component_member.ui.fragment.GetCouponFragment;
import com.alrizo.nortenix.component_member.widget.BottomNavigationView;

/**
 * 优惠券中心
 */

public class CouponCenterActivity extends AppActivity {

	private BottomNavigationView bottomNavigationView;

	/**
	 * Slot 0 holds GetCouponFragment and slot 1 holds ExchangeCouponFragment, and tab positions 0
	 * and 1 index this array directly.
	 */
	private AppFragment[] fragments = new AppFragment[2];
	private int selectedIndex;

	@Override
	protected int getLayoutId() {
		return R.layout.member_activity_coupon_center;
	}

	@Override
	protected void initView() {
		//状态栏透明
		StatusBarUtil.setTransparentStatusBar(this);
		bottomNavigationView = findViewById(R.id.bottom_navigation_view);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		selectedIndex = bottomNavigationView.getSelectedIndex();
		fragments[0] = findFragment(GetCouponFragment.class);
		// A null lookup means no fragments exist yet, so both are created and loaded with
		// selectedIndex visible; otherwise the found instances are reused so none are added twice.
		if (fragments[0] == null) {
			fragments[0] = GetCouponFragment.newInstance();
			fragments[1] = ExchangeCouponFragment.newInstance();

			int containId = R.id.content_fl;
			loadMultiRootFragment(containId, selectedIndex, fragments[0], fragments[1]);
		} else {
			fragments[1] = findFragment(ExchangeCouponFragment.class);
			bottomNavigationView.setSelectedIndex(selectedIndex);
		}
	}

	@Override
	protected void initListener() {
		bottomNavigationView.setOnTabChangeListener(new BottomNavigationView.OnTabChangeListener() {
			@Override
			public void onTabChanged(int position) {
				switch (position) {
					case 0:
					case 1:
						showFragment(position);
						break;
					// Tab 2 leaves selectedIndex unchanged, so the next swap still hides the
					// fragment that is on screen.
					case 2:
						MyNavigator.openMyCoupons();
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * 显示fragment
	 *
	 * @param index
	 */
	private void showFragment(int index) {
		// selectedIndex changes only after the switch, so its old value names the fragment to
		// hide. For example, from 0, tapping tab 1 shows slot 1, hides slot 0, then stores 1.
		switchFragment(fragments[index], fragments[selectedIndex]);
		selectedIndex = index;
	}
}
