// Stand-in for the CC component bus (com.billy.android:cc, not served by any registry): the
// callback of an asynchronous call.
package com.billy.cc.core.component;

public interface IComponentCallback {
    void onResult(CC cc, CCResult result);
}
