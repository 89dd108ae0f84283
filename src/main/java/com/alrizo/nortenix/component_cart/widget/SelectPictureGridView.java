/*
 * Grid of picked image paths that appends new pictures, replaces a tapped one, or removes one.
 * setSelectPictureGvAdapter attaches the adapter to imageList and then binds the listeners, so it
 * must run before addPicture, removePicture or replacePicture, which all refresh through that
 * adapter. Tapping a picture stores its index in currentUploadFailIndex, and the next addPicture
 * fills that slot instead of appending. Tapping the add cell calls the public PictureAddListener
 * so the host can pick a file and pass it back through addPicture.
 */
package com.alrizo.nortenix.component_cart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.widget.NGridView;
import com.alrizo.nortenix.component_cart.ui.adapter.LoadMoreStringAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：选择图片组件</p>
 */
public class SelectPictureGridView extends NGridView {
    /**
     * Null until a non-null adapter is set. refreshAdapter and the item-click logic use it without
     * a check.
     */
    private LoadMoreStringAdapter adapter;
    /*图片集合*/
    private List<String> imageList = new ArrayList<>();
    /*待替换的图片下标，-1 表示新增*/
    private int currentUploadFailIndex = -1;
    private PictureSelectListener pictureSelectListener;
    private PictureAddListener pictureAddListener;

    public SelectPictureGridView(Context context) {
        this(context, null);
    }

    public SelectPictureGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectPictureGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 功能：设置选择图片
     */
    public void setOnSelectPictureListener(PictureAddListener pictureAddListener) {
        this.pictureAddListener = pictureAddListener;
    }

    /**
     * Private overload of the public setter with the same name, chosen by the parameter type. It
     * holds the internal listener that bindListeners installs.
     */
    private void setOnSelectPictureListener(PictureSelectListener pictureSelectListener) {
        this.pictureSelectListener = pictureSelectListener;
    }

    private void bindListeners() {
        setOnSelectPictureListener(new PictureSelectListener() {
            @Override
            public void onPictureSelected(int index) {
                // Remembering the index makes the next addPicture replace that picture instead of
                // appending a new one.
                currentUploadFailIndex = index;
            }

            @Override
            public void onAddPictureClicked() {
                if (pictureAddListener != null) {
                    pictureAddListener.onAddPicture();
                }
            }
        });

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only while the data count is below getFooterCount does the position equal to the
                // data count act as the add cell. For example, with 2 pictures and a footer count
                // of 3, position 2 triggers onAddPicture and positions 0 or 1 record their index.
                // Otherwise every position counts as a picture.
                if (adapter.getDataSize() < adapter.getFooterCount()) {
                    if (position == adapter.getDataSize()) {
                        if (pictureSelectListener != null) {
                            pictureSelectListener.onAddPictureClicked();
                        }
                    } else {
                        if (pictureSelectListener != null) {
                            pictureSelectListener.onPictureSelected(position);
                        }
                    }
                } else {
                    if (pictureSelectListener != null) {
                        pictureSelectListener.onPictureSelected(position);
                    }
                }
            }
        });

        adapter.setOnLvViewClickListener(new BaseListAdapter.OnLvViewClickListener<String>() {
            @Override
            public void onViewClick(View view, String obj, int position) {
                // A click on a view inside an item removes the picture at that item's position.
                removePicture(position);
            }
        });
    }

    /**
     * 功能：刷新数据
     */
    private void refreshAdapter() {
        // Hands the adapter the imageList field itself.
        adapter.setDataAndNotify(imageList);
    }

    /**
     * 功能：添加图片
     */
    public void addPicture(String filePath) {
        // -1 means append. Example: after picture 1 is tapped, addPicture("b") sets slot 1 to "b"
        // and the index returns to -1 for the next add.
        if (currentUploadFailIndex == -1) {
            imageList.add(filePath);
            refreshAdapter();
        } else {
            replacePicture(currentUploadFailIndex, filePath);
            currentUploadFailIndex = -1;
        }
    }

    /**
     * 功能：删除图片
     *
     * @param index 删除的图片下标
     */
    public void removePicture(int index) {
        // This is List.remove(int), so it works by position and throws IndexOutOfBoundsException
        // for an out-of-range index.
        imageList.remove(index);
        refreshAdapter();
    }

    /**
     * 功能：获取图片集合
     *
     * @return 图片集合
     */
    public List<String> getImageList() {
        // Returns the field itself, not a copy, so callers see later additions and removals.
        return imageList;
    }

    /**
     * 功能：替换图片
     */
    public void replacePicture(int index, String filePath) {
        // Throws IndexOutOfBoundsException unless 0 <= index < size.
        imageList.set(index, filePath);
        refreshAdapter();
    }

    /**
     * 功能：设置GridView适配器
     */
    public void setSelectPictureGvAdapter(LoadMoreStringAdapter adapter) {
        // A null adapter is ignored, and any earlier adapter and its listeners stay in place.
        if (null == adapter) {
            return;
        }
        this.adapter = adapter;
        this.adapter.setDataAndNotify(imageList);
        setAdapter(this.adapter);
        // Binding runs after the adapter is stored, because bindListeners registers a click
        // listener on that adapter.
        bindListeners();
    }

    /**
     * 内部回调接口：功能：图片选择接口
     */
    private interface PictureSelectListener {
        void onPictureSelected(int index);

        void onAddPictureClicked();
    }

    /**
     * 图片添加接口
     */
    public interface PictureAddListener {
        void onAddPicture();
    }
}
