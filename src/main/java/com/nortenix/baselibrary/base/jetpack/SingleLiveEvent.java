/*
 * LiveData that delivers each setValue at most once. setValue raises a pending flag, and the
 * wrapping observer passes a value on only if it can clear that flag. An observer that subscribes
 * again finds the flag already cleared and gets nothing.
 */
package com.nortenix.baselibrary.base.jetpack;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 只通知一次的 LiveData：每次 setValue 的值只交给一个观察者一次，重新订阅（如旋转屏幕）时不会再收到旧值
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                // The flag is shared, so with several observers only the first one to run receives
                // each value.
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(T value) {
        mPending.set(true);
        super.setValue(value);
    }
}
