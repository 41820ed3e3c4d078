/*
 * A footer button for dialogs. It inflates view_dialog_bottom_btn into itself and shows the given
 * text after passing it through DataUtils.filterText. On click it passes its owning Dialog to an
 * OnClickBottomBtn callback. The Dialog is not known at construction, so setDialog must be called
 * before clicks have any effect.
 */
package com.zennotor.live.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotor.core.util.DataUtils;
import com.zennotor.core.widget.ViewClickListener;
import com.zennotor.live.R;

@SuppressLint("ViewConstructor")
public class DialogBottomBtn extends LinearLayout {

    private TextView nameTv;
    private Context context;

    /**
     * Stays null until setDialog is called; while it is null, clicks are ignored.
     */
    private Dialog dialog;

    public DialogBottomBtn(Context context, @Nullable String text,
            @Nullable OnClickBottomBtn clickListener) {
        super(context);
        initView(context, text, clickListener);
    }

    private void initView(Context context, String text,final OnClickBottomBtn clickListener) {
        this.context = context;
        // Width 0, height WRAP_CONTENT and weight 1 make buttons share the row equally; with
        // two buttons, each gets half the width.
        setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Attaching the inflated layout to this view lets findViewById below find name_tv among
        // its own children.
        LayoutInflater.from(context).inflate(R.layout.view_dialog_bottom_btn, this, true);
        nameTv = (TextView) findViewById(R.id.name_tv);
        nameTv.setText(DataUtils.filterText(text, true));
        setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // A button built with a null listener, or never given a dialog, does nothing when
                // clicked.
                if (dialog != null && clickListener != null) {
                    clickListener.onClick(dialog);
                }
            }
        });
    }

    public interface OnClickBottomBtn {
        void onClick(Dialog dialog);
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Resolves a drawable resource id through the context saved in initView.
     */
    public void setBackground(int resId) {
        setBackground(context.getResources().getDrawable(resId));
    }

    /**
     * Sets the text color from a color resource id.
     */
    public void setTextColor(int colorResId) {
        nameTv.setTextColor(context.getResources().getColor(colorResId));
    }
}
