/*
 * Reuses the add-address screen to edit an existing address. initData fills the inherited form
 * fields from the Address passed as KEY_ADDRESS and keeps that address. Once validateInput passes,
 * the confirm button submits the edited fields with the original id through
 * AddressViewModel.updateAddress. o0 hands that submit to SingleClickAspect with a join point
 * built from the static part set up when the class loads.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.billy.cc.core.component.CCUtil;
import com.nortenix.framelibrary.entity.Address;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.vm.AddressViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

import app.common.aop.click.SingleClick;
import app.common.aop.click.SingleClickAspect;

/**
 * 功能：修改地址，添加新地址加了修改地址的参数
 */
public class AlterAddressActivity extends AddNewAddressActivity {

    /**
     * Built once in the static initializer; the annotation next to it is read by reflection on the
     * first submit and kept.
     */
    private static JoinPoint.StaticPart alterAddressStaticPart;
    private static Annotation alterAddressAnnotation;

    /**
     * Address being edited, whose id is sent with the update; it must be non-null, since initData
     * reads its fields at once.
     */
    private Address address;

    static {
        initJoinPoint();
    }

    // Builds the join point static part for the advised submit method
    private static void initJoinPoint() {
        Factory factory = new Factory("AlterAddressActivity.java", AlterAddressActivity.class);
        alterAddressStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "alterAddress", "com.alrizo.nortenix.component_my.ui.activity.AlterAddressActivity", "", "",
                "", "void"), 59);
    }

    @Override
    protected int getTitleRes() {
        return R.string.alter_address;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Parent setup runs first, and the viewModel it may set is replaced at the end of this
        // method.
        super.initData(savedInstanceState);

        address = CCUtil.getNavigateParam(this, "KEY_ADDRESS", null);
        // 填充数据
        contactNameItem.setEditText(address.name);
        phoneNumberItem.setEditText(address.mobile);
        regionItem.setCenterText(address.areaName);
        detailAddressEdit.setText(address.address);
        regionItem.setCenterTextColor(Color.BLACK);
        setDefaultChecked(address.defaulted);
        // These are the region values submitAlteredAddress sends unless they change before the
        // submit.
        regionId = address.areaId;
        regionName = address.areaName;
        // Called only after every field has been filled from the saved address.
        inputWatcher.markValid();

        // Replaces any viewModel the parent created, so updateAddress goes through an
        // AddressViewModel.
        viewModel = createViewModel(AddressViewModel.class);
    }

    @Override
    protected void initListener() {
        super.initListener();

        // A view holds one click listener, so this replaces any set by super.initListener. Input
        // is validated before o0, so invalid input never reaches the aspect.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    o0();
                }
            }
        });
    }

    // Runs the address update through the action aspect
    @SingleClick
    private void o0() {
        // Runs the body through SingleClickAspect. The annotation on o0 is read by reflection
        // once and cached in a static field.
        try {
            JoinPoint joinPoint = Factory.makeJP(alterAddressStaticPart, this, this);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // args holds this and the join point, in that order, for the invoker built next.
            Object[] args = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint =
                    new AlterAddressInvoker(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = AlterAddressActivity.alterAddressAnnotation;
            if (annotation == null) {
                // No-argument lookup by name: renaming o0 or adding a parameter makes it throw
                // NoSuchMethodException, which sneakyThrow passes on.
                annotation = AlterAddressActivity.class.getDeclaredMethod("o0").getAnnotation(SingleClick.class);
                AlterAddressActivity.alterAddressAnnotation = annotation;
            }
            aspect.aroundSingleClick(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Sends the original id with the current form values; the region comes from regionId and
     * regionName, not from regionItem's text.
     */
    static final void submitAlteredAddress(final AlterAddressActivity alterAddressActivity, JoinPoint joinPoint) {
        alterAddressActivity.viewModel.updateAddress(alterAddressActivity.address.id,
                alterAddressActivity.contactNameItem.getEditTextStr(),
                alterAddressActivity.phoneNumberItem.getEditTextStr(),
                alterAddressActivity.regionId,
                alterAddressActivity.regionName,
                alterAddressActivity.detailAddressEdit.getText().toString(),
                alterAddressActivity.defaultSwitch.isChecked());
    }

    /**
     * Lets checked exceptions leave o0 unwrapped and without a throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
