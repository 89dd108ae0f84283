/*
 * An EditText that hides its own text and background and draws a row of equal boxes instead, one
 * per allowed character. Each box shows a dot in password mode and the typed character otherwise.
 * The box count comes from an attribute, 6 by default, and also caps the input length. Each text
 * change goes to an optional listener, with a second call once every box is filled.
 */
package com.nortenix.framelibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.alrizo.nortenix.framelibrary.R;

/**
 * 分格输入框：密码、验证码等定长输入，每格一个字符
 */
public class SeparatedEditText extends AppCompatEditText {

    /**
     * 输入监听。Both methods have empty defaults, so a caller overrides only what it needs.
     */
    public interface TextChangedListener {
        /**
         * 每次输入变化（含输满的那一次）
         */
        default void textChanged(CharSequence text) {
        }

        /**
         * 输满全部格子，在 textChanged 之后调用
         */
        default void textCompleted(CharSequence text) {
        }
    }

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Number of boxes and also the input length limit; read once in the constructor.
     */
    private final int maxLength;
    private final boolean password;
    private TextChangedListener textChangedListener;

    public SeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SeparatedEditText);
        maxLength = typedArray.getInt(R.styleable.SeparatedEditText_separated_maxLength, 6);
        password = typedArray.getBoolean(R.styleable.SeparatedEditText_separated_password, true);
        typedArray.recycle();

        // The length filter keeps the text from growing past the box count, so onDraw never needs
        // more boxes than maxLength.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setBackground(null);
        // The cells are drawn in onDraw; the plain text stays invisible.
        setTextColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFCCCCCC);
        contentPaint.setColor(0xFF1A1A1A);
        contentPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextChangedListener(TextChangedListener listener) {
        this.textChangedListener = listener;
    }

    /**
     * 清空输入
     */
    public void clearText() {
        setText("");
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called from the super constructor too, before the fields are set.
        if (textChangedListener == null) {
            return;
        }
        textChangedListener.textChanged(text);
        // Completion fires on any change that leaves exactly maxLength characters, including
        // setText with a full-length string. clearText reports an empty textChanged and no
        // completion.
        if (text.length() == maxLength) {
            textChangedListener.textCompleted(text);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the boxes below are drawn.
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        // The boxes split the width evenly: a 600 px view with 6 boxes gets 100 px boxes. The 1 px
        // inset on each side keeps neighbouring borders from overlapping.
        float cellWidth = (float) getWidth() / maxLength;
        float height = getHeight();
        contentPaint.setTextSize(getTextSize());
        for (int i = 0; i < maxLength; i++) {
            rect.set(i * cellWidth + 1, 1, (i + 1) * cellWidth - 1, height - 1);
            canvas.drawRect(rect, borderPaint);
            // Boxes past the typed length get only a border.
            if (i >= length) {
                continue;
            }
            if (password) {
                // The dot radius is an eighth of the view height, 10 px for an 80 px tall view.
                canvas.drawCircle(rect.centerX(), rect.centerY(), height / 8f, contentPaint);
            } else {
                // ascent is negative, so subtracting the mean of descent and ascent moves the
                // baseline down until the glyph's middle sits on the box centre.
                float baseline = rect.centerY() - (contentPaint.descent() + contentPaint.ascent()) / 2f;
                canvas.drawText(String.valueOf(text.charAt(i)), rect.centerX(), baseline, contentPaint);
            }
        }
    }
}
