/*
 * Wires a stream by hand and runs it twice: a producer publishes each argument and then calls
 * compile, the publisher forwards each value to onNext and counts a latch down on compile, and two
 * subscribers print the values. The first run is sync and the second uses open(true). main waits
 * on the latch before stopping the pool, then closes the stream and shows that it refuses to
 * reopen.
 */
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import tech.alteto.ipojo.module.stream.AbstractStream;
import tech.alteto.ipojo.module.stream.exception.StreamReOpenException;
import tech.alteto.ipojo.module.stream.publisher.Publisher;

/**
 * Does the container's part and streams the command-line arguments to two subscribers, first on the
 * calling thread, then on the shared executor.
 * <p>
 * java -cp target/classes example/StreamExample.java one two
 */
public class StreamExample {

    public static void main(String[] args) throws InterruptedException {
        ExecutorService executor = Executors.newFixedThreadPool(2);
        AbstractStream<String> stream = new AbstractStream<>();
        // The context is a lookup in a one-entry map, so only ExecutorService.class yields the
        // pool. It is set before afterPropertiesSet, as the container would do.
        stream.inject(Collections.singletonMap(ExecutorService.class, executor)::get);
        stream.afterPropertiesSet();

        // one count for each of the two runs
        CountDownLatch compiled = new CountDownLatch(2);
        stream.setProducer(publisher -> {
            for (String arg : args) {
                publisher.publish(arg);
            }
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
        stream.subscription(value -> System.out.println("first: " + value))
                .subscription(value -> System.out.println("second: " + value));

        stream.setSync(true);
        stream.open();
        stream.setSync(false);
        stream.open(true);
        // Returns once both compile calls have counted down. shutdown then still lets the queued
        // subscriber tasks finish within the 10-second wait.
        compiled.await();
        executor.shutdown();
        executor.awaitTermination(10, TimeUnit.SECONDS);

        stream.close();
        try {
            stream.open();
        } catch (StreamReOpenException e) {
            System.out.println(e.getMessage());
        }
    }

}
