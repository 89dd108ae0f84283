/*
 * Keeps a list of image paths shown in a grid, with an extra add cell while the adapter's maximum
 * isn't reached. Tapping the add cell clears editIndex and asks the host for a new image. Tapping
 * a picture stores its position and opens a dialog to pick again or delete. editIndex is the
 * shared state deciding whether addPicture appends (-1) or replaces. Every change goes through
 * notifyAdapter. Listeners exist only after setSelectPictureGvAdapter.
 */
package com.alrizo.nortenix.component_my.widget.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.NGridView;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.widget.dialog.SelectionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择 GridView
 */
public class SelectPictureGridView extends NGridView {
    /**
     * 图片集合
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * 编辑 index
     */
    private int editIndex = -1;
    /**
     * 对话选择框
     */
    private SelectionDialog actionSheet;
    /**
     * 适配器
     */
    private PictureAdapter adapter;
    /**
     * 事件监听接口
     */
    private OnPictureItemListener pictureItemListener;
    /**
     * 选择图片改变接口
     */
    private OnPictureChangedListener pictureChangedListener;

    public SelectPictureGridView(Context context) {
        this(context, null);
    }

    public SelectPictureGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectPictureGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The option order is fixed here: the first is select again, the second is delete.
        super(context, attrs, defStyleAttr);
        // 重新选择和删除选择对话框
        actionSheet = new SelectionDialog(context, new String[]{ResourceUtil.getString(R.string.select_again), ResourceUtil.getString(R.string.delete)});
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        // 重选，删除 选择框监听
        actionSheet.setListener(new SelectionDialog.OnSelectionListener() {
            @Override
            public void onFirstOptionClick() {
                // Select again only asks the host for a new image. The dialog stays open and
                // editIndex keeps the tapped slot, so the next addPicture replaces that slot and
                // then dismisses.
                if (pictureChangedListener != null) {
                    pictureChangedListener.onChanged();
                }
            }

            @Override
            public void onSecondOptionClick() {
                // Delete uses the position saved when the picture was tapped. The reset to -1
                // makes a later addPicture append.
                removePicture(editIndex);
                editIndex = -1;
                actionSheet.dismiss();
            }
        });
        // 选择图片监听
        setOnSelectPictureListener(new OnPictureItemListener() {
            @Override
            public void onPictureSelected(int position) {
                editIndex = position;
                actionSheet.show();
            }

            @Override
            public void onAddRequested() {
                // Clearing editIndex here makes the following addPicture append rather than
                // replace.
                editIndex = -1;
                if (pictureChangedListener != null) {
                    pictureChangedListener.onChanged();
                }
            }
        });
        // 点击事件监听
        setOnItemClickListener(new OnItemClickListener() {
            // The add cell sits at position getDataSize only while fewer than getMaxCount images
            // are held. For example, with max 3 and two images, position 2 is the add cell. With
            // three images, every position is a picture.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 当前选中图片集合小于最大集合
                if (adapter.getDataSize() < adapter.getMaxCount()) {
                    // 如果添加
                    if (position == adapter.getDataSize()) {
                        if (pictureItemListener != null) {
                            pictureItemListener.onAddRequested();
                        }
                    } else {
                        // 选中图片
                        if (pictureItemListener != null) {
                            pictureItemListener.onPictureSelected(position);
                        }
                    }
                } else {
                    // 选中图片
                    if (pictureItemListener != null) {
                        pictureItemListener.onPictureSelected(position);
                    }
                }
            }
        });
    }

    /**
     * 同步刷新
     */
    private void notifyAdapter() {
        adapter.setDataAndNotify(imageList);
    }

    /**
     * 添加图片
     *
     * @param image 新图片路径
     */
    public void addPicture(String image) {
        // -1 means append; any other value is the slot picked through the dialog.
        if (editIndex == -1) {
            imageList.add(image);
            notifyAdapter();
        } else {
            replacePicture(editIndex, image);
            editIndex = -1;
            actionSheet.dismiss();
        }
    }

    /**
     * 图片集合
     *
     * @return 图片集合
     */
    public List<String> getImageList() {
        // Returns the field itself, not a copy.
        return imageList;
    }

    /**
     * 移除图片
     *
     * @param index 待移除图片 index
     */
    public void removePicture(int index) {
        // index must lie within the list, or List.remove throws.
        imageList.remove(index);
        notifyAdapter();
    }

    /**
     * 替换图片
     *
     * @param index    替换位置
     * @param newImage 新图片路径
     */
    public void replacePicture(int index, String newImage) {
        imageList.set(index, newImage);
        notifyAdapter();
    }

    /**
     * 初始化
     */
    public void setSelectPictureGvAdapter(final PictureAdapter adapter) {
        // A null adapter is ignored, leaving the grid without listeners.
        if (adapter == null) {
            return;
        }
        this.adapter = adapter;
        // Data is pushed before the adapter is attached, so the first layout already shows the
        // current list.
        this.adapter.setDataAndNotify(imageList);
        this.setAdapter(this.adapter);
        // Taps are handled only from here on. Each call registers the listeners again.
        initListeners();
    }

    /**
     * 设置图片改变监听
     *
     * @param listener 改变监听
     */
    public void setOnSelectPictureListener(OnPictureChangedListener listener) {
        this.pictureChangedListener = listener;
    }

    /**
     * 设置图片点击监听
     *
     * @param listener 监听
     */
    private void setOnSelectPictureListener(OnPictureItemListener listener) {
        // This is a private overload of the public method; only initListeners sets the item
        // listener.
        this.pictureItemListener = listener;
    }

    /**
     * 图片选择监听事件
     */
    public interface OnPictureChangedListener {
        /**
         * 图片改变
         */
        void onChanged();
    }

    /**
     * 图片点击事件
     */
    private interface OnPictureItemListener {
        /**
         * 图片选择
         *
         * @param position 选中位置
         */
        void onPictureSelected(int position);

        /**
         * 图片添加
         */
        void onAddRequested();
    }
}
