package listmodel;

/**
 * Receives the first page of a list, for a header that shows part of it.
 */
public interface HeaderDataListener<T> {
    void onHeaderDataLoaded(T data);
}
