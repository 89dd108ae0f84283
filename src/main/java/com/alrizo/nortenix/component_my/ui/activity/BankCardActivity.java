/*
 * Lists the user's bound bank cards under a header row that starts adding a new card through the
 * component call NAVIGATE_ADD_BANK_CARD, and reloads the list when that call succeeds. The right
 * title text switches an edit mode in which cards become checkable, the header is removed and an
 * unbind button acts on the card list. Outside edit mode, and only when the caller asked for a
 * card back, tapping a card stores it and finishes. onDestroy then returns that card or an error.
 * The empty-state adapter gets the same add action, so the user can add a card from the empty
 * screen too.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponentCallback;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.ShapeButton;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.BankCard;
import com.alrizo.nortenix.component_my.ui.adapter.BankCardLvAdapter;
import com.alrizo.nortenix.component_my.ui.adapter.EmptyBankCardStatusAdapter;
import com.alrizo.nortenix.component_my.vm.BankViewModel;

import java.util.List;

/**
 * 银行卡
 *
 */
public class BankCardActivity extends AppActivity<BankViewModel> {

    private String callId;
    /**
     * Read from the keyless parameter and false by default. When false, taps on cards do nothing
     * and no result is sent on destroy.
     */
    private boolean returnCard;

    /** 标题栏右侧的解绑/取消文字 */
    private TextView hintView;

    private ListView cardList;
    private View headerView;
    private BankCardLvAdapter cardAdapter = new BankCardLvAdapter(this);

    /** 解绑 */
    private ShapeButton removeButton;

    /** 编辑模式 */
    private boolean editMode = false;

    private Runnable addCardAction;

    /**
     * Replaced on every reload. Tap positions index into this list, not into the adapter.
     */
    private List<BankCard> cards;
    /** 选择的银行卡 */
    private BankCard selectedCard;

    @Override
    protected boolean isLoadingEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_bank_card;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        callId = CCUtil.getNavigateCallId(this);
        returnCard = CCUtil.getNavigateParam(this, "CC_NULL_KEY", Boolean.FALSE);
        onLoadRetry();

        // A single action shared by the header click and the empty-state adapter.
        addCardAction = new Runnable() {
            @Override
            public void run() {
                CC.Builder request = CC.obtainBuilder("MY");
                request.setActionName("NAVIGATE_ADD_BANK_CARD");
                request.build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            // 当添加成功后重新加载列表
                            onLoadRetry();
                        }
                    }
                });
            }
        };
    }

    @Override
    protected void initListener() {
        headerView.findViewById(R.id.bank_card_add_new_bank_card_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCardAction.run();
            }
        });
        // Any click inside a row rescans every card, so the button stays enabled while at least
        // one card is checked.
        cardAdapter.setOnLvViewClickListener(new BaseListAdapter.OnLvViewClickListener<BankCard>() {
            @Override
            public void onViewClick(View view, BankCard bankCard, int position) {
                // 判断是否有卡被选择
                removeButton.setEnabled(hasCheckedCard());
            }
        });

        cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editMode) {
                    // 编辑模式不处理选择
                    return;
                }
                if (!returnCard) {
                    // 不需要返回银行卡则不处理
                    return;
                }
                // 回传银行卡，位置 0 是 header
                if (position > 0) {
                    // ListView positions count the header as 0, so position 1 maps to
                    // cards.get(0). Edit mode removes the header, but taps are ignored in edit
                    // mode, so the offset stays valid here.
                    selectedCard = cards.get(position - 1);
                    finish();
                }
            }
        });

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 解绑银行卡
                viewModel.unbindCards(cardAdapter.getData());
            }
        });
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent result) {
                cards = (List<BankCard>) result.getData();
                // The unbind or cancel text is hidden when there are no cards to edit.
                hintView.setVisibility(cards.size() == 0 ? View.INVISIBLE : View.VISIBLE);
                cardAdapter.setDataAndNotify(cards);
                // 解绑按钮不可用
                removeButton.setEnabled(false);
            }
        });
    }

    @Override
    protected void initAfterView() {
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForActivity(this);
        builder.setTitle(R.string.bank_card);
        builder.addLeftIcon(R.drawable.ic_black_left_arrow);
        builder.addRightText(R.string.unbind, 16, ResourceUtil.getColor(R.color.color_666666), 20, 20);
        builder.setOnRightItemClickListener(new NavigationBar.OnRightItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                toggleEditMode();
            }
        });
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                finish();
            }
        });
        builder.setDarkStatusBar();

        NavigationBar bar = builder.build();
        // The first right text view is kept so that its text and visibility can be changed later.
        hintView = bar.getRightTextView(0);
        hintView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected com.billy.android.loading.Gloading.Adapter getLoadingTarget() {
        // Passing addCardAction lets the empty state start the same add flow as the header.
        return new EmptyBankCardStatusAdapter(addCardAction);
    }

    @Override
    protected void initView() {
        cardList = (ListView) findViewById(R.id.bank_card_lv);
        // 解绑
        removeButton = (ShapeButton) findViewById(R.id.bank_card_remove_binding_btn);

        // 添加列表 header
        headerView = LayoutInflater.from(this).inflate(R.layout.my_item_lv_bank_card_header, null);
        // 添加 header 记得放在前面
        cardList.addHeaderView(headerView);
        cardList.setAdapter(cardAdapter);
    }

    @Override
    protected void onLoadRetry() {
        viewModel.loadBankCards();
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // An empty list leaves nothing to unbind, so the edit toggle is hidden as well.
        hintView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Unlike the plain bank picker, this also requires returnCard, so callers that only manage
        // cards get no result.
        if (!TextUtils.isEmpty(callId) && returnCard && !isChangingConfigurations()) {
            if (selectedCard != null) {
                // 传递结果集
                CC.sendCCResult(callId, CCResult.successWithNoKey(selectedCard));
            } else {
                // 取消
                CC.sendCCResult(callId, CCResult.error(null));
            }
        }
        super.onDestroy();
    }

    /**
     * Example: entering edit mode shows cancel, removes the header, makes the rows checkable and
     * shows the unbind button, and a second call restores all four.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        hintView.setText(getString(editMode ? R.string.cancel : R.string.unbind));
        if (editMode) {
            cardList.removeHeaderView(headerView);
        } else {
            cardList.addHeaderView(headerView);
        }
        cardAdapter.setSelectable(editMode);
        removeButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true at the first checked card and false for an empty list.
     */
    private boolean hasCheckedCard() {
        for (BankCard bankCard : cardAdapter.getData()) {
            if (bankCard.isChecked) {
                return true;
            }
        }
        return false;
    }
}
