/*
 * Shows a product service bottom sheet, 80% of screen height, with only its top corners rounded,
 * listing entries from ProductServiceAdapter. The close icon dismisses it. Tapping the row at
 * position 1 opens a fixed web page through an ACTION_VIEW intent, and other rows do nothing.
 */
package com.alrizo.nortenix.component_cart.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nortenix.baselibrary.util.ScreenUtil;
import com.nortenix.framelibrary.widget.dialog.BottomSheetDialog;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.ui.adapter.ProductServiceAdapter;

/**
 * 商品服务说明弹窗
 */
public class ProductServiceDialog {
    private Context context;

    private BottomSheetDialog dialog;
    private ProductServiceAdapter adapter;

    private View contentView;
    private ImageView closeImg;
    private ListView listView;

    public ProductServiceDialog(Context context) {
        this.context = context;
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.cart_dialog_product_service);

        contentView = dialog.getContentView();

        //设置底部弹窗的高度
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // The height is 80% of the ScreenUtil screen height, truncated; a 2000 px screen gives
        // 1600 px.
        params.height = (int) (ScreenUtil.getScreenHeight() * 0.8);
        contentView.setLayoutParams(params);

        adapter = new ProductServiceAdapter(context);
        initViews();
    }

    /**
     * Corner radius in pixels, read from the widget_size_16 dimension in initViews before the
     * outline provider uses it.
     */
    private float radius = 0;

    private void initViews() {
        radius = context.getResources().getDimension(R.dimen.widget_size_16);
        // 只让顶部两个角显示圆角：轮廓向下多出一个半径
        contentView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The rounded rectangle is stretched one radius below the view, so its two bottom
                // corners fall outside the view and only the top corners are clipped. With a 40 px
                // radius and a 1600 px view, the outline spans 0 to 1640.
                int height = view.getHeight() + (int) radius;
                outline.setRoundRect(0, 0, view.getWidth(), height, radius);
            }
        });
        // Without this the outline would only shape the shadow; with it the content itself is
        // clipped to the rounded top.
        contentView.setClipToOutline(true);

        closeImg = contentView.findViewById(R.id.product_service_close_img);
        listView = contentView.findViewById(R.id.product_service_lv);

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 1) {
                    Uri uri = Uri.parse("http://m.shop.example/setting/article/bcdec90826fd0a3c7fa0f32322249a5e");

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
