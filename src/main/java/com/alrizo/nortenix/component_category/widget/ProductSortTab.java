/*
 * A sort tab whose title is picked by its sortType index, 0, 1 or 2, into the title array. For
 * types 1 and 2, the icon on the right also shows a sort direction. Selecting such a tab sets
 * sortState to 1 and deselecting resets it to 0. While selected, toggleSortState flips sortState
 * between 1 and 2, and each state shows the icon at that same index. initView must run first,
 * because every other method uses the TextView it finds. Callers read the chosen direction through
 * getSortState.
 */
package com.alrizo.nortenix.component_category.widget;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.widget.TextView;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.widget.navigation.tab.TabItem;
import com.alrizo.nortenix.component_category.R;

/**
 * <strong>
 * 描述：产品排序栏
 * </strong>
 */
public class ProductSortTab extends TabItem {

    /**
     * 标题资源
     */
    private int[] titleResIds = {R.string.synthesis, R.string.sales, R.string.price};

    /**
     * 图标资源
     */
    private int[] iconResIds = {R.drawable.ic_switch, R.drawable.ic_switch_desc, R.drawable.ic_switch_asc};

    /**
     * 排序类型
     */
    private int sortType = -1;

    /**
     * 排序状态
     */
    private int sortState = 0;

    private TextView tabView;

    public ProductSortTab(int sortType) {
        super(R.layout.category_widget_product_list_tab_view);
        this.sortType = sortType;
    }

    @Override
    public void initView() {
        tabView = (TextView) findViewById(R.id.product_list_tab_tv);

        // -1 leaves the layout's own text in place. Any other value must be 0, 1 or 2, or the
        // array lookup throws.
        if (sortType != -1) {
            String title = ResourceUtil.getString(titleResIds[sortType]);
            final SpannableString spannableString = new SpannableString(title);
            // The anonymous CharacterStyle turns on fake bold in the paint for every character of
            // the title, from 0 to its length.
            spannableString.setSpan(new CharacterStyle() {
                @Override
                public void updateDrawState(TextPaint tp) {
                    tp.setFakeBoldText(true);
                }
            }, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tabView.setText(spannableString);
        }
        // Sortable types start on icon 0 and sortState 0 until the tab is first selected.
        if (sortType == 1 || sortType == 2) {
            updateIcon(tabView, 0);
        }
    }

    @Override
    public void setItemSelected(boolean selected) {
        tabView.setTextColor(selected ? ResourceUtil.getColor(R.color.color_ff5900) : Color.BLACK);

        if (sortType == 1 || sortType == 2) {
            sortState = selected ? 1 : 0;
            updateIcon(tabView, selected ? 1 : 0);
        }
    }

    /**
     * 更新状态
     */
    private void updateIcon(TextView itemView, int state) {
        // 更新图标
        itemView.setCompoundDrawables(null, null, ResourceUtil.getDrawable(iconResIds[state]), null);
    }

    /**
     * 更新排序方式
     */
    public void toggleSortState() {
        if (sortType == 1 || sortType == 2) {
            // Example: selection sets sortState to 1, the first toggle gives 2 and the next gives
            // 1 again. Toggling while sortState is 0 also gives 1.
            sortState = sortState == 1 ? 2 : 1;
            updateIcon(tabView, sortState);
        }
    }

    public int getSortState() {
        return sortState;
    }
}
