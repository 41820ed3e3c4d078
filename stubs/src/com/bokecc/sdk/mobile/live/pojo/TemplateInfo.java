package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for the live-video service's room template: which panels the room offers, each "1"
 * (on) or "0" (off).
 */
public class TemplateInfo {

    private final String pdfView;
    private final String chatView;
    private final String qaView;

    public TemplateInfo(String pdfView, String chatView, String qaView) {
        this.pdfView = pdfView;
        this.chatView = chatView;
        this.qaView = qaView;
    }

    /**
     * The document panel.
     */
    public String getPdfView() {
        return pdfView;
    }

    public String getChatView() {
        return chatView;
    }

    /**
     * The question panel.
     */
    public String getQaView() {
        return qaView;
    }
}
