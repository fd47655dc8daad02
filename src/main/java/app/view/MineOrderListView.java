package app.view;

import java.util.List;

import app.model.MineListGoodsInfo;
import common.CommonView;

/**
 * The user's orders, paged: a refresh replaces rows, a load-more appends.
 */
public interface MineOrderListView extends CommonView {
    /** The first page, replacing all rows. */
    void showRefreshList(List<MineListGoodsInfo> list);

    /** Rows appended by a load-more; null means no more pages. */
    void showList(List<MineListGoodsInfo> list);
}
