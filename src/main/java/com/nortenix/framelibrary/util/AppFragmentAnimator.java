/*
 * Supplies the Fragmentation library with one fixed set of transition animations. Opening a
 * fragment slides it in from the right and the old one out to the right. Popping back slides in
 * from the left and out to the left. Writing to and reading from a Parcel is left entirely to the
 * FragmentAnimator base class.
 */
package com.nortenix.framelibrary.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.alrizo.nortenix.framelibrary.R;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 从右侧滑入的 Fragment 切换动画
 */
public class AppFragmentAnimator extends FragmentAnimator implements Parcelable {

    public AppFragmentAnimator() {
        enter = R.anim.slide_in_from_right;
        exit = R.anim.slide_out_to_right;
        popEnter = R.anim.slide_in_from_left;
        popExit = R.anim.slide_out_to_left;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected AppFragmentAnimator(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds an instance through the Parcel constructor, so the base class restores the
     * animation fields it wrote in writeToParcel.
     */
    public static final Creator<AppFragmentAnimator> CREATOR = new Creator<AppFragmentAnimator>() {
        @Override
        public AppFragmentAnimator createFromParcel(Parcel source) {
            return new AppFragmentAnimator(source);
        }

        @Override
        public AppFragmentAnimator[] newArray(int size) {
            return new AppFragmentAnimator[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}
