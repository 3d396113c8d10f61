package header;

import android.view.View;

import listmodel.HeaderDataListener;

/**
 * A view shown above a list template's items, filled from the list's first page.
 */
public interface ViewHeader<E> extends HeaderDataListener<E> {
    /**
     * @return the header view, or null to add none
     */
    View getView();

    void setData(E data);

    default View getHeaderView() {
        return getView();
    }

    @Override
    default void onHeaderDataLoaded(E data) {
        setData(data);
    }
}
