package tech.alteto.ipojo.module.stream.subscriber;

/**
 * 流订阅者
 */
public interface Subscriber<T> {

    /**
     * 订阅一个流处理事件
     * @param value 流事件数据
     */
    void subscription(T value);

}
