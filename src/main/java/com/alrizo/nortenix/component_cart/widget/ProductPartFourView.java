/*
 * A footer view that pages through a product's combination bundles in a ViewPager, with a page
 * counter and left and right arrows. currentPosition is the shared page index: the arrows move it
 * by one and call setCurrentItem, and onPageSelected writes it back after swipes, refreshing the
 * counter and the arrow images. The counter and arrows start invisible, and bind shows them only
 * when there is more than one combination. bind removes the footer when the product or its
 * combination list is null or empty.
 */
package com.alrizo.nortenix.component_cart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.nortenix.baselibrary.util.DensityUtil;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;
import com.alrizo.nortenix.component_cart.ui.adapter.CombinationVpAdapter;

import java.util.List;

public class ProductPartFourView extends ConstraintLayout {

    /** 显示组合信息的数量 */
    private TextView numberText;

    private ImageView leftArrow, rightArrow;

    private ViewPager viewPager;

    /**
     * 12 dp, converted to pixels once per view, is used both as the pager's left and right padding
     * and as the margin between pages.
     */
    private int pagePadding = DensityUtil.dp2px(12);

    private CombinationVpAdapter combinationAdapter = new CombinationVpAdapter();

    /**
     * Zero-based index of the page shown; the arrow guards keep it between 0 and getCount() - 1.
     */
    private int currentPosition = 0;

    public ProductPartFourView(Context context) {
        this(context, null);
    }

    public ProductPartFourView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductPartFourView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View topView = LayoutInflater.from(context).inflate(R.layout.cart_widget_product_part_four, this);

        numberText = topView.findViewById(R.id.tv_combination_num);
        leftArrow = topView.findViewById(R.id.iv_combination_left_arrow);
        rightArrow = topView.findViewById(R.id.iv_combination_right_arrow);
        viewPager = topView.findViewById(R.id.vp_combination);
        viewPager.setPadding(pagePadding, 0, pagePadding, 0);
        viewPager.setPageMargin(pagePadding);
        viewPager.setAdapter(combinationAdapter);

        numberText.setVisibility(View.INVISIBLE);
        leftArrow.setVisibility(View.INVISIBLE);
        rightArrow.setVisibility(View.INVISIBLE);

        leftArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard holds the index at 0 on the first page, so a tap there changes
                // nothing.
                if (currentPosition > 0) {
                    // 没到首页
                    currentPosition--;
                    // setCurrentItem also fires onPageSelected, which updates the counter text for
                    // the new page.
                    viewPager.setCurrentItem(currentPosition);
                    updateArrows();
                }
            }
        });
        rightArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 没到最后一页
                if (currentPosition < combinationAdapter.getCount() - 1) {
                    currentPosition++;
                    viewPager.setCurrentItem(currentPosition);
                    updateArrows();
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach here too, so the arrows and counter follow manual paging; for index
                // 2 of 3 pages the counter reads 3/3.
                currentPosition = position;
                numberText.setText((currentPosition + 1) + "/" + combinationAdapter.getCount());
                updateArrows();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 更新箭头图片
     */
    private void updateArrows() {
        // At each end the arrow turns gray: with 3 pages, position 0 grays the left arrow and
        // position 2 grays the right one, and with a single page both are gray.
        leftArrow.setImageResource(currentPosition == 0 ? R.drawable.ic_combination_left_arrow_gray : R.drawable.ic_combination_left_arrow_black);
        rightArrow.setImageResource(currentPosition == combinationAdapter.getCount() - 1 ? R.drawable.ic_combination_right_arrow_gray : R.drawable.ic_combination_right_arrow_black);
    }

    public void bind(ListView listView, ProductInfo productInfo) {
        if (productInfo == null) {
            listView.removeFooterView(this);
            return;
        }

        // Each missing case below removes the footer and returns before the adapter is touched.
        List<ProductInfo.GoodsDetailCombinationResultsBean> combinationResults = productInfo.goodsDetailCombinationResults;
        if (combinationResults == null) {
            listView.removeFooterView(this);
            return;
        }

        int combinationSize = combinationResults.size();
        if (combinationSize == 0) {
            listView.removeFooterView(this);
            return;
        }

        // 组合商品只有1个时隐藏数量和箭头
        combinationAdapter.addCombinations(combinationResults);
        // The counter uses currentPosition, which is 0 on a fresh view, so the first bind of 3
        // combinations shows 1/3.
        numberText.setText((currentPosition + 1) + "/" + combinationResults.size());
        numberText.setVisibility(combinationResults.size() == 1 ? View.INVISIBLE : View.VISIBLE);
        leftArrow.setVisibility(combinationResults.size() == 1 ? View.INVISIBLE : View.VISIBLE);
        rightArrow.setVisibility(combinationResults.size() == 1 ? View.INVISIBLE : View.VISIBLE);
    }
}
