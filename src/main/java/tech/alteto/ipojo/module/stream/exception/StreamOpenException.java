/*
 * Unchecked error thrown when values are pushed to a stream that has no producer.
 */
package tech.alteto.ipojo.module.stream.exception;

public class StreamOpenException extends RuntimeException{

    public StreamOpenException() {
        super("流未开启或已被关闭");
    }
}
