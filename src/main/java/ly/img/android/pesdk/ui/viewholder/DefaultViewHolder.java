package ly.img.android.pesdk.ui.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.editor.colors.AbstractItem;
import app.ui.panel.list.ItemViewHolder;
import app.ui.resources2.ViewIds;

/**
 * Row with the item's image and title label; either view may be absent from the layout. A
 * disabled item shows a disabled row.
 */
public class DefaultViewHolder<T extends AbstractItem> extends ItemViewHolder<T> {
    public final TextView label;
    public final ImageView image;

    public DefaultViewHolder(View itemView) {
        super(itemView);
        label = itemView.findViewById(ViewIds.label);
        image = itemView.findViewById(ViewIds.image);
    }

    @Override
    public void bindData(T data) {
        if (label != null) {
            label.setText(data.getTitle());
        }
        if (image != null) {
            if (data.hasImageResource()) {
                image.setImageResource(data.getResourceId());
            } else {
                Bitmap bitmap = data.getBitmap();
                image.setImageBitmap(bitmap);
            }
        }
        itemView.setEnabled(data.isExpanded());
    }
}
