/*
 * Popup with two linked lists, top-level filter tags on one side and the sub-tags of the selected
 * top-level tag on the other. It slides in from above and back out over 400 ms. setTags stores the
 * list and restores its selected entries. A top-level click moves the selection and swaps in that
 * tag's sub-tags. A sub-tag click marks that sub-tag, reports it to TagSelectListener and
 * dismisses. Selection lives in each TagInfo's isSelected flag, and selectedIndex tracks which
 * top-level tag's sub-tags are shown.
 */
package com.alrizo.nortenix.component_category.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.util.ScreenUtil;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.TagInfo;
import com.alrizo.nortenix.component_category.ui.adapter.FilterSubTagRvAdapter;
import com.alrizo.nortenix.component_category.ui.adapter.FilterTagRvAdapter;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * <p>描述：过滤标签popup</p>
 */
public class FilterPopup extends BasePopupWindow {
    /**
     * Index into tagInfos of the top-level tag whose sub-tags are shown. Both click handlers read
     * it to clear the previous choice.
     */
    private int selectedIndex = 0;
    private FilterTagRvAdapter tagAdapter = new FilterTagRvAdapter();
    private FilterSubTagRvAdapter subTagAdapter = new FilterSubTagRvAdapter();
    private final RecyclerView tagRecyclerView;
    private final RecyclerView subTagRecyclerView;
    private TagSelectListener tagSelectListener;
    /**
     * Null until setTags gets a non-empty list. Click handlers index into it directly.
     */
    private List<TagInfo> tagInfos;

    public FilterPopup(Context context) {
        super(context);
        // 0 is a fully transparent colour, so only the layout itself is visible.
        setBackgroundColor(0);
        // Runs right after super, which creates the content view. Example: a 2000 px screen height
        // gives a tag area 600 px tall.
        adjustTagLayoutHeight();

        tagRecyclerView = getContentView().findViewById(R.id.filter_tag_rv);
        subTagRecyclerView = getContentView().findViewById(R.id.filter_sub_tag_rv);
        tagRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        subTagRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        tagRecyclerView.setAdapter(tagAdapter);
        subTagRecyclerView.setAdapter(subTagAdapter);

        setupAdapterListeners();
    }

    /**
     * Clears only the first selected entry and stops. This relies on at most one entry per list
     * being selected.
     */
    private void clearSelection(List<TagInfo> tagInfoList) {
        for (int i = 0; i < tagInfoList.size(); i++) {
            if (tagInfoList.get(i).isSelected) {
                tagInfoList.get(i).isSelected = false;
                break;
            }
        }
    }

    /**
     * Returns 0 when nothing is selected or the list is empty, so the first entry is the default.
     */
    private int findSelectedIndex(List<TagInfo> tagInfoList) {
        for (int i = 0; i < tagInfoList.size(); i++) {
            if (tagInfoList.get(i).isSelected) {
                return i;
            }
        }
        return 0;
    }

    private Animation createSlideAnimation(float startY, float endY) {
        // Y values are fractions of the animated view's own height. -1 places it one full height
        // above its resting position.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, startY, Animation.RELATIVE_TO_SELF, endY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(400);
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Dismiss moves from rest to one height above, and show reverses that path.
        return createSlideAnimation(0, -1);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return createSlideAnimation(-1, 0);
    }

    private void adjustTagLayoutHeight() {
        LinearLayout tagLayout = getContentView().findViewById(R.id.filter_tag_ll);
        ViewGroup.LayoutParams layoutParams = tagLayout.getLayoutParams();
        layoutParams.height = (int) (ScreenUtil.getScreenHeight() * 0.3);
        tagLayout.setLayoutParams(layoutParams);
    }

    private void setupAdapterListeners() {
        tagAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<TagInfo>() {
            @Override
            public void onItemClick(View view, TagInfo tagInfo, int position) {
                // The old top-level tag and its chosen sub-tag are cleared before the new one is
                // marked. Switching category therefore drops the earlier sub-tag choice.
                tagInfos.get(selectedIndex).isSelected = false;
                clearSelection(tagInfos.get(selectedIndex).tagInfoList);

                selectedIndex = position;
                tagInfo.isSelected = true;
                tagAdapter.notifyDataSetChanged();
                // The sub-tag list now shows the clicked tag's children, matching the new
                // selectedIndex.
                subTagAdapter.setDataAndNotify(tagInfo.tagInfoList);
            }
        });

        subTagAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<TagInfo>() {
            @Override
            public void onItemClick(View view, TagInfo tagInfo, int position) {
                // The sub adapter shows tagInfos.get(selectedIndex).tagInfoList, so clearing that
                // list removes the earlier choice among the same siblings as the tapped sub-tag.
                clearSelection(tagInfos.get(selectedIndex).tagInfoList);

                tagInfo.isSelected = true;
                subTagAdapter.notifyDataSetChanged();

                if (null != tagSelectListener) {
                    // The listener hears the chosen sub-tag before the popup is dismissed.
                    tagSelectListener.onTagSelected(tagInfo);
                }
                // Every sub-tag pick closes the popup.
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.category_popup_filter_tag);
    }

    @Override
    protected View onCreateAnimateView() {
        // Only the tag area slides, and the rest of the popup content is not animated.
        return findViewById(R.id.filter_tag_ll);
    }

    /**
     * 传入过滤标签
     *
     * @param tagInfos 标签数据
     */
    public void setTags(List<TagInfo> tagInfos) {
        // Null or empty input is ignored, so any tags set earlier stay shown.
        if (null == tagInfos) {
            return;
        }
        if (0 == tagInfos.size()) {
            return;
        }

        this.tagInfos = tagInfos;
        tagAdapter.setDataAndNotify(this.tagInfos);

        // Restores earlier choices. For example, if entry 2 is flagged selected, its sub-tags are
        // shown and both lists scroll so that entry 2 and its selected sub-tag, or sub-tag 0 if
        // none is selected, are in view.
        selectedIndex = findSelectedIndex(this.tagInfos);
        List<TagInfo> tagInfoList = this.tagInfos.get(selectedIndex).tagInfoList;
        subTagAdapter.setDataAndNotify(tagInfoList);

        tagRecyclerView.scrollToPosition(selectedIndex);
        subTagRecyclerView.scrollToPosition(findSelectedIndex(tagInfoList));
    }

    /**
     * 设置标签选择监听
     */
    public void setTagSelectListener(TagSelectListener tagSelectListener) {
        this.tagSelectListener = tagSelectListener;
    }

    public interface TagSelectListener {
        void onTagSelected(TagInfo tagInfo);
    }
}
