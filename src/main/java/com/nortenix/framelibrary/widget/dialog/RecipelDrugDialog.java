/*
 * Lists prescription drugs in a bottom sheet with a count header and a close icon. The constructor
 * inflates the layout into a BottomSheetDialog, fixes the content height and wires the list to an
 * adapter. It then loads the initial list through setDrugs, which can be called again later to
 * replace the data.
 */
package com.nortenix.framelibrary.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortenix.baselibrary.util.ScreenUtil;
import com.nortenix.framelibrary.adapter.RecipelDrugAdapter;
import com.nortenix.framelibrary.entity.RecipelDrug;
import com.alrizo.nortenix.framelibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方药药品列表底部弹框
 */
public class RecipelDrugDialog {

    private final Context context;
    private final BottomSheetDialog dialog;
    private final List<RecipelDrug> drugs = new ArrayList<>();
    private final RecipelDrugAdapter adapter;
    private final TextView countView;

    public RecipelDrugDialog(Context context, List<RecipelDrug> list) {
        this.context = context;
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.frame_dialog_recipel_drug_list);

        View contentView = dialog.getContentView();
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Three quarters of the screen height regardless of item count; e.g. 2000 px gives 1500
        // px.
        layoutParams.height = (int) (ScreenUtil.getScreenHeight() * 0.75f);
        contentView.setLayoutParams(layoutParams);

        countView = contentView.findViewById(R.id.tv_frame_recipel_drug_count);
        ImageView closeView = contentView.findViewById(R.id.iv_frame_recipel_drug_close);
        ListView listView = contentView.findViewById(R.id.lv_frame_recipel_drug);

        adapter = new RecipelDrugAdapter(context);
        listView.setAdapter(adapter);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setDrugs(list);
    }

    /**
     * 关闭显示
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 设置数据
     */
    public void setDrugs(List<RecipelDrug> list) {
        // Copies the given items into its own list, so later changes to the caller's list are not
        // shown. null leaves the list empty with a count of 0.
        drugs.clear();
        if (list != null) {
            drugs.addAll(list);
        }
        // The count header uses the size after copying, passed as a string into the format
        // resource.
        countView.setText(context.getString(R.string.frame_recipel_drug_count, String.valueOf(drugs.size())));
        // The adapter always receives the same internal list instance.
        adapter.setDataAndNotify(drugs);
    }

    /**
     * 底部弹框展示
     */
    public void show() {
        dialog.show();
    }
}
