/*
 * Source of a stream's values, handed the publisher to emit them through.
 */
package tech.alteto.ipojo.module.stream.producer;

import tech.alteto.ipojo.module.stream.publisher.Publisher;

/**
 * 流生产器
 */
public interface Producer<T> {

    void produce(Publisher<T> publisher);

}
