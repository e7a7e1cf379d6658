/*
 * iterableConsumer hands each element of an iterable to that same iterable's visitNode, so the
 * iterable itself must implement NodeVisitor.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface NodeVisitor<T> {
    ObjectListConsumer iterableConsumer = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object o : iterable) {
                ((NodeVisitor)iterable).visitNode(o);
            }
        }
    };
    void visitNode(T node);
}
