package app.view;

import java.util.List;

import app.model.BannerInfo;
import app.model.HomeListGoodsInfo;
import common.CommonView;

public interface HomeView extends CommonView {
    /**
     * ocrRecordStatus follows UserInfo, where 1 means real-name verified; either value may be
     * null.
     */
    void updateBottomBar(Integer loginFlag, Integer ocrRecordStatus);

    void onBannersLoaded(List<BannerInfo> banners);

    /** Rows appended by a load-more; null means no more pages. */
    void showGoodsList(List<HomeListGoodsInfo> goodsInfos);

    /** The first page, replacing all rows. */
    void showLoadMoreData(List<HomeListGoodsInfo> goodsInfos);

    void hideRefreshing();
}
