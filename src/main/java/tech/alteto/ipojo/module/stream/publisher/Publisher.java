package tech.alteto.ipojo.module.stream.publisher;

/**
 * 事件发布器
 */
public interface Publisher<T> {

    /**
     * 发布事件
     * @param value 发布的事件
     */
    void publish(T value);

    /**
     * 事件发布完成
     */
    void compile();

}
