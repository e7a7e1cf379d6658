/*
 * Callbacks for selection and clearing, each in a form taking one RecyclerView.d0 argument and a
 * form that also takes a t.
 */
package app.ui.recycler.touch;

import androidx.recyclerview.widget.RecyclerView;

import q2.i.n.t;

public interface ItemSelectionListener {

    void onItemSelected(RecyclerView.d0 holder);

    void onItemSelectedWithInfo(RecyclerView.d0 holder, t recyclerInfo);

    void onItemCleared(RecyclerView.d0 holder);

    void onItemClearedWithInfo(RecyclerView.d0 holder, t recyclerInfo);
}
