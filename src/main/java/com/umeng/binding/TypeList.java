/*
 * Runtime-retained type annotation holding a list of classes, readable by reflection on the
 * annotated type.
 */
package com.umeng.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeList {
    Class<?>[] value();
}
