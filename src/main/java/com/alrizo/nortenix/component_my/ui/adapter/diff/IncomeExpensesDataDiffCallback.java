/*
 * Diff checks for IncomeExpensesData rows over the base class's old and new lists: a matching id
 * means the same row, and equals on the whole row means unchanged content.
 */
package com.alrizo.nortenix.component_my.ui.adapter.diff;

import com.nortenix.baselibrary.adapter.rv.DiffCallback;
import com.alrizo.nortenix.component_my.entity.IncomeExpensesData;

public class IncomeExpensesDataDiffCallback extends DiffCallback<IncomeExpensesData> {

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The old row's id must be non-null.
        return oldList.get(oldItemPosition).id.equals(newList.get(newItemPosition).id);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
