/*
 * A FrameLayout that wraps an inflated input area: an EditText inside a NestedScrollView, plus a
 * count label and a max-length label. Construction inflates the children, reads the styleable
 * attributes and then applies them, in that order, because the last step needs both. The text
 * accessors and watcher methods forward to the inner EditText, and getCombinedViewId lets
 * HQScrollView scroll to a chosen view when this area takes focus.
 */
package com.zennotor.live.widget.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennotor.live.R;

public class HQEditTextArea extends FrameLayout implements CombineView {

    private NestedScrollView contentEtParentView;
    private EditText contentEt;
    private TextView contentTextCountTv;
    private TextView contentMaxLengthTv;
    private int textMaxLength;
    private String textHint = "设置提示文本";
    /**
     * Pixel size applied to both labels; 0 keeps the sizes from the layout.
     */
    private int indicatorTextSize = 0;
    /**
     * -1 when the attribute is unset.
     */
    private int scrollToWhenKeyboard;

    public HQEditTextArea(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public HQEditTextArea(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HQEditTextArea(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Goes through the EditText, so its LengthFilter and the counter watcher apply to this text
     * too.
     */
    public void setText(String text) {
        contentEt.setText(text);
    }

    public Editable getText() {
        return contentEt.getText();
    }

    public void addTextChangedListener(TextWatcher watcher) {
        contentEt.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(TextWatcher listener) {
        contentEt.removeTextChangedListener(listener);
    }

    public EditText getContentEt() {
        return contentEt;
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        completeChildView(context);
        findAttrs(context, attrs);
        initChildViewAttrs(context);
    }

    private void completeChildView(Context context) {
        // With attachToRoot set to true, the inflated children are added directly to this
        // FrameLayout, so findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.container_hq_input_area, this, true);
        contentEtParentView = findViewById(R.id.content_input_area);
        contentEt = findViewById(R.id.content_et);
        contentTextCountTv = findViewById(R.id.input_count_tv);
        contentMaxLengthTv = findViewById(R.id.input_max_length_tv);
    }

    private void findAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HQEditTextArea);
        // Attributes are read by index: 0 is the scroll target (default -1), 1 the max length
        // (default 500), 2 the hint and 3 the indicator size in px (default 0).
        scrollToWhenKeyboard = typedArray.getResourceId(0, -1);
        textMaxLength = typedArray.getInteger(1, 500);
        textHint = typedArray.getString(2);
        if (TextUtils.isEmpty(textHint)) {
            // With no hint set, the hint field shows this attribute usage text instead.
            textHint = "app:textHint=>文本提示\n" +
                    "app:maxLength＝>最多字数\n" +
                    "app:indicatorTextSize=>指示器大小";
        }
        indicatorTextSize = typedArray.getDimensionPixelSize(3, 0);
        typedArray.recycle();
    }

    private void initChildViewAttrs(Context context) {
        // A max length of 0 or less adds no LengthFilter and leaves the max label empty. Otherwise
        // the existing filters are kept and the length filter is appended.
        if (textMaxLength > 0) {
            //获取已有的InputFilter
            InputFilter[] oldFilters;
            oldFilters = contentEt.getFilters();
            //新建一个InputFilter[]并把长度+1
            InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];
            // 将原有的InputFilter复制到新的中
            for (int i = 0; i < oldFilters.length; i++) {
                newFilters[i] = oldFilters[i];
            }
            // 添加新的InputFilter
            newFilters[oldFilters.length] = new InputFilter.LengthFilter(textMaxLength);
            // 把新的InputFilter添加进去
            contentEt.setFilters(newFilters);
        }

        contentEt.setHint(textHint);
        // Set directly here; the watcher below refreshes it only on later text changes.
        contentTextCountTv.setText("0");
        if (indicatorTextSize != 0) {
            contentTextCountTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, indicatorTextSize);
            contentMaxLengthTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, indicatorTextSize);
        }

        if (textMaxLength > 0) {
            // With the default of 500 the label reads "/500" next to the count.
            contentMaxLengthTv.setText("/" + textMaxLength);
        } else {
            contentMaxLengthTv.setText("");
        }
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length of the whole text after each change, including setText calls
                // and filtered input.
                contentTextCountTv.setText(String.valueOf(s.length()));
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // On each changed layout, raises the EditText's minimum height to the scroll container's
        // measured height, so it is at least as tall as the container.
        if (changed) {
            contentEt.setMinHeight(contentEtParentView.getMeasuredHeight());
        }
    }

    @Override
    public int getCombinedViewId() {
        return scrollToWhenKeyboard;
    }

}
