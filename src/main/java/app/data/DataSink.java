package app.data;

/**
 * Receives a value of type T, pushed in through setData.
 */
public interface DataSink<T> {
    void setData(T data);
}
