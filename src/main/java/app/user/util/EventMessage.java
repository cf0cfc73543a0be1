/*
 * Holds a code and an optional payload, both fixed at construction; the one-argument constructor
 * leaves data null, so receivers check it before casting.
 */
package app.user.util;

/**
 * A message posted on the event bus: a code saying what happened, and optional data (receivers
 * cast it by code).
 */
public class EventMessage<T> {

    private final int code;
    private final T data;

    public EventMessage(int code) {
        this(code, null);
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
