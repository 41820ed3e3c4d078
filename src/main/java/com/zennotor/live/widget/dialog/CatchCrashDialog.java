/*
 * Shows a debug dialog with build and device details followed by the text of up to three of the
 * newest crash log files, plus a button that copies the same text to the clipboard.
 * showCrashDialog passes the text built by getAllInfo to showCrashMessageDialog. That method
 * inflates a layout with or without a title and hands it, with its buttons, to a
 * BottomButtonDialog. Crash logs are read from a folder under BaseVideoManager.CRASH_LOG_DIR named
 * after the package. The files are ordered newest first by a millisecond timestamp taken from each
 * file name.
 */
package com.zennotor.live.widget.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zennotor.core.util.BaseVideoManager;
import com.zennotor.core.util.ToastUtils;
import com.zennotor.core.util.time.TimeFormatter;
import com.zennotor.core.widget.BaseDialog;
import com.zennotor.live.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.Comparator;

public class CatchCrashDialog {

    /**
     * The length of ".txt". With timeStampLength, it marks the 13 characters just before the
     * extension as the timestamp.
     */
    private static int suffixLength = 4;
    private static int timeStampLength = 13;


    private BottomButtonDialog bottomButtonDialog;
    private Context context;
    /**
     * Reassigned on each getButtons call. The click handlers read these fields and pass them as
     * the clicked view.
     */
    private DialogBottomBtn cancelBtn, confirmBtn;

    public CatchCrashDialog(Context context) {
        this.context = context;
        bottomButtonDialog = new BottomButtonDialog(context);
    }

    public final void showCrashDialog() {
        String cancel = "取消";
        String confirm = "复制全部";
        // The copy label and its clipboard listener fill the cancel slot, and the close label
        // fills the confirm slot. The copy button therefore comes first and takes the cancel
        // colour.
        showCrashMessageDialog(true, "当前版本信息", getAllInfo(), confirm, cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 通过Android系统的剪切板操作
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // getAllInfo runs again at click time, so the copied text rereads the crash folder
                // rather than reusing the text on screen.
                ClipData clip = ClipData.newPlainText("Debug Info", getAllInfo());
                clipboard.setPrimaryClip(clip);
                ToastUtils.show(context, "已成功复制到剪切板");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消
            }
        });
    }

    /**
     * isShow is passed on as the cancelable flag. A null or empty cancel label leaves only the
     * confirm button.
     */
    public final void showCrashMessageDialog(boolean isShow, @Nullable String title, @NonNull String message,
                                         @Nullable String cancel, @NonNull String confirm,
                                         @Nullable View.OnClickListener cancelListener,
                                         @Nullable View.OnClickListener confirmListener) {
        View dialogContentView;
        // An untitled layout is chosen for an empty title, and initTitle then skips it, so that
        // layout needs no title_tv.
        if(TextUtils.isEmpty(title)) {
            dialogContentView = BaseDialog.getLayout(context,R.layout.dialog_confirm_big_content);
        } else {
            dialogContentView = BaseDialog.getLayout(context,R.layout.dialog_confirm_title_big_content);
        }
        initTitle(title, dialogContentView);
        initContent(message, dialogContentView);
        // Uses ConfirmDialog's corner constant (8), so both dialog types share one radius.
        bottomButtonDialog.showButtonDialog(isShow, ConfirmDialog.CORNER_SIZE_IN_DP, dialogContentView, getButtons(cancel, confirm, cancelListener, confirmListener));
    }

    private void initTitle(String title, View dialog) {
        if(!TextUtils.isEmpty(title)) {
            TextView titleTv = dialog.findViewById(R.id.title_tv);
            titleTv.setText(title);
        }
    }

    private void initContent(String content, View dialog) {
        if(!TextUtils.isEmpty(content)) {
            TextView contentTv = dialog.findViewById(R.id.content_tv);
            contentTv.setText(content);
        }
    }

    private DialogBottomBtn[] getButtons(String cancel, String confirm, View.OnClickListener cancelClickListener, View.OnClickListener confirmClickListener) {
        // With no cancel text, only the confirm button is returned.
        boolean confirmOnly = TextUtils.isEmpty(cancel);
        if (!confirmOnly) {
            cancelBtn = new DialogBottomBtn(context, cancel, new DialogBottomBtn.OnClickBottomBtn() {
                @Override
                public void onClick(Dialog dialog) {
                    // Dismiss comes first, then the optional listener, which receives the button
                    // itself as the clicked view.
                    dialog.dismiss();
                    if (cancelClickListener != null) {
                        cancelClickListener.onClick(cancelBtn);
                    }
                }
            });
            cancelBtn.setTextColor(R.color.c3_5);
        }
        confirmBtn = new DialogBottomBtn(context, confirm, new DialogBottomBtn.OnClickBottomBtn() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(confirmBtn);
                }
            }
        });
        confirmBtn.setTextColor(R.color.c1_1);

        if(!confirmOnly) {
            return new DialogBottomBtn[] {cancelBtn, confirmBtn};
        } else {
            return new DialogBottomBtn[] {confirmBtn};
        }
    }


    private String getAllInfo() {
        String debugInformation = getDebugInfo();
        String crashInformation = getCrashInfo();
        return debugInformation + crashInformation;
    }

    /**
     * Device model, Android release and SDK level come from Build. Every other label has either a
     * fixed value or none.
     */
    private String getDebugInfo() {
        StringBuilder sb = new StringBuilder();

        sb.append("服务器：");
        sb.append("\n");
        sb.append("版本名：");
        sb.append("1.0.0");
        sb.append("\n");
        sb.append("版本号：");
        sb.append(1);
        sb.append("\n");
        sb.append("PushId：");
        sb.append("\n");
        sb.append("设备：");
        sb.append(Build.MODEL);
        sb.append("\n");
        sb.append("Android 版本：");
        sb.append(Build.VERSION.RELEASE);
        sb.append("\n");
        sb.append("Android SDK：");
        sb.append(Build.VERSION.SDK_INT);
        sb.append("\n");
        sb.append("CID：");
        sb.append("\n");
        return sb.toString();
    }

    /**
     * Slots 0, 1 and 2 are read separately. A missing log gives an empty string, so with fewer
     * than three files the lines stay blank.
     */
    private String getCrashInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("最近三次Crash信息：");
        sb.append("\n");
        sb.append(readCrashLogAtPosition(0));
        sb.append("\n");
        sb.append(readCrashLogAtPosition(1));
        sb.append("\n");
        sb.append(readCrashLogAtPosition(2));
        sb.append("\n");
        return sb.toString();
    }

    /**
     * The folder is listed and sorted again on each call, and index 0 is the newest file. It
     * returns "" when the folder is missing, when listFiles returns null, or when there are too
     * few files. Example: 2 files and index 2 gives 2 < 3, so the result is "".
     */
    private String readCrashLogAtPosition(int index) {
        StringBuffer sb = new StringBuffer();

        // The folder name is the package name with dots removed, e.g. "com.zennotor.live" becomes
        // "comzennotorlive".
        String folderPath =  BaseVideoManager.CRASH_LOG_DIR + context.getPackageName().replace(".", "") + File.separator;
        File crashFolder = new File(folderPath);
        if (!crashFolder.exists()) {
            return "";
        }

        File[] files = crashFolder.listFiles();
        if (files == null) {
            return "";
        }

        if (files.length < index + 1) {
            return "";
        }

        // Newest crash log first
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                String f1Name = file1.getName();
                String f2Name = file2.getName();

                long time1 = getTimeFromFileName(f1Name);
                long time2 = getTimeFromFileName(f2Name);

                if (time1 > time2) {
                    return -1;
                } else if (time1 < time2) {
                    return 1;
                }

                return 0;
            }
        });

        // Milliseconds are divided down to whole seconds before formatting. Example: 1234567890123
        // becomes 1234567890.
        long timestamp = getTimeFromFileName(files[index].getName()) / 1000;

        sb.append("\n*******Crash时间: " + TimeFormatter.formatTimestamp(String.valueOf((timestamp)))+"*******\n");

        // try-with-resources closes the reader even when reading fails.
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(files[index]))) {
            // readLine strips line breaks, so each line gets its own back. On error the text read
            // so far is returned.
            while (bufferedReader.ready()) {
                sb.append(bufferedReader.readLine()).append('\n');
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    private long getTimeFromFileName(String fileName) {
        // Example: for a name ending in "1234567890123.txt" with length L, substring(L-17, L-4)
        // yields "1234567890123". Non-digits in that slice throw NumberFormatException, which is
        // caught, leaving 0.
        if (fileName.endsWith(".txt")) {
            long timestamp = 0;
            try {
                timestamp = Long.parseLong(fileName.substring(fileName.length() - timeStampLength - suffixLength, fileName.length() - suffixLength));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

           return timestamp;
        }
        return 0;
    }

}
