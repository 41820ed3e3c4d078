/*
 * An AppCompatEditText that sets its cursor drawable, appends EmojiFilter and a whitespace filter,
 * and can show a clear icon at the right. init reads the styleable attributes once and wires
 * everything. The clear icon's state (the drawable, the original left padding, the extra centring
 * padding and the icon gap) is captured there and reused by the focus, text and touch handlers,
 * which all go through setRightDrawableVisible. On focus the cursor moves to the end after a
 * delay. The view reports a scroll target id through CombineView and can force a Done key action;
 * the nested filters and watcher are standalone helpers for decimal input.
 */
package com.zennotor.live.widget.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.zennotor.core.util.DataUtils;
import com.zennotor.core.util.DensityUtil;
import com.zennotor.live.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支持自动聚焦的输入框
 */
public class HQEditText extends AppCompatEditText implements CombineView {

    /**
     * String constants shared by the decimal watcher and filter below.
     */
    public static final String STR_DOT = ".";
    public static final String STR_ZERO = "0";
    public static final String STR_EMPTY = "";
    /**
     * Gap in dp between the text and the clear icon, used only when no compound drawable padding
     * is set.
     */
    private static final int EXTRA_SPACING = 8;
    /**
     * Index of the right drawable in the left, top, right, bottom array returned by
     * getCompoundDrawables.
     */
    private static final int DRAWABLE_RIGHT = 2;
    /**
     * Wait in ms before the cursor is moved to the end after gaining focus.
     */
    private static final int DELAY_MILLIS = 100;
    private int cursorDrawable = R.drawable.shape_cursor_little;
    private Drawable drawableRight;
    private boolean cleanAble = false;
    /**
     * Left padding captured before the icon is first shown; each visibility toggle rebuilds from
     * it, so the extra padding never accumulates.
     */
    private int paddingLeftOrigin = 0;
    /**
     * Equals the icon width under horizontally centred gravity and stays 0 otherwise.
     */
    private int paddingLeftExtra = 0;
    /**
     * Gap between the text and the clear icon; it is part of the tap boundary in onTouchEvent.
     */
    private int drawableRightExtraLeftPadding;
    /**
     * Read in onCreateInputConnection, so it affects only input connections created after it is
     * set.
     */
    private boolean shouldShowDoneAction;
    /**
     * Resource id of the view HQScrollView should scroll to; -1 when the attribute is absent.
     */
    private int scrollToWhenKeyboard;

    public HQEditText(Context context) {
        super(context);
        init(context, null, 0);
    }

    public HQEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public HQEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Attributes are read by index in R.styleable.HQEditText order: 0 is the scroll target, 1
     * disables the emoji filter (default false), 2 allows whitespace (default true), 3 enables the
     * clear icon (default false) and 4 is the cursor drawable. The TypedArray is recycled before
     * any of them is applied.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.HQEditText);
        scrollToWhenKeyboard = typedArray.getResourceId(0, -1);
        boolean disableEmoji = typedArray.getBoolean(1, false);
        boolean blankAble = typedArray.getBoolean(2, true);
        cleanAble = typedArray.getBoolean(3, false);
        cursorDrawable = typedArray.getResourceId(4, R.drawable.shape_cursor_little);
        typedArray.recycle();

        setCursorDrawable();

        if (!disableEmoji) {
            addEmojiFilter();
        }

        if (!blankAble) {
            addBlankAbleFilter();
        }

        if (cleanAble) {
            // Fills in a gap only when the layout set none; an explicit padding is kept and reused
            // as the icon gap for hit testing.
            if (getCompoundDrawablePadding() <= 0) {
                setCompoundDrawablePadding(DensityUtil.dip2px(context, EXTRA_SPACING));
            }
            drawableRightExtraLeftPadding = getCompoundDrawablePadding();
            addClearAction();
        }
        // Runs whatever the flags are, so every instance installs its own OnFocusChangeListener.
        addCursorMoveEndAction();
    }

    public void setShouldShowDoneAction(boolean shouldShowDoneAction) {
        this.shouldShowDoneAction = shouldShowDoneAction;
    }

    /**
     * Writes the cursor resource into TextView's private field by reflection; if the field is
     * absent or inaccessible, the exception is printed and the default cursor stays.
     */
    private void setCursorDrawable() {
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            //设置光标颜色
            field.set(this, cursorDrawable);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

    }

    /**
     * 添加清空按钮
     */
    private void addClearAction() {
        // Must be read before setRightDrawableVisible first changes the left padding.
        paddingLeftOrigin = getPaddingLeft();

        // A right drawable set in XML is reused as the clear icon. Otherwise the default icon gets
        // its intrinsic bounds, which setCompoundDrawables needs before it can draw it.
        drawableRight = getCompoundDrawables()[DRAWABLE_RIGHT];
        if (drawableRight == null) {
            drawableRight = getResources().getDrawable(R.drawable.icon_clean_edittext);
            drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
        }

        // Under centred gravity the icon width is also added on the left while the icon shows,
        // balancing the icon on the right.
        int documentPosition = this.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (documentPosition == Gravity.CENTER_HORIZONTAL) {
            paddingLeftExtra = drawableRight.getIntrinsicWidth();
        }

        // 默认设置隐藏图标
        setRightDrawableVisible(isInEditMode());

        //设置监听
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An unfocused view keeps the icon hidden even when its text is set in code.
                if (HQEditText.this.hasFocus()) {
                    setRightDrawableVisible(s.toString().length() > 0);
                }
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Gaining focus shows the icon only if there is text; losing focus always hides it.
        if (cleanAble) {
            if (focused) {
                setRightDrawableVisible(getText().length() > 0);
            } else {
                setRightDrawableVisible(false);
            }
        }
    }

    /**
     * A touch at or right of clearBoundary counts as a tap on the clear icon. The boundary is the
     * view's width minus the icon width, the right padding and the gap before the icon, and the
     * touch is taken in the view's own coordinates.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A DOWN inside the icon zone returns true without calling super, so the touch does not
        // reach EditText's own handling. Example: width 400, icon 48 wide, right padding 16 and
        // gap 24 give a boundary of 312, so an UP at x = 320 clears the text.
        boolean consumed = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (cleanAble) {
                    // Taken from the current drawables, so it is null while the icon is hidden,
                    // and the whole width then behaves as normal text.
                    Drawable drawableRight = getCompoundDrawables()[DRAWABLE_RIGHT];
                    if (drawableRight != null) {
                        int clearBoundary = getWidth() - drawableRight.getBounds().width() - getPaddingRight() - drawableRightExtraLeftPadding;
                        if (event.getX() >= clearBoundary) {
                            break;
                        }
                    }
                }
                consumed = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:
                if (cleanAble) {
                    Drawable drawableRight = getCompoundDrawables()[DRAWABLE_RIGHT];
                    if (drawableRight != null) {
                        int clearBoundary = getWidth() - drawableRight.getBounds().width() - getPaddingRight() - drawableRightExtraLeftPadding;
                        if (event.getX() >= clearBoundary) {
                            // Clearing happens on UP. The DOWN in the same zone was already
                            // withheld from super.
                            clearText();
                            break;
                        }
                    }
                }
            // An ACTION_UP outside the zone, or with no visible icon, reaches here by
            // fall-through.
            default:
                consumed = super.onTouchEvent(event);
        }
        return consumed;
    }


    /**
     * 清空编辑框内容
     */
    private void clearText() {
        // setText fires afterTextChanged, which hides the icon only when focused; the explicit
        // hide covers the unfocused case.
        this.setText("");
        setRightDrawableVisible(false);
    }

    /**
     * 设置清除图标的显示与隐藏
     *
     * @param visible 是否显示
     */
    public void setRightDrawableVisible(boolean visible) {
        // The other three drawables are kept. The fields used here are set only by addClearAction,
        // so without cleanAble this removes any right drawable and sets the left padding to 0.
        Drawable newDrawableRight = visible ? drawableRight : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], newDrawableRight,
                getCompoundDrawables()[3]);
        // The left padding is recomputed from the captured original: origin 20 with a 48-wide icon
        // gives 68 when shown and 20 when hidden.
        setPadding(visible ? paddingLeftOrigin + paddingLeftExtra : paddingLeftOrigin,
                getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /**
     * 添加光标移动到最右侧
     */
    private void addCursorMoveEndAction() {
        // setOnFocusChangeListener holds a single listener, so a caller that sets its own replaces
        // this cursor-to-end behaviour.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, final boolean hasFocus) {
                if (hasFocus) {
                    // The text length is read when the runnable runs, not at the moment focus
                    // arrived.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setSelection(getText().length());
                        }
                    }, DELAY_MILLIS);
                }
            }
        });
    }

    /**
     * 自定义filter
     *
     */
    private void addEmojiFilter() {
        // Keeps the existing filters, such as a maxLength set in XML, and appends the new one
        // last; TextView applies filters in array order.
        InputFilter[] oldFilters = getFilters();
        InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];
        System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.length);
        newFilters[oldFilters.length] = new EmojiFilter();
        setFilters(newFilters);
    }

    private void addBlankAbleFilter() {
        // Same append pattern as addEmojiFilter. When both flags apply, this filter runs after the
        // emoji filter.
        InputFilter[] oldFilters = getFilters();
        InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];
        System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.length);
        newFilters[oldFilters.length] = new BlankFilter();
        setFilters(newFilters);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (shouldShowDoneAction) {
            // Keeps only the action bits; flags such as NO_ENTER_ACTION stay in imeOptions.
            final int imeActions = outAttrs.imeOptions & EditorInfo.IME_MASK_ACTION;

            // This tests shared bits, not equality. IME_ACTION_DONE is 6, so SEARCH (3), GO (2) or
            // NEXT (5) share a bit and are replaced, while NONE (1) and UNSPECIFIED (0) are left
            // alone.
            if ((imeActions & EditorInfo.IME_ACTION_DONE) != 0) {
                // clear the existing action
                outAttrs.imeOptions ^= imeActions;
                // set the DONE action
                outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
            }
            // Clearing this flag lets the keyboard show the action on its enter key instead of a
            // plain newline key.
            if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
                outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
            }
        }
        return connection;
    }

    @Override
    public int getCombinedViewId() {
        // -1 means there is no target, and HQScrollView then scrolls to this view itself.
        return scrollToWhenKeyboard;
    }

    /**
     * Returns "" to reject the whole insertion when the pattern is found anywhere in source;
     * otherwise it returns source unchanged.
     */
    public static class EmojiFilter implements InputFilter {
        private String regex = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]";
        private Pattern mEmojiPattern = Pattern.compile(regex, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = mEmojiPattern.matcher(source);
            if (matcher.find()) {
                return "";
            }

            return source;
        }
    }

    public static class BlankFilter implements InputFilter {
        /**
         * Any whitespace in the inserted text rejects all of it, so pasting "a b" inserts nothing
         * rather than "ab".
         */
        private Pattern mBlankPattern = Pattern.compile("\\s", Pattern.UNICODE_CASE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = mBlankPattern.matcher(source);
            if (matcher.find()) {
                return "";
            }

            return source;

        }
    }

    /**
     * 小数输入框监听
     */
    public static class DecimalTextWatcher implements TextWatcher {

        private final int maxIntegerLength;//最大整数位数
        private final int maxDecimalLength;//最大小数位数
        /**
         * The watcher writes back into this EditText, so it must be the one the watcher is added
         * to.
         */
        private EditText editText;

        public DecimalTextWatcher(int maxIntegerLength, int maxDecimalLength, EditText editText) {
            this.maxIntegerLength = maxIntegerLength;
            this.maxDecimalLength = maxDecimalLength;
            this.editText = editText;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Limits applied here: maxIntegerLength characters without a dot; with a dot,
         * maxIntegerLength integer digits and maxDecimalLength decimals. Each setText re-enters
         * this method with the corrected text.
         */
        @Override
        public void onTextChanged(CharSequence input, int start, int before, int count) {
            //不含小数点时总字符不能超过6个
            if (!input.toString().contains(STR_DOT) && input.length() > maxIntegerLength) {
                // Keeps the first maxIntegerLength characters; with a limit of 6, "1234567"
                // becomes "123456".
                input = input.toString().subSequence(0, maxIntegerLength);
                editText.setText(input);
                editText.setSelection(input.length());

            }
            if (input.toString().contains(STR_DOT)) {
                //小数点后保留除了.以外的两位，即点.两位
                if (input.length() - 1 - input.toString().indexOf(STR_DOT) > maxDecimalLength) {
                    // Drops only the last character; with a limit of 2, "1.234" becomes "1.23". A
                    // longer paste is cut one character per re-entry.
                    input = input.toString().subSequence(0,
                            input.length() - 1);
                    editText.setText(input);
                    editText.setSelection(input.length());
                }
                // 小数点之前位数不能超过6位
                if (input.toString().indexOf(STR_DOT) > maxIntegerLength) {
                    // Drops the digit just before the dot: with six integer digits "1234567.5"
                    // becomes "123456.5".
                    StringBuffer buffer = new StringBuffer(STR_EMPTY);
                    char[] charArr = input.toString().toCharArray();
                    for (int i = 0; i < charArr.length; i++) {
                        if (i != input.toString().indexOf(STR_DOT) - 1) {
                            buffer.append(charArr[i]);
                        }
                    }
                    // The local input is not updated here, so the checks below still see the text
                    // as it was before this removal.
                    editText.setText(buffer.toString());
                    editText.setSelection(buffer.length());
                }
            }
            //第一位输入"."时，变成"0."
            if (input.toString().trim().equals(STR_DOT)) {
                // "." becomes "0.", and the cursor is placed after the dot at index 2.
                input = STR_ZERO + input;
                editText.setText(input);
                editText.setSelection(2);
            }
            //输入第二位必须为"."才能继续输入
            if (input.toString().startsWith(STR_ZERO)
                    && input.toString().trim().length() > 1) {
                // A leading 0 must be followed by a dot: "05" is cut back to "0", while "0.5"
                // passes.
                if (!input.toString().substring(1, 2).equals(STR_DOT)) {
                    editText.setText(input.subSequence(0, 1));
                    editText.setSelection(1);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 小数输入框过滤
     */
    public static class DecimalFilter implements InputFilter {

        private final int maxIntegerLength;//最大整数位数
        private final int maxDecimalLength;//最大小数位数

        public DecimalFilter(int maxIntegerLength, int maxDecimalLength) {
            this.maxIntegerLength = maxIntegerLength;
            this.maxDecimalLength = maxDecimalLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Returns null to accept source, "" to reject it, or the replaced dest slice to undo a
            // replacement or deletion.
            String sourceText = source.toString();
            String destText = dest.toString();
            // An edit that starts before the last character is undone by returning the text it
            // would replace. Inserting at index 1 of "12.5" returns "", and deleting the "2" there
            // puts it back. Both branches return the same value.
            if (destText.substring(dstart, dend).contains(STR_DOT) && dstart < destText.length() - 1) {
                return destText.substring(dstart, dend);
            } else if (dstart < destText.length() - 1) {
                return destText.substring(dstart, dend);
            } else if (sourceText.equals(STR_EMPTY)) {
                return null;
            } else if (sourceText.length() > 1) {
                return "";
            }
            if (!destText.contains(STR_DOT)) {
                // A dot as the first character is refused.
                if (destText.length() == 0) {
                    if (sourceText.equals(STR_DOT)) {
                        return "";
                    }
                }
                // Below the integer limit any single character is accepted, including a first dot.
                if (destText.length() < maxIntegerLength) {
                    return null;
                }
                // At the limit only a dot may follow; with a limit of 6, "123456" accepts "." but
                // not "7".
                if (sourceText.equals(STR_DOT)) {
                    return null;
                } else {
                    return "";
                }
            } else if (destText.contains(STR_DOT)) {
                // A second dot is refused.
                if (sourceText.equals(STR_DOT)) {
                    return "";
                } else {
                    // A new character is rejected once the part after the dot already holds
                    // maxDecimalLength characters; with a limit of 2, "1.23" refuses "4" while
                    // "1.2" accepts it.
                    List<String> split = DataUtils.split(destText, STR_DOT);
                    if (split.size() > 1 && !TextUtils.isEmpty(split.get(1))) {
                        if (split.get(1).length() >= maxDecimalLength) {
                            return "";
                        }
                    }
                    return null;
                }
            }
            return null;
        }
    }

}
