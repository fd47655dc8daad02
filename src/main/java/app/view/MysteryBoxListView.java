package app.view;

import java.util.List;

import app.model.MysteryBoxListInfo;
import common.CommonView;

/**
 * Mystery boxes, paged: a refresh replaces all rows, a load-more appends to them.
 */
public interface MysteryBoxListView extends CommonView {
    /** The first page, replacing all rows. */
    void showRefreshList(List<MysteryBoxListInfo> list);

    /** Rows appended by a load-more; null means no more pages. */
    void showList(List<MysteryBoxListInfo> list);
}
