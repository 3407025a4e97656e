/*
 * Unchecked error thrown when opening a stream whose producer is null, including after close.
 */
package tech.alteto.ipojo.module.stream.exception;

public class StreamReOpenException extends RuntimeException{

    public StreamReOpenException() {
        super("已关闭的流无法重新开启");
    }
}
