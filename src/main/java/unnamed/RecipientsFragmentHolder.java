package unnamed;

import app.chat.recipient.list.RecipientsFragment;

/**
 * The recipients screen's contacts permission actions (ContactsLambda) reach their fragment through this holder.
 */
public final class RecipientsFragmentHolder {
    public final RecipientsFragment fragment;

    public RecipientsFragmentHolder(RecipientsFragment fragment) {
        this.fragment = fragment;
    }
}
