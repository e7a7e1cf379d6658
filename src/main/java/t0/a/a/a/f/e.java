package t0.a.a.a.f;

import java.util.AbstractList;
import java.util.List;

/**
 * A live view of another list: reads, additions, replacements and removals go straight to the backing
 * list, so its own change handling (for example BaseItemList's listeners) runs as usual.
 */
public class e<T> extends AbstractList<T> {
    private final List<T> backing;

    public e(List<T> backing) {
        this.backing = backing;
    }

    @Override
    public T get(int index) {
        return backing.get(index);
    }

    @Override
    public int size() {
        return backing.size();
    }

    @Override
    public T set(int index, T element) {
        return backing.set(index, element);
    }

    @Override
    public void add(int index, T element) {
        backing.add(index, element);
    }

    @Override
    public T remove(int index) {
        return backing.remove(index);
    }
}
