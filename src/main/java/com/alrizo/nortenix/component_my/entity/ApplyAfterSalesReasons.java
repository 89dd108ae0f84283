/*
 * Holds the reason choices for three after-sales kinds, each a list of code and label pairs.
 */
package com.alrizo.nortenix.component_my.entity;

import java.util.List;

public class ApplyAfterSalesReasons {
    public List<Reason> refund;
    public List<Reason> returns;
    public List<Reason> returnsRefund;

    public static class Reason {
        public String code;
        public String label;
    }
}
