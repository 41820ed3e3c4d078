/*
 * List result for advertisement data. Each HRData entry in data becomes an AdImage: the image and
 * link URLs are copied, and the share permission and target page type strings are parsed to ints.
 */
package com.zennotor.live.task.app.splashadv;

import com.zennotor.core.util.NumberUtil;
import com.zennotor.live.activity.splash.advertisement.AdImage;
import com.zennotor.live.base.list.baselist.BaseListResult;

import java.util.ArrayList;
import java.util.List;

public class AppAdResult extends BaseListResult {

    public List<HRData> data;

    /**
     * 将广告数据转换成图片列表
     */
    @Override
    public List<AdImage> convert() {
        // Delegates to convertToImage, so both methods return the same freshly built list.
        return convertToImage();
    }

    public List<AdImage> convertToImage() {
        // Null data yields an empty list and null elements are skipped, so callers always receive
        // a non-null list.
        List<AdImage> result = new ArrayList<>();
        if (data != null) {
            for (HRData hrData : data) {
                if (hrData != null) {
                    AdImage image = new AdImage();
                    image.setImgUrl(hrData.adv_url);
                    image.setLinkUrl(hrData.link_url);
                    // The position field is not used.
                    image.setSharePermission(NumberUtil.parseInt(hrData.share_permission));
                    image.setTargetPageType(NumberUtil.parseInt(hrData.target_page_type));
                    result.add(image);
                }
            }
        }
        return result;
    }


    static class HRData {
        public String adv_url;
        public String link_url;
        public String share_permission;
        public String target_page_type;
        public String position;

    }
}
