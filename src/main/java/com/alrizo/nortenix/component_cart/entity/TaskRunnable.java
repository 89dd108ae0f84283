/*
 * Base for the step tasks: setData stores the Recipel that each subclass's run method reads.
 */
package com.alrizo.nortenix.component_cart.entity;

public abstract class TaskRunnable implements Runnable {
    public Recipel mRecipel;

    public void setData(Recipel recipel) {
        this.mRecipel = recipel;
    }
}
