/*
 * Drives a quick-inquiry chat screen from the session id, patient start info and doctor info given
 * to init. It fetches chat history and prescription status from InquiryRequest and rebuilds one
 * flat Items list that the MultiTypeAdapter renders. Every data change goes through refreshItems,
 * which orders the list as case card, system time, doctor card, chat messages, then prescription
 * card. It signals the view only when the list's JSON actually changed. Two flags gate the flow:
 * prescriptionCreated stops history loads and sending, and sessionFinished also stops prescription
 * checks. Call init before any load or send method, since they read sessionId and startInfo.
 */
package com.alrizo.nortenix.component_cart.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.framelibrary.entity.QuickInquiryDoctorInfo;
import com.nortenix.framelibrary.entity.QuickInquiryStartInfo;
import com.nortenix.framelibrary.entity.request.RequestCallback;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.component_cart.api.InquiryRequest;
import com.alrizo.nortenix.component_cart.entity.QuickInquiryChatMessage;
import com.alrizo.nortenix.component_cart.entity.QuickInquiryChatSendInfo;
import com.alrizo.nortenix.component_cart.entity.QuickInquiryPrescriptionDetail;
import com.alrizo.nortenix.component_cart.entity.QuickInquirySystemMessage;
import com.alrizo.nortenix.component_cart.ui.adapter.QuickInquiryChatReceivedImageViewBinder;
import com.alrizo.nortenix.component_cart.ui.adapter.QuickInquiryChatSentImageViewBinder;
import com.alrizo.nortenix.component_cart.ui.adapter.QuickInquiryChatCaseBinder;
import com.alrizo.nortenix.component_cart.ui.adapter.QuickInquiryDoctorBinder;
import com.alrizo.nortenix.component_cart.ui.adapter.QuickInquiryPrescriptionViewBinder;
import com.alrizo.nortenix.component_cart.ui.adapter.QuickInquiryReceivedMessageAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.QuickInquirySentMessageViewBinder;
import com.alrizo.nortenix.component_cart.ui.adapter.QuickInquirySystemMessageViewBinder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;

public class QuickInquiryChatViewModel extends BaseViewModel {

    private InquiryRequest api = new InquiryRequest();

    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * Single list instance handed to the adapter in registerViewTypes; refreshItems clears and
     * refills it in place rather than replacing it, so the adapter keeps pointing at the current
     * contents.
     */
    private Items items = new Items();

    /**
     * Raw chat history from the last successful fetch, replaced wholesale on each load and
     * filtered into items by refreshItems.
     */
    private List<QuickInquiryChatMessage> messages = new ArrayList<>();

    /**
     * 列表快照序列化，用于判断列表是否变化
     */
    private com.google.gson.Gson snapshotter = new com.google.gson.Gson();

    private QuickInquiryStartInfo startInfo;

    private QuickInquiryDoctorInfo doctorInfo;

    private QuickInquirySystemMessage systemMessage;

    private QuickInquiryPrescriptionDetail prescriptionDetail;

    private String sessionId;

    /**
     * Set while a prescription request is in flight and cleared in onRequestComplete, so
     * overlapping loadPrescription calls are dropped instead of stacking.
     */
    private boolean prescriptionLoading;

    /**
     * Becomes true when the prescription exists or was rejected; from then on history loads and
     * both send methods return early.
     */
    private boolean prescriptionCreated;

    /**
     * Becomes true once the order is placed or the prescription is rejected; it blocks every load
     * and send method, including loadPrescription.
     */
    private boolean sessionFinished;

    public QuickInquiryChatViewModel(@NonNull Application application) {
        super(application);
        // Binders are registered and items attached here so the adapter is ready before init
        // supplies any data.
        registerViewTypes();
    }

    public void init(String sessionId, QuickInquiryStartInfo startInfo, QuickInquiryDoctorInfo doctorInfo) {
        this.sessionId = sessionId;
        this.startInfo = startInfo;
        this.doctorInfo = doctorInfo;
        // The timestamp is taken once, at init, as hour:minute in the device locale, e.g. 14:05;
        // later refreshes reuse the same system message.
        this.systemMessage = new QuickInquirySystemMessage(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        refreshItems();
    }

    public void loadMessages() {
        // An empty session id or either terminal flag makes this a no-op, so callers can call it
        // repeatedly without checking state first.
        if (TextUtils.isEmpty(sessionId) || prescriptionCreated || sessionFinished) {
            return;
        }
        addDisposable(api.getChatHistory(sessionId).execute(new RequestCallback<List<QuickInquiryChatMessage>>() {
            @Override
            public void onRequestSuccess(List<QuickInquiryChatMessage> data, String message) {
                // Replaces rather than appends, treating each response as the full history;
                // refreshItems then suppresses the view update if nothing differs.
                messages.clear();
                messages.addAll(data);
                refreshItems();
            }
        }));
    }

    public void loadPrescription() {
        if (TextUtils.isEmpty(sessionId) || prescriptionLoading || sessionFinished) {
            return;
        }
        prescriptionLoading = true;
        addDisposable(api.getPrescriptionDetail(sessionId).execute(new RequestCallback<QuickInquiryPrescriptionDetail>() {
            @Override
            public void onRequestSuccess(QuickInquiryPrescriptionDetail data, String message) {
                // Missing patient fields are filled from startInfo before the status checks, so
                // the stored detail carries complete patient data.
                fillPrescriptionDefaults(data);
                // A rejected prescription sets both flags and fires the created event, then the
                // finished event. A normal prescription finishes only once isOrder and isOrdered
                // are both true. Once created but not finished, later calls still run and replace
                // the stored detail.
                if (data.isPrescription || data.isRejected()) {
                    prescriptionCreated = true;
                    prescriptionDetail = data;
                    refreshItems();
                    getMessageEvent().setValue(ResultEvent.createWithStatus("RESULT_CODE_PRESCRIPTION_CREATED"));
                }
                if ((data.isOrder && data.isOrdered) || data.isRejected()) {
                    sessionFinished = true;
                    getMessageEvent().setValue(ResultEvent.createWithStatus("RESULT_CODE_SESSION_FINISHED"));
                }
            }

            @Override
            public void onRequestFailAndShowToast(String error_code, String message) {
                onRequestFail(error_code, message);
            }

            @Override
            public void onRequestComplete(String message) {
                prescriptionLoading = false;
            }
        }));
    }

    public void sendTextMessage(String content) {
        // Whitespace-only text is ignored, and the trimmed text is what gets sent.
        if (prescriptionCreated || sessionFinished || TextUtils.isEmpty(content.trim())) {
            return;
        }
        // The patient name becomes the sender name, which fillSenderInfo later compares to mark
        // the message as mine; without startInfo it is an empty string.
        sendMessage(QuickInquiryChatMessage.createText(startInfo == null ? "" : startInfo.patientName, content.trim()));
    }

    public void sendImageMessage(String imageUrl, int width, int height) {
        if (prescriptionCreated || sessionFinished || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        sendMessage(QuickInquiryChatMessage.createImage(startInfo == null ? "" : startInfo.patientName, imageUrl, width, height));
    }

    public MultiTypeAdapter getAdapter() {
        return adapter;
    }

    public boolean isPrescriptionCreated() {
        return prescriptionCreated;
    }

    /**
     * 刷新 items 数据
     */
    private void refreshItems() {
        // The JSON of the list before rebuilding is compared with the JSON after it; e.g. a reload
        // returning the same three messages yields identical strings and the method returns
        // without notifying.
        String oldSnapshot = snapshotter.toJson(items);

        items.clear();
        if (startInfo != null) {
            items.add(startInfo);
        }
        if (systemMessage != null) {
            items.add(systemMessage);
        }
        if (doctorInfo != null) {
            items.add(doctorInfo);
        }
        for (QuickInquiryChatMessage message : messages) {
            // Null entries and messages of type patient_info or confirm_card stay in messages but
            // are never shown.
            if (message == null || "patient_info".equals(message.type) || "confirm_card".equals(message.type)) {
                continue;
            }
            // Sender fields are recomputed on every refresh, so they follow the current startInfo
            // and doctorInfo.
            fillSenderInfo(message);
            items.add(message);
        }
        if (prescriptionDetail != null) {
            items.add(prescriptionDetail);
        }

        String newSnapshot = snapshotter.toJson(items);
        if (oldSnapshot.equals(newSnapshot)) {
            return;
        }
        // A full data-set change is reported because the list is rebuilt from scratch; the
        // LIST_CHANGED event tells the view the content moved.
        adapter.notifyDataSetChanged();
        getMessageEvent().setValue(ResultEvent.createWithStatus("RESULT_CODE_LIST_CHANGED"));
    }

    /**
     * 注册视图模型
     */
    private void registerViewTypes() {
        QuickInquiryPrescriptionViewBinder prescriptionBinder = new QuickInquiryPrescriptionViewBinder();
        prescriptionBinder.setListener(new QuickInquiryPrescriptionViewBinder.PrescriptionActionListener() {
            @Override
            public void onPrescriptionClick(QuickInquiryPrescriptionDetail data) {
                // Tapping the prescription card is forwarded to the view as a buy event carrying
                // the detail.
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_BUY", data));
            }
        });

        adapter.register(QuickInquiryStartInfo.class, new QuickInquiryChatCaseBinder());
        adapter.register(QuickInquirySystemMessage.class, new QuickInquirySystemMessageViewBinder());
        adapter.register(QuickInquiryDoctorInfo.class, new QuickInquiryDoctorBinder());
        adapter.register(QuickInquiryPrescriptionDetail.class, prescriptionBinder);
        QuickInquiryReceivedMessageAdapter receivedBinder = new QuickInquiryReceivedMessageAdapter();
        QuickInquirySentMessageViewBinder sentBinder = new QuickInquirySentMessageViewBinder();
        QuickInquiryChatReceivedImageViewBinder receivedImageBinder = new QuickInquiryChatReceivedImageViewBinder();
        QuickInquiryChatSentImageViewBinder sentImageBinder = new QuickInquiryChatSentImageViewBinder();
        // All chat messages share one class, so the linker picks a binder per item: image messages
        // go to the image binders and any other type to the text binders, each split by the mine
        // flag.
        adapter.register(QuickInquiryChatMessage.class)
                .to(receivedBinder, sentBinder, receivedImageBinder, sentImageBinder)
                .withClassLinker(new ClassLinker<QuickInquiryChatMessage>() {
                    @Override
                    public Class<? extends ItemViewBinder<QuickInquiryChatMessage, ?>> index(int position, @NonNull QuickInquiryChatMessage message) {
                        if ("image".equals(message.type)) {
                            return message.mine ? QuickInquiryChatSentImageViewBinder.class : QuickInquiryChatReceivedImageViewBinder.class;
                        }
                        return message.mine ? QuickInquirySentMessageViewBinder.class : QuickInquiryReceivedMessageAdapter.class;
                    }
                });
        adapter.setItems(items);
    }

    private void fillSenderInfo(QuickInquiryChatMessage message) {
        // mine is decided before senderName is defaulted, so a message with no sender name counts
        // as the doctor's unless the patient name is likewise null or likewise empty, in which
        // case TextUtils.equals matches.
        message.mine = startInfo != null && TextUtils.equals(startInfo.patientName, message.senderName);
        message.senderName = TextUtils.isEmpty(message.senderName) ? (doctorInfo == null ? "" : doctorInfo.name) : message.senderName;
        // Own messages take the logged-in user's avatar; others take the doctor's head image, or
        // null without doctor info.
        message.avatarUrl = message.mine
                ? UserSessionManager.getInstance().getAvatar()
                : (doctorInfo == null ? null : doctorInfo.headImg);
    }

    private void fillPrescriptionDefaults(QuickInquiryPrescriptionDetail detail) {
        // Without startInfo there is nothing to copy from, so the server values stay as they are.
        if (startInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(detail.patientName)) {
            detail.patientName = startInfo.patientName;
        }
        if (TextUtils.isEmpty(detail.patientGender)) {
            // Gender codes "1" and "2" map to the two gender labels; any other value, including
            // null, is copied unchanged.
            detail.patientGender = "1".equals(startInfo.patientGender) ? "男" : ("2".equals(startInfo.patientGender) ? "女" : startInfo.patientGender);
        }
        if (detail.patientAge == null) {
            detail.patientAge = startInfo.patientAge;
        }
        // Diagnoses are copied only when the server sent none and startInfo has a list; blank
        // values are skipped, so three inputs with one empty string yield two entries.
        if ((detail.diagnosis == null || detail.diagnosis.isEmpty()) && startInfo.diagnosis != null) {
            detail.diagnosis = new ArrayList<>();
            for (String value : startInfo.diagnosis) {
                if (!TextUtils.isEmpty(value)) {
                    detail.diagnosis.add(new QuickInquiryPrescriptionDetail.Diagnosis(value));
                }
            }
        }
    }

    private void sendMessage(QuickInquiryChatMessage message) {
        addDisposable(api.sendChatMessage(QuickInquiryChatSendInfo.fromMessage(sessionId, message)).execute(new RequestCallback<Object>() {
            @Override
            public void onRequestSuccess(Object data, String message) {
                // After a successful send the whole history is reloaded rather than appended
                // locally; that reload is itself skipped if a prescription was created in the
                // meantime.
                loadMessages();
            }

            @Override
            public void onRequestFail(String error_code, String message) {
                ToastHelper.show("消息发送失败");
            }
        }));
    }

    public boolean isSessionFinished() {
        return sessionFinished;
    }
}
