/*
 * Holds one process-wide CityInfo tree, the province list with nested children, which
 * CityPickerDialog reads when it is constructed. getInstance uses double-checked locking on a
 * volatile field to create a single instance. setData must run before any dialog is built.
 */
package com.nortenix.framelibrary.widget.citypicker;

import java.util.List;

public class CityPickerHelper {

    private static volatile CityPickerHelper INSTANCE;
    /**
     * 缓存的省市区数据
     */
    private List<CityInfo> mCityInfoList;

    private CityPickerHelper() {
    }

    public static CityPickerHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (CityPickerHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CityPickerHelper();
                }
            }
        }
        return INSTANCE;
    }

    public List<CityInfo> getData() {
        return mCityInfoList;
    }

    public void setData(List<CityInfo> data) {
        mCityInfoList = data;
    }

}
