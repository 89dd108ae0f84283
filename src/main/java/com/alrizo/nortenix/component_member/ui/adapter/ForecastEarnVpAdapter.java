/*
 * Builds three ViewPager pages once in the constructor and keeps them in views: a share page, a
 * member list and an income list, the last two inflated from the same layout. instantiateItem adds
 * the stored view to the container and returns it as the page key, destroyItem removes it, and
 * isViewFromObject compares by identity. Each page view is therefore reused rather than
 * re-inflated. The share page copies a link built from data.url to the clipboard, or shows that
 * link as a QR code in a dialog created with the adapter.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.widget.dialog.QrCodeDialog;
import com.alrizo.nortenix.component_member.entity.SharePromotionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广赚钱ViewPager适配器
 *
 */
public class ForecastEarnVpAdapter extends PagerAdapter {
    /* 内容 */
    private List<View> views = new ArrayList<>();
    /* 对话框 */
    private QrCodeDialog shareHelper;
    /* 剪贴板管理 */
    private ClipboardManager clipboardManager;

    public ForecastEarnVpAdapter(Context context, SharePromotionInfo data) {
        // The clipboard service is fetched through the application context rather than the
        // passed-in one.
        clipboardManager = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        shareHelper = new QrCodeDialog(context);

        View itemShare = LayoutInflater.from(context).inflate(R.layout.member_item_vp_share_promotion, null);
        View itemMember = LayoutInflater.from(context).inflate(R.layout.member_item_vp_rv, null);
        // Both list pages share one layout and therefore one RecyclerView id; setupRecyclerViews
        // looks that id up inside each page view separately.
        View itemIncome = LayoutInflater.from(context).inflate(R.layout.member_item_vp_rv, null);

        setupShareButtons(context, itemShare, data);
        setupRecyclerViews(context, itemMember, itemIncome, data);

        views.add(itemShare);
        views.add(itemMember);
        views.add(itemIncome);
    }

    private void setupRecyclerViews(Context context, View member, View income, SharePromotionInfo data) {
        RecyclerView rvMember = member.findViewById(R.id.promotion_rv);
        RecyclerView rvIncome = income.findViewById(R.id.promotion_rv);
        // A null list leaves that page's RecyclerView without a layout manager or adapter, so the
        // page shows nothing.
        if (data.subordinates != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            rvMember.setLayoutManager(layoutManager);
            rvMember.setAdapter(new PromotionMemberRvAdapter(data.subordinates));
        }
        if (data.wallets != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            rvIncome.setLayoutManager(layoutManager);
            rvIncome.setAdapter(new PromotionIncomeRvAdapter(data.wallets));
        }
    }

    private void setupShareButtons(Context context, View view, SharePromotionInfo data) {
        View copyLinkItem = view.findViewById(R.id.promotion_copy_link_item);
        View scanQrCodeItem = view.findViewById(R.id.promotion_scan_qr_code_item);
        // 拼接绝对网络链接
        String absoluteH5Url = "http://m.shop.example" + data.url;
        // The absolute link is built once, before any click, by prefixing data.url with a fixed
        // host. The copy click then checks data.url for emptiness only when tapped, and shows a
        // toast after copying.
        copyLinkItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(data.url)) {
                    ClipData clipData = ClipData.newPlainText("Label", absoluteH5Url);
                    clipboardManager.setPrimaryClip(clipData);
                    ToastHelper.show(ResourceUtil.getString(R.string.copy_success));
                }
            }
        });
        scanQrCodeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示二维码
                shareHelper.showQrCode(absoluteH5Url);
                shareHelper.show();
            }
        });
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The stored view must have no parent when added; destroyItem's removeView is what lets
        // the same view be added again when the pager returns to that page.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
