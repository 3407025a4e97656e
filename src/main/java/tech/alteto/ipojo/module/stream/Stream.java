package tech.alteto.ipojo.module.stream;

import tech.alteto.ipojo.module.stream.subscriber.Subscriber;

/**
 * 流(Stream)
 */
public interface Stream<T> {

    /**
     * Delivers one value to every current subscriber.
     */
    void onNext(T value);

    /**
     * 订阅流
     * @param subscriber 流订阅者
     * @param <R> 流对象类型
     * @return {@link Stream}
     */
    <R extends Stream<T>> R subscription(Subscriber<T> subscriber);

    /**
     * 开启流
     */
    void open();

    /**
     * 开启流
     * @param runnable 是否在另外一个线程中运行
     */
    void open(boolean runnable);

    /**
     * Once closed, the stream cannot be opened or fed again.
     */
    void close();
}
