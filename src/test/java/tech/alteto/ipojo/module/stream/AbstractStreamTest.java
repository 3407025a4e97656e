/*
 * Tests AbstractStream with the container's steps done by hand. Each test gets a fresh stream
 * injected with a one-thread pool, a producer that publishes "1" and "2" and then calls compile,
 * and two subscribers that record their letter, the value and the thread name. Sync runs are
 * checked straight after open. Async runs go through awaitExecutor, which waits for compile and
 * drains the pool before the recorded values and completed-task counts are read.
 */
package tech.alteto.ipojo.module.stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import tech.alteto.ipojo.module.stream.exception.StreamOpenException;
import tech.alteto.ipojo.module.stream.exception.StreamReOpenException;
import tech.alteto.ipojo.module.stream.publisher.Publisher;

class AbstractStreamTest {

    /**
     * One thread named "container" makes tasks run one at a time in submission order, and lets the
     * recorded entries show whether they ran on the pool.
     */
    private final ThreadPoolExecutor executor =
            (ThreadPoolExecutor) Executors.newFixedThreadPool(1, task -> new Thread(task, "container"));
    private final CountDownLatch compiled = new CountDownLatch(1);
    /**
     * Synchronized because subscribers may append from the pool thread.
     */
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final AbstractStream<String> stream = new AbstractStream<>();

    /**
     * Wires the stream as the container does; it streams "1", "2" to two subscribers.
     */
    @BeforeEach
    void wire() {
        stream.inject(Collections.singletonMap(ExecutorService.class, executor)::get);
        stream.afterPropertiesSet();
        stream.setProducer(publisher -> {
            publisher.publish("1");
            publisher.publish("2");
            publisher.compile();
        });
        stream.setPublisher(new Publisher<String>() {
            @Override
            public void publish(String value) {
                stream.onNext(value);
            }

            @Override
            public void compile() {
                compiled.countDown();
            }
        });
        // An entry such as "a1container" means subscriber a received "1" on the pool thread.
        stream.subscription(value -> received.add("a" + value + Thread.currentThread().getName()))
                .subscription(value -> received.add("b" + value + Thread.currentThread().getName()));
    }

    /**
     * Both steps are bounded to five seconds and fail the test instead of hanging. shutdown still
     * runs the tasks already queued.
     */
    private void awaitExecutor() throws InterruptedException {
        assertTrue(compiled.await(5, TimeUnit.SECONDS));
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
    }

    @Test
    void everyStreamSharesTheExecutorFromTheContext() throws InterruptedException {
        AbstractStream<String> other = new AbstractStream<>();
        // other never gets inject, yet the test expects its producer to run on the pool, which
        // gives exactly one completed task.
        other.setProducer(publisher -> compiled.countDown());
        other.open(true);
        awaitExecutor();
        assertEquals(1, executor.getCompletedTaskCount());
    }

    @Test
    void syncStreamDeliversOnCallingThreadInSubscriptionOrder() {
        String caller = Thread.currentThread().getName();
        stream.setSync(true);
        // a subscriber added while a value is delivered gets the later values
        stream.subscription(value -> {
            if ("1".equals(value)) {
                stream.subscription(later -> received.add("c" + later + caller));
            }
        });
        stream.open();
        assertEquals(Arrays.asList("a1" + caller, "b1" + caller, "a2" + caller, "b2" + caller, "c2" + caller),
                received);
        // In sync mode compile has already run by the time open returns.
        assertEquals(0, compiled.getCount());
    }

    @Test
    void asyncStreamGivesEachSubscriberItsOwnTask() throws InterruptedException {
        stream.open(true);
        awaitExecutor();
        // Sorting keeps the check independent of the order in which tasks ran.
        Collections.sort(received);
        assertEquals(Arrays.asList("a1container", "a2container", "b1container", "b2container"), received);
        // the producer's task and one task for each subscriber and value
        assertEquals(5, executor.getCompletedTaskCount());
    }

    @Test
    void closedOrNeverProducedStreamRefuses() throws InterruptedException {
        stream.setProducer(publisher -> {
            // If publish does not throw, the assertion error ends this task before compile, so the
            // latch wait in awaitExecutor fails.
            assertThrows(StreamOpenException.class, () -> publisher.publish("1"));
            publisher.compile();
        });
        // the executor has one thread: the open(true) task queues behind this one, after close
        executor.execute(() -> {
            stream.open(true);
            stream.close();
        });
        awaitExecutor();
        // After close, open throws StreamReOpenException and onNext throws StreamOpenException.
        assertThrows(StreamReOpenException.class, stream::open);
        assertThrows(StreamOpenException.class, () -> stream.onNext("1"));
        // A stream that was never opened is expected to refuse both calls the same way.
        AbstractStream<String> neverProduced = new AbstractStream<>();
        assertThrows(StreamReOpenException.class, () -> neverProduced.open(true));
        assertThrows(StreamOpenException.class, () -> neverProduced.onNext("1"));
    }

}
