/*
 * Hosts the live document view and hands it to a registered listener once the layout is inflated.
 * The listener is only notified inside onCreateView, so it has to be set before the view is
 * created to receive the DocView. setDocViewListener ignores null, so a listener once set stays in
 * place.
 */
package com.zennotor.live.activity.video.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bokecc.sdk.mobile.live.widget.DocView;
import com.zennotor.live.R;

public class DocFragment extends BaseVideoTabFragment {

    private DocView docView;
    private DocViewListener docViewListener;

    public static DocFragment newInstance() {
        DocFragment fragment = new DocFragment();
        return fragment;
    }
    public void setDocViewListener(DocViewListener listener){
        if(listener != null){
            docViewListener = listener;
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doc, container, false);
        ButterKnife.bind(this, view);
        docView = (DocView) view.findViewById(R.id.doc_view);
        if(docViewListener != null){
            docViewListener.onDocViewReady(docView);
        }
        return view;
    }
    public interface DocViewListener{
        void onDocViewReady(DocView docView);
    }
}
