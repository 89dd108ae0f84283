// Stand-in for Fragmentation (me.yokeyword:fragmentation, not served by any registry): the four
// animation resources of fragment transactions (0 = none): enter (a started fragment comes in),
// exit (a popped fragment leaves), popEnter (the fragment below comes back on pop), popExit (the
// fragment below goes when another is started). The stand-in's transactions run without
// animations, so these are only kept (and parcelled).
package me.yokeyword.fragmentation.anim;

import android.os.Parcel;
import android.os.Parcelable;

public class FragmentAnimator implements Parcelable {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator() {
    }

    protected FragmentAnimator(Parcel in) {
        enter = in.readInt();
        exit = in.readInt();
        popEnter = in.readInt();
        popExit = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enter);
        dest.writeInt(exit);
        dest.writeInt(popEnter);
        dest.writeInt(popExit);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
