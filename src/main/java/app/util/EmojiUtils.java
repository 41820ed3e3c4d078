/*
 * Turns text tags such as "[em2_01]" into image spans, inserts tags at the cursor and removes a
 * whole tag on backspace. A tag's position in emojiTags picks the drawable at the same position in
 * emojiResIds. There are two rendering paths. addEmojiSpans puts decoded bitmaps at their own size
 * into plain ImageSpans. applyEmojiSpans puts drawables sized to the text line height into
 * EmojiSpan, which setEmojiText uses for read-only TextViews. The tag characters stay in the text
 * under each span.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.video.qipeng.video.R;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji 工具类
 * <p/>
 * 用于当前所用项目的 Emoji 公共操作工具类
 */
public class EmojiUtils {
    /**
     * Emoji 表情 id
     */
    public static final Integer[] emojiResIds = new Integer[]{R.drawable.em2_01, R.drawable.em2_02,
            R.drawable.em2_03, R.drawable.em2_04, R.drawable.em2_05, R.drawable.em2_06, R.drawable.em2_07
            , R.drawable.em2_08, R.drawable.em2_09, R.drawable.em2_10, R.drawable.em2_11
            , R.drawable.em2_12, R.drawable.em2_13, R.drawable.em2_14, R.drawable.em2_15
            , R.drawable.em2_16, R.drawable.em2_17, R.drawable.em2_18, R.drawable.em2_19,
            R.drawable.em2_20, R.drawable.em2_del};

    /**
     * Emoji 表情图片名称 和 Html 标签
     */
    public static String[] emojiTags = new String[]{"[em2_01]", "[em2_02]", "[em2_03]",
            "[em2_04]", "[em2_05]", "[em2_06]", "[em2_07]", "[em2_08]", "[em2_09]", "[em2_10]",
            "[em2_11]", "[em2_12]", "[em2_13]", "[em2_14]", "[em2_15]", "[em2_16]", "[em2_17]"
            , "[em2_18]", "[em2_19]", "[em2_20]"};


    /**
     * 表情的正则表达式模式
     */
    public static Pattern emojiPattern = Pattern.compile("\\[em2_[0-2][0-9]\\]");


    /**
     * 返回 emoji 资源id列表
     */
    public static List<Integer> getEmojiResIdList() {
        // Arrays.asList gives a fixed-size list view backed by the array, so a set on it writes
        // through to emojiResIds.
        return Arrays.asList(emojiResIds);
    }

    /**
     * 返回 emoji 表情 html 标签 标签列表
     */
    public static List<String> getEmojiTagList() {
        return Arrays.asList(emojiTags);
    }


    /**
     * 解析 emoji Span
     *
     * @param context  上下文
     * @param spanText 针对的 spannableString 文本
     */
    public static SpannableString addEmojiSpans(Context context, SpannableString spanText) {
        // Matches against a String copy while the spans go onto spanText. Offsets agree because
        // toString keeps every character.
        Matcher matcher = emojiPattern.matcher(spanText.toString());
        String tag;
        int emojiIndex;
        int resourceId;
        Bitmap sourceBitmap;
        Bitmap newBitmap;
        while (matcher.find()) {
            tag = matcher.group();
            // The pattern accepts "[em2_00]" through "[em2_29]". Tags missing from emojiTags, such
            // as "[em2_00]" or "[em2_21]", get -1 and stay as plain text.
            emojiIndex = getEmojiTagList().indexOf(tag);
            if (emojiIndex != -1) {
                // The index comes from the 20-entry tag list, so only the first 20 resource ids
                // are reached here and em2_del is never picked.
                resourceId = emojiResIds[emojiIndex];
                sourceBitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
                // Asks for a thumbnail of the bitmap's own width and height, so the image keeps
                // its decoded size.
                newBitmap = ThumbnailUtils.extractThumbnail(sourceBitmap, sourceBitmap.getWidth(),
                        sourceBitmap.getHeight());
                // The span only covers the tag, and the tag characters stay in the text. This is
                // why getText().toString() still contains "[em2_xx]" for the deletion and
                // insertion logic.
                spanText.setSpan(new ImageSpan(context, newBitmap), matcher.start(),
                        matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanText;
    }

    /**
     * 处理删除事件
     */
    public static void deleteEmojiBeforeCursor(EditText contentEdt) {
        // Backspace handling that removes a whole tag when the cursor sits right after one. For
        // example, "hi[em2_03]" with the cursor at 10 finds "[em2_" at 2, and 2 + 8 = 10, so
        // characters 2 to 10 go. With the cursor at 9 the sum does not match, so only one
        // character goes.
        Editable editable = contentEdt.getText();
        if (editable.length() > 0) {
            int start = contentEdt.getSelectionStart();
            // A cursor at 0 has nothing before it, so nothing is deleted.
            if (start != 0) {
                String strContent = editable.toString().substring(0, start);
                // 8 is the length of an emoji tag such as "[em2_01]"
                if (strContent.length() >= 8) {
                    // When no "[em2_" exists, lastIndexOf gives -1, and -1 + 8 = 7 can never equal
                    // a start of at least 8. That falls through to single-character deletion.
                    int tagStart = strContent.lastIndexOf("[em2_");
                    if (tagStart + 8 == start) {
                        Matcher matcher = emojiPattern.matcher(editable.toString().substring(tagStart,
                                tagStart + 8));
                        // Checks the digits too, so "[em2_ab]" is removed one character at a time.
                        // Any match such as "[em2_25]" is removed as 8 characters.
                        if (matcher.find()) {
                            editable.delete(start - 8, start);
                        } else {
                            editable.delete(start - 1, start);
                        }
                    } else {
                        editable.delete(start - 1, start);
                    }
                } else {
                    editable.delete(start - 1, start);
                }
            }
        }
    }

    /**
     * 插入emoji表情
     * <p/>
     *
     * @param context  上下文
     * @param editText edit文本
     * @param iconIdx  emoji 表情索引
     */
    public static void insertEmoji(Context context, EditText editText, int iconIdx) {
        // iconIdx must be 0 to 19, because emojiTags has 20 entries and a larger index throws. The
        // whole text is rebuilt from its characters and rescanned. Every existing tag gets a fresh
        // span, and only spans made here carry over.
        String icon = emojiTags[iconIdx];
        int selectionStart = editText.getSelectionStart();
        String editVal = editText.getText().toString();
        String editValStart = editVal.substring(0, selectionStart);
        String editValEnd = editVal.substring(selectionStart, editVal.length());
        String html = editValStart + icon + editValEnd;
        SpannableString htmlSpan = new SpannableString(html);
        Spannable emojiSpan = addEmojiSpans(context, htmlSpan);
        editText.setText(emojiSpan);
        // Puts the cursor right after the inserted tag. For example, a selection start of 3 gives
        // 3 + 8 = 11.
        editText.setSelection(selectionStart + icon.length());
    }

    /**
     * Parses the text as HTML first. Bracket tags are ordinary characters, so they survive the
     * parse. Empty text hides the view. Otherwise the emoji are drawn as squares of the line
     * height, lifted by 2.5dp.
     */
    public static void setEmojiText(TextView textView,String text, Context context) {
        Spanned spanned = Html.fromHtml(text);
        int height = getTextLineHeight(textView);
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setFocusable(false);
            textView.setLongClickable(false);
            
            CharSequence charSequence = applyEmojiSpans(context.getResources(), spanned, 
                    height, Math.round(DisplayUtils.dpToPx(context,2.5f)));
            // Wraps the result in a new SpannableString, which copies the text and its spans into
            // a fresh object.
            textView.setText(new SpannableString(charSequence));
        }
    }
    
    /**
     * 显示富文本内容
     *
     * @param resources    resources
     * @param source       需要显示的 富文本
     * @param fontHeight   表情 大小, 设定为 ViewGroup.LayoutParams.WRAPCONTENT, 则使用表情原始大小
     * @param verticalOffset 修正表情的垂直位置
     */
    public static Spannable applyEmojiSpans(Resources resources, CharSequence source,
                                            int fontHeight, int verticalOffset) {
        // A Spannable source gets the spans added in place and is itself returned. Any other
        // source is copied as plain characters.
        String data = source.toString();
        Spannable spannable;
        if (source instanceof Spannable) {
            spannable = (Spannable) source;
        } else {
            spannable = new SpannableString(data);
        }

        Matcher matcher = emojiPattern.matcher(data);
        while (matcher.find()) {
            String tag = matcher.group();
            int start = matcher.start();
            int end = matcher.end();
            int emojiIndex = getEmojiTagList().indexOf(tag);
            if (emojiIndex == -1) {
                continue;
            }
            // Any exception while loading or sizing one tag skips only that tag, and the loop goes
            // on with the next match.
            try {
                int resId = emojiResIds[emojiIndex];
                if (resId <= 0) continue;
                Drawable drawable = resources.getDrawable(resId);
                if (drawable == null) continue;

                int showWidth;
                int showHeight;
                // WRAP_CONTENT acts as a marker for "use the drawable's intrinsic size". Any other
                // value gives a square, for example 40 gives bounds of 0,0,40,40.
                if (fontHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    showWidth = drawable.getIntrinsicWidth();
                    showHeight = drawable.getIntrinsicHeight();
                } else {
                    showWidth = showHeight = fontHeight;
                }
                // Bounds are required because EmojiSpan.getSize returns bounds.right and draw uses
                // bounds.bottom.
                drawable.setBounds(0, 0, showWidth, showHeight);
                spannable.setSpan(new EmojiSpan(drawable, verticalOffset), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } catch (Exception e) {
            }
        }

        return spannable;
    }
    
    /**
     * 根据设置的字号获取行间距的实际高度
     */
    public static int getTextLineHeight(TextView textView){
        // Builds a fresh Paint carrying only the view's text size, then rounds bottom minus top
        // up. For example, 42.3 becomes 43.
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        Paint.FontMetrics fontMetric = paint.getFontMetrics();
        return (int) Math.ceil((fontMetric.bottom - fontMetric.top));
    }
}
