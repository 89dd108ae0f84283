/*
 * Drives the message center list, which holds four fixed rows built in the constructor from two
 * parallel arrays of icons and title strings. A row's position carries its meaning.
 * updateConsultantMessage edits index 0. updateNewsMessages edits indexes 1, 2 and 3 from the
 * system, coupon and trade news of a NewMessageInfo. Each update edits rows in the messages list
 * in place and then calls setDataAndNotify. convert shows a row's content and formatted date only
 * when they are present, plus a point image when hasNewMessage is set.
 */
package com.alrizo.nortenix.component_message.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.DateUtil;
import com.alrizo.nortenix.component_message.R;
import com.alrizo.nortenix.component_message.entity.Message;
import com.alrizo.nortenix.component_message.entity.NewMessageInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <h1>消息中心列表</h1>
 *
 * Module: 消息
 *
 */
public class MessageRvAdapter extends BaseRvAdapter<Message> {

    /**
     * Icons by row position. This array must keep the same length and order as titleResIds,
     * because initMessages loops over this array's length and reads both arrays at each index.
     */
    private int[] iconResIds = {R.drawable.ic_message_service,
            R.drawable.ic_message_system_news, R.drawable.ic_message_promotion_news, R.drawable.ic_message_order_news};

    private int[] titleResIds = {R.string.consultant_pharmacist,
            R.string.system_notification, R.string.promotion_discount, R.string.transaction_info};

    /**
     * The adapter's own row list. Update methods index straight into positions 0 to 3, which the
     * constructor fills through initMessages.
     */
    private List<Message> messages = new ArrayList<>();
    /**
     * Incoming dates are parsed in year-month-day hour:minute:second form before DateUtil
     * reformats them for display.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public MessageRvAdapter() {
        super(R.layout.message_item_rv_message);
        initMessages();
    }

    /**
     * Returns an empty string for null or empty input, and also when parsing or reformatting
     * throws, so a bad date shows as blank text.
     */
    private String formatDate(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        String formatDate = "";
        try {
            Date date = dateFormat.parse(dateStr);
            formatDate = DateUtil.formatMessageTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatDate;
    }

    private void initMessages() {
        // Clearing first keeps exactly one row per icon even if this runs again.
        messages.clear();
        for (int i = 0; i < iconResIds.length; i++) {
            Message message = new Message();
            message.imageRes = iconResIds[i];

            message.title = ResourceUtil.getString(titleResIds[i]);
            messages.add(message);
        }
        setData(messages);
    }

    @Override
    public void convert(BaseRvViewHolder holder, Message item, int position) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setImageResource(R.id.item_message_img, item.imageRes);
        helper.setText(R.id.item_message_title_tv, item.title);
        helper.setText(R.id.item_message_content_tv, item.content);
        helper.setText(R.id.item_message_date_tv, formatDate(item.date));
        // The content and date views are hidden when their raw strings are null or empty.
        helper.setVisibility(R.id.item_message_content_tv, TextUtils.isEmpty(item.content) ? View.GONE : View.VISIBLE);
        helper.setVisibility(R.id.item_message_date_tv, TextUtils.isEmpty(item.date) ? View.GONE : View.VISIBLE);
        helper.setVisibility(R.id.item_message_point_img, item.hasNewMessage ? View.VISIBLE : View.GONE);
    }

    /**
     * <p> 更新最新的消息 包括 系统通知、优惠折扣、交易消息</p>
     */
    public void updateNewsMessages(NewMessageInfo unReadMessage) {
        // A null info leaves every row as it was and skips the refresh.
        if (unReadMessage == null) {
            return;
        }

        // Each news part is applied only when present, so a missing part keeps its row's previous
        // title and date. Rows are chosen by fixed index: 1 for system news, 2 for coupon news, 3
        // for trade news.
        if (unReadMessage.systemNews != null) {
            messages.get(1).content = unReadMessage.systemNews.title;
            messages.get(1).date = unReadMessage.systemNews.createDate;
        }
        if (unReadMessage.couponNews != null) {
            messages.get(2).content = unReadMessage.couponNews.title;
            messages.get(2).date = unReadMessage.couponNews.createDate;
        }
        if (unReadMessage.tradeNews != null) {
            messages.get(3).content = unReadMessage.tradeNews.title;
            messages.get(3).date = unReadMessage.tradeNews.createDate;
        }

        // The refresh still runs when the info is non-null but all three parts are null.
        setDataAndNotify(messages);
    }

    /**
     * <p> 更新执业药师消息内容 </p>
     *
     * @param title      内容
     * @param updateTime 时间
     */
    public void updateConsultantMessage(String title, String updateTime) {
        // Empty values never overwrite. For example, a title with an empty updateTime changes only
        // the content and keeps the old date.
        if (!TextUtils.isEmpty(title)) {
            messages.get(0).content = title;
        }
        if (!TextUtils.isEmpty(updateTime)) {
            messages.get(0).date = updateTime;
        }

        // Only when both arguments are empty has nothing changed, so the refresh is skipped.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(updateTime)) {
            return;
        }

        setDataAndNotify(messages);
    }
}
