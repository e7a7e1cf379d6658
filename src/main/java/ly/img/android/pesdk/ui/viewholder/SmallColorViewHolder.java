package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

/**
 * Colour swatch row of the compact colour lists.
 */
public class SmallColorViewHolder extends ColorViewHolder {

    public SmallColorViewHolder(View itemView) {
        super(itemView);
    }
}
