/*
 * Shows a three-tab bottom sheet for drilling down from province to city to area, using the
 * CityInfo tree held by the CityPickerHelper singleton. A tap on a list row records the choice and
 * highlights it. After a short delay it posts a message whose what is the tab that was active. The
 * handler then loads the tapped entry's children into the next tab, or, when there are none, hands
 * the entry to the OnCityPickListener and closes the sheet. An underline view slides and resizes
 * under the active tab, and closing waits for that animation while it runs.
 */
package com.nortenix.framelibrary.widget.citypicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.util.ScreenUtil;
import com.nortenix.framelibrary.widget.dialog.BottomSheetDialog;
import com.alrizo.nortenix.framelibrary.R;

import java.util.List;

public class CityPickerDialog {

    /**
     * 用来标识当前的Tab
     */
    private final int INDEX_PROVINCE = 0;
    private final int INDEX_CITY = 1;
    private final int INDEX_AREA = 2;
    // 延迟更新adapter的时间
    private final int DELAY_TIME = 150;
    // 当前的index
    private int mCurIndex = INDEX_PROVINCE;
    /**
     * -1 marks a level with no chosen row; updateSelected skips it, so nothing is highlighted for
     * that level.
     */
    private final int DEFAULT_POSITION = -1;
    private int mProvincePosition = DEFAULT_POSITION;
    private int mCityPosition = DEFAULT_POSITION;
    private int mAreaPosition = DEFAULT_POSITION;
    // 判断是否正在执行动画
    private boolean mIsRunning = false;
    // 选择城市后的回调
    private OnCityPickListener mOnCityPickListener;
    private Context mContext;
    // 当前Dialog
    private BottomSheetDialog mBottomSheet;
    /**
     * Receives the delayed row-tap messages; built with only a callback, it binds to the Looper of
     * the thread that constructs the dialog, normally the main thread.
     */
    private Handler mHandler;
    private CityPickerHelper mCityPickerHelper;
    /**
     * 缓存当前在使用的数据
     */
    private List<CityInfo> mProvinceList;
    /**
     * Children of the chosen province and city, replaced on each tap at the level above; they are
     * checked for null or empty before use.
     */
    private List<CityInfo> mCityList;
    private List<CityInfo> mAreaList;
    private View mContentView;
    private ListView mLv;
    private ImageView mCloseImg;
    private TextView mProvinceTv;
    private TextView mCityTv;
    private TextView mAreaTv;
    private View mLineV;
    private CityPickerLvAdapter mCityPickerLvAdapter;
    /**
     * The newest tab-line animation; dismiss attaches to it when closing while the line is still
     * sliding.
     */
    private Animator mAnimator;

    public CityPickerDialog(Context context) {
        mContext = context;

        // The layout must be set before initView, which looks up every view in the sheet's content
        // view.
        mBottomSheet = new BottomSheetDialog(context);
        mBottomSheet.setContentView(R.layout.widget_city_picker);
        mCityPickerHelper = CityPickerHelper.getInstance();
        initView();
        initListener();
        // 初始化handler
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // msg.what holds the tab that was active at tap time, which matches the INDEX_
                // constants.
                switch (msg.what) {
                    // 当前处于Province的Tab
                    case INDEX_PROVINCE:
                        // Moves on to the city tab only if the province has cities; a province tap
                        // sets no msg.obj, so this level never reports a pick.
                        updateDataAndTab(mCityList, INDEX_CITY);
                        break;
                    // 当前处于City的Tab
                    case INDEX_CITY:
                        // A false result means the city has no areas, so the city itself becomes
                        // the result and is passed to onCityPick.
                        if (!updateDataAndTab(mAreaList, INDEX_AREA)) {
                            if (mOnCityPickListener != null) {
                                mOnCityPickListener.onCityPick((CityInfo) msg.obj);
                                dismiss();
                            }
                        }
                        break;
                    // 当前处于Area的Tab
                    case INDEX_AREA:
                        // Area is the deepest level, so an area tap always ends with a pick when a
                        // listener is set.
                        if (mOnCityPickListener != null) {
                            mOnCityPickListener.onCityPick((CityInfo) msg.obj);
                            dismiss();
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Closes at once unless the tab line is sliding; in that case the close is deferred to that
     * animation's end.
     */
    private void dismiss() {
        if (!mIsRunning) {
            mBottomSheet.dismiss();
            return;
        }
        // 判断动画是否执行完成
        if (mAnimator != null) {
            // mIsRunning only turns true from a listener on mAnimator, which is never cleared
            // afterwards, so this branch is the usual one.
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mBottomSheet.dismiss();
                }
            });
        } else {
            mBottomSheet.dismiss();
        }
    }

    /**
     * Tab clicks only revisit lists that are already loaded. Each one swaps the adapter data,
     * restores that level's highlight, scrolls to it and slides the line. Tab texts and deeper
     * choices are left as they are.
     */
    private void initListener() {
        // 关闭按钮
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 省份
        mProvinceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored when this tab is already shown, so the highlight and scroll position are
                // not reset.
                if (mCurIndex != INDEX_PROVINCE) {
                    updateDateAndIndex(mProvinceList, INDEX_PROVINCE);
                    updateSelected(mProvincePosition);
                    mLv.setSelection(mProvincePosition);
                    initTabLine(INDEX_PROVINCE);
                }
            }
        });
        // 城市
        mCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurIndex != INDEX_CITY) {
                    updateDateAndIndex(mCityList, INDEX_CITY);
                    updateSelected(mCityPosition);
                    mLv.setSelection(mCityPosition);
                    initTabLine(INDEX_CITY);
                }
            }
        });
        // 区
        mAreaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurIndex != INDEX_AREA) {
                    updateDateAndIndex(mAreaList, INDEX_AREA);
                    updateSelected(mAreaPosition);
                    mLv.setSelection(mAreaPosition);
                    initTabLine(INDEX_AREA);
                }
            }
        });
        // 列表item选择项
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The 150 ms delay lets the highlighted row be seen before the next level replaces
                // the list.
                Message msg = Message.obtain();
                msg.what = mCurIndex;
                CityInfo bean;
                switch (mCurIndex) {
                    case INDEX_PROVINCE:
                        bean = mProvinceList.get(position);
                        mProvinceTv.setText(bean.name);
                        // Choosing a province drops the old city choice: mCityPosition is cleared
                        // and the city list becomes this province's children, so the city tab
                        // shows no highlight until a city is tapped.
                        mProvincePosition = position;
                        mCityPosition = -1;
                        mCityList = bean.childrens;
                        // Highlights the tapped row at once; the list itself is swapped only when
                        // the delayed message runs.
                        updateSelected(mProvincePosition);
                        break;
                    case INDEX_CITY:
                        bean = mCityList.get(position);
                        mCityTv.setText(bean.name);
                        mCityPosition = position;
                        mAreaPosition = -1;
                        mAreaList = bean.childrens;
                        updateSelected(mCityPosition);
                        // Only city and area taps carry the entry, since only those levels can end
                        // in a pick.
                        msg.obj = bean;
                        break;
                    case INDEX_AREA:
                        bean = mAreaList.get(position);
                        mAreaTv.setText(bean.name);
                        // Run again because the label now holds the area name, so the line follows
                        // the tab's new measured width.
                        initTabLine(INDEX_AREA);
                        mAreaPosition = position;
                        updateSelected(mAreaPosition);
                        msg.obj = bean;
                        break;
                }
                // 延迟更新Adapter
                mHandler.sendMessageDelayed(msg, DELAY_TIME);
            }
        });
    }

    /**
     * 更新底部滑块位置
     */
    private void initTabLine(final int curIndex) {
        // Posting defers the work, so the tab's position and measured width are read later rather
        // than during setup, when they may not be measured yet.
        mContentView.post(new Runnable() {
            @Override
            public void run() {
                switch (curIndex) {
                    case INDEX_PROVINCE:
                        mAnimator = getTabLineAnimator(mProvinceTv);
                        break;
                    case INDEX_CITY:
                        mAnimator = getTabLineAnimator(mCityTv);
                        break;
                    case INDEX_AREA:
                        mAnimator = getTabLineAnimator(mAreaTv);
                        break;
                }
                // mIsRunning tracks only this newest animator; dismiss reads it to decide whether
                // to wait.
                mAnimator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        mIsRunning = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mIsRunning = false;
                    }
                });
                mAnimator.start();
            }
        });
    }

    /**
     * 获取底部滑块位置动画
     */
    private Animator getTabLineAnimator(TextView currentView) {
        // The line's own LayoutParams object is changed on every frame and applied again, so its
        // width animates from the current width to the tab's measured width.
        final ViewGroup.LayoutParams params = mLineV.getLayoutParams();

        // 平移滑块
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mLineV, "X", mLineV.getX(), currentView.getX());
        // Both animators run together under one interpolator. For example, a line at x=0 that is
        // 120 px wide, moving to a tab at x=200 that is 90 px wide, slides right by 200 px while
        // shrinking by 30 px.
        ValueAnimator widthAnimator = ValueAnimator.ofInt(params.width, currentView.getMeasuredWidth());
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // setLayoutParams requests a new layout, so each frame's width takes effect.
                params.width = (int) animation.getAnimatedValue();
                mLineV.setLayoutParams(params);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.playTogether(animatorX, widthAnimator);
        return animatorSet;
    }

    /**
     * 更新Tab （省份、城市、区）文字
     */
    private void initTabTv(int indexTab) {
        // The given tab shows the please-choose text in the highlight colour and tabs before it
        // return to the normal colour. Tabs after it are hidden with INVISIBLE, which keeps their
        // space so tab positions do not shift.
        switch (indexTab) {
            case INDEX_PROVINCE:
                mProvinceTv.setText(ResourceUtil.getString(R.string.please_choose));
                mProvinceTv.setTextColor(ResourceUtil.getColor(R.color.color_ff5900));
                mCityTv.setVisibility(View.INVISIBLE);
                mAreaTv.setVisibility(View.INVISIBLE);
                break;
            case INDEX_CITY:
                mProvinceTv.setTextColor(ResourceUtil.getColor(R.color.color_1a1a1a));
                mCityTv.setVisibility(View.VISIBLE);
                mCityTv.setText(ResourceUtil.getString(R.string.please_choose));
                mCityTv.setTextColor(ResourceUtil.getColor(R.color.color_ff5900));
                mAreaTv.setVisibility(View.INVISIBLE);
                break;
            case INDEX_AREA:
                mProvinceTv.setTextColor(ResourceUtil.getColor(R.color.color_1a1a1a));
                mCityTv.setVisibility(View.VISIBLE);
                mCityTv.setTextColor(ResourceUtil.getColor(R.color.color_1a1a1a));
                mAreaTv.setVisibility(View.VISIBLE);
                mAreaTv.setText(ResourceUtil.getString(R.string.please_choose));
                mAreaTv.setTextColor(ResourceUtil.getColor(R.color.color_ff5900));
                break;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mContentView = mBottomSheet.getContentView();
        LinearLayout rootLL = mContentView.findViewById(R.id.city_picker_ll);
        // 关闭按钮
        mCloseImg = mContentView.findViewById(R.id.city_picker_close_img);
        mProvinceTv = mContentView.findViewById(R.id.city_picker_province_tv);
        mCityTv = mContentView.findViewById(R.id.city_picker_city_tv);
        mAreaTv = mContentView.findViewById(R.id.city_picker_area_tv);
        mLineV = mContentView.findViewById(R.id.city_picker_line_v);
        mLv = mContentView.findViewById(R.id.city_picker_lv);

        // 修改Dialog的高度
        ViewGroup.LayoutParams layoutParams = rootLL.getLayoutParams();
        // Sheet height is 70% of the screen height, e.g. a 2000 px screen gives 1400 px.
        layoutParams.height = (int) (ScreenUtil.getScreenHeight() * 0.7);
        rootLL.setLayoutParams(layoutParams);

        mCityPickerLvAdapter = new CityPickerLvAdapter(mContext);
        // 首次加载省份
        mProvinceList = mCityPickerHelper.getData();
        mCityPickerLvAdapter.setDataAndNotify(mProvinceList);
        mLv.setAdapter(mCityPickerLvAdapter);

        // Starts on the province tab with the line under it.
        initTabTv(INDEX_PROVINCE);
        initTabLine(INDEX_PROVINCE);
    }

    /**
     * 更新数据和当前的index、titleTab
     *
     * @return 该省、市下面有下级城市，返回true
     */
    private boolean updateDataAndTab(List<CityInfo> dataList, int curIndex) {
        // Loads the next level only when it has entries; the handler treats false as reaching a
        // leaf.
        if (dataList != null && dataList.size() != 0) {
            updateDateAndIndex(dataList, curIndex);
            initTabTv(curIndex);
            initTabLine(curIndex);
            return true;
        }
        return false;
    }

    /**
     * 更新数据
     *
     * @param dataList 更新数据
     * @param index    更新当前标示
     */
    private void updateDateAndIndex(List<CityInfo> dataList, int index) {
        if (dataList != null && dataList.size() != 0) {
            // The highlight index is cleared before the new list goes in, so the old level's row
            // number does not mark a row in the new list.
            mCityPickerLvAdapter.setSelectedPosition(-1);
            mCityPickerLvAdapter.setDataAndNotify(dataList);
            // mCurIndex changes only when data was actually swapped in.
            mCurIndex = index;
        }
    }

    private void updateSelected(int position) {
        // -1 means nothing is chosen at this level; the selection cleared by updateDateAndIndex
        // stays cleared.
        if (position != -1) {
            mCityPickerLvAdapter.setSelectedPosition(position);
            mCityPickerLvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks are reported and the sheet is closed by the handler only while a listener is set.
     */
    public void setOnCityPickListener(OnCityPickListener onCityPickListener) {
        this.mOnCityPickListener = onCityPickListener;
    }

    /**
     * The sheet is built and loaded in the constructor; this only displays it.
     */
    public void show() {
        mBottomSheet.show();
    }

    /**
     * 选择城市后的回调
     */
    public interface OnCityPickListener {
        /**
         * Receives the leaf entry: an area, or a city that has no areas.
         */
        void onCityPick(CityInfo cityInfo);
    }

}
