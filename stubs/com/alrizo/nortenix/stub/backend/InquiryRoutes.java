// Stand-in for the shop's backend HTTP API (the real server can't be had): the patient side of
// prescriptions: the member's drug users ("drugUsers" table), the prescription a shop order asks
// the online doctor for ("recipels": waiting → creating → created or refused), and the quick
// consultation with a doctor ("doctors", "consultations", "chatMessages"): creating it, its
// messages, the prescription it ends in and the records list. What the app sends is kept and comes
// back in the history; the doctor's side (a reply, a review result, a prescription) is never made
// up here: a test puts it in through the hooks at the end of this class.
package com.alrizo.nortenix.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class InquiryRoutes {

    /** The prescription's states as the app's rpMsg reads them. */
    public static final String WAITING = "待开方", CREATING = "开方中", CREATED = "已开方", REFUSED = "已拒绝";

    /** prescriptionStatusCode of a consultation's prescription: not yet, issued, rejected. */
    static final int PENDING = 0, SUCCESS = 2, REJECTED = 3;

    private InquiryRoutes() {
    }

    static void register(BackendServer server) {
        // ---- drug users ----

        // param memberId; the member's drug users, oldest first
        server.route("GET", "member/memberHealthy/searchByMemberId", call -> {
            String memberId = call.memberId();
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject row : call.store.table("drugUsers")) {
                if (memberId.equals(Store.text(row, "memberId"))) users.add(drugUserView(row));
            }
            return users;
        });

        // params id (none = new), memberId, patientName (the app sends the key with a trailing
        // space), patientTel, patientAge, patientIdcard, patientGender (1 male, 2 female),
        // isHistoryAllergic, historyAllergic, liverUnusual, renalUnusual, lactationFlag (是/否)
        server.route("POST", "member/memberHealthy/saveOrUpdate", call -> {
            String memberId = call.memberId();
            String name = call.param("patientName") != null ? call.param("patientName") : call.param("patientName ");
            if (name == null) {
                throw new ApiError("paramError", "参数patientName不能为空");
            }
            String tel = call.required("patientTel");
            if (!tel.matches("1\\d{10}")) {
                throw new ApiError("paramError", "手机号码格式不正确");
            }
            int age = call.intParam("patientAge", -1);
            if (age < 0 || age > 150) {
                throw new ApiError("paramError", "年龄不正确");
            }
            String idcard = call.param("patientIdcard");
            if (idcard != null && !idcard.matches("\\d{17}[\\dXx]")) {
                throw new ApiError("paramError", "身份证号码格式不正确");
            }
            JsonObject user;
            if (call.param("id") == null) {
                user = new JsonObject();
                user.addProperty("id", call.store.nextId("drugUsers"));
                user.addProperty("memberId", memberId);
                user.addProperty("createDate", Store.now());
                call.store.table("drugUsers").add(user);
            } else {
                user = ownDrugUser(call, call.param("id"));
            }
            user.addProperty("patientName", name.trim());
            user.addProperty("patientTel", tel);
            user.addProperty("patientAge", age);
            user.addProperty("patientIdcard", idcard);
            user.addProperty("patientGender", "2".equals(call.param("patientGender")) ? "2" : "1");
            user.addProperty("isHistoryAllergic", yesNo(call.param("isHistoryAllergic")));
            user.addProperty("historyAllergic", "是".equals(call.param("isHistoryAllergic")) ? call.param("historyAllergic") : null);
            user.addProperty("liverUnusual", yesNo(call.param("liverUnusual")));
            user.addProperty("renalUnusual", yesNo(call.param("renalUnusual")));
            user.addProperty("lactationFlag", yesNo(call.param("lactationFlag")));
            user.addProperty("updateDate", Store.now());
            return null;
        });

        // params id, memberId
        server.route("POST", "member/memberHealthy/remove", call -> {
            call.store.table("drugUsers").remove(ownDrugUser(call, call.required("id")));
            return null;
        });

        // ---- the prescription of a shop order ----

        // JSON {memberId, memberHealthyId, checkUrls (JSON list of picture URLs), recipelGoods:
        // [{goodsId, quantity, diseases}]}; the request waits for the doctor
        server.route("POST", "order/shop_recipel/create", call -> {
            String memberId = call.memberId();
            JsonObject user = ownDrugUser(call, call.required("memberHealthyId"));
            JsonArray goods = call.json.getAsJsonObject().has("recipelGoods")
                    && call.json.getAsJsonObject().get("recipelGoods").isJsonArray()
                    ? call.json.getAsJsonObject().getAsJsonArray("recipelGoods") : new JsonArray();
            if (goods.size() == 0) {
                throw new ApiError("paramError", "请选择处方药品");
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : goods) {
                JsonObject item = element.getAsJsonObject();
                JsonObject product = call.store.find("products", "id", Store.text(item, "goodsId"));
                if (product == null || Store.number(product, "type") != 1) {
                    throw new ApiError("goodsNotRecipel", "该商品不是处方药");
                }
                JsonObject rule = call.store.find("orderGoodsRules", "goodsId", Store.text(product, "id"));
                JsonObject detail = call.store.find("goodsDetails", "goodsId", Store.text(product, "id"));
                JsonObject row = new JsonObject();
                row.addProperty("goodsId", Store.text(product, "id"));
                row.addProperty("goodsName", Store.text(product, "fullname"));
                row.addProperty("commonName", rule == null ? Store.text(product, "fullname") : Store.text(rule, "commonName"));
                row.addProperty("specification", detail == null ? null : Store.text(detail, "specification"));
                row.addProperty("quantity", Math.max(1, (int) Store.number(item, "quantity")));
                row.addProperty("price", (int) Math.round(Store.number(product, "price")));
                row.addProperty("diseases", Store.text(item, "diseases"));
                list.add(row);
            }
            JsonObject recipel = patientFields(user);
            recipel.addProperty("id", call.store.nextId("recipels"));
            recipel.addProperty("memberId", memberId);
            recipel.addProperty("memberHealthyId", Store.text(user, "id"));
            recipel.addProperty("checkUrls", call.param("checkUrls"));
            recipel.add("recipelGoodsList", list);
            recipel.addProperty("rpMsg", WAITING);
            recipel.addProperty("expireHour", 72);
            recipel.addProperty("expireDate", Store.format(System.currentTimeMillis() + 72 * 3600_000L));
            recipel.addProperty("isExpired", false);
            recipel.addProperty("createDate", Store.now());
            recipel.addProperty("updateDate", Store.now());
            call.store.table("recipels").add(recipel);
            return recipelView(recipel);
        });

        // param id: the prescription as it stands
        server.route("GET", "order/shop_recipel/query", call -> {
            JsonObject recipel = call.store.find("recipels", "id", call.required("id"));
            if (recipel == null || !call.memberId().equals(Store.text(recipel, "memberId"))) {
                throw new ApiError("recipelNotExist", "处方不存在");
            }
            return recipelView(recipel);
        });

        // ---- quick consultation ----

        server.route("GET", "order/yixian_medical/doctor/list", call -> {
            List<JsonObject> doctors = new ArrayList<>();
            for (JsonObject doctor : call.store.table("doctors")) doctors.add(doctor.deepCopy());
            return doctors;
        });

        // JSON QuickInquiryStartInfo {doctorId, doctorName, doctorAvatar, memberHealthyId,
        // diagnosis [..], picUrls [..], patientName, patientGender, patientAge}
        server.route("POST", "order/yixian_medical/consult/create", call -> {
            String memberId = call.memberId();
            JsonObject start = call.json.getAsJsonObject();
            JsonObject doctor = call.store.find("doctors", "doctorId", call.required("doctorId"));
            if (doctor == null) {
                throw new ApiError("doctorNotExist", "医生不存在");
            }
            JsonObject user = ownDrugUser(call, call.required("memberHealthyId"));
            List<String> diagnosis = texts(start, "diagnosis");
            List<String> pictures = texts(start, "picUrls");
            if (diagnosis.isEmpty()) {
                throw new ApiError("paramError", "请填写确诊疾病");
            }
            if (pictures.isEmpty()) {
                throw new ApiError("paramError", "请上传复诊凭证");
            }
            JsonObject consultation = patientFields(user);
            String id = call.store.nextId("consultations");
            consultation.addProperty("id", id);
            consultation.addProperty("rpSn", "RP" + call.store.randomDigits(12));
            consultation.addProperty("memberId", memberId);
            consultation.addProperty("memberHealthyId", Store.text(user, "id"));
            consultation.add("doctorId", doctor.get("doctorId").deepCopy());
            consultation.addProperty("doctorName", Store.text(doctor, "name"));
            consultation.addProperty("doctorAvatar", Store.text(doctor, "headImg"));
            consultation.addProperty("departName", Store.text(doctor, "departmentName"));
            consultation.addProperty("disease", String.join(",", diagnosis));
            consultation.addProperty("checkUrls", String.join(",", pictures));
            consultation.addProperty("rpMsg", WAITING);
            consultation.addProperty("isPrescription", false);
            consultation.addProperty("isOrdered", false);
            consultation.addProperty("mode", 1);
            consultation.addProperty("createDate", Store.now());
            consultation.addProperty("updateDate", Store.now());
            call.store.table("consultations").add(consultation);
            JsonObject content = new JsonObject();
            content.addProperty("txt", Store.text(consultation, "patientName") + " " + Store.text(consultation, "disease"));
            addMessage(call.store, id, "patient_info", Store.text(consultation, "patientName"), content);

            JsonObject result = new JsonObject();
            result.addProperty("success", true);
            result.addProperty("message", "问诊创建成功");
            result.addProperty("rpId", id);
            result.addProperty("orderSn", Store.text(consultation, "rpSn"));
            return result;
        });

        // param rpId: the consultation's messages, oldest first
        server.route("GET", "order/yixian_medical/chat/history", call -> {
            JsonObject consultation = ownConsultation(call, call.required("rpId"));
            List<JsonObject> messages = new ArrayList<>();
            for (JsonObject message : call.store.table("chatMessages")) {
                if (Store.text(consultation, "id").equals(Store.text(message, "rpId"))) {
                    JsonObject view = message.deepCopy();
                    view.remove("rpId");
                    messages.add(view);
                }
            }
            return messages;
        });

        // JSON {rpId, type (text, image), txt, pic, width, height}: the patient's message
        server.route("POST", "order/yixian_medical/chat/send", call -> {
            JsonObject consultation = ownConsultation(call, call.required("rpId"));
            if (Store.flag(consultation, "isPrescription") || REFUSED.equals(Store.text(consultation, "rpMsg"))) {
                throw new ApiError("consultFinished", "问诊已结束");
            }
            String type = call.required("type");
            JsonObject content = new JsonObject();
            if ("text".equals(type)) {
                String txt = call.param("txt");
                if (txt == null || txt.trim().isEmpty()) {
                    throw new ApiError("paramError", "消息内容不能为空");
                }
                content.addProperty("txt", txt);
            } else if ("image".equals(type)) {
                content.addProperty("pic", call.required("pic"));
                content.addProperty("width", call.intParam("width", 0));
                content.addProperty("height", call.intParam("height", 0));
            } else {
                throw new ApiError("paramError", "不支持的消息类型");
            }
            return Store.text(addMessage(call.store, Store.text(consultation, "id"), type,
                    Store.text(consultation, "patientName"), content), "msgId");
        });

        // param rpId: the prescription the doctor issued, or where it stands
        server.route("GET", "order/yixian_medical/prescription/detail", call -> {
            JsonObject consultation = ownConsultation(call, call.required("rpId"));
            JsonObject detail = consultation.has("prescription")
                    ? consultation.getAsJsonObject("prescription").deepCopy() : new JsonObject();
            int code = REFUSED.equals(Store.text(consultation, "rpMsg")) ? REJECTED
                    : Store.flag(consultation, "isPrescription") ? SUCCESS : PENDING;
            detail.addProperty("prescriptionStatusCode", code);
            detail.addProperty("rpMsg", Store.text(consultation, "rpMsg"));
            detail.add("doctorId", consultation.get("doctorId").deepCopy());
            detail.addProperty("doctorName", Store.text(consultation, "doctorName"));
            detail.addProperty("doctorAvatar", Store.text(consultation, "doctorAvatar"));
            detail.addProperty("department", Store.text(consultation, "departName"));
            detail.addProperty("disease", Store.text(consultation, "disease"));
            detail.addProperty("isPrescription", code == SUCCESS);
            detail.addProperty("prescriptionFinished", code != PENDING);
            detail.addProperty("isOrder", code == SUCCESS && Store.text(detail, "goodsId") != null);
            detail.addProperty("isOrdered", Store.flag(consultation, "isOrdered"));
            if (code == REJECTED) detail.addProperty("reasons", Store.text(consultation, "auditReason"));
            if (consultation.has("prescription")) detail.add("prescriptionContent", prescriptionContent(consultation));
            return detail;
        });

        // params pageNumber, pageSize, memberId: the member's consultations, newest first
        server.route("GET", "order/yixian_medical/prescription/page", call -> {
            String memberId = call.memberId();
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject consultation : call.store.table("consultations")) {
                if (memberId.equals(Store.text(consultation, "memberId"))) {
                    JsonObject record = consultation.deepCopy();
                    record.remove("prescription");
                    if (consultation.has("prescription")) record.add("recipelDrugs", recipelDrugs(consultation));
                    records.add(record);
                }
            }
            records.sort(Comparator.comparing((JsonObject r) -> Integer.parseInt(Store.text(r, "id"))).reversed());
            return BackendServer.page(records, call);
        });

        // param memberId: prescriptions issued but not ordered yet
        server.route("GET", "order/yixian_medical/prescription/unOrderCount", call -> {
            String memberId = call.memberId();
            int count = 0;
            for (JsonObject consultation : call.store.table("consultations")) {
                if (memberId.equals(Store.text(consultation, "memberId")) && Store.flag(consultation, "isPrescription")
                        && !Store.flag(consultation, "isOrdered")) count++;
            }
            return count;
        });
    }

    // ---- the doctor's side: only a test's own call puts it into the store ----

    /** The doctor reviews a shop order's prescription: rpMsg CREATING, CREATED or REFUSED. */
    public static void reviewRecipel(BackendServer server, String recipelId, String rpMsg, String reason) {
        synchronized (server.store()) {
            JsonObject recipel = server.store().find("recipels", "id", recipelId);
            recipel.addProperty("rpMsg", rpMsg);
            recipel.addProperty("updateDate", Store.now());
            if (!WAITING.equals(rpMsg)) {
                recipel.addProperty("doctorName", "王医生");
                recipel.addProperty("departName", "全科");
            }
            if (CREATED.equals(rpMsg)) {
                recipel.addProperty("diagnose", recipel.getAsJsonArray("recipelGoodsList").get(0).getAsJsonObject()
                        .get("diseases").getAsString());
                // its picture: the id, the patient and the drugs as a QR code, served with the uploads
                StringBuilder text = new StringBuilder("处方 " + recipelId + " " + Store.text(recipel, "patientName"));
                for (JsonElement element : recipel.getAsJsonArray("recipelGoodsList")) {
                    JsonObject goods = element.getAsJsonObject();
                    text.append('\n').append(Store.text(goods, "goodsName")).append(" x").append(Store.text(goods, "quantity"));
                }
                recipel.addProperty("rpUrl", server.baseUrl() + "upload/" + server.store().keepQrCode(text.toString()));
            }
            if (REFUSED.equals(rpMsg)) recipel.addProperty("auditReason", reason);
        }
    }

    /** The doctor writes in a consultation. */
    public static void doctorSays(BackendServer server, String rpId, String text) {
        synchronized (server.store()) {
            JsonObject consultation = server.store().find("consultations", "id", rpId);
            JsonObject content = new JsonObject();
            content.addProperty("txt", text);
            addMessage(server.store(), rpId, "text", Store.text(consultation, "doctorName"), content);
            consultation.addProperty("rpMsg", CREATING);
        }
    }

    /** The doctor issues the consultation's prescription: one drug of the shop, doses, usage. */
    public static void prescribe(BackendServer server, String rpId, String goodsId, int takingNum, String usage) {
        synchronized (server.store()) {
            Store store = server.store();
            JsonObject consultation = store.find("consultations", "id", rpId);
            JsonObject product = store.find("products", "id", goodsId);
            JsonObject detail = store.find("goodsDetails", "goodsId", goodsId);
            JsonObject drug = new JsonObject();
            drug.addProperty("drugName", Store.text(product, "fullname"));
            drug.addProperty("drugSpecification", detail == null ? null : Store.text(detail, "specification"));
            drug.addProperty("usageName", usage);
            drug.addProperty("freqTimes", "1");
            drug.addProperty("freqUnit", "日");
            drug.addProperty("saleAmount", String.valueOf(takingNum));
            drug.addProperty("saleUnit", "盒");
            JsonArray drugs = new JsonArray();
            drugs.add(drug);
            JsonObject prescription = new JsonObject();
            prescription.addProperty("prescriptionSn", Store.text(consultation, "rpSn"));
            prescription.addProperty("prescriptionTime", Store.now());
            prescription.addProperty("hospitalName", "互联网医院");
            prescription.addProperty("goodsId", goodsId);
            prescription.addProperty("takingNum", takingNum);
            prescription.addProperty("takingUsage", usage);
            prescription.add("drugInfos", drugs);
            consultation.add("prescription", prescription);
            consultation.addProperty("isPrescription", true);
            consultation.addProperty("rpMsg", CREATED);
            consultation.addProperty("diagnose", Store.text(consultation, "disease"));
            consultation.addProperty("updateDate", Store.now());
        }
    }

    /** The doctor declines to prescribe. */
    public static void refuse(BackendServer server, String rpId, String reason) {
        synchronized (server.store()) {
            JsonObject consultation = server.store().find("consultations", "id", rpId);
            consultation.addProperty("rpMsg", REFUSED);
            consultation.addProperty("auditReason", reason);
        }
    }

    // ---- shared with the order ----

    static JsonObject ownDrugUser(ApiCall call, String id) {
        JsonObject user = call.store.find("drugUsers", "id", id);
        if (user == null || !call.memberId().equals(Store.text(user, "memberId"))) {
            throw new ApiError("memberHealthyNotExist", "用药人不存在");
        }
        return user;
    }

    static JsonObject drugUserView(JsonObject user) {
        return user.deepCopy();
    }

    static JsonObject recipelView(JsonObject recipel) {
        return recipel.deepCopy();
    }

    /** A consultation's prescription as the order's RecipelDrug list. */
    static JsonArray recipelDrugs(JsonObject consultation) {
        JsonObject prescription = consultation.getAsJsonObject("prescription");
        JsonArray drugs = new JsonArray();
        for (JsonElement element : prescription.getAsJsonArray("drugInfos")) {
            JsonObject info = element.getAsJsonObject();
            JsonObject drug = new JsonObject();
            drug.addProperty("recipelId", Store.text(consultation, "id"));
            drug.addProperty("goodsId", Store.text(prescription, "goodsId"));
            drug.addProperty("drugName", Store.text(info, "drugName"));
            drug.addProperty("drugNameComm", Store.text(info, "drugName"));
            drug.addProperty("drugSpecification", Store.text(info, "drugSpecification"));
            drug.addProperty("usageName", Store.text(info, "usageName"));
            drug.addProperty("freqTimes", Store.text(info, "freqTimes"));
            drug.addProperty("freqUnit", Store.text(info, "freqUnit"));
            drug.addProperty("saleAmount", Double.parseDouble(Store.text(info, "saleAmount")));
            drug.addProperty("takingNum", Store.number(prescription, "takingNum"));
            drugs.add(drug);
        }
        return drugs;
    }

    /**
     * Puts into an order placed with this prescription (a shop order's or a consultation's, issued)
     * what its detail shows of it: orderPrescriptionResult (patient, the doctor's review) and
     * recipelSchedule 2 (issued; 1 is waiting, 3 refused) with its label and description.
     */
    static void orderPrescription(JsonObject order, JsonObject recipel) {
        JsonObject memberInfo = patientFields(recipel);
        memberInfo.addProperty("memberId", Store.text(recipel, "memberId"));
        JsonArray checkUrls = new JsonArray();  // a shop order's come as a JSON list, a consultation's joined by commas
        for (String url : String.valueOf(Store.text(recipel, "checkUrls")).replaceAll("[\\[\\]\"]|^null$", "").split(",")) {
            if (!url.isEmpty()) checkUrls.add(url);
        }
        memberInfo.add("checkUrls", checkUrls);
        JsonObject recipelInfo = new JsonObject();
        for (String field : new String[]{"doctorName", "diagnose", "rpMsg", "rpUrl", "departName"}) {
            if (recipel.has(field)) recipelInfo.add(field, recipel.get(field).deepCopy());
        }
        JsonObject result = new JsonObject();
        result.add("memberInfo", memberInfo);
        result.add("recipelInfo", recipelInfo);
        order.add("orderPrescriptionResult", result);
        order.addProperty("recipelSchedule", 2);
        order.addProperty("recipelScheduleLabel", Store.text(recipel, "rpMsg"));
        order.addProperty("recipelScheduleDesc", Store.text(recipel, "doctorName") + "已开具处方");
    }

    /** The prescription card's lines after the patient: the diagnosis, then each drug and its amount. */
    private static JsonArray prescriptionContent(JsonObject consultation) {
        JsonArray content = new JsonArray();
        content.add(keyValue("诊断", Store.text(consultation, "diagnose")));
        for (JsonElement element : consultation.getAsJsonObject("prescription").getAsJsonArray("drugInfos")) {
            JsonObject info = element.getAsJsonObject();
            content.add(keyValue("药品", Store.text(info, "drugName") + " ×" + Store.text(info, "saleAmount")));
        }
        return content;
    }

    private static JsonObject keyValue(String key, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("key", key);
        row.addProperty("value", value);
        return row;
    }

    private static JsonObject ownConsultation(ApiCall call, String rpId) {
        JsonObject consultation = call.store.find("consultations", "id", rpId);
        if (consultation == null || !call.memberId().equals(Store.text(consultation, "memberId"))) {
            throw new ApiError("consultNotExist", "问诊不存在");
        }
        return consultation;
    }

    /** The patient fields a prescription or consultation copies from the drug user. */
    private static JsonObject patientFields(JsonObject user) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"patientName", "patientGender", "patientAge", "patientIdcard", "patientTel",
                "isHistoryAllergic", "historyAllergic", "liverUnusual", "renalUnusual", "lactationFlag"}) {
            if (user.has(field)) row.add(field, user.get(field).deepCopy());
        }
        return row;
    }

    private static JsonObject addMessage(Store store, String rpId, String type, String senderName, JsonObject content) {
        JsonObject message = new JsonObject();
        message.addProperty("msgId", store.nextId("chatMessages"));
        message.addProperty("id", message.get("msgId").getAsString()); // for nextId
        message.addProperty("rpId", rpId);
        message.addProperty("type", type);
        message.addProperty("senderName", senderName);
        message.add("content", content);
        message.addProperty("createTime", Store.now());
        store.table("chatMessages").add(message);
        return message;
    }

    private static List<String> texts(JsonObject object, String field) {
        List<String> texts = new ArrayList<>();
        if (object.has(field) && object.get(field).isJsonArray()) {
            for (JsonElement element : object.getAsJsonArray(field)) {
                if (!element.isJsonNull() && !element.getAsString().trim().isEmpty()) texts.add(element.getAsString());
            }
        }
        return texts;
    }

    private static String yesNo(String value) {
        return "是".equals(value) ? "是" : "否";
    }
}
