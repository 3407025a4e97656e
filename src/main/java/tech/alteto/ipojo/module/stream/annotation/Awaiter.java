/*
 * Field marker for event subscribers, with a sync flag; kept in class files but not readable by
 * runtime reflection.
 */
package tech.alteto.ipojo.module.stream.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件订阅器
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface Awaiter {

    boolean sync() default false;

}
