/*
 * Runs a list of Runnables one at a time on the main thread, one task per tick of a timer whose
 * period is duration seconds. startTasks zips the task list with an interval Observable, so the
 * nth task waits for the nth tick. After the last task the list is cleared and the listener's
 * onComplete fires. addTask fills the list that startTasks reads, and each started run is kept in
 * a CompositeDisposable that is disposed at ON_DESTROY of the lifecycle given to the constructor.
 */
package com.alrizo.nortenix.component_cart.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * desc :定时Task,在每一个时间间隔后，执行列表中的任务
 */
public class TasksManager implements LifecycleObserver {
    /**
     * Shared by addTask, startTasks and the completion step, which clears it, so a later
     * startTasks needs tasks added again.
     */
    private List<Runnable> tasks;
    private TaskListener listener;
    private Disposable disposable;
    /**
     * Holds every run started, unlike disposable, which points only to the latest one; once
     * disposed, anything added later is disposed at once.
     */
    private final CompositeDisposable runs = new CompositeDisposable();
    /**
     * Built once and reused; interval is cold, so each subscription in startTasks gets its own
     * timer starting from zero.
     */
    private Observable<Long> intervalTimer;

    public TasksManager(Lifecycle lifecycle) {
        // Default period of one second between tasks.
        this(lifecycle, 1);
    }

    public TasksManager(Lifecycle lifecycle, long duration) {
        this.tasks = new ArrayList<>();
        lifecycle.addObserver(this);
        // interval emits its first tick only after one full period, so even the first task waits;
        // e.g. with duration 2 and three tasks they run at about 2, 4 and 6 seconds.
        intervalTimer = Observable.interval(duration, TimeUnit.SECONDS);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy(LifecycleOwner owner) {
        runs.dispose();
        if (disposable == null || disposable.isDisposed()) {
            return;
        }
        disposable.dispose();
    }

    /**
     * 添加任务
     */
    public void addTask(Runnable task) {
        this.tasks.add(task);
    }

    /**
     * 清除任务
     */
    public void clearTasks() {
        this.tasks.clear();
    }

    /**
     * 开始执行任务
     */
    public void startTasks() {
        disposable = Observable
                .zip(Observable.fromIterable(tasks), intervalTimer, new BiFunction<Runnable, Long, Runnable>() {
                    @NonNull
                    @Override
                    public Runnable apply(@NonNull Runnable runnable, @NonNull Long along) {
                        return runnable;
                    }
                })

                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        clearTasks();
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                })
                .subscribe(new Consumer<Runnable>() {
                    @Override
                    public void accept(Runnable runnable) {
                        runnable.run();
                        if (listener != null) {
                            listener.onTaskFinished();
                        }
                    }
                });
        runs.add(disposable);
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public interface TaskListener {
        void onComplete();

        void onTaskFinished();
    }
}
