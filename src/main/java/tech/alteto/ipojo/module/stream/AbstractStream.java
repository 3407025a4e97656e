/*
 * Runs a producer and fans out each value given to onNext to every registered subscriber, either
 * on the calling thread or as one task per subscriber on a shared executor. The executor is
 * injected and afterPropertiesSet copies it into a static field that all instances share, so that
 * step must come before any asynchronous open or delivery. A null producer marks the stream as
 * unusable: close clears it, after which open and onNext both throw.
 */
package tech.alteto.ipojo.module.stream;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import tech.alteto.ipojo.application.ApplicationContext;
import tech.alteto.ipojo.application.annotation.Component;
import tech.alteto.ipojo.application.annotation.Resource;
import tech.alteto.ipojo.application.bean.interfaces.InitializingBean;
import tech.alteto.ipojo.application.component.ComponentInterface;
import tech.alteto.ipojo.module.stream.exception.StreamOpenException;
import tech.alteto.ipojo.module.stream.exception.StreamReOpenException;
import tech.alteto.ipojo.module.stream.producer.Producer;
import tech.alteto.ipojo.module.stream.publisher.Publisher;
import tech.alteto.ipojo.module.stream.subscriber.Subscriber;

/**
 * @see Stream
 * <p>
 * 模块Stream的实现
 */
@Component(order = 800)
public class AbstractStream<T> implements Stream<T>, InitializingBean, ComponentInterface {

    /**
     * Shared by every instance, so the last afterPropertiesSet call decides which executor all
     * streams use.
     */
    protected static ExecutorService service;
    @Resource
    protected ExecutorService executorService;

    private Publisher<T>    publisher;
    private Producer<T>     producer;
    /**
     * Copy-on-write, so onNext iterates a snapshot and a subscriber added during delivery only
     * sees later values.
     */
    private List<Subscriber<T>> subscribers = new CopyOnWriteArrayList<>();

    /**
     * 是否使用同步模式
     */
    private boolean sync;

    @Override
    public void afterPropertiesSet() {
        service = executorService;
    }

    @Override
    public <R extends Stream<T>> R subscription(Subscriber<T> subscriber) {
        subscribers.add(subscriber);
        // Returns this so calls can be chained; R is whatever stream type the caller assigns the
        // result to.
        return (R)this;
    }

    @Override
    public void open() {
        open(false);
    }

    @Override
    public void open(boolean runnable) {
        // A null producer covers both a stream that was never given one and a closed stream.
        if (producer == null) {
            throw new StreamReOpenException();
        }
        if (runnable) {
            // The task keeps what it runs with, since close may null the fields before it starts.
            final Producer<T> producer = this.producer;
            final Publisher<T> publisher = this.publisher;
            service.execute(new Runnable() {
                @Override
                public void run() {
                    producer.produce(publisher);
                }
            });
        }else {
            // Synchronous mode: produce runs to completion on the caller's thread before open
            // returns.
            producer.produce(publisher);
        }
    }

    @Override
    public void close() {
        producer = null;
        subscribers = null;
        publisher = null;
    }

    @Override
    public void onNext(T value) {
        if (producer == null) {
            throw new StreamOpenException();
        }
        for (Subscriber<T> subscriber : subscribers) {
            // With sync false, three subscribers mean three separate tasks per value, with no
            // ordering between them.
            if (this.sync) {
                subscriber.subscription(value);
            }else {
                service.execute(new Runnable() {
                    @Override
                    public void run() {
                        subscriber.subscription(value);
                    }
                });
            }
        }
    }

    public void setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
    }

    public void setPublisher(Publisher<T> publisher) {
        this.publisher = publisher;
    }

    public void setProducer(Producer<T> producer) {
        this.producer = producer;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    @Override
    public void inject(ApplicationContext context) {
        // Only fills the instance field; asynchronous use still needs afterPropertiesSet to copy
        // it into service.
        setExecutorService((ExecutorService) context.get(ExecutorService.class));
    }

}
