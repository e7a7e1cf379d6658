/*
 * A two-argument item callback for a RecipientsAdapter: it receives a recipient model and its
 * position, then toggles selection at that position. Kinds 0 and 1 behave the same; any other kind
 * throws a NullPointerException.
 */
package unnamed;

import app.chat.model.RecipientUIModel;
import app.chat.recipient.list.RecipientsAdapter;

public final class ContactSelectLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object target;

    public ContactSelectLambda(int kind, Object target) {
        // Arity 2 for the Kotlin Lambda base, matching the model and position arguments.
        super(2);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                RecipientUIModel recipientUIModel = (RecipientUIModel) obj;
                // The position arrives boxed as a Number and is unboxed to an int. The model is
                // only checked for null and is not otherwise used.
                int intValue = ((Number) obj2).intValue();
                if (recipientUIModel != null) {
                    ((RecipientsAdapter) this.target).toggleSelection(intValue);
                } else {
                    // A null model fails Kotlin's non-null check and throws, so no selection is
                    // toggled.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"<anonymous parameter 0>");
                    throw null;
                }
            } else {
                throw null;
            }
        } else {
            RecipientUIModel recipientUIModel2 = (RecipientUIModel) obj;
            int intValue2 = ((Number) obj2).intValue();
            if (recipientUIModel2 != null) {
                ((RecipientsAdapter) this.target).toggleSelection(intValue2);
            } else {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"<anonymous parameter 0>");
                throw null;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
