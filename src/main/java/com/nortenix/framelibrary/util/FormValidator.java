/*
 * Decides whether a form is complete: every registered EditText must be non-blank after trimming,
 * and every ValidityItem must have been marked valid. The private constructor binds a TextWatcher
 * to each input and the shared itemChangeListener to each item. build then sets the callback and
 * the enabled flag, which runs the first check. After that, validate reruns only when an input
 * flips between blank and non-blank or an item calls markValid. Each run reports the result even
 * if it has not changed.
 */
package com.nortenix.framelibrary.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 表单验证类，
 */
public class FormValidator {
    /**
     * When false, validate still runs but the callback is not told; switching back to true
     * revalidates at once.
     */
    private boolean enabled;

    public interface ValidityCallback {
        void onValidityChanged(boolean valid);
    }

    /**
     * Starts invalid, and no code shown here sets it back to false once markValid has run.
     */
    public static class ValidityItem {
        private ChangeListener changeListener;
        private boolean valid = false;

        /**
         * Notifies on every call, even when the item was already valid, so the form callback can
         * fire repeatedly with the same value.
         */
        public void markValid() {
            valid = true;
            if (changeListener != null) {
                changeListener.onChanged();
            }
        }

        public void setChangeListener(ChangeListener changeListener) {
            this.changeListener = changeListener;
        }
    }

    // 添加的ValidityItem被更改时，通知FormValidator重新校验
    private ChangeListener itemChangeListener = new ChangeListener() {
        @Override
        public void onChanged() {
            validate();
        }
    };

    public interface ChangeListener {
        void onChanged();
    }

    private ValidityCallback validityListener;
    private FormValidatorBuilder builder;

    public static FormValidatorBuilder builder() {
        return new FormValidatorBuilder();
    }

    public static class FormValidatorBuilder {
        private List<EditText> inputs = new ArrayList<>();
        private ValidityCallback listener;
        private List<ValidityItem> items = new ArrayList<>();
        private boolean enabled = true;

        public FormValidatorBuilder setValidityListener(ValidityCallback listener) {
            this.listener = listener;
            return this;
        }

        public FormValidatorBuilder addInput(EditText input) {
            inputs.add(input);
            return this;
        }

        public FormValidatorBuilder addItem(ValidityItem item) {
            items.add(item);
            return this;
        }

        /**
         * setValidityListener must come before setEnabled, because setEnabled(true) validates
         * immediately; with two empty inputs the callback receives false right here.
         */
        public FormValidator build() {
            FormValidator formValidator = new FormValidator(this);
            formValidator.setValidityListener(listener);
            formValidator.setEnabled(enabled);

            return formValidator;
        }

        public FormValidatorBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }

    private void validate() {
        boolean allInputFilled = true;
        for (EditText input : builder.inputs) { // 所有输入框都要填写
            // Trimming makes a field holding only spaces count as blank.
            if (isBlank(input.getText().toString().trim())) { // trim 去除字符串两端的空格
                allInputFilled = false;
                break;
            }
        }

        boolean allItemValid = true;
        for (ValidityItem item : builder.items) {
            if (!item.valid) {
                allItemValid = false;
                break;
            }
        }

        if (validityListener != null && enabled) {
            validityListener.onValidityChanged(allInputFilled && allItemValid);
        }
    }

    private boolean isBlank(String string) {
        return TextUtils.isEmpty(string);
    }

    private void bindTextWatchers() {
        for (EditText input : builder.inputs) { // 遍历所有输入框
            input.addTextChangedListener(new TextWatcher() {
                private boolean previousBlank;
                private boolean currentBlank;

                // 监听文本改变
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // 文本改变之后的回调
                @Override
                public void afterTextChanged(Editable s) {
                    currentBlank = isBlank(s.toString().trim());
                    // Typing "a" and then "ab" changes nothing here, while deleting back to empty
                    // flips currentBlank to true and triggers a check; edits that keep the blank
                    // state skip validate.
                    if (previousBlank != currentBlank && validityListener != null) { // 空与非空的状态发生了变化
                        validate();
                    }
                }

                // 文本改变之前的回调
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Records the state before the edit so afterTextChanged can compare against
                    // it; each input's watcher keeps its own pair of flags.
                    previousBlank = isBlank(s.toString().trim());
                }
            });
        }
    }

    private void bindItemListeners() {
        for (ValidityItem item : builder.items) {
            item.setChangeListener(itemChangeListener);
        }
    }

    public void setValidityListener(ValidityCallback validityListener) {
        this.validityListener = validityListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            validate();
        }
    }

    private FormValidator(FormValidatorBuilder builder) {
        this.builder = builder;
        bindTextWatchers();
        bindItemListeners();
    }
}
