/*
 * Builds the quick-inquiry form: the user picks a drug user from a horizontal list, types a
 * disease and attaches report pictures. The start button then checks these and opens the doctor
 * list with a filled QuickInquiryStartInfo. initView binds views and starts the drug-user and
 * unordered-count loads, initData wires the click handlers, and initListener observes the two view
 * models whose events refresh the user list and the red dot. An optional QuickInquiryInfo passed
 * to newInstance prefills the disease, the pictures and the selected user. Clicks on the record
 * area go through V, which hands a closure to SingleClickAspect, so the record screen opens only
 * when the advice proceeds.
 */
package com.alrizo.nortenix.component_cart.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.IComponentCallback;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.widget.DividerDecoration;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppFragment;
import com.nortenix.framelibrary.entity.QuickInquiryInfo;
import com.nortenix.framelibrary.entity.QuickInquiryStartInfo;
import com.nortenix.framelibrary.util.StringListUtils;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.DrugUserInfo;
import com.alrizo.nortenix.component_cart.ui.activity.QuickInquiryRecordActivity;
import com.alrizo.nortenix.component_cart.ui.adapter.QuickInquiryDrugUserRvAdapter;
import com.alrizo.nortenix.component_cart.ui.adapter.LimitedUploadPictureAdapter;
import com.alrizo.nortenix.component_cart.vm.DrugUserViewModel;
import com.alrizo.nortenix.component_cart.vm.QuickInquiryViewModel;
import com.alrizo.nortenix.component_cart.widget.SelectPictureGridView;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import app.common.aop.click.SingleClick;
import app.common.aop.click.SingleClickAspect;

public class QuickInquiryFragment extends AppFragment<QuickInquiryViewModel> {

    // Join point and cached annotation used to route V(View) through its around advice
    private static org.aspectj.lang.JoinPoint.StaticPart startRecordJoinPoint;
    /**
     * Filled the first time V runs, so the reflective lookup of its SingleClick annotation happens
     * once; it is null until then.
     */
    private static Annotation startRecordAnnotation;

    private TextView addPatientView, createRecordView;
    private RecyclerView patientList;
    private EditText diseaseEdit;
    private SelectPictureGridView pictureGridView;
    private LimitedUploadPictureAdapter pictureAdapter;
    private DrugUserViewModel drugUserViewModel;
    /**
     * Last list received from DrugUserViewModel; it stays null until the first fetch or
     * save/delete event arrives.
     */
    private List<DrugUserInfo> drugUsers = null;
    /**
     * Created with the fragment so initView can attach it before any data exists; getSelectedUser
     * reads the current choice from it.
     */
    private QuickInquiryDrugUserRvAdapter drugUserAdapter = new QuickInquiryDrugUserRvAdapter();
    private SuperTextView startButton;
    /**
     * Set from the arguments; when non-null it prefills the form and picks the matching drug user.
     */
    private QuickInquiryInfo inquiryInfo;
    /**
     * A single instance reused by every start click that passes the checks; each such click
     * overwrites its fields before passing it on.
     */
    private QuickInquiryStartInfo startInfo = new QuickInquiryStartInfo();
    private View recordLayout;
    private ImageView redDotView;

    static {
        // Runs once when the class loads, so the join point static part exists before any call to
        // V.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory;
        // Describes a method-execution join point on a method taking one View named view and
        // returning void; makeJP in V joins it with the live target and argument.
        startRecordJoinPoint = (factory = new org.aspectj.runtime.reflect.Factory("QuickInquiryFragment.java", QuickInquiryFragment.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("2", "startQuickInquiryRecordActivity",
                "com.alrizo.nortenix.component_cart.ui.fragment.QuickInquiryFragment", "android.view.View", "view", "",
                "void"), 158);
    }

    /**
     * Only a non-null inquiryInfo is stored under KEY_DATA; otherwise no arguments Bundle is
     * attached.
     */
    public static QuickInquiryFragment newInstance(QuickInquiryInfo inquiryInfo) {
        QuickInquiryFragment fragment = new QuickInquiryFragment();
        if (inquiryInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_DATA", inquiryInfo);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        inquiryInfo = (QuickInquiryInfo) bundle.getParcelable("KEY_DATA");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cart_fragment_quick_inquiry;
    }

    @Override
    protected void initView() {
        // Scoped to the hosting activity, so other fragments that get DrugUserViewModel from the
        // same activity share this instance and its events.
        drugUserViewModel = ViewModelProviders.of(getActivity()).get(DrugUserViewModel.class);
        addPatientView = rootView.findViewById(R.id.tv_quick_inquiry_add_patient);
        createRecordView = rootView.findViewById(R.id.tv_quick_inquiry_create_record);

        patientList = rootView.findViewById(R.id.rv_quick_inquiry_patient);
        diseaseEdit = rootView.findViewById(R.id.et_quick_inquiry_disease);
        pictureGridView = rootView.findViewById(R.id.gv_quick_inquiry_report);
        recordLayout = rootView.findViewById(R.id.ll_quick_inquiry_record);
        startButton = rootView.findViewById(R.id.tv_quick_inquiry_start);
        redDotView = rootView.findViewById(R.id.iv_point);

        patientList.setAdapter(drugUserAdapter);
        // Horizontal list with a 6 dp gap between items, converted to pixels for the decoration.
        patientList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        patientList.addItemDecoration(new DividerDecoration(RecyclerView.HORIZONTAL, DensityUtil.dp2px(6.0F)));

        pictureAdapter = new LimitedUploadPictureAdapter(getContext());
        pictureGridView.setSelectPictureGvAdapter(pictureAdapter);
        // Neither load returns a value; both report back through the message events observed in
        // initListener.
        drugUserViewModel.fetchDrugUserList();
        viewModel.loadUnorderedCount();

        // Prefill: the saved diagnosis goes into the disease field, and rpUrl is split by
        // StringListUtils into the picture list.
        if (inquiryInfo != null) {
            diseaseEdit.setText(inquiryInfo.diagnose);
            pictureAdapter.setData(StringListUtils.splitToList(inquiryInfo.rpUrl));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // One listener serves both the add-patient link and the create-record prompt, because both
        // open the drug-user editor.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadRootFragment(EditDrugUserInfoFragment.newInstance());
            }
        };
        addPatientView.setOnClickListener(clickListener);
        createRecordView.setOnClickListener(clickListener);

        recordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through V so the SingleClick advice wraps the opening of the record screen.
                V(view);
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrugUserInfo drugUserInfo = drugUserAdapter.getSelectedUser();
                String disease = diseaseEdit.getText().toString();
                List<String> pictures = pictureAdapter.getData();
                // Checks run in this order, and only the first failure is shown as a toast: no
                // selected user, then empty disease text, then a null or empty picture list. For
                // example, a selected user and the disease "cough" with no pictures shows the
                // upload-report prompt.
                if (drugUserInfo == null) {
                    ToastHelper.show(getString(R.string.please_choose_drug_user));
                } else if (TextUtils.isEmpty(disease)) {
                    ToastHelper.show(getString(R.string.cart_quick_inquiry_disease_hint));
                } else if (pictures != null && (pictures == null || !pictures.isEmpty())) {
                    // Copies the selected user's fields into the shared startInfo; on each click,
                    // diagnosis is replaced by a new one-element list holding the typed disease.
                    startInfo.memberId = drugUserInfo.memberId;
                    startInfo.memberHealthyId = drugUserInfo.id;
                    startInfo.patientName = drugUserInfo.patientName;
                    startInfo.patientGender = drugUserInfo.patientGender;
                    startInfo.patientAge = drugUserInfo.patientAge;
                    startInfo.patientAvatar = drugUserInfo.imageStr;
                    startInfo.diagnosis = new ArrayList<>();
                    startInfo.diagnosis.add(disease);
                    startInfo.picUrls = pictures;
                    loadRootFragment(QuickInquiryDoctorListFragment.newInstance(startInfo));
                } else {
                    ToastHelper.show(getString(R.string.please_upload_cart_quick_inquiry_report_title));
                }
            }
        });
    }

    @Override
    protected void initListener() {
        pictureGridView.setOnSelectPictureListener(new SelectPictureGridView.PictureAddListener() {
            @Override
            public void onAddPicture() {
                // Asks the component registered as "MY" to run NAVIGATE_SELECT_PICTURE; the result
                // callback runs on the main thread, so the grid can be updated directly.
                com.billy.cc.core.component.CC.Builder builder = com.billy.cc.core.component.CC.obtainBuilder("MY");
                builder.setActionName("NAVIGATE_SELECT_PICTURE");
                builder.build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(com.billy.cc.core.component.CC cc, com.billy.cc.core.component.CCResult result) {
                        // A failed call or an empty path leaves the picture grid unchanged.
                        if (!result.isSuccess()) {
                            return;
                        }

                        String photoPath = (String) result.getDataItemWithNoKey();
                        if (!TextUtils.isEmpty(photoPath)) {
                            pictureGridView.addPicture(photoPath);
                        }
                    }
                });
            }
        });

        drugUserViewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent messageEvent) {
                // Only these two statuses are handled; any other status is ignored.
                switch (messageEvent.getStatus()) {
                    case "RESULT_CODE_SAVE_DELETE_DRUG_USER_INFO":
                        drugUsers = (List<DrugUserInfo>) messageEvent.getData();
                        // After a save or delete, the adapter's checkSelectedIndex gives the
                        // position to mark in the new list.
                        showDrugUsers(drugUsers, drugUserAdapter.checkSelectedIndex(drugUsers));
                        break;

                    case "RESULT_CODE_GET_DRUG_USER_INFO_LIST":
                        drugUsers = (List<DrugUserInfo>) messageEvent.getData();
                        // The first user is the default; with prefill data, the first user whose
                        // id equals memberHealthyId is chosen instead. For example, ids [a, b, c]
                        // with memberHealthyId b give index 1, and no match keeps 0.
                        int selectedDrugUser = 0;
                        if (inquiryInfo != null) {
                            for (int i = 0; i < drugUsers.size(); i++) {
                                if (drugUsers.get(i).id.equals(inquiryInfo.memberHealthyId)) {
                                    selectedDrugUser = i;
                                    break;
                                }
                            }
                        }
                        showDrugUsers(drugUsers, selectedDrugUser);
                        break;
                }
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(ResultEvent messageEvent) {
                // The event data is the unordered count: any positive value shows the red dot, and
                // zero hides it with INVISIBLE so the layout keeps its space.
                Integer count = (Integer) messageEvent.getData();
                redDotView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    private void showDrugUsers(List<DrugUserInfo> data, int selectedPosition) {
        // A non-empty list shows the add link and the patient list and hides the create-record
        // prompt. An empty list does the reverse: the add link keeps its space while the list is
        // removed from the layout.
        addPatientView.setVisibility(data.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        patientList.setVisibility(data.size() > 0 ? View.VISIBLE : View.GONE);

        createRecordView.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);

        // A position out of range, such as a negative one, marks no user, and isChoose flags set
        // earlier are not cleared here.
        if (data != null && selectedPosition >= 0 && selectedPosition < data.size()) {
            data.get(selectedPosition).isChoose = true;
        }
        drugUserAdapter.setDataAndNotify(data);
    }

    // Routes the click through the annotation's around advice, which then runs openRecordActivity
    @SingleClick
    private void V(View view) {
        try {
            // Builds the runtime join point, wraps the body in OpenRecordInvoker, and lets
            // SingleClickAspect decide through the proceeding join point whether
            // openRecordActivity runs.
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(startRecordJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            // linkClosureAndJoinPoint turns the closure into a ProceedingJoinPoint whose proceed
            // calls OpenRecordInvoker.run with the captured fragment, view and join point.
            org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = new OpenRecordInvoker(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = QuickInquiryFragment.startRecordAnnotation;
            // On the first call, the SingleClick annotation on V is looked up by reflection and
            // cached; a missing method surfaces as NoSuchMethodException through the catch below.
            if (annotation == null) {
                annotation = QuickInquiryFragment.class.getDeclaredMethod("V", View.class).getAnnotation(SingleClick.class);
                QuickInquiryFragment.startRecordAnnotation = annotation;
            }
            aspect.aroundSingleClick(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown unchanged instead of being wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Static and given the fragment explicitly so that OpenRecordInvoker can call it from outside;
     * the view and join point are unused. requireContext throws if the fragment is no longer
     * attached.
     */
    static final void openRecordActivity(QuickInquiryFragment fragment, View view, org.aspectj.lang.JoinPoint joinPoint) {
        QuickInquiryRecordActivity.launch(fragment.requireContext());
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable propagates as it is. The
        // RuntimeException return type only lets callers write throw rethrow(...), and the method
        // never returns normally.
        throw (T) thrown;
    }
}
