/*
 * Holds one balance-change entry with amount, resulting balance, content text and transaction
 * number, and defines value equality over all seven fields.
 */
package com.alrizo.nortenix.component_my.entity;

public class IncomeExpensesData {
    public String content;
    public String createDate;
    public float amount;
    public String transactionNumber;
    public float balance;
    public String id;
    public boolean status;

    /**
     * Requires the exact same class, so a subclass instance never matches. Float.compare treats
     * two NaN amounts as equal and tells 0.0 from -0.0, while the plain != on balance does the
     * reverse; each String may be null and matches only another null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || IncomeExpensesData.class != o.getClass()) return false;

        IncomeExpensesData that = (IncomeExpensesData) o;

        if (Float.compare(that.amount, amount) != 0) return false;
        if (balance != that.balance) return false;
        if (status != that.status) return false;
        if (content != null ? !content.equals(that.content) : that.content != null)
            return false;
        if (createDate != null ? !createDate.equals(that.createDate) : that.createDate != null)
            return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        return transactionNumber != null ? transactionNumber.equals(that.transactionNumber) : that.transactionNumber == null;
    }
}
