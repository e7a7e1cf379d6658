/*
 * Callback that receives an iterable of objects to process.
 */
package app.model;

public interface ObjectListConsumer {

    void consume(Iterable<Object> list);

}
